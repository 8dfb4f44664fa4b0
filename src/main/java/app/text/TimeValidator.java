/*
 * Countdown timer whose remaining time is the duration minus the seconds counted since start plus
 * a base offset, clamped at zero. A new instance copies the shared FeatureFlags start and base,
 * converted to seconds, and start() replaces them with now and zero. Each read recomputes from the
 * current time, so it reflects the moment it runs.
 */
package app.text;

import java.util.Arrays;

public class TimeValidator {
    private long durationMillis = 0;
    private long startSeconds;
    private long baseSeconds;

    public TimeValidator() {
        this.baseSeconds = FeatureFlags.FlagSet.getElapsedBase() / 1000;
        this.startSeconds = FeatureFlags.FlagSet.getStartMillis() / 1000;
    }

    public long getElapsedMillis() {
        return FeatureFlags.FlagSet.elapsedMillis();
    }

    private final long computeRemainingSeconds() {
        // The duration is reduced by a count of seconds. With a duration of 3600 set by start,
        // this returns 3540 after 60 seconds.
        long i = this.durationMillis - (this.baseSeconds + (FeatureFlags.FlagSet.nowSeconds() - this.startSeconds));
        if (i < 0L) {
            i = 0L;
        }

        return i;
    }

    public final String formatRemaining() {
        long i = this.computeRemainingSeconds();
        String format = "%02d:%02d:%02d";
        // Hours are not wrapped at 24: 90061 formats as 25:01:01, and 3540 as 00:59:00.
        Object[] args = new Object[]{(int)(i / (long)3600), (int)(i / (long)60 % (long)60), (int)(i % (long)60)};
        String formatted = String.format(format, Arrays.copyOf(args, args.length));
        return formatted;
    }

    public final long getRemainingSeconds() {
        return this.computeRemainingSeconds();
    }

    public final String getSecondsPart() {
        // Gives the seconds within the minute without padding, so 3540 gives 0 and 3541 gives 1.
        return String.valueOf((int)(this.computeRemainingSeconds() % (long)60));
    }

    protected final long getStartSeconds() {
        return this.startSeconds;
    }

    protected final long getBaseSeconds() {
        return this.baseSeconds;
    }

    protected final void setDuration(long milis) {
        this.durationMillis = milis;
    }

    protected final void setStartSeconds(long startSeconds) {
        this.startSeconds = startSeconds;
    }

    protected final void setBaseSeconds(long baseSeconds) {
        this.baseSeconds = baseSeconds;
    }

    public final long getDuration() {
        return this.durationMillis;
    }

    /** Starts counting down the given duration from now. */
    public final void start(long duration) {
        this.durationMillis = duration;
        this.baseSeconds = 0;
        this.startSeconds = FeatureFlags.FlagSet.nowSeconds();
    }

    public final void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
