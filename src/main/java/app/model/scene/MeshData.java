/*
 * Plain data holder for a named mesh, with its vertices, a flat UV array and per-mesh weight
 * records.
 */
package app.model.scene;

import render.Vertex;

public class MeshData {
    public String name;
    public Vertex[] vertices;
    public float[] uvs;
    public WeightData[] weights;
}
