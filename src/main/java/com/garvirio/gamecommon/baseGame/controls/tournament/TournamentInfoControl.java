/*
 * Shows tournament timing in three phases: a countdown to the start, then a running timer with an
 * optional draws counter, then a finished label. Callers switch phases with showTimeToStart,
 * showTimer and showFinished, each of which sets which children are visible. The first two also
 * start the matching counter against a shared ServerClock, with the duration converted from
 * seconds to milliseconds. pauseCounters and resumeCounters act on both counters together, and
 * hideAll blanks the control without pausing counters. setStackedLayout rearranges the start text
 * and its counter at runtime by rewriting constraints.
 */
package com.garvirio.gamecommon.baseGame.controls.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.garvirio.gamecommon.baseGame.controls.CountdownLayout;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimeCounterTournament;

import app.text.ColorPalette;
import app.text.ServerClock;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import main.ViewIds;

import app.text2.ViewUtilsKt;

import app.ui.Formatter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TournamentInfoControl extends ConstraintLayout {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The same clock instance is passed to both counters, so they count against one time source.
     */
    private ServerClock serverClock = new ServerClock();
    /**
     * Converts the seconds that callers pass into the millisecond durations the counters receive;
     * for example, 90 seconds becomes 90000.
     */
    private final int millisPerSecond = 1000;
    /**
     * Compared against the remaining value reported by the timer listener. Once that value drops
     * below it, the timer text switches to the warning colour.
     */
    private final int warningThreshold = 10;
    private final ConstraintLayout infoLayout;
    private final TextControl timeToStartText;
    private final TimeCounterTournament timeToStartCounter;
    private final ImageControl timerImage;
    private final TimeCounterTournament timerCounter;
    private final View separator;
    private final ImageControl remainingGamesImage;
    private final TextControl drawsCounterText;
    private final TextControl finishedText;

    public TournamentInfoControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(UiResourceIds.control_tournament_info, this, true);
        this.infoLayout = view.findViewById(ViewIds.tournamentInfControl);
        this.timeToStartText = view.findViewById(ViewIds.textControl_tournamentTimeToStart);
        this.timeToStartCounter = view.findViewById(ViewIds.timeCounterControl_tournamentTimeToStart);
        this.timerImage = view.findViewById(ViewIds.imageControl_tournamentTimer);
        this.timerCounter = view.findViewById(ViewIds.timeCounterControl_tournamentTimer);
        this.separator = view.findViewById(ViewIds.separator_tournamentInfo);
        this.remainingGamesImage = view.findViewById(ViewIds.imageControl_tournamentRemainingGames);
        this.drawsCounterText = view.findViewById(ViewIds.textControl_tournamentDrawsCounter);
        this.finishedText = view.findViewById(ViewIds.textControl_tournamentFinished);
    }

    public TournamentInfoControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shows the start counter, starts it for the given seconds and resumes it. onFinished is
     * wrapped in a lambda that returns Unit to match the counter's callback type.
     */
    private final void startTimeToStartCounter(long seconds, Function0<Unit> onFinished) {
        CountdownLayout timeCounterTournament = this.timeToStartCounter;
        ViewUtilsKt.setVisible(timeCounterTournament);
        timeCounterTournament.startCountdown(this.serverClock, seconds * this.millisPerSecond, () -> {
            onFinished.invoke();
            return Unit.INSTANCE;
        });
        timeCounterTournament.resume();
    }

    private final void startTimerCountdown(long seconds, Function0<Unit> onFinished) {
        // A one-element array lets the listener lambda change the flag, because Java lambdas can
        // only capture effectively final locals. Each call gets a fresh flag, so each new
        // countdown can switch to the warning colour once.
        final boolean[] warningShown = {false};
        // The colour is reset first because an earlier countdown may have left the warning colour
        // set.
        this.timerCounter.setTextColor(ColorPalette.getColor2(ResourceIds.timerDefault));
        CountdownLayout timeCounterTournament = this.timerCounter;
        ViewUtilsKt.setVisible(timeCounterTournament);
        timeCounterTournament.startCountdownWithListener(this.serverClock, seconds * this.millisPerSecond, onFinished, remaining -> {
            // switch to the warning color once, when the remaining time drops below the threshold
            if (!warningShown[0] && remaining < this.warningThreshold) {
                warningShown[0] = true;
                this.timerCounter.setTextColor(ColorPalette.getColor2(ResourceIds.timerWarning));
            }
            return Unit.INSTANCE;
        });
        timeCounterTournament.resume();
    }

    /**
     * Pauses both counters, whichever phase is showing.
     */
    public final void pauseCounters() {
        this.timeToStartCounter.pause();
        this.timerCounter.pause();
    }

    /**
     * Only hides views and clears the start text. Counters are not paused here, so pair this with
     * pauseCounters if ticking should stop.
     */
    public final void hideAll() {
        this.timeToStartText.setText("");
        ViewUtilsKt.setInvisible(this.timeToStartText);
        ViewUtilsKt.setInvisible(this.timerImage);
        ViewUtilsKt.setInvisible(this.timerCounter);
        ViewUtilsKt.setInvisible(this.timeToStartCounter);
        ViewUtilsKt.setInvisible(this.separator);
        ViewUtilsKt.setInvisible(this.remainingGamesImage);
        ViewUtilsKt.setInvisible(this.drawsCounterText);
        ViewUtilsKt.setInvisible(this.finishedText);
    }

    /**
     * Hides the timer-phase and finished views. The timer counter is not paused here, whereas
     * showTimer and showFinished do pause the start counter.
     */
    public final void showTimeToStart(long seconds, Function0<Unit> onFinished) {
        ViewUtilsKt.setInvisible(this.timerImage);
        ViewUtilsKt.setInvisible(this.timerCounter);
        ViewUtilsKt.setInvisible(this.separator);
        ViewUtilsKt.setInvisible(this.remainingGamesImage);
        ViewUtilsKt.setInvisible(this.drawsCounterText);
        ViewUtilsKt.setInvisible(this.finishedText);
        ViewUtilsKt.setVisible(this.timeToStartText);
        startTimeToStartCounter(seconds, onFinished);
    }

    public final void showTimer(boolean showDraws, long seconds, int drawsCount, Function0<Unit> onFinished) {
        ViewUtilsKt.setInvisible(this.timeToStartText);
        // The start counter is paused before it is hidden, so it does not keep counting behind the
        // timer.
        this.timeToStartCounter.pause();
        ViewUtilsKt.setInvisible(this.timeToStartCounter);
        ViewUtilsKt.setInvisible(this.finishedText);
        ViewUtilsKt.setVisible(this.timerImage);
        ViewUtilsKt.setVisible(this.timerCounter);
        // When showDraws is false, the draws views are hidden and drawsCount is ignored.
        if (showDraws) {
            ViewUtilsKt.setVisible(this.separator);
            ViewUtilsKt.setVisible(this.remainingGamesImage);
            ViewUtilsKt.setVisible(this.drawsCounterText);
            setDrawsCount(drawsCount);
        } else {
            ViewUtilsKt.setInvisible(this.separator);
            ViewUtilsKt.setInvisible(this.remainingGamesImage);
            ViewUtilsKt.setInvisible(this.drawsCounterText);
        }
        startTimerCountdown(seconds, onFinished);
    }

    /**
     * Both counters are paused, and only the finished label is left visible.
     */
    public final void showFinished() {
        ViewUtilsKt.setInvisible(this.timeToStartText);
        this.timeToStartCounter.pause();
        ViewUtilsKt.setInvisible(this.timeToStartCounter);
        ViewUtilsKt.setInvisible(this.timerImage);
        this.timerCounter.pause();
        ViewUtilsKt.setInvisible(this.timerCounter);
        ViewUtilsKt.setInvisible(this.separator);
        ViewUtilsKt.setInvisible(this.remainingGamesImage);
        ViewUtilsKt.setInvisible(this.drawsCounterText);
        ViewUtilsKt.setVisible(this.finishedText);
    }

    /**
     * Each counter is checked on its own and started again only when its isRunning returns true.
     */
    public final void resumeCounters() {
        if (this.timeToStartCounter.isRunning()) {
            this.timeToStartCounter.start();
        }
        if (this.timerCounter.isRunning()) {
            this.timerCounter.start();
        }
    }

    // stacked: the counter is placed below the text; otherwise it sits to the right of it
    public final void setStackedLayout(boolean stacked) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current constraints means only the anchors changed below are touched; every
        // other constraint in infoLayout is kept.
        constraintSet.clone(this.infoLayout);
        if (stacked) {
            // Stacked: the text's bottom and the counter's top point at each other, which puts the
            // counter below the text. Binding the counter's start and end to the text's centres it
            // under the text.
            int textId = ViewIds.textControl_tournamentTimeToStart;
            constraintSet.connect(textId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            int counterId = ViewIds.timeCounterControl_tournamentTimeToStart;
            constraintSet.connect(textId, ConstraintSet.BOTTOM, counterId, ConstraintSet.TOP);
            constraintSet.connect(counterId, ConstraintSet.TOP, textId, ConstraintSet.BOTTOM);
            constraintSet.connect(counterId, ConstraintSet.START, textId, ConstraintSet.START);
            constraintSet.connect(counterId, ConstraintSet.END, textId, ConstraintSet.END);
        } else {
            // Side by side: the text is pinned to the parent bottom with its end freed. The
            // counter is pinned to the parent top, starts 5 pixels after the text's end, and has
            // its end freed.
            int textId = ViewIds.textControl_tournamentTimeToStart;
            constraintSet.clear(textId, ConstraintSet.END);
            constraintSet.connect(textId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            int counterId = ViewIds.timeCounterControl_tournamentTimeToStart;
            constraintSet.connect(counterId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(counterId, ConstraintSet.START, textId, ConstraintSet.END, 5);
            constraintSet.clear(counterId, ConstraintSet.END);
        }
        // Writes the edited constraints back to infoLayout's children; requestLayout then asks for
        // a new layout pass.
        constraintSet.applyTo(this.infoLayout);
        this.infoLayout.requestLayout();
    }

    /**
     * showTimer calls this when draws are shown, and it can also be called on its own to update
     * the count later.
     */
    public final void setDrawsCount(int count) {
        this.drawsCounterText.setText(Formatter.formatDashIfZeroInt(count));
    }
}
