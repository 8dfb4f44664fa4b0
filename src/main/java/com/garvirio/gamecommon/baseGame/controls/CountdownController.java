package com.garvirio.gamecommon.baseGame.controls;

import android.os.CountDownTimer;

import app.text.TimeValidator;

import androidx.core.math.MathUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for a countdown driven by an Android CountDownTimer, with timing values taken from a
 * TimeValidator. Subclasses receive whole-second tick updates, elapsed seconds and a finish call.
 * start runs a TickCountdown that writes the remaining time back and reports seconds left, while
 * resume runs an inline timer that reports elapsed seconds. Both only create a timer while
 * stopped, and every finish resets remaining time to the total.
 */
public abstract class CountdownController {
    private TimeValidator validator;
    private CountDownTimer timer;
    /**
     * True until start or resume runs a timer, and set again by pause, cancel, reset and release.
     */
    private boolean stopped;
    private long totalTime;
    private long remainingTime;
    private long tickInterval;

    public abstract void onTimeUpdated(long remainingSeconds);

    public abstract void onSecondsTick(long elapsedSeconds);

    public abstract void onFinished();

    public final TimeValidator getTimeValidator() {
        return validator;
    }

    /**
     * Package-private so TickCountdown can report the time left on each tick.
     */
    final void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public final boolean isRunning() {
        return !stopped;
    }

    public final void pause() {
        if(!stopped && (timer != null)) {
            timer.cancel();
        }
        stopped = true;
    }

    public final void release() {
        if(timer != null) {
            timer.cancel();
        }
        timer = null;
        stopped = true;
    }

    public final void reset() {
        if (timer != null) {
            timer.cancel();
        }
        // Restoring the total makes the next run start from the full duration; pause and cancel
        // keep the last remaining value.
        remainingTime = totalTime;
        stopped = true;
    }

    public final synchronized void start() {
        long elapsed = totalTime - validator.getElapsedMillis();
        // Example: total 30000 ms with 20000 ms elapsed gives 10000, kept because it lies between
        // 0 and 20000.
        elapsed = MathUtils.clamp(elapsed, 0L, validator.getElapsedMillis());

        // A timer is built only while stopped, so calling start on a running countdown does
        // nothing.
        if(stopped) {
            timer = new TickCountdown(elapsed, this, tickInterval);
            timer.start();
            stopped = false;
        }
    }

    public final synchronized void resume() {
        long elapsed = MathUtils.clamp(validator.getElapsedMillis() - totalTime, 0L, validator.getElapsedMillis());

        if(stopped) {
            timer = new CountDownTimer(validator.getDuration(), tickInterval) {
                @Override
                public void onFinish() {
                    onFinished();
                    reset();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    remainingTime = millisUntilFinished;
                    // Elapsed seconds count from the clamped offset plus the time consumed in this
                    // run; for example, offset 0, duration 30000 and 12500 ms left give 17500 ms,
                    // reported as 17 seconds.
                    long deltaInMillis = elapsed + validator.getDuration() - remainingTime;
                    onSecondsTick(deltaInMillis / 1000);
                }
            };
            timer.start();
            stopped = false;
        }
    }

    public final void cancel() {
        if(timer != null) {
            timer.cancel();
        }
        stopped = true;
    }

    public CountdownController(TimeValidator pTimeValidator, long pTotalTime) {
        Intrinsics.checkNotNullParameter(pTimeValidator, "timeValidator");
        stopped = true;
        // Ticks every 10 ms, far more often than the whole-second values reported.
        tickInterval = 10; // in ms
        remainingTime = pTotalTime;
        totalTime = pTotalTime;
        validator = pTimeValidator;
        // Hands the total to the validator at construction, so its duration starts equal to the
        // total time.
        validator.setDurationMillis(totalTime);
    }
}
