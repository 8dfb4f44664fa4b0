package com.garvirio.gamecommon.baseGame.controls;

import android.os.CountDownTimer;

/**
 * Countdown timer that forwards each tick to its controller as remaining milliseconds plus whole
 * seconds left, and on finish notifies the controller and resets it.
 */
public final class TickCountdown extends CountDownTimer {
    final CountdownController controller;

    TickCountdown(long millisInFuture, CountdownController pController, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        controller = pController;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        controller.setRemainingTime(millisUntilFinished);
        // Integer division truncates, so 2999 ms left reports 2 seconds.
        controller.onTimeUpdated(millisUntilFinished / 1000);
    }

    @Override
    public void onFinish() {
        controller.onFinished();
        // Reset follows the finish callback, restoring the full remaining time and marking the
        // controller stopped.
        controller.reset();
    }
}
