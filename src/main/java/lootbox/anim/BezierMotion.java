package lootbox.anim;

/**
 * Defines a Bezier course from starting point to endpoint and
 * can be progressed along this course at different speeds by
 * applying different time deltas.
 */
final public class BezierMotion {
    final private float startX;
    final private float startY;
    final private float endX;
    final private float endY;
    final private float controlX;
    final private float controlY;
    final private long durationMs;

    /**
     * Position stays at 0,0 until the first advance call, not at the start point.
     */
    private float x;
    private float y;
    private float elapsed;
    private float progress;

    public BezierMotion(float startX, float startY, float endX, float endY, long durationMs) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.durationMs = durationMs;

        // Define arbitrary control points for a simple Bezier curve
        this.controlX = ((startX + endX) / 2 + startX) / 2;
        // Example: start (0, 0) and end (100, 100) give control (25, 75).
        this.controlY = ((startY + endY) / 2 + endY) / 2;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    /**
     * Advances the progress along the defined Bezier course based on the given time delta.
     */
    public final void advance(float deltaMs) {
        elapsed += deltaMs;
        // Clamped so the point stays at the end once elapsed reaches durationMs. A durationMs of 0
        // with elapsed 0 yields NaN.
        progress = Math.min(elapsed / durationMs, 1f);

        // Interpolate with Quadratic Bezier formula
        x = (1 - progress) * (1 - progress) * startX
                + 2 * (1 - progress) * progress * controlX
                + progress * progress * endX;
        // At progress 1 the result equals endX and endY exactly, so == checks against the end
        // point hold.
        y = (1 - progress) * (1 - progress) * startY
                + 2 * (1 - progress) * progress * controlY
                + progress * progress * endY;
    }
}
