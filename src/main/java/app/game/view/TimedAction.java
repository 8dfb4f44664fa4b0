/*
 * Runs frame-driven timers kept in one static concurrent queue, which updateAll advances each
 * tick; GameController.onUpdate calls it with the frame time in seconds. Every update adds whole
 * milliseconds to elapsed, and returning true removes the timer from the queue. schedule wraps a
 * Runnable as a one-shot timer, and restart resets a timer and puts it back in the queue.
 * ProgressTimer reports a 0 to 1 fraction and can loop or ping-pong, while StepTimer reports
 * integer step indices.
 */
package app.game.view;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class TimedAction {
    /**
     * Being a ConcurrentLinkedQueue, it lets schedule add timers while updateAll is iterating.
     */
    private static ConcurrentLinkedQueue<TimedAction> activeTimers = new ConcurrentLinkedQueue<>();
    public enum LoopMode { NONE, RESTART, REVERSE }

    boolean paused;
    long elapsed;
    long duration;

    public TimedAction(long duration) {
        this.duration = duration;
        reset();
    }

    /**
     * timeout is in seconds; finished timers are removed through the iterator in the same pass.
     */
    public static void updateAll(float timeout) {
        Iterator<TimedAction> iterator = activeTimers.iterator();
        while (iterator.hasNext()) {
            if(iterator.next().update(timeout))
                iterator.remove();
        }
    }

    /**
     * duration is in milliseconds; with 0 the action runs on the next updateAll, because 0 elapsed
     * already meets the duration.
     */
    public static void schedule(final Runnable action, long duration){
        activeTimers.add(new TimedAction(duration){
            @Override
            public void onFinished() {
                if (action != null) action.run();
            }
        });
    }


    public static void scheduleImmediately(Runnable runnable) { schedule(runnable, 0); }

    /**
     * The contains check keeps a restarted timer from being queued twice and advancing twice per
     * tick.
     */
    private static void addActive(TimedAction timer) {
        if (!activeTimers.contains(timer))
            activeTimers.add(timer);
    }

    /**
     * The time is cut to whole milliseconds, e.g. 0.0169 s adds 16, so many very short frames can
     * add less than the real time.
     */
    protected boolean update(float timeout) {
        if (!paused) {
            elapsed += (long)(timeout * 1000);

            if (elapsed >= duration) {
                onFinished();
                return true;
            }
        } else {
            onPausedTick();
            return true;
        }

        return false;
    }

    // the timer is dropped on its next update, calling onPausedTick instead of onFinished
    public void pause() {
        this.paused = true;
    }

    protected void reset() {
        this.paused = false;
        this.elapsed = 0;
    }

    /**
     * Puts the timer back in the queue after resetting; a new TimedAction subclass is queued only
     * through restart.
     */
    public void restart() {
        reset();
        onRestart();
        addActive(this);
    }

    protected void onRestart() {

    }

    protected void onPausedTick() {

    }

    protected void onFinished() { }

    public static class ProgressTimer extends TimedAction {
        private boolean reversed;
        protected LoopMode loopMode = LoopMode.NONE;

        public ProgressTimer(long duration) {
            super(duration);
        }

        /**
         * Example: duration 1000 and elapsed 250 report 0.25, or 0.75 when reversed. When the end
         * is reached it reports exactly 1 or 0, then loops or finishes. With duration 0 no
         * progress is reported.
         */
        @Override
        protected boolean update(float timeout) {
            if (!paused) {
                if (duration > 0) {
                    elapsed += (long)(timeout*1000);
                    if (elapsed < duration) {
                        onProgress(reversed ? 1f - (float)elapsed/duration : (float)elapsed/duration);
                        return false;
                    } else
                        onProgress(reversed ? 0 : 1);
                }

                // RESTART starts the next cycle in the same direction; REVERSE flips it each
                // cycle, so the fraction goes back and forth.
                if (loopMode != LoopMode.NONE) {
                    elapsed = 0;
                    if (loopMode == LoopMode.REVERSE) reversed = !reversed;
                    return false;
                }

                onFinished();
            } else {
                onPausedTick();
            }

            return true;
        }

        @Override
        protected void reset() {
            super.reset();
            this.reversed = false;
        }

        public boolean isPaused() { return paused; }
        public void setLoopMode(LoopMode loopMode) { this.loopMode = loopMode; }
        public void onProgress(float timeout) { }
    }

    public static class StepTimer extends TimedAction {
        long lastStep;
        long steps;

        public StepTimer(long steps, long duration) {
            super(duration);
            this.steps = steps;
        }

        /**
         * lastStep starts at -1 through reset, so step 0 can be reported. At most one onStep fires
         * per update, so steps passed within one frame are not reported. The timer finishes once
         * elapsed reaches duration.
         */
        @Override
        protected boolean update(float timeout) {
            if (!paused) {
                if (duration > 0 && steps > 0) {
                    elapsed += (long)(timeout*1000);
                    // The step index is elapsed * steps / duration with integer division. Example:
                    // 1000 ms in 4 steps makes one step every 250 ms, so 600 ms gives step 2.
                    long step = elapsed * steps / duration;
                    if (lastStep < step && step < steps) {
                        onStep(lastStep = step);
                        return false;
                    }
                    else if (elapsed < duration)
                        return false;
                }

                onFinished();
            } else {
                onPausedTick();
            }

            return true;
        }

        @Override
        protected void reset() {
            super.reset();
            this.lastStep = -1;
        }

        public void onStep(long step) {
            throw null;
        }
    }
}
