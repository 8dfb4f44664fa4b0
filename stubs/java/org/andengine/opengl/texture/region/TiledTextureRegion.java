// Stand-in for AndEngine's org.andengine.opengl.texture.region.TiledTextureRegion (AndEngine is not
// served): columns x rows tiles of one region, row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/**
 * Builds a new region on each call and keeps no current tile, unlike AndEngine, which stores its
 * tiles.
 */
public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int columns;
    private final int rows;

    public TiledTextureRegion(Texture texture, float x, float y, float width, float height, int columns, int rows) {
        super(texture, x, y, width, height);
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public int getTileCount() {
        return columns * rows;
    }

    @Override
    public ITextureRegion getTextureRegion(int tileIndex) {
        float tileWidth = getWidth() / columns;
        float tileHeight = getHeight() / rows;
        return new TextureRegion(getTexture(), getTextureX() + (tileIndex % columns) * tileWidth,
                getTextureY() + (tileIndex / columns) * tileHeight, tileWidth, tileHeight);
    }
}
