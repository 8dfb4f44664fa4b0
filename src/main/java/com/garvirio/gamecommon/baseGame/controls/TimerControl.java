/*
 * Text control that shows a countdown as "mm:ss", or "hh:mm:ss" once whole hours remain. Each
 * start call releases any existing controller before creating a new one. startCountdown creates a
 * CallbackCountdownTimer, and startDisplayTimer creates a DisplayCountdownTimer. Both controllers
 * call the static updateTimeText and getCountdown$p to reach this control's private state. Pausing
 * cancels the controller, while cancelling or detaching from the window releases it.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.text.TimeValidator;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class TimerControl extends TextControl {
    private TimeValidator timeValidator;
    /**
     * Added to every startCountdown duration.
     */
    private int tickIntervalMs = 1000;
    /**
     * Holds at most one active controller; each start call releases the previous one before
     * replacing it.
     */
    private CountdownController countdown;

    public TimerControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Splits whole seconds into units. For example, 3725 gives hours 1, mins 2, secs 5, shown as
     * "01:02:05". 125 gives hours 0, so the text is "02:05".
     */
    private void setTimeText(long timeLeftSec) {
        String text;
        long hours, mins, secs;

        hours = (timeLeftSec / 3600);

        if (hours == 0) {
            mins = (timeLeftSec / 60) % 60;
            secs = timeLeftSec % 60;
            text = String.format("%02d:%02d", mins, secs);
        } else {
            mins = (timeLeftSec / 60) % 60;
            secs = timeLeftSec % 60;
            text = String.format("%02d:%02d:%02d", hours, mins, secs);
        }

        setText(text);
    }

    public final TimeValidator getTimeValidator() {
        return this.timeValidator;
    }

    public final void setTimeValidator(TimeValidator value) {
        this.timeValidator = value;
    }

    /**
     * Returns null when no controller exists, and Unit otherwise; the field is not cleared after
     * release.
     */
    public final Unit cancelTimer() {
        Unit result;
        if (this.countdown != null) {
            this.countdown.release();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Applies default arguments from the bit mask: bit 2 sets updateAtZero to false, and bit 4
     * sets callback to null. The duration is always taken as given.
     */
    public static void startCountdown$default(TimerControl control, long durationMs, boolean updateAtZero, Function0 callback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            updateAtZero = false;
        }

        if ((mask & 4) != 0) {
            callback = (Function0)null;
        }

        control.startCountdown(durationMs, updateAtZero, callback);
    }

    public final void startCountdown(long durationMs, boolean updateAtZero, Function0<Unit> callback) {
        // Releasing first keeps an old controller from writing into this text after the new one
        // starts.
        if (this.countdown != null) {
            this.countdown.release();
        }

        // Falls back to a new TimeValidator for each start when none was set.
        TimeValidator validator;
        if (this.timeValidator != null) {
            validator = this.timeValidator;
        } else {
            validator = new TimeValidator();
        }

        // Adds one tick interval to the duration, so a 5000 ms request creates a controller with
        // 6000 ms.
        this.countdown = new CallbackCountdownTimer(updateAtZero, this, callback, validator, durationMs + (long)this.tickIntervalMs);
        CountdownController timer = this.countdown;
        timer.start();
    }

    public final void startDisplayTimer(long timeLeftSec) {
        if (this.countdown != null) {
            this.countdown.release();
        }

        TimeValidator validator;
        if (this.timeValidator != null) {
            validator = this.timeValidator;
        } else {
            validator = new TimeValidator();
        }

        // Unlike startCountdown, no tick interval is added here.
        this.countdown = new DisplayCountdownTimer(timeLeftSec, this, validator);
        CountdownController timer = this.countdown;
        timer.start();
    }

    /**
     * Uses cancel rather than release and keeps the controller in the field; it returns null when
     * there is none.
     */
    public final Unit pauseTimer() {
        Unit result;
        if (this.countdown != null) {
            this.countdown.cancel();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the controller before detaching, so callbacks stop once the view leaves the
        // window.
        this.cancelTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Static bridge that lets the controllers in this package reach the private setTimeText.
     */
    public static final void updateTimeText(TimerControl control, long timeLeftSec) {
        control.setTimeText(timeLeftSec);
    }

    public static final CountdownController getCountdown$p(TimerControl control) {
        return control.countdown;
    }
}
