// Stand-in for AndEngine's org.andengine.entity.primitive.Rectangle (AndEngine is not served): a
// coloured rectangle entity; nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
    private final VertexBufferObjectManager vertexBufferObjectManager;

    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }
}
