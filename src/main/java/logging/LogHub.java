/*
 * Gives static logging calls a single entry point: each call goes to one broadcaster object, which
 * forwards the same format string and arguments to every sink in the shared sinks array. The
 * volatile array is read into a local once per call, so one call's loop runs over a single array
 * even if the field is reassigned meanwhile. Sinks extend LogSink, which also holds a per-thread
 * tag.
 */
package logging;

import java.util.ArrayList;
import java.util.List;

public final class LogHub {

    private static final LogSink[] EMPTY_SINKS = new LogSink[0];
    private static final List<LogSink> pendingSinks = new ArrayList<>();
    /**
     * Starts as the shared empty array, so before any sink is installed every log call loops zero
     * times and does nothing.
     */
    static volatile LogSink[] sinks = EMPTY_SINKS;
    private static final LogSink broadcaster = new LogSink() {
        @Override
        public void info(String format, Object... args) {
            // Reads the volatile field exactly once; iterating this local keeps the loop on one
            // array even if another thread reassigns sinks mid-call. The other levels below follow
            // the same pattern.
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.info(format, args);
        }
        @Override
        public void debug(String format, Object... args) {
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.debug(format, args);
        }
        @Override
        public void error(Throwable throwable, String format, Object... args) {
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.error(throwable, format, args);
        }
        @Override
        public void warn(String format, Object... args) {
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.warn(format, args);
        }
        @Override
        public void verbose(String format, Object... args) {
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.verbose(format, args);
        }
        @Override
        public void trace(String format, Object... args) {
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.trace(format, args);
        }
        @Override
        public void fatal(Throwable throwable, String format, Object... args) {
            LogSink[] current = sinks;
            for (LogSink sink : current)
                sink.fatal(throwable, format, args);
        }
    };

    /**
     * Each static entry point only delegates to the broadcaster, so adding a log level means
     * adding it to LogSink, the broadcaster and here.
     */
    public static void info(String format, Object... args) {
        broadcaster.info(format, args);
    }

    public static void debug(String format, Object... args) {
        broadcaster.debug(format, args);
    }

    public static void error(Throwable t, String format, Object... args) {
        broadcaster.error(t, format, args);
    }

    public static void warn(String format, Object... args) {
        broadcaster.warn(format, args);
    }

    public static void verbose(String format, Object... args) {
        broadcaster.verbose(format, args);
    }

    public static void trace(String format, Object... args) {
        broadcaster.trace(format, args);
    }

    public static void fatal(Throwable throwable, String format, Object... args) {
        broadcaster.fatal(throwable, format, args);
    }

    // --- LogSink ---

    public abstract static class LogSink {
        /**
         * Each thread sees its own tag value, null until that thread sets one; a tag set on one
         * thread is invisible to sinks called from another.
         */
        final ThreadLocal<String> tag = new ThreadLocal<>();

        public abstract void info(String format, Object... args);
        public abstract void debug(String format, Object... args);
        public abstract void error(Throwable throwable, String format, Object... args);
        public abstract void warn(String format, Object... args);
        public abstract void verbose(String format, Object... args);
        public abstract void trace(String format, Object... args);
        public abstract void fatal(Throwable throwable, String format, Object... args);
    }
}
