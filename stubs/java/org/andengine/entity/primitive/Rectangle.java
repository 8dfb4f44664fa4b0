// Stand-in for AndEngine's org.andengine.entity.primitive.Rectangle (AndEngine is not served): a
// coloured rectangle entity; nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity implements ITouchArea {
    private final VertexBufferObjectManager vertexBufferObjectManager;

    /**
     * The manager is only kept for the getter; AndEngine's Rectangle also builds its vertex buffer
     * with it.
     */
    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    /** Whether the scene point falls on the rectangle. */
    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
