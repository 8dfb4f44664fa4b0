/*
 * Holds a ray as an origin point and a direction, compared by value in equals and hashCode.
 */
package app.geometry;

import java.io.Serializable;

import com.badlogic.gdx.math.Vector3;

public class Ray
implements Serializable {
    static Vector3 scratch = new Vector3();
    public final Vector3 direction;
    public final Vector3 origin;

    public Ray() {
        this.origin = new Vector3();
        this.direction = new Vector3();
    }

    /**
     * Copies both vectors and normalises the direction, so (0,0,2) and (0,0,5) yield equal rays
     * from the same origin; the no-argument constructor leaves a zero direction.
     */
    public Ray(Vector3 origin, Vector3 direction) {
        this.origin = new Vector3();
        this.direction = new Vector3();
        this.origin.set(origin);
        this.direction.set(direction).nor();
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object != null && object.getClass() == this.getClass()) {
            Ray other = (Ray)object;
            if (!this.direction.equals(other.direction) || !this.origin.equals(other.origin)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Direction hash plus 73, times 73, plus origin hash; int overflow simply wraps.
     */
    public int hashCode() {
        return (this.direction.hashCode() + 73) * 73 + this.origin.hashCode();
    }

    public String toString() {
        return "ray [" + this.origin + ":" + this.direction + "]";
    }
}
