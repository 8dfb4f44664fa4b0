/*
 * Wraps the touch listener TouchHelper reports for a host view. Each ACTION_UP first calls
 * ClickHandler.handleClick with the colour mapping, root view and host view, and every event is
 * then passed on to the wrapped listener. Both views are held through weak references, so this
 * listener does not keep them alive. Once either view is collected, the click step is skipped but
 * events are still passed on. create is the factory for these listeners.
 */
package app.input;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import binding.Colour;
import binding.TouchHelper;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class TouchBinder {
    @NotNull
    public static final TouchBinder INSTANCE = new TouchBinder();

    private TouchBinder() {
    }

    @NotNull
    public static final TouchListener create(@NotNull Colour mapping, @NotNull View rootView, @NotNull View hostView) {
        return new TouchListener(mapping, rootView, hostView);
    }

    public static final class TouchListener implements View.OnTouchListener {
        private final WeakReference<View> hostRef;
        private final Colour mapping;
        private final WeakReference<View> rootRef;
        private final View.OnTouchListener delegate;
        /**
         * Starts true and has no setter here. onTouch does not read it.
         */
        private boolean enabled;

        public TouchListener(@NotNull Colour mapping, @NotNull View rootView, @NotNull View hostView) {
            this.mapping = mapping;
            this.hostRef = new WeakReference<>(hostView);
            this.rootRef = new WeakReference<>(rootView);
            // Captured once at construction, so a listener installed on hostView later is not seen
            // by this wrapper.
            this.delegate = TouchHelper.getOnTouchListener(hostView);
            this.enabled = true;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        @SuppressLint({"ClickableViewAccessibility"})
        @Override
        public boolean onTouch(@NotNull View view, @NotNull MotionEvent motionEvent) {
            View rootView = rootRef.get();
            View hostView = hostRef.get();

            // Only ACTION_UP triggers the click, so a single tap calls handleClick once rather
            // than on every move event.
            if (rootView != null && hostView != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                ClickHandler.handleClick(mapping, rootView, hostView);
            }

            // The click step runs before the delegate. The result is whether the delegate consumed
            // the event; with no delegate the event is reported as not consumed.
            if (delegate != null && delegate.onTouch(view, motionEvent)) {
                return true;
            }
            return false;
        }
    }
}
