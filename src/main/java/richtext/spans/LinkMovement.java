/*
 * A shared LinkMovementMethod that fires a ClickableSpan as soon as the finger goes down and
 * returns false for ACTION_UP, so the base class never handles the release.
 */
package richtext.spans;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class LinkMovement extends LinkMovementMethod {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final LinkMovement instance = new LinkMovement();

    private LinkMovement() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            // Returning before super keeps LinkMovementMethod from clicking the span a second time
            // on release.
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touch coordinates are moved into layout space by subtracting padding and adding
            // scroll; the layout then maps them to a line and a character offset.
            int x2 = x - widget.getTotalPaddingLeft();
            int y2 = y - widget.getTotalPaddingTop();
            int x3 = x2 + widget.getScrollX();
            int y3 = y2 + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y3), x3);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            Intrinsics.checkNotNullExpressionValue(links, "links");
            // Only the first span at that offset is selected and clicked, and the event is
            // consumed.
            if (!(links.length == 0)) {
                ClickableSpan clickableSpan = links[0];
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpan), buffer.getSpanEnd(clickableSpan));
                clickableSpan.onClick(widget);
                return true;
            }
            // With no link under the finger, the selection is cleared and the event goes on to the
            // base class.
            Selection.removeSelection(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
