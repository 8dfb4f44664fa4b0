package ui.layout;

import androidx.compose.ui.geometry.MutableRect;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * A drawing layer created by {@link AndroidOwner#createLayer}.
 */
public interface LayerOwner {
    /**
     * Two draw entry points take different canvas types: drawInto takes an Canvas, and drawLayer
     * takes a MutableRect together with the parentLayer flag.
     */
    void drawInto(Canvas canvas);
    void destroy();
    boolean isInLayer(long position);
    long mapOffset(long point, boolean inverse);
    void move(long position);
    void updateLayerProperties(float scaleX, float scaleY, float alpha, float translationX, float translationY,
            float shadowElevation, float rotationX, float rotationY, float rotationZ, float cameraDistance,
            long transformOrigin, Shape shape, boolean clip, LayoutDirection layoutDirection, Density density);
    void resize(long size);
    void updateDisplayList();
    void drawLayer(MutableRect canvas, boolean parentLayer);
    void invalidate();
}
