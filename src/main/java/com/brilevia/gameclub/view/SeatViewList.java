/*
 * Shows one SeatView per table seat inside an inflated container and forwards taps and long holds
 * to a SeatListener. setSeats builds the children in list order, so a child's position equals its
 * seat's index in seats, and every per-seat method looks up both the Seat and its view by that
 * shared index. occupySeat, reserveSeat and releaseSeat change a Seat's status and rebind that one
 * view. onTableEvent reacts to game events by refreshing player statuses, clearing bets, and
 * starting or stopping avatars on free seats. clearAll drops the listener, unbinds the views and
 * removes them.
 */
package com.brilevia.gameclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.club.game.LayoutIds;
import app.club.game.ViewIds;
import app.game.TableState;
import app.ui.Player2;

import app.club.event.GameEvent;

import app.seat.SeatView;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SeatViewList extends LinearLayout {
    /**
     * setSeats stores the caller's list itself, so status, player and amount changes made here
     * land on the caller's Seat objects.
     */
    private ArrayList<TableState.Seat> seats = new ArrayList<>();
    @Nullable
    private SeatListener listener;

    private LinearLayout seatContainer;
    @NotNull
    public Map<Integer, View> viewsById = new LinkedHashMap<>();

    public SeatViewList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // The check below throws if the inflated layout has no child with the container id.
        View container = LayoutInflater.from(context).inflate(LayoutIds.view_seat_list, this, true)
                .findViewById(ViewIds.seatViewList_container);
        Intrinsics.checkNotNullExpressionValue(container, "findViewById(R.id.linear\u2026t_seatViewList_container)");
        this.seatContainer = (LinearLayout) container;
    }

    /**
     * Tap callbacks receive the seat and its index; hold callbacks receive only the seat.
     */
    public interface SeatListener {

        void onSeatTapped(TableState.Seat seat, int seatID);

        void onSeatHeld(TableState.Seat seat);
    }

    /**
     * Returns null for any index outside the list, negative ones included, instead of throwing.
     */
    private TableState.Seat getSeat(int seatID) {
        return (TableState.Seat) CollectionsKt.getOrNull(this.seats, seatID);
    }

    private SeatView getSeatView(LinearLayout container, int seatIndex) {
        // getChildAt yields null past the last child, so this returns null both for a missing
        // child and for a child that is not a SeatView.
        View child = container.getChildAt(seatIndex);

        if (child instanceof SeatView) {
            return (SeatView) child;
        } else {
            return null;
        }
    }


    private void clearSeatView(LinearLayout container, int seatIndex) {
        SeatView seatView = this.getSeatView(container, seatIndex);
        if (seatView != null) {
            seatView.reset();
        }
    }

    /**
     * Zeroes the amount on every Seat and resets the view at the same index.
     */
    private void clearSeatBets() {
        int i = 0;
        for (TableState.Seat seat : this.seats) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            seat.setAmount(0L);
            this.clearSeatView(this.seatContainer, i);
            i = nextIndex;
        }
    }

    /**
     * Always passes false as bindSeat's first flag, whereas setSeats passes pFreeSeatingEnabled.
     * Each callback returns null when no listener is set and Unit.INSTANCE after forwarding to it.
     */
    private void bindSeatActions(LinearLayout container, int seatIndex, TableState.Seat seat,
                                 boolean betsDisabled) {
        SeatView seatView = this.getSeatView(container, seatIndex);
        if (seatView != null) {
            seatView.bindSeat(false, betsDisabled, seat, new Function0<Unit>() {
                @Override
                public final Unit invoke() {

                    SeatListener listener = SeatViewList.this.getListener();
                    Unit result = null;
                    if (listener != null) {
                        listener.onSeatTapped(seat, seatIndex);
                        result = Unit.INSTANCE;
                    }

                    return result;
                }
            }, new Function0<Unit>() {

                @Override
                public final Unit invoke() {
                    SeatListener listener = SeatViewList.this.getListener();
                    Unit result = null;
                    if (listener != null) {
                        listener.onSeatHeld(seat);
                        result = Unit.INSTANCE;
                    }

                    return result;
                }
            });
        }
    }

    // Default-argument bridge: bit 4 of the mask means betsDisabled falls back to false.
    static void access$700(SeatViewList seatViewList, LinearLayout container, int seatIndex,
                           TableState.Seat seat, boolean disableBetflag, int mask, Object marker) {
        // Both callers pass mask 4, so reserveSeat and occupySeat always bind with betsDisabled
        // false.
        if ((mask & 4) != 0) {
            disableBetflag = false;
        }

        seatViewList.bindSeatActions(container, seatIndex, seat, disableBetflag);
    }

    /**
     * Re-applies each seat's player status to its view, one index at a time.
     */
    private void refreshSeats() {
        int i = 0;
        for (TableState.Seat seat : this.seats) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            this.refreshSeatStatus(i);
            i = nextIndex;
        }
    }

    /**
     * Events of any other type fall through all branches and are ignored.
     */
    public final void onTableEvent(GameEvent event) {
        // When seats are cleared, avatars are started only on seats whose status is FREE_SEAT.
        if (event instanceof GameEvent.SeatsCleared) {
            int i = 0;
            for (TableState.Seat seat : this.seats) {
                int nextIndex = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                if (TableState.SeatStatus.FREE_SEAT == seat.getStatus()) {
                    SeatView seatView = this.getSeatView(this.seatContainer, i);
                    if (seatView != null) {
                        seatView.startAvatar();
                    }
                }

                i = nextIndex;
            }
        } else if (event instanceof GameEvent.GamerSeatedEvent) {

            GameEvent.GamerSeatedEvent seatedEvent = (GameEvent.GamerSeatedEvent) event;
            Player2 gamer = seatedEvent.getGamer();

            // A seated event without a gamer, or with an index that has no SeatView, changes
            // nothing.
            if (gamer != null) {
                SeatView seatView = this.getSeatView(this.seatContainer, seatedEvent.getSeatIndex());
                if (seatView != null) {

                    seatView.getAvatar().bind(gamer);

                    String nick = gamer.getLabel();
                    boolean sameName = false;

                    if (nick != null) {
                        Intrinsics.checkNotNullExpressionValue(nick, "nickCensoredOrDefault");
                        // Compares with the view's current top text so identical text is not
                        // rewritten.
                        if (nick.contentEquals(seatView.getTopText())) {
                            sameName = true;
                        }
                    }

                    if (!sameName) {
                        String censoredNick = gamer.getLabel();
                        Intrinsics.checkNotNullExpressionValue(censoredNick, "gamer.nickCensoredOrDefault");
                        seatView.setTopText(censoredNick);
                    }

                    // The text color is set on every seated event, even when the name was left
                    // unchanged.
                    seatView.setTopTextColor(gamer.getDisplayOrdinal());

                }
            }
        } else if (event instanceof GameEvent.TableRefreshEvent) {
            this.refreshSeats();
        } else if (event instanceof GameEvent.GameEndedEvent) {

            // Bets are zeroed unless the event asks to keep them; statuses are refreshed in both
            // cases.
            if (!((GameEvent.GameEndedEvent) event).getKeepBets()) {
                this.clearSeatBets();
            }

            this.refreshSeats();
        } else if (event instanceof GameEvent.GameStartedEvent) {

            // Clears bets and refreshes statuses, then stops avatars on free seats, the reverse of
            // what SeatsCleared and showFreeSeats do.
            this.clearSeatBets();
            this.refreshSeats();

            int i = 0;
            for (TableState.Seat seat : this.seats) {
                int nextIndex = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                if (TableState.SeatStatus.FREE_SEAT == seat.getStatus()) {
                    SeatView seatView = this.getSeatView(this.seatContainer, i);
                    if (seatView != null) {
                        seatView.stopAvatar();
                    }
                }

                i = nextIndex;
            }
        }
    }

    public final void setSeats(TableState.GameMode pGameMode, ArrayList<TableState.Seat> pSeats, boolean pFreeSeatingEnabled, final AvatarManager pIAvatarManager) {
        Intrinsics.checkNotNullParameter(pGameMode, "pGameMode");
        Intrinsics.checkNotNullParameter(pSeats, "pSeats");
        Intrinsics.checkNotNullParameter(pIAvatarManager, "pIAvatarManager");
        this.seats = pSeats;
        // Old children are removed first so that new views start at position 0 and stay aligned
        // with the new list.
        this.seatContainer.removeAllViews();

        int i = 0;

        for (final TableState.Seat seat : this.seats) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }


            LinearLayout container = this.seatContainer;
             Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");

            SeatView seatView = new SeatView(context, null, 0);

            // A separate final copy per iteration, so each seat's callbacks report that seat's own
            // index.
            final int seatIndex = i;
            seatView.setIAvatarManager(pIAvatarManager);
            seatView.setGameMode(pGameMode);
            final class BindTapAction extends Lambda<Unit> implements Function0<Unit> {
                BindTapAction() {
                    super(0);
                }

                @Override
                public final Unit invoke() {


                    SeatListener listener = SeatViewList.this.getListener();
                    Unit result = null;
                    if (listener != null) {
                        listener.onSeatTapped(seat, seatIndex);
                        result = Unit.INSTANCE;
                    }

                    return result;
                }
            }

            final class BindHoldAction extends Lambda<Unit> implements Function0<Unit> {
                BindHoldAction() {
                    super(0);
                }

                @Override
                public final Unit invoke() {
                    SeatListener listener = SeatViewList.this.getListener();

                    Unit result = null;
                    if (listener != null) {
                        listener.onSeatHeld(seat);
                        result = Unit.INSTANCE;
                    }
                    return result;
                }
            }

            // Binds with this call's free-seating flag and bets enabled.
            seatView.bindSeat(pFreeSeatingEnabled, false, seat,
                    new BindTapAction(),//THIS IS BINDTAP
                    new BindHoldAction()//THIS IS BIND HOLD
            );

            container.addView((View) seatView);
            // Must follow addView, because refreshSeatStatus finds the view by position and would
            // find no child before it is added.
            this.refreshSeatStatus(i);
            i = nextIndex;
        }
    }

    /**
     * Marks the seat FREE_SEAT and rebinds its view with the caller's bet flag; an unknown index
     * is ignored.
     */
    public final void releaseSeat(int seatID, boolean betsDisabled) {
        TableState.Seat seat = this.getSeat(seatID);
        if (seat != null) {
            seat.setStatus(TableState.SeatStatus.FREE_SEAT);
            this.bindSeatActions(this.seatContainer, seatID, seat, betsDisabled);
        }
    }

    /**
     * Unbinds every child before removing it. It then removes this view's own children as well, so
     * seatContainer still refers to a layout that is no longer attached here.
     */
    public final void clearAll() {
        this.listener = null;
        this.seats = new ArrayList<>();
       int gridCount = this.seatContainer.getChildCount();

        for (int i = 0; i < gridCount; ++i) {
            SeatView seatView = this.getSeatView(this.seatContainer, i);
            if (seatView != null) {
                seatView.unbind();
            }
        }

        this.seatContainer.removeAllViews();
        this.removeAllViews();
    }


    /**
     * Marks the seat RESERVED_SEAT and rebinds its view; an index outside the list is ignored.
     */
    public final void reserveSeat(int seatID) {
        TableState.Seat seat = this.getSeat(seatID);
        if (seat != null) {
            seat.setStatus(TableState.SeatStatus.RESERVED_SEAT);
            access$700(this, this.seatContainer, seatID, seat, false, 4, null);
        }
    }

    @Nullable
    public final SeatListener getListener() {
        return this.listener;
    }

    /**
     * Acts only when both a Seat and a SeatView exist at the index.
     */
    public final void enableSeat(int seatID) {
        if (this.getSeat(seatID) != null) {
            SeatView seatView = this.getSeatView(this.seatContainer, seatID);
            if (seatView != null) {
                seatView.hideAvatarIcon();
            }
        }
    }


    /**
     * Records the player on the Seat along with TAKEN_SEAT before rebinding, so the rebound view
     * receives the updated Seat.
     */
    public final void occupySeat(int seatID, Player2 gamer) {
        Intrinsics.checkNotNullParameter(gamer, "gamer");
        TableState.Seat seat = this.getSeat(seatID);
        if (seat != null) {
            seat.setStatus(TableState.SeatStatus.TAKEN_SEAT);
            seat.setPlayer(gamer);
            access$700(this, this.seatContainer, seatID, seat, false, 4, null);
        }
    }

    /**
     * Rebinds every seat with the given bet flag, then refreshes its status, since a rebind alone
     * does not apply the player status.
     */
    public final void rebindAllSeats(boolean betsDisabled) {
        int i = 0;
        for (TableState.Seat seat : this.seats) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            this.bindSeatActions(this.seatContainer, i, seat, betsDisabled);
            this.refreshSeatStatus(i);
            i = nextIndex;
        }
    }


    public final void showSeatIdle(int seatID) {
        if (this.getSeat(seatID) != null) {
            SeatView seatView = this.getSeatView(this.seatContainer, seatID);
            if (seatView != null) {
                seatView.pauseAvatar();
            }
        }
    }


    /**
     * Stores the amount on the Seat first, because the view redraws its bottom amount from the
     * Seat object.
     */
    public final void updateSeatBet(int seatID, long bet) {
        TableState.Seat seat = this.getSeat(seatID);
        if (seat != null) {
            seat.setAmount(bet);

            SeatView seatView = this.getSeatView(this.seatContainer, seatID);
            if (seatView != null) {
                seatView.refreshBottomAmount(seat);
            }
        }
    }


    /**
     * Looks up the view first. If a view exists at the index, seats must also hold an entry there,
     * which setSeats guarantees by adding one view per seat.
     */
    public final void refreshSeatStatus(int seatID) {
        SeatView seatView = this.getSeatView(this.seatContainer, seatID);
        if (seatView != null) {
            seatView.setSitGamerStatus(this.seats.get(seatID).getPlayerStatus());
        }
    }

    /**
     * Starts avatars on free seats, the same work as the SeatsCleared branch.
     */
    public final void showFreeSeats() {
        int i = 0;
        for (TableState.Seat seat : this.seats) {
            int nextIndex = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (TableState.SeatStatus.FREE_SEAT == seat.getStatus()) {
                SeatView seatView = this.getSeatView(this.seatContainer, i);
                if (seatView != null) {
                    seatView.startAvatar();
                }
            }

            i = nextIndex;
        }
    }


    public final void setListener(@Nullable SeatListener listener) {
        this.listener = listener;
    }

    // Default-argument constructor: bit 2 drops attrs, bit 4 resets defStyleAttr to 0.
    public SeatViewList(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 with defStyleAttr 7 passes 0 on, while attrs is kept because bit 2 is
        // not set.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SeatViewList(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
