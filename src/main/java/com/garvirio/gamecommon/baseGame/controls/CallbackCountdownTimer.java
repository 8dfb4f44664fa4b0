/*
 * Shows the remaining time in its owning TimerControl on each seconds tick while the value is
 * above zero. Once a tick reports zero or less, it refreshes the text only if updateAtZero is set,
 * then runs the callback and releases the owner's current countdown. onFinished runs the same
 * callback again.
 */
package com.garvirio.gamecommon.baseGame.controls;

import app.text.TimeValidator;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class CallbackCountdownTimer extends CountdownController {
    final boolean updateAtZero;

    final TimerControl owner;

    final Function0<Unit> callback;

    @Override
    public void onSecondsTick(long currentTime) {
        if (currentTime > (long)0) {
            TimerControl.updateTimeText(this.owner, currentTime);
        } else {
            // At zero the text is refreshed only when asked, so without the flag the last positive
            // value stays on screen.
            if (this.updateAtZero) {
                TimerControl.updateTimeText(this.owner, currentTime);
            }

            if (this.callback != null) {
                this.callback.invoke();
                // Reads the owner's current countdown through the static accessor, because that
                // field is private to TimerControl.
                CountdownController countdown = TimerControl.getCountdown$p(this.owner);
                if (countdown != null) {
                    countdown.release();
                }
            }
        }

    }

    @Override
    public void onFinished() {
        if (this.callback != null) {
            this.callback.invoke();
        }

    }

    @Override
    public void onTimeUpdated(long currentTime) {
    }

    CallbackCountdownTimer(boolean updateAtZero, TimerControl owner, Function0<Unit> callback, TimeValidator timeValidator, long valueInMs) {
        super(timeValidator, valueInMs);
        this.updateAtZero = updateAtZero;
        this.owner = owner;
        this.callback = callback;
    }
}
