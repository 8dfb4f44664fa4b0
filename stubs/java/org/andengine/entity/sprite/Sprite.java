// Stand-in for AndEngine's org.andengine.entity.sprite.Sprite (AndEngine is not served): an entity
// showing a texture region, sized from the region unless given a size; it holds the value its
// animator last applied to it; nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {
    private float animatedValue;
    private final ITextureRegion textureRegion;
    private final VertexBufferObjectManager vertexBufferObjectManager;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        textureRegion = pTextureRegion;
        vertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public ITextureRegion getTextureRegion() {
        return textureRegion;
    }

    /** Whether the scene point falls on the sprite's rectangle. */
    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    public void applyAnimatedValue(float value) {
        this.animatedValue = value;
    }
}
