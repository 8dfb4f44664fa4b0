/*
 * Keeps three independent timer slots, each holding at most one countdown that runs a callback
 * once its target time passes. Scheduling a slot first releases a running timer in that slot, so a
 * new call replaces the old one. All three slots count against the same timeBase, and cancelAll
 * releases whichever timers exist.
 */
package app.text;

import com.garvirio.gamecommon.baseGame.controls.CountdownController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TimerScheduler {
    private TimeValidator timeBase = new TimeValidator();
    private CountdownController primaryTimer;
    private CountdownController secondaryTimer;
    private CountdownController tertiaryTimer;
    /**
     * Extra time added to each target before the countdown is built. Nothing in this class changes
     * it.
     */
    private int delayMillis = 1000;

    /**
     * True while targetTime is still ahead of elapsedMillis; the schedule methods go on only in
     * that case.
     */
    private boolean isExpired(long targetTime) {
        return targetTime > FeatureFlags.FlagSet.elapsedMillis();
    }

    private void cancelTimer(CountdownController timer) {
        // Only running timers are released here, while cancelAll releases every non-null one.
        if (timer != null && timer.isRunning()) {
            timer.release();
        }
    }

    public void cancelAll() {
        if (primaryTimer != null) primaryTimer.release();
        if (secondaryTimer != null) secondaryTimer.release();
        if (tertiaryTimer != null) tertiaryTimer.release();
    }

    public void schedulePrimary(long targetTime, final Function0<Unit> onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        cancelTimer(primaryTimer);
        // A target that has already been reached schedules nothing, and onFinish is then never
        // called.
        if (!isExpired(targetTime)) return;
        // Example: a target of 5000 with elapsedMillis at 3000 builds a countdown to 6000.
        primaryTimer = new CountdownController(timeBase, targetTime + delayMillis) {
            @Override
            public void onFinished() {
                onFinish.invoke();
                if (primaryTimer != null) {
                    primaryTimer.release();
                }
            }

            @Override
            public void onSecondsTick(long seconds) {
            }

            @Override
            public void onTimeUpdated(long elapsedMillis) {
            }
        };
        primaryTimer.start();
    }

    public void scheduleSecondary(long targetTime, final Function0<Unit> onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        cancelTimer(secondaryTimer);
        if (!isExpired(targetTime)) return;
        // Same flow as schedulePrimary, using the secondary slot.
        secondaryTimer = new CountdownController(timeBase, targetTime + delayMillis) {
            @Override
            public void onFinished() {
                onFinish.invoke();
                if (secondaryTimer != null) {
                    secondaryTimer.release();
                }
            }

            @Override
            public void onSecondsTick(long seconds) {
            }

            @Override
            public void onTimeUpdated(long elapsedMillis) {
            }
        };
        secondaryTimer.start();
    }

    public void scheduleTertiary(long targetTime, final Function0<Unit> onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        cancelTimer(tertiaryTimer);
        if (!isExpired(targetTime)) return;
        tertiaryTimer = new CountdownController(timeBase, targetTime + delayMillis) {
            @Override
            public void onFinished() {
                onFinish.invoke();
                if (tertiaryTimer != null) {
                    tertiaryTimer.release();
                }
            }

            @Override
            public void onSecondsTick(long seconds) {
            }

            @Override
            public void onTimeUpdated(long elapsedMillis) {
            }
        };
        tertiaryTimer.start();
    }
}
