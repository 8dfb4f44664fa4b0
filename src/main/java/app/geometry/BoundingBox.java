/*
 * Keeps an axis-aligned 3D box as min and max corners with a cached center and size, which only
 * set recomputes; setZero and include go through set, reset does not.
 */
package app.geometry;

import java.io.Serializable;

import com.badlogic.gdx.math.Vector3;

public class BoundingBox
implements Serializable {
    private static final Vector3 scratch = new Vector3();
    /**
     * Cached by set; reset zeroes it while leaving the corners infinite, so getCenter after reset
     * alone reads (0,0,0).
     */
    private final Vector3 center = new Vector3();
    private final Vector3 dimensions = new Vector3();
    public final Vector3 max = new Vector3();
    public final Vector3 min = new Vector3();

    public BoundingBox() {
        this.setZero();
    }

    public BoundingBox setZero() {
        return this.set(this.min.set(0.0f, 0.0f, 0.0f), this.max.set(0.0f, 0.0f, 0.0f));
    }

    /**
     * Returns b only when a is strictly greater, so for equal values a is returned.
     */
    static final float min(float a, float b) {
        if (a > b) {
            return b;
        }
        return a;
    }

    /**
     * Both corners move before set re-sorts them and rebuilds the cache; after reset, including
     * (1,2,3) gives min = max = center = (1,2,3) and zero dimensions.
     */
    public BoundingBox include(Vector3 point) {
        return this.set(
                this.min.set(BoundingBox.min(this.min.x, point.x), BoundingBox.min(this.min.y, point.y), BoundingBox.min(this.min.z, point.z)),
                this.max.set(Math.max(this.max.x, point.x), Math.max(this.max.y, point.y), Math.max(this.max.z, point.z)));
    }

    public Vector3 getCenter(Vector3 out) {
        return out.set(this.center);
    }

    public Vector3 getDimensions(Vector3 out) {
        return out.set(this.dimensions);
    }

    /**
     * Infinite corners let the first include adopt the point on every axis.
     */
    public BoundingBox reset() {
        this.min.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        this.max.set(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        this.center.set(0.0f, 0.0f, 0.0f);
        this.dimensions.set(0.0f, 0.0f, 0.0f);
        return this;
    }

    /**
     * Corners may come in any order: (3,0,5) and (1,4,2) give min (1,0,2), max (3,4,5), center
     * (2,2,3.5), dimensions (2,4,3).
     */
    public BoundingBox set(Vector3 first, Vector3 second) {
        this.min.set(first.x < second.x ? first.x : second.x, first.y < second.y ? first.y : second.y, first.z < second.z ? first.z : second.z);
        this.max.set(first.x > second.x ? first.x : second.x, first.y > second.y ? first.y : second.y, first.z > second.z ? first.z : second.z);
        this.center.set(this.min).add(this.max).scl(0.5f);
        this.dimensions.set(this.max).sub(this.min);
        return this;
    }

    public String toString() {
        return "[" + this.min + "|" + this.max + "]";
    }
}
