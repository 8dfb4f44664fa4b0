/*
 * Countdown controller for TimerControl.startDisplayTimer: every time update goes to the owner's
 * text, and second ticks and completion do nothing, so no callback ever runs.
 */
package com.garvirio.gamecommon.baseGame.controls;

import app.text.TimeValidator;

public final class DisplayCountdownTimer extends CountdownController {

    @Override
    public void onTimeUpdated(long currentTime) {
        TimerControl.updateTimeText(this.owner, currentTime);
    }

    @Override
    public void onSecondsTick(long currentTime) {
    }

    @Override
    public void onFinished() {
    }

    DisplayCountdownTimer(long valueInMs, TimerControl owner, TimeValidator timeValidator) {
        super(timeValidator, valueInMs);
        this.owner = owner;
    }

    final TimerControl owner;
}
