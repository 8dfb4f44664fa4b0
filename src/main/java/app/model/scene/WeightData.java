/*
 * Plain data holder for a named weight record, with a count and a short array of triangles.
 */
package app.model.scene;

public class WeightData {
    public String name;
    public int count;
    public short[] triangles;
}
