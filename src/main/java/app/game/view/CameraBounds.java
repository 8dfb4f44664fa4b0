/*
 * Tracks four points converted from scene coordinates to surface pixels and reports the bounding
 * extents of those points. Each setPoint method converts one vertex through the camera, rounds it,
 * and stores its y counted down from the surface height read at construction. The min and max
 * getters scan all four points, so all four setters should run before any bound is read; a point
 * that was never set stays at 0 and is still included in the scan.
 */
package app.game.view;

import org.andengine.engine.camera.Camera;
import org.andengine.util.math.MathUtils;

public final class CameraBounds {

    private final Camera camera;

    private int p0x;
    private int p0y;
    private int p1x;
    private int p1y;
    private int p2x;
    private int p2y;
    private int p3x;
    private int p3y;

    /**
     * Read once in the constructor, so a later change in surface size does not reach the flipped y
     * values.
     */
    private int cameraHeight;

    public CameraBounds(Camera pCamera) {
        camera = pCamera;
        cameraHeight = camera.getSurfaceHeight();
    }

    public final int getWidth() {
        return getMaxY() - getMinY();
    }

    public final int getHeight() {
        return getMaxX() - getMinX();
    }

    public final int getMaxX() {
        // Takes the largest of the four stored x values, including any point still at its default
        // 0.
        return MathUtils.max(p0x, p1x, p2x, p3x);
    }

    public final int getMaxY() {
        return MathUtils.max(p0y, p1y, p2y, p3y);
    }

    public final int getMinX() {
        return MathUtils.min(p0x, p1x, p2x, p3x);
    }

    public final int getMinY() {
        return MathUtils.min(p0y, p1y, p2y, p3y);
    }

    // screen y is flipped against the surface height
    public final void setPoint0(float[] pVertex) {
        pVertex = camera.getSurfaceCoordinatesFromSceneCoordinates(pVertex);
        p0x = Math.round(pVertex[0]);
        // With cameraHeight 800 and a surface y of 200.4, rounding gives 200 and p0y becomes 600.
        p0y = cameraHeight - Math.round(pVertex[1]);
    }

    public final void setPoint3(float[] pVertex) {
        pVertex = camera.getSurfaceCoordinatesFromSceneCoordinates(pVertex);
        p3x = Math.round(pVertex[0]);
        p3y = cameraHeight - Math.round(pVertex[1]);
    }

    public final void setPoint1(float[] pVertex) {
        pVertex = camera.getSurfaceCoordinatesFromSceneCoordinates(pVertex);
        p1x = Math.round(pVertex[0]);
        p1y = cameraHeight - Math.round(pVertex[1]);
    }

    public final void setPoint2(float[] pVertex) {
        pVertex = camera.getSurfaceCoordinatesFromSceneCoordinates(pVertex);
        p2x = Math.round(pVertex[0]);
        p2y = cameraHeight - Math.round(pVertex[1]);
    }
}
