// Stand-in for AndEngine's org.andengine.engine.camera.Camera (AndEngine is not served): the scene
// rectangle shown on the render surface, and the mapping of scene points to surface pixels (scene
// y grows upward, surface y downward).
package org.andengine.engine.camera;

public class Camera {
    private final float xMin;
    private final float yMin;
    private final float width;
    private final float height;
    private int surfaceX;
    private int surfaceY;
    private int surfaceWidth;
    private int surfaceHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        xMin = pX;
        yMin = pY;
        width = pWidth;
        height = pHeight;
    }

    public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
        surfaceX = pSurfaceX;
        surfaceY = pSurfaceY;
        surfaceWidth = pSurfaceWidth;
        surfaceHeight = pSurfaceHeight;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    /** Moves a touch at a surface point (y downward) to the scene point under it (y upward). */
    public void convertSurfaceTouchEventToSceneTouchEvent(org.andengine.input.touch.TouchEvent pSurfaceTouchEvent,
                                                          int pSurfaceWidth, int pSurfaceHeight) {
        pSurfaceTouchEvent.set(xMin + pSurfaceTouchEvent.getX() / pSurfaceWidth * width,
                yMin + (1f - pSurfaceTouchEvent.getY() / pSurfaceHeight) * height);
    }

    /** Maps the scene point in place and returns the same array. */
    public float[] getSurfaceCoordinatesFromSceneCoordinates(float[] pSceneCoordinates) {
        pSceneCoordinates[0] = surfaceX + (pSceneCoordinates[0] - xMin) / width * surfaceWidth;
        pSceneCoordinates[1] = surfaceY + (1f - (pSceneCoordinates[1] - yMin) / height) * surfaceHeight;
        return pSceneCoordinates;
    }
}
