/*
 * Declares the measuring contract that turns width and height measure specs into an immutable
 * width-and-height pair.
 */
package app.render;

public interface SizeMeasurer {
    MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec);

    public static class MeasuredSize {
        public final int height;
        public final int width;

        public MeasuredSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
