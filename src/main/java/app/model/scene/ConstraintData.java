/*
 * Plain data holder for a named constraint, with an order number, a target bone name and two
 * points.
 */
package app.model.scene;

import model.PointData;

public class ConstraintData {
    public String name;
    public int order;
    public String targetBone;
    public PointData first;
    public PointData second;
}
