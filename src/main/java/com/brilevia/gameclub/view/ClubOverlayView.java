/*
 * Shows a full-screen overlay for a game-club table, driven by game events. applyState first
 * cancels any running countdown and hides every child view. It then shows the text, amounts or
 * sub-layout that fit the event and the current game mode. Each show helper makes both the chosen
 * child and this root view visible, so the root is hidden only where an event branch hides it. The
 * mode comes from setGameMode or from a SeatsCleared event and decides between the single-player
 * and multiplayer summaries. The avatar manager and server clock are injected through setters; a
 * countdown runs only when a clock has been set.
 */
package com.brilevia.gameclub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.club.event.GameEvent;
import app.club.game.AnimIds;
import app.club.game.ColorResIds;
import app.club.game.DimenIds;
import app.club.game.LayoutIds;
import app.club.game.ViewIds;
import app.game.TableState;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.text.Easings;
import app.text.ServerClock;
import app.ui.Formatter;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.CountdownController;
import com.garvirio.gamecommon.baseGame.controls.SeatViewTable;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimerControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClubOverlayView extends FrameLayout {
    private AvatarManager avatarManager;
    /**
     * Loaded once in the constructor and shared by every countdown tick. Its interpolator is
     * replaced with an ease-out cubic curve right after loading.
     */
    private final Animation easeOutAnimation;

    /**
     * Starts as NONE. Until a mode arrives, every summary takes the multiplayer branch, a
     * GameStartedEvent shows the waiting text, and RoundFinishedEvent shows nothing.
     */
    private TableState.GameMode gameMode = TableState.GameMode.NONE;
    private ServerClock timeValidator;
    /**
     * Kept so that applyState can cancel it. Every handled event sets it to null, and only a
     * CountdownStartedEvent replaces it with a new controller.
     */
    private CountdownController activeCountdown;

    private TextControl overlayText;
    private TextControl overlayCount;
    private TextControl overlaySubTitle;
    private TextControl overlaySubTitleTop;

    private AmountTextView overlayPoint;
    private TextControl overlayBonus;
    private AmountTextView overlayBonusMoney;

    private ConstraintLayout finishMultiLayout;

    private ConstraintLayout summaryMultiLayout;

    private ConstraintLayout observerLayout;

    public Map<Integer, View> views;

    private void showObserver() {
        observerLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Differs from showAmount only in which AmountTextView setter receives the value.
     */
    private void showCash(AmountTextView textControl, long amount) {
        textControl.setCash(amount);

        setVisibility(VISIBLE);
        textControl.setVisibility(VISIBLE);
    }

    private void showAmount(AmountTextView textControl, long amount) {
        textControl.setAmount(amount);

        setVisibility(VISIBLE);
        textControl.setVisibility(VISIBLE);
    }

    private void showText(TextControl textControl, String text) {
        textControl.setText(text);

        setVisibility(VISIBLE);
        textControl.setVisibility(VISIBLE);
    }

    /**
     * textId is a localization key that goes through AppUtils.localize; it is not the text shown.
     */
    private void showLocalizedText(TextControl textControl, String textId) {
        textControl.setText(AppUtils.localize(textId));

        setVisibility(VISIBLE);
        textControl.setVisibility(VISIBLE);
    }

    /**
     * Without a server clock no countdown is created. Only the "starting" text appears and
     * overlayCount stays hidden from the reset in applyState.
     */
    private void setStartCountingView(GameEvent.CountdownStartedEvent event) {
        if (timeValidator != null) {
            long readyTime = event.getSeconds();
            activeCountdown = new CountdownController(timeValidator, readyTime) {
                @Override
                public void onTimeUpdated(long millis) {
                }

                @Override
                public void onSecondsTick(long seconds) {
                    // The number shown is one more than the tick value, so a tick of 0 shows "1"
                    // and a tick of 2 shows "3".
                    long thisSecond = seconds + 1L;
                    // Redraws and restarts the animation only when the number on screen differs,
                    // so repeated ticks for the same second leave the running animation alone.
                    // Parsing relies on overlayCount holding only digits, which holds because this
                    // callback is the only place in this class that sets its text.
                    if (overlayCount.getText() == null || StringsKt.isBlank(overlayCount.getText())
                            || Long.parseLong(overlayCount.getText().toString()) != thisSecond) {
                        // Stops the previous second's animation before the new number and its
                        // animation start.
                        overlayCount.clearAnimation();
                        showText(overlayCount, String.valueOf(thisSecond));
                        overlayCount.startAnimation(easeOutAnimation);
                    }
                }

                @Override
                public void onFinished() {
                }
            };
            activeCountdown.start();
        }
    }

    /**
     * Used for TableRefreshEvent. Any status other than GAME_STATUS_STOPPED, including null, gets
     * the waiting-for-players key.
     */
    private void setWaitingForPlayersView(TableState.GameStatus status) {
        if (status == TableState.GameStatus.GAME_STATUS_STOPPED) {
            showLocalizedText(overlayText, "club_overlay_stopped");
        } else {
            showLocalizedText(overlayText, "club_overlay_waiiting_for_gamers");
        }
    }

    /**
     * The points come from the first gamer in the event. CollectionsKt.first throws
     * NoSuchElementException if the gamer list is empty.
     */
    private void setSinglePlayerEndView(GameEvent.GameSummaryEvent event) {
        showLocalizedText(overlayText, "club_overlay_summary_1");
        showLocalizedText(overlaySubTitle, "club_overlay_summary_2");
        showAmount(overlayPoint, CollectionsKt.first(event.getGamers()).getCash());
        // The win amount is shown for winners and losers alike; the branches below change only the
        // label, text sizes and money colour.
        showCash(overlayBonusMoney, event.getWinAmount());
        if (event.isWinner()) {
            showLocalizedText(overlayBonus, "club_overlay_summary_3");
            // getDimension returns pixels, so COMPLEX_UNIT_PX applies the resource size as is,
            // without scaling it again.
            overlayBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, overlayBonus.getResources().getDimension(DimenIds.summaryBonusTextWin));
            overlayBonusMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, overlayBonusMoney.getResources().getDimension(DimenIds.summaryBonusMoneyWin));
            overlayBonusMoney.setTextColor(ColorPalette.getColor2(ColorResIds.summaryBonusWin));
        } else {
            showLocalizedText(overlayBonus, "club_overlay_summary_4");
            overlayBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX, overlayBonus.getResources().getDimension(DimenIds.summaryBonusTextLose));
            overlayBonusMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, overlayBonusMoney.getResources().getDimension(DimenIds.summaryBonusMoneyLose));
            overlayBonusMoney.setTextColor(ColorPalette.getColor2(ColorResIds.summaryBonusLose));
        }
    }

    /**
     * The child views are looked up on every call rather than cached. The seat table gets whatever
     * avatar manager is current, which is null after clearSeats until setIAvatarManager is called
     * again.
     */
    private void setMultiplayerEndView(GameEvent.GameSummaryEvent event) {
        ConstraintLayout layout = summaryMultiLayout;
        AmountTextView textControlOverlayCurrentWin = layout.findViewById(ViewIds.textControlOverlayCurrentWin);
        SeatViewTable seatViewTableClub = layout.findViewById(ViewIds.seatViewTableClub);
        TimerControl timerControl = layout.findViewById(ViewIds.timerControlSummary);
        textControlOverlayCurrentWin.setText(Formatter.formatDollars(event.getWinAmount()));
        seatViewTableClub.setIAvatarManager(avatarManager);
        seatViewTableClub.setGamers(event.getGamers());
        Number timeLeft = event.getTimeLeft();
        // With no timeLeft the summary timer is not started and keeps whatever it showed before.
        if (timeLeft != null) {
            long seconds = timeLeft.longValue();
            // A fresh ServerClock for each summary, separate from the clock injected through
            // setTimeValidator.
            timerControl.setTimeValidator(new ServerClock());
            // The callback passed here cancels this summary timer when TimerControl invokes it.
            TimerControl.startCountdown$default(timerControl, seconds, false, new Function0() {
                @Override
                public Object invoke() {
                    resetTimer();
                    return Unit.INSTANCE;
                }

                public final void resetTimer() {
                    timerControl.cancelTimer();
                }
            }, 2, null);
        }
        layout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void setGameMode(TableState.GameMode gameMode) {
        Intrinsics.checkNotNullParameter(gameMode, "gameMode");

        this.gameMode = gameMode;
    }

    /**
     * Handles events in three groups. GamerSeated, GameAborted and Idle leave the overlay exactly
     * as it is. Every other event resets it, and then the branch for its type builds the new
     * display. Types with no branch hide the whole overlay.
     */
    public void applyState(GameEvent state) {
        Intrinsics.checkNotNullParameter(state, "state");

        if (state instanceof GameEvent.GamerSeatedEvent
                || state instanceof GameEvent.GameAbortedEvent
                || state instanceof GameEvent.IdleEvent) {
            // Returning before the reset keeps the current countdown and texts on screen across
            // these events.
            return;
        }

        // Every handled event cancels and drops the previous countdown; only the
        // CountdownStartedEvent branch creates another.
        if (activeCountdown != null) activeCountdown.cancel();
        activeCountdown = null;
        // All children are hidden, but the root's own visibility is left alone until a branch
        // below sets it.
        overlayText.setVisibility(GONE);
        overlaySubTitle.setVisibility(GONE);
        overlayPoint.setVisibility(GONE);
        overlayBonus.setVisibility(GONE);
        overlayBonusMoney.setVisibility(GONE);
        overlayCount.clearAnimation();
        overlayCount.setVisibility(GONE);
        overlaySubTitleTop.setVisibility(GONE);
        finishMultiLayout.setVisibility(GONE);
        summaryMultiLayout.setVisibility(GONE);
        observerLayout.setVisibility(GONE);

        // Shows an empty overlay and records the mode that later GameStarted, GameSummary and
        // RoundFinished events read.
        if (state instanceof GameEvent.SeatsCleared) {
            setVisibility(VISIBLE);
            gameMode = ((GameEvent.SeatsCleared) state).getMode();
        } else if (state instanceof GameEvent.TableRefreshEvent) {
            setWaitingForPlayersView(((GameEvent.TableRefreshEvent) state).getStatus());
        } else if (state instanceof GameEvent.GameStartedEvent) {
            // A stopped status wins over the mode. Otherwise single-player shows the ready key and
            // any other mode the waiting key.
            if (((GameEvent.GameStartedEvent) state).getStatus() == TableState.GameStatus.GAME_STATUS_STOPPED) {
                showLocalizedText(overlayText, "club_overlay_stopped");
            } else {
                if (gameMode == TableState.GameMode.SINGLE_PLAYER) {
                    showLocalizedText(overlayText, "club_overlay_ready");
                } else {
                    showLocalizedText(overlayText, "club_overlay_waiiting_for_gamers");
                }
            }
        } else if (state instanceof GameEvent.CountdownStartedEvent) {
            showLocalizedText(overlayText, "club_overlay_starting");
            setStartCountingView((GameEvent.CountdownStartedEvent) state);
        } else if (state instanceof GameEvent.GameEndedEvent) {
            // Shown end events open the observer layout; hidden ones hide the whole overlay.
            if (!((GameEvent.GameEndedEvent) state).isHidden()) {
                showObserver();
            } else {
                setVisibility(GONE);
            }
        } else if (state instanceof GameEvent.GameSummaryEvent) {
            // NONE and MULTI_PLAYER both take the multiplayer summary.
            if (gameMode == TableState.GameMode.SINGLE_PLAYER) {
                setSinglePlayerEndView((GameEvent.GameSummaryEvent) state);
            } else {
                setMultiplayerEndView((GameEvent.GameSummaryEvent) state);
            }
        } else if (state instanceof GameEvent.RoundFinishedEvent) {
            // In any other mode all children stay hidden and the root keeps its previous
            // visibility.
            if (gameMode == TableState.GameMode.MULTI_PLAYER) {
                setVisibility(VISIBLE);
                finishMultiLayout.setVisibility(VISIBLE);
            }
        } else if (state instanceof GameEvent.GameStoppedEvent) {
            showLocalizedText(overlayText, "club_overlay_stopped");
        } else {
            setVisibility(GONE);
        }
    }

    public final AvatarManager getIAvatarManager() { return avatarManager; }

    public final ServerClock getTimeValidator() { return timeValidator; }

    /**
     * Empties the summary seat table and drops the avatar manager, so setIAvatarManager must be
     * called again before the next multiplayer summary shows avatars.
     */
    public final void clearSeats() {
        ConstraintLayout layout = summaryMultiLayout;
        SeatViewTable seatViewTableClub = layout.findViewById(ViewIds.seatViewTableClub);
        seatViewTableClub.clearSeats();
        avatarManager = null;
    }

    public final void setIAvatarManager(AvatarManager avatarManager) { this.avatarManager = avatarManager; }

    public final void setTimeValidator(ServerClock clock) { this.timeValidator = clock; }

    public ClubOverlayView(Context context, AttributeSet attrs) {
        // Passes mask 4, so the masked constructor replaces styleAttr with 0 and keeps attrs,
        // because bit 2 is clear.
        this(context, attrs, 0, 4, null);
    }

    /**
     * Each set bit of mask replaces one argument with its default: bit 2 sets attrs to null and
     * bit 4 sets styleAttr to 0. marker is never read.
     */
    public ClubOverlayView(Context context, AttributeSet attrs, int styleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : styleAttr);
    }

    public ClubOverlayView(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);

        Intrinsics.checkNotNullParameter(context, "context");
        this.views = new LinkedHashMap();
        Animation easyInOut1 = AnimationUtils.loadAnimation(context, AnimIds.easyout);
        Intrinsics.checkNotNullExpressionValue(easyInOut1, "loadAnimation(context, R.anim.easyout)");
        this.easeOutAnimation = easyInOut1;
        // attachToRoot is true, so inflate returns this FrameLayout itself and the lookups below
        // search the newly inflated children.
        View v = LayoutInflater.from(context).inflate(LayoutIds.viewClubOverlay, this, true);

        View v_textControlOverlay = v.findViewById(ViewIds.textControlOverlay);
        // Each lookup throws at construction if the layout lacks the id, and each cast assumes the
        // widget type declared for its field.
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlay, "findViewById(R.id.textControlOverlay)");
        this.overlayText = (TextControl) v_textControlOverlay;

        View v_textControlOverlayCount = v.findViewById(ViewIds.textControlOverlayCount);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlayCount, "findViewById(R.id.textControlOverlayCount)");
        this.overlayCount = (TextControl) v_textControlOverlayCount;

        View v_textControlOverlaySubTitle = v.findViewById(ViewIds.textControlOverlaySubTitle);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlaySubTitle, "findViewById(R.id.textControlOverlaySubTitle)");
        this.overlaySubTitle = (TextControl) v_textControlOverlaySubTitle;

        View v_textControlOverlaySubTitleTop = v.findViewById(ViewIds.textControlOverlaySubTitleTop);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlaySubTitleTop, "findViewById(R.id.textControlOverlaySubTitleTop)");
        this.overlaySubTitleTop = (TextControl) v_textControlOverlaySubTitleTop;

        View v_textControlOverlayPoint = v.findViewById(ViewIds.textControlOverlayPoint);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlayPoint, "findViewById(R.id.textControlOverlayPoint)");
        this.overlayPoint = (AmountTextView) v_textControlOverlayPoint;

        View v_textControlOverlaySubTitleBonus = v.findViewById(ViewIds.textControlOverlaySubTitleBonus);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlaySubTitleBonus, "findViewById(R.id.textControlOverlaySubTitleBonus)");
        this.overlayBonus = (TextControl) v_textControlOverlaySubTitleBonus;

        View v_textControlOverlaySubTitleBonusMoney = v.findViewById(ViewIds.textControlOverlaySubTitleBonusMoney);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlaySubTitleBonusMoney, "findViewById(R.id.textCo\u2026verlaySubTitleBonusMoney)");
        this.overlayBonusMoney = (AmountTextView) v_textControlOverlaySubTitleBonusMoney;

        View v_textControlOverlayFinishMulti = v.findViewById(ViewIds.textControlOverlayFinishMulti);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlayFinishMulti, "findViewById(R.id.textControlOverlayFinishMulti)");
        this.finishMultiLayout = (ConstraintLayout) v_textControlOverlayFinishMulti;

        View v_textControlOverlaySummaryMulti = v.findViewById(ViewIds.textControlOverlaySummaryMulti);
        Intrinsics.checkNotNullExpressionValue(v_textControlOverlaySummaryMulti, "findViewById(R.id.textControlOverlaySummaryMulti)");
        this.summaryMultiLayout = (ConstraintLayout) v_textControlOverlaySummaryMulti;

        View v_layoutOverlayObserver = v.findViewById(ViewIds.layoutOverlayObserver);
        Intrinsics.checkNotNullExpressionValue(v_layoutOverlayObserver, "findViewById(R.id.layoutOverlayObserver)");
        this.observerLayout = (ConstraintLayout) v_layoutOverlayObserver;

        // Replaces the interpolator loaded with the animation, so every count tick eases out on a
        // cubic curve whatever the animation resource sets.
        this.easeOutAnimation.setInterpolator(ClubOverlayView::easeInterpolate);
    }

    private static float easeInterpolate(float input) {
        return Easings.easeOutCubic(input);
    }
}
