/*
 * Shows a labelled game timer and keeps it in step with the table. applyState and applyStatus stop
 * the TimerControl, reset its text or start it, depending on the event or status and the current
 * mode. Starting always goes through applyTimerValue, which counts down in multiplayer, runs a
 * display timer in single-player and does nothing in other modes. The label, colour and
 * end-of-game clock setters compare against the cached value and touch the child views only on a
 * change. initTimeInSeconds is the value the display returns to on reset.
 */
package com.brilevia.gameclub.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.club.event.GameEvent;
import app.club.game.LayoutIds;
import app.club.game.ViewIds;
import app.game.TableState;
import app.text.ServerClock;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimerControl;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class GameTimerView extends ConstraintLayout {
    private TimerControl timer;
    private TextControl timeLabel;

    /**
     * Forwarded to the timer only when it changes to a non-null clock; setting null clears just
     * this field.
     */
    private ServerClock timeValidatorGameEnd;

    private TableState.GameMode mode = TableState.GameMode.NONE;

    private String timeLabelText = "";

    private int initTimeInSeconds = -1;
    private int timeInSeconds = -1;
    /**
     * Both colour caches start at -1, which as an ARGB int is opaque white.
     */
    private int timeLabelColor = -1;
    private int timeCounterColor = -1;
    /**
     * Lets the first setTimeCounterColor call reach the timer even when its colour equals the
     * starting cache value of -1.
     */
    private boolean timeCounterColorApplied = false;

    public Map<Integer, View> views;

    public final int getInitTimeInSeconds() { return initTimeInSeconds; }

    public final TableState.GameMode getMode() { return mode; }

    public final int getTimeCounterColor() { return timeCounterColor; }

    public final int getTimeInSeconds() { return timeInSeconds; }

    public final int getTimeLabelColor() { return timeLabelColor; }

    public final String getTimeLabelText() { return timeLabelText; }

    public final ServerClock getTimeValidatorGameEnd() {
        return timeValidatorGameEnd;
    }

    public final void setInitTimeInSeconds(int initTimeInSeconds) { this.initTimeInSeconds = initTimeInSeconds; }

    public final void setMode(TableState.GameMode gameMode) {
        Intrinsics.checkNotNullParameter(gameMode, "<set-?>");
        this.mode = gameMode;
    }

    public final void setTimeCounterColor(int color) {
        if (!timeCounterColorApplied || color != timeCounterColor) {
            timeCounterColorApplied = true;
            timeCounterColor = color;
            timer.setTextColor(color);
        }
    }

    /**
     * Stores the value and renders it as mm:ss below one hour and as hh:mm:ss from 3600 seconds
     * up. Hours are not wrapped.
     */
    public final void setTimeInSeconds(int value) {
        timeInSeconds = value;
        TimerControl timerControl = timer;

        String text;
        // For example, 125 gives "02:05" and 3725 gives "01:02:05".
        if (value / 3600 == 0) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            // timeInSeconds already equals value here, so either name yields the same number.
            text = String.format("%02d:%02d", Arrays.copyOf(new Object[]{ value / 60 % 60, timeInSeconds % 60 }, 2));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");

        } else {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            text = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{ value / 3600, timeInSeconds / 60 % 60, timeInSeconds % 60 }, 3));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        }

        timerControl.setText(text);
    }

    /**
     * Because the cache starts at -1, a first call with -1 leaves the label's colour unchanged.
     */
    public final void setTimeLabelColor(int color) {
        if (color != timeLabelColor) {
            timeLabelColor = color;
            timeLabel.setTextColor(color);
        }
    }

    public final void setTimeLabelText(final String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (!Intrinsics.areEqual(value, timeLabelText)) {
            timeLabelText = value;
            timeLabel.setText(value);
        }
    }

    public final void setTimeValidatorGameEnd(final ServerClock value) {
        if (!Intrinsics.areEqual(value, timeValidatorGameEnd)) {
            timeValidatorGameEnd = value;
            if (value != null) {
                timer.setTimeValidator(value);
            }
        }
    }

    /**
     * A null timeLeft, or any mode other than MULTI_PLAYER and SINGLE_PLAYER, leaves the timer as
     * it is.
     */
    private void applyTimerValue(Long timeLeft) {
        switch (mode) {
            case MULTI_PLAYER:
                if (timeLeft != null) {
                    long seconds = timeLeft.longValue();
                    // Multiplayer starts a countdown from timeLeft seconds.
                    TimerControl.startCountdown$default(timer, seconds, true, null, 4, null);
                }
                break;
            case SINGLE_PLAYER: {
                if (timeLeft != null) {
                    long seconds = timeLeft.longValue();
                    // Single-player hands timeLeft to startDisplayTimer instead of counting down.
                    timer.startDisplayTimer(seconds);
                }
                break;
            }
        }
    }

    public GameTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkNotNullParameter(context, "context");
        this.views = new LinkedHashMap();
        View v = LayoutInflater.from(context).inflate(LayoutIds.viewGameTimer, this, true);

        View v_textControl_timeLabel = v.findViewById(ViewIds.textControl_timeLabel);
        Intrinsics.checkNotNullExpressionValue(v_textControl_timeLabel, "findViewById(R.id.textControl_timeLabel)");
        TextControl label = (TextControl) v_textControl_timeLabel;
        this.timeLabel = label;

        View v_timerControl = v.findViewById(ViewIds.timerControl);
        Intrinsics.checkNotNullExpressionValue(v_timerControl, "findViewById(R.id.timerControl)");
        TimerControl timerControl = (TimerControl) v_timerControl;
        this.timer = timerControl;
        timerControl.setTypeface(Typeface.createFromAsset(v.getContext().getAssets(), "fonts/Montserrat-EvenDigits_v3.ttf"));
    }

    /**
     * if GamerMode is set to NONE then timer will be always stopped
     */
    public final void applyState(GameEvent state) {
        Intrinsics.checkNotNullParameter(state, "state");

        // Only records the mode; the timer is not touched.
        if (state instanceof GameEvent.SeatsCleared) {
            mode = ((GameEvent.SeatsCleared) state).getMode();
        } else if (state instanceof GameEvent.GameEndedEvent) {
            // The timer starts through applyTimerValue, so the mode recorded by an earlier
            // SeatsCleared decides between countdown and display timer.
            Number timeLeft = ((GameEvent.GameEndedEvent) state).getTimeLeft();
            applyTimerValue((Long) timeLeft);
        } else if (state instanceof GameEvent.GameStoppedEvent
                || state instanceof GameEvent.GameSummaryEvent
                || state instanceof GameEvent.GameAbortedEvent) {
            stopTimer();
        } else if (state instanceof GameEvent.RoundFinishedEvent) {
            // In multiplayer a finished round leaves the timer running.
            if (mode == TableState.GameMode.SINGLE_PLAYER) {
                stopTimer();
            }
        } else if (state instanceof GameEvent.TableRefreshEvent || state instanceof GameEvent.GameStartedEvent) {
            // Resets the text to the initial time without cancelling a running timer.
            setTimeInSeconds(initTimeInSeconds);
        }
    }

    /**
     * timeLeft is a primitive, so applyTimerValue never receives null from here. Statuses with no
     * case leave the timer alone.
     */
    public final void applyStatus(TableState.GameStatus status, long timeLeft) {
        Intrinsics.checkNotNullParameter(status, "status");

        switch (status) {
            case GAME_STATUS_GAME_END:
            case GAME_STATUS_STOPPED:
                stopTimer();
                break;
            case GAME_STATUS_PLAY:
                applyTimerValue(timeLeft);
                break;
            // Stops first and then resets, so the display ends on the initial time.
            case GAME_STATUS_WAITING_FOR_PLAYERS:
                stopTimer();
                setTimeInSeconds(initTimeInSeconds);
                break;
        }
    }

    public final void stopTimer() {
        timer.cancelTimer();
    }

    public final void resumeTimer() {
        timer.pauseTimer();
    }
}
