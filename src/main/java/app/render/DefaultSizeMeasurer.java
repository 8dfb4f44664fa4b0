/*
 * Reports a measured size equal to the size part of each measure spec for both width and height,
 * ignoring the spec's mode.
 */
package app.render;

import android.view.View;

public class DefaultSizeMeasurer implements SizeMeasurer {

    @Override
    public SizeMeasurer.MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        return new SizeMeasurer.MeasuredSize(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
