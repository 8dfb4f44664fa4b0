// Stand-in for AndEngine's org.andengine.entity.primitive.Line (AndEngine is not served): a line
// entity from (x1, y1) to (x2, y2); nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
    private float x2;
    private float y2;
    private float lineWidth;

    public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX1, pY1, pX2, pY2, 1f, pVertexBufferObjectManager);
    }

    /**
     * The manager is ignored here; AndEngine's Line builds its vertex buffer with it.
     */
    public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX1, pY1, Math.abs(pX2 - pX1), Math.abs(pY2 - pY1));
        x2 = pX2;
        y2 = pY2;
        lineWidth = pLineWidth;
    }

    public void setPosition(float pX1, float pY1, float pX2, float pY2) {
        setPosition(pX1, pY1);
        x2 = pX2;
        y2 = pY2;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float pLineWidth) {
        lineWidth = pLineWidth;
    }
}
