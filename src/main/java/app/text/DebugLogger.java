/*
 * Shows toasts through the application context under a shared throttle. Each shown toast pushes
 * lastShownTime 4 seconds ahead, and any request before then is dropped rather than queued. The
 * static d entry, showShortToast and showCenteredToast all share that one timestamp, which lives
 * in the outer class and is reached through Companion accessors.
 */
package app.text;

import android.view.Gravity;
import android.widget.Toast;

import app.main.GameApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DebugLogger extends Toast {

    /**
     * The earliest epoch-millisecond time at which the next toast may show; the starting value 0
     * lets the first request through.
     */
    private static long lastShownTime = 0L;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final long getLastShownTime() {
        return lastShownTime;
    }

    public static final void setLastShownTime(long value) {
        lastShownTime = value;
    }

    protected DebugLogger() {
        super(null);
    }

    /** Shows a short-lived toast, at most one every 4 seconds (the Companion's rule). */
    public static void d(String message, int duration) {
        Companion.showShortToast(message, duration);
    }

    public static final class Companion {
        private Companion() {

        }

        public final long getLastShownTime() {
            return DebugLogger.getLastShownTime();
        }

        public final void setLastShownTime(long value) {
            DebugLogger.setLastShownTime(value);
        }

        public final void showShortToast(String message, int duration) {
            if (System.currentTimeMillis() > this.getLastShownTime()) {
                Toast.makeText(GameApplication.getAppContext().getApplicationContext(),message,duration).show();
                // The clock is read again after show, so the window starts once the toast is
                // posted. A toast at t blocks requests until t+4000, so a request at t+3999 is
                // discarded.
                this.setLastShownTime(System.currentTimeMillis() + (long)4000);
            }
        }

        public final void showCenteredToast(String message, int duration) {
            if (System.currentTimeMillis() > this.getLastShownTime()) {
                Toast toast = Toast.makeText(GameApplication.getAppContext().getApplicationContext(),message,duration);
                // Same throttle as showShortToast; only the placement differs.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                this.setLastShownTime(System.currentTimeMillis() + (long)4000);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
