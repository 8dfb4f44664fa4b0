// Stand-in for AndEngine's org.andengine.entity.sprite.TiledSprite (AndEngine is not served): a
// sprite showing one tile of a tiled region at a time, sized from one tile unless given a size.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private int currentTileIndex;

    public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTiledTextureRegion.getTextureRegion(0).getWidth(), pTiledTextureRegion.getTextureRegion(0).getHeight(),
                pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public TiledSprite(float pX, float pY, float pWidth, float pHeight, ITiledTextureRegion pTiledTextureRegion,
                       VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    public void setCurrentTileIndex(int pCurrentTileIndex) {
        currentTileIndex = pCurrentTileIndex;
    }
}
