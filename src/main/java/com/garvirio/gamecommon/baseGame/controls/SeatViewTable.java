/*
 * Builds a ranked results list of table seats. setGamers sorts the seats by amount, largest first,
 * breaking ties by cash, largest first. It then assigns each seat a rank and inflates one row per
 * seat showing rank, avatar, name, chips and amount. The avatar manager from setIAvatarManager is
 * handed to each row's avatar control, so it has to be set before setGamers runs; clearSeats drops
 * it and releases every row's avatar.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;

import app.game.TableState;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.text.ColorPalette;

import app.ui.Formatter;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeatViewTable extends FrameLayout {

    private LinearLayout gamersContainer;

    private AvatarManager avatarManager;

    public SeatViewTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatViewTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(UiResourceIds.seatViewTable, this, true);

        gamersContainer = view.findViewById(ViewIds2.seatViewTableGamersContainer);
    }

    public void clearSeats() {
        avatarManager = null;

        for (Iterator<View> iterator = ViewGroupKt.getChildren(gamersContainer).iterator(); iterator.hasNext(); ) {
            View child = iterator.next();
            SeatAvatarControl avatarControl = child.findViewById(ViewIds2.seatViewTableAvatar);
            avatarControl.releaseResources();
        }
    }

    public void setGamers(ArrayList<TableState.Seat> gamers) {

        // Rows from an earlier call are removed, so each call rebuilds the list from the given
        // seats.
        this.gamersContainer.removeAllViews();

        ByAmountComparator<TableState.Seat> comparator = new ByAmountComparator<>();
        // Example: amounts 50, 80, 80 with cash 10, 30, 20 sort to 80/30, 80/20, 50/10.
        List<TableState.Seat> sortedGamers = CollectionsKt.sortedWith(gamers, new TieBreakComparator<>(comparator));
        // Ranks are written into the Seat objects themselves, and the loop below reads them back
        // with getRank, so this call must come first.
        setWinPositions(sortedGamers);

        int index = 0;
        for (Object item : sortedGamers) {
            int tmp = index++;
            if (tmp < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            TableState.Seat seat = (TableState.Seat) item;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View item_gamer = inflater.inflate(UiResourceIds.seatViewTableItem, null);

            TextView textPosition = item_gamer.findViewById(ViewIds2.seatViewTablePosition);
            textPosition.setText(seat.getRank() + ".");

            SeatAvatarControl avatarControl = item_gamer.findViewById(ViewIds2.seatViewTableAvatar);
            avatarControl.setup(avatarManager);
            // Binding is posted to the UI thread's queue, so it runs after this method returns and
            // the row is added; the seat's player is read when it runs.
            avatarControl.post(() -> avatarControl.bind(seat.getPlayer()));

            TextControl textUserName = item_gamer.findViewById(ViewIds2.seatViewTableName);
            String gamerName = seat.getPlayer() != null ? seat.getPlayer().getDisplayName() : null;
            textUserName.setText(gamerName);
            // Without a player the name is drawn in white.
            int color = seat.getPlayer() != null ? seat.getPlayer().getVipLevelIndex() : Color.WHITE;
            textUserName.setTextColor(color);

            TextView textChip = item_gamer.findViewById(ViewIds2.seatViewTableChips);
            // Negative cash is formatted from its absolute value with a leading dash, so -1500
            // formats 1500 and prepends "-".
            String chip = seat.getCash() < 0 ? "-" + Formatter.formatInteger(Math.abs(seat.getCash())) : Formatter.formatInteger(seat.getCash()).toString();
            textChip.setText(chip);

            // A zero amount shows a dash in the empty-amount color instead of a formatted dollar
            // value.
            String amount = seat.getAmount() == 0 ? "-" : Formatter.formatDollars(seat.getAmount());
            TextView textAmount = item_gamer.findViewById(ViewIds2.seatViewTableAmount);
            if (seat.getAmount() == 0) {
                textAmount.setTextColor(ColorPalette.getColor2(ResourceIds.seatAmountEmpty));
            } else {
                textAmount.setTextColor(ColorPalette.getColor2(ResourceIds.seatAmount));
            }
            textAmount.setText(amount);

            gamersContainer.addView(item_gamer);
        }
    }

    // Seats with the same amount and no fewer chips than the previous seat share its rank
    private void setWinPositions(List<TableState.Seat> sortedGamers) {
        // rank holds the rank of the current group, and a seat that starts a new group takes its
        // 1-based position, so ranks skip after ties. Example: sorted 80/30, 80/30, 80/20, 50/10
        // get ranks 1, 1, 3, 4.
        int rank = 1;
        int index = 0;
        for (Iterator iterator = sortedGamers.iterator(); iterator.hasNext(); index++) {
            Object item = iterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            TableState.Seat seat = (TableState.Seat) item;
            if (index == 0) {
                seat.setRank(rank);
            } else {
                // Because the list is sorted by amount descending, a lower amount than the
                // previous seat starts a new rank.
                if (seat.getAmount() < sortedGamers.get(index - 1).getAmount()) {
                    seat.setRank(index + 1);
                    rank = index + 1;
                } else if (seat.getCash() >= sortedGamers.get(index - 1).getCash()) {
                    seat.setRank(rank);
                } else {
                    seat.setRank(index + 1);
                    rank = index + 1;
                }
            }
        }
    }

    public AvatarManager getIAvatarManager() {
        return avatarManager;
    }

    public void setIAvatarManager(AvatarManager avatarManager) {
        this.avatarManager = avatarManager;

    }
}
