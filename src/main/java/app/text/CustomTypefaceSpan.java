/*
 * Text span that replaces the font family of the text it covers with the stored typeface. It keeps
 * whatever style the paint already has, and runs the same swap for drawing and measuring so that
 * widths match what is drawn.
 */
package app.text;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface2) {
        this.typeface = typeface2;
    }

    /**
     * A paint with no typeface counts as style 0, Typeface.NORMAL.
     */
    private final int styleOf(Typeface typeface2) {
        return typeface2 != null ? typeface2.getStyle() : 0;
    }

    private final void applyTypeface(TextPaint textPaint) {
        // The style is read before the typeface is replaced, so text that was bold underneath
        // stays bold in the new family.
        int it = styleOf(textPaint.getTypeface());
        textPaint.setTypeface(Typeface.create(this.typeface, it));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        applyTypeface(textPaint);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
