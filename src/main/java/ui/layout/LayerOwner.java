package ui.layout;

import e0.b_2;
import f0.b0_2;
import f0.i_2;
import app.units.d_2;
import app.units.k_2;

/**
 * A drawing layer created by {@link AndroidOwner#createLayer}.
 */
public interface LayerOwner {
    /**
     * Two draw entry points take different canvas types: drawInto takes an i_2, and drawLayer
     * takes a b_2 together with the parentLayer flag.
     */
    void drawInto(i_2 canvas);
    void destroy();
    boolean isInLayer(long position);
    long mapOffset(long point, boolean inverse);
    void move(long position);
    void updateLayerProperties(float scaleX, float scaleY, float alpha, float translationX, float translationY,
            float shadowElevation, float rotationX, float rotationY, float rotationZ, float cameraDistance,
            long transformOrigin, b0_2 shape, boolean clip, k_2 layoutDirection, d_2 density);
    void resize(long size);
    void updateDisplayList();
    void drawLayer(b_2 canvas, boolean parentLayer);
    void invalidate();
}
