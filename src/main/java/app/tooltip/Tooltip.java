/*
 * Builder fields gather the settings, and create passes that builder to a TooltipView, which keeps
 * a reference to it rather than a copy. The constructor reads the text, style and cancelable flag
 * once. show reads the anchor, gravity, options and listener each time it runs. show places a
 * popup holding a single TextView relative to the anchor and may post a timed hide on a
 * main-thread handler. hide cancels that post and dismisses the popup, and a shared hiding flag
 * lets the dismiss callback tell this path apart from a dismissal from outside.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Text tooltip shown next to an anchor view in a popup window. Built with a Builder and made with
 * create; show puts it on screen on the anchor's side named by the gravity, hide takes it away.
 * A positive DURATION hides it after that many milliseconds, -1 keeps it until hidden. A
 * cancelable tooltip also goes away on a touch outside; a tap on it hides it.
 */
public final class Tooltip {

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    public enum Option { DURATION }

    public interface Listener {
        void onShow(TooltipView tooltip, boolean fromUser, boolean animated);

        void onTap(TooltipView view);

        void onHide(TooltipView view);

        void onDismiss(TooltipView view);
    }

    public static final class Builder {
        /**
         * Only DURATION is read, by show; an absent, zero or negative value means the tooltip
         * never hides on a timer.
         */
        final Map<Option, Integer> options = new EnumMap<>(Option.class);
        View anchor;
        /**
         * BOTTOM has no case of its own in show and falls to the default branch, y = 0.
         */
        Gravity gravity = Gravity.BOTTOM;
        boolean cancelable = true;
        boolean arrow;
        CharSequence text = "";
        int style;
        Listener listener;

        public Builder setOption(Option option, int value) {
            options.put(option, value);
            return this;
        }

        public Builder setAnchor(View anchor, Gravity gravity) {
            this.anchor = anchor;
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder withArrow() {
            this.arrow = true;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the same object, so setters called after create still change what later show
         * calls use.
         */
        public Builder build() {
            return this;
        }
    }

    public static TooltipView create(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static final class TooltipView {
        private final Builder builder;
        private final PopupWindow window;
        /**
         * Bound to the main looper, so the timed hide runs on the UI thread; hide clears every
         * post of this handler.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * True only while hide runs window.dismiss, so the dismiss listener fires onDismiss only
         * for dismissals that hide did not start, such as an outside touch.
         */
        private boolean hiding;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            // A nonzero style is passed as the default style resource; zero uses the plain
            // constructor.
            TextView text = builder.style != 0 ? new TextView(context, null, 0, builder.style) : new TextView(context);
            text.setText(builder.text);
            // A tap reports onTap first, then hide also reports onHide.
            text.setOnClickListener(v -> {
                if (builder.listener != null) {
                    builder.listener.onTap(this);
                }
                hide();
            });
            window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(builder.cancelable);
            window.setFocusable(false);
            // Color 0 is fully transparent, so only the TextView is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOnDismissListener(() -> {
                if (!hiding && builder.listener != null) {
                    builder.listener.onDismiss(this);
                }
            });
        }

        public void show() {
            View anchor = builder.anchor;
            // Without an anchor, or with one not attached to a window, show does nothing: no
            // popup, no onShow, no timer.
            if (anchor == null || anchor.getWindowToken() == null) {
                return;
            }
            View content = window.getContentView();
            // Measures at natural size so the offsets below can use the tooltip's width and
            // height.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            // showAsDropDown offsets from the anchor's bottom-left corner; an anchor 200 wide and
            // a tooltip 80 wide give x = 60, centred.
            int x = (anchor.getWidth() - w) / 2;
            int y;
            switch (builder.gravity) {
                case TOP:
                    // Anchor 50 high, tooltip 30 high: y = -80 puts the tooltip's bottom on the
                    // anchor's top.
                    y = -anchor.getHeight() - h;
                    break;
                case LEFT:
                    x = -w;
                    // With the same sizes y = -40, so the tooltip spans 10 to 40 of the anchor's
                    // height, centred at 25.
                    y = -(anchor.getHeight() + h) / 2;
                    break;
                case RIGHT:
                    x = anchor.getWidth();
                    y = -(anchor.getHeight() + h) / 2;
                    break;
                case CENTER:
                    y = -(anchor.getHeight() + h) / 2;
                    break;
                default:
                    y = 0;
            }
            window.showAsDropDown(anchor, x, y, android.view.Gravity.NO_GRAVITY);
            if (builder.listener != null) {
                // fromUser and animated are always false here.
                builder.listener.onShow(this, false, false);
            }
            Integer duration = builder.options.get(Option.DURATION);
            if (duration != null && duration > 0) {
                handler.postDelayed(this::hide, duration);
            }
        }

        public void hide() {
            // Runs even when not showing, so a pending timed hide is always cancelled.
            handler.removeCallbacksAndMessages(null);
            if (window.isShowing()) {
                hiding = true;
                window.dismiss();
                hiding = false;
                // onHide fires only if the window was showing, so repeated hide calls report once.
                if (builder.listener != null) {
                    builder.listener.onHide(this);
                }
            }
        }

        public boolean isShown() {
            return window.isShowing();
        }
    }
}
