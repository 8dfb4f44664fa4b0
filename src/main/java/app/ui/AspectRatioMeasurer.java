/*
 * Turns a pair of Android MeasureSpec values into a width and height whose ratio matches the
 * requested aspect ratio (width divided by height), for use while a view is measured. Call
 * measure2 or measureWithRatio first. Until one of them has run, both getters throw
 * IllegalStateException because the result fields are still null. Results stay until the next
 * measure call. setAspectRatio only affects later measure2 calls, since measureWithRatio takes its
 * ratio as a parameter.
 */
package app.ui;

import android.view.View;
import android.view.View.MeasureSpec;

/**
 * Calculates a view's measured dimensions keeping a fixed aspect ratio.
 */
public class AspectRatioMeasurer {
    private double aspectRatio;
    private Integer measuredWidth = null;
    private Integer measuredHeight = null;

    public AspectRatioMeasurer(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredHeight() {
        if (this.measuredHeight == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return this.measuredHeight;
    }

    public int getMeasuredWidth() {
        if (this.measuredWidth == null) {
            throw new IllegalStateException("You need to run measure() before trying to get measured dimensions");
        }
        return this.measuredWidth;
    }

    public void measure2(int widthMeasureSpec, int heightMeasureSpec) {
        measureWithRatio(widthMeasureSpec, heightMeasureSpec, this.aspectRatio);
    }

    public void measureWithRatio(int widthMeasureSpec, int heightMeasureSpec, double aspectRatio) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED mode puts no limit on that side, so its maximum becomes Integer.MAX_VALUE
        // and any computed size fits under it.
        int maxWidth = (widthMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE : View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = (heightMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE : View.MeasureSpec.getSize(heightMeasureSpec);
        // When both sides are EXACTLY, the given sizes are used as they are and the ratio is
        // ignored.
        if (heightMode == MeasureSpec.EXACTLY && widthMode == MeasureSpec.EXACTLY) {
            // Both must match exactly
            this.measuredWidth = maxWidth;
            this.measuredHeight = maxHeight;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            // Only height must match exactly
            this.measuredWidth = (int) Math.min(maxWidth, maxHeight * aspectRatio);
            // Height is derived from the clamped width. With ratio 2, maxWidth 300 and an exact
            // height of 200, the width is min(300, 400) = 300 and the height becomes 150.
            this.measuredHeight = (int) (this.measuredWidth / aspectRatio);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // Only width must match exactly
            this.measuredHeight = (int) Math.min(maxHeight, maxWidth / aspectRatio);
            this.measuredWidth = (int) (this.measuredHeight * aspectRatio);
        } else {
            // Neither is set to exactly, so try full width first, but make sure width fits in height
            if (maxWidth > aspectRatio * maxHeight) {
                // Height is the binding limit here. With ratio 1.5 and maxima 600x300, 600 > 450,
                // so the size is 450x300.
                this.measuredHeight = maxHeight;
                this.measuredWidth = (int)(this.measuredHeight * aspectRatio);
            } else {
                // Width is the binding limit here. With ratio 1.5 and maxima 300x600, the size is
                // 300x200. The int casts truncate fractions toward zero.
                this.measuredWidth = maxWidth;
                this.measuredHeight = (int)(this.measuredWidth / aspectRatio);
            }
        }
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
