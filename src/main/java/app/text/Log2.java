/*
 * Gates calls to Timber: each level is sent only while its static flag is set. Every flag starts
 * false, so nothing is logged until a caller enables one. Each message gets a bracketed one-letter
 * tag, and error and warn share loggingEnabled.
 */
package app.text;

public class Log2 {
    public static boolean loggingEnabled;
    public static boolean debugEnabled;
    public static boolean noticeEnabled;
    public static boolean verboseEnabled;

    public static void verbose(String format, Object... args) {
        if (verboseEnabled) {
            timber.log.Timber.v("[C] " + format, args);
        }
    }

    public static void error(String format, Object... args) {
        if (loggingEnabled) {
            timber.log.Timber.e("[E] " + format, args);
        }
    }

    public static void errorWithCause(Throwable cause, String format, Object... args) {
        if (loggingEnabled) {
            timber.log.Timber.e(cause, "[E] " + format, args);
        }
    }

    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            timber.log.Timber.d("[G] " + format, args);
        }
    }

    public static void notice(String format, Object... args) {
        if (noticeEnabled) {
            timber.log.Timber.i("[N] " + format, args);
        }
    }

    /**
     * Skips the first two frames and puts each remaining frame on its own line, each preceded by a
     * newline. Five frames give three lines; fewer than three give an empty string.
     */
    public static String formatStackTrace(StackTraceElement[] stack) {
        String stackstr = "";
        for (int i = 2; i < stack.length; i++) {
            stackstr += "\n" + stack[i].toString();
        }
        return stackstr;
    }

    public static void warn(String format, Object... args) {
        if (loggingEnabled) {
            timber.log.Timber.w("[W] " + format, args);
        }
    }

    public static void warnWithCause(Throwable cause, String format, Object... args) {
        if (loggingEnabled) {
            timber.log.Timber.w(cause, "[W] " + format, args);
        }
    }
}
