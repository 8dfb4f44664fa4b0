/*
 * Offers UI-thread assertions, posting and cancelling work on the main looper, and running a
 * Runnable in the background through AsyncTask with logging, timing and error reporting.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.text.Log2;

import app.main.GameApplication;

public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Throws AssertionError directly, so the check runs whether or not Java assertions are
     * enabled.
     */
    public static void assertNotUiThread() {
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            throw new AssertionError("Can't call from ui thread");
        }
    }

    public static void assertUiThread() {
        if (!Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            throw new AssertionError("Can't call from non ui thread");
        }
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Removes only pending posts of this same Runnable instance.
     */
    public static void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Must be called on the UI thread; any Exception from the runnable is logged and reported, not
     * rethrown, and the returned task lets the caller track or cancel it.
     */
    public static AsyncTask<Void, Void, Void> executeAsync(final String taskId, final Runnable runnable) {
        ThreadUtils.assertUiThread();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {
                final long startTime = System.currentTimeMillis();
                Log2.verbose("Async with id: " + taskId);
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log2.errorWithCause(e, "ERROR. Async with id" + taskId);
                    GameApplication.reportExceptionWithMessage(e, "ERROR. Async with id" + taskId);
                }
                final long endTime = System.currentTimeMillis();
                // Logged even after a failure, since the timing runs after the catch.
                Log2.verbose("Async with id: " + taskId + ", execution time: " + (endTime - startTime) + "ms");
                return null;
            }
        };
        task.execute();
        return task;
    }
}
