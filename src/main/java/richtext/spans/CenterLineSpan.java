/*
 * A zero-width replacement span that draws an 8-pixel stroked line across the full canvas width at
 * the middle of its line instead of showing text.
 */
package richtext.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CenterLineSpan extends ReplacementSpan {
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        // The sum and division are done in int before widening, so top 0 and bottom 15 give 7, not
        // 7.5.
        float ypos = (top + bottom) / 2;
        canvas.drawLine(0, ypos, canvas.getWidth(), ypos, paint);
    }

    @Override
    public int getSize(Paint p0, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return 0;
    }


}
