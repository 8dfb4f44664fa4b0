package app.ui;

/**
 * Simple 2D vector.
 */
public class Vector2 {
    private double x;

    private double y;

    public Vector2() {
        // The float literals pick the float overload, which widens them to double.
        this(0.0f, 0.0f);
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Constructs a vector from two points.
     */
    public static Vector2 fromPoints(double x1, double y1, double x2, double y2) {
        return new Vector2(x2 - x1, y2 - y1);
    }

    /**
     * Constructs the displacement vector between two vectors.
     */
    public static Vector2 between(Vector2 from, Vector2 to) {
        // The result points from the first vector to the second, so from (1,2) to (4,6) gives
        // (3,4).
        return new Vector2(to.getX() - from.getX(), to.getY() - from.getY());
    }

    /**
     * Divides this vector's components by a scalar.
     */
    public void divide(double value) {
        this.x /= value;
        this.y /= value;
    }

    /**
     * Gets the x component.
     */
    public double getX() {
        return this.x;
    }

    /**
     * Gets the y component.
     */
    public double getY() {
        return this.y;
    }

    /**
     * Calculates the Euclidean length of this vector.
     */
    public double length() {
        // For (3,4) the length is 5.
        return Math.sqrt((x * x) + (y * y));
    }

    /**
     * Multiplies this vector's components by a scalar.
     */
    public void multiply(double value) {
        this.x *= value;
        this.y *= value;
    }

    /**
     * Normalizes this vector in place.
     */
    public void normalize() {
        // A zero-length vector divides by zero and becomes NaN components.
        this.divide(this.length());
    }

    /**
     * Rotates this vector by an angle in radians.
     */
    public void rotate(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // The original components are saved first because the new y must be computed from the old
        // x, not the updated one.
        double originalX = this.x;
        double originalY = this.y;

        this.x = originalX * cos - originalY * sin;
        this.y = originalX * sin + originalY * cos;
    }

    /**
     * Sets the components of this vector.
     */
    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets the x component.
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Sets the y component.
     */
    public void setY(double y) {
        this.y = y;
    }
}
