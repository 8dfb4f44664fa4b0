/*
 * Click listener that passes a click to the callback only if at least intervalMs has gone by since
 * the last passed click; clicks inside that window are dropped.
 */
package app.text;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SafeClickListener implements View.OnClickListener {

    private long lastClickTime;
    private int intervalMs;
    private final Function1<View, Unit> callback;


    public  SafeClickListener(int intervalMs, Function1<? super View, Unit> onSafeCLick) {
        this.intervalMs = intervalMs;
        this.callback = (Function1<View, Unit>) onSafeCLick;
    }

    // default-argument constructor: bit 0 of mask selects the 1000 ms interval
    public SafeClickListener(int intervalMs, Function1 onSafeCLick, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 1000 : intervalMs, onSafeCLick);
    }

    public void onClick(View v) {
        // lastClickTime starts at 0, so the first click always passes. With 1000 ms, clicks at t,
        // t+400 and t+1000 pass the first and the third, because a dropped click does not restart
        // the window.
        if (System.currentTimeMillis() - this.lastClickTime < (long) this.intervalMs) {
        } else {
            this.lastClickTime = System.currentTimeMillis();
            this.callback.invoke(v);
        }
    }
}
