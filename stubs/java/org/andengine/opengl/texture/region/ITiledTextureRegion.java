// Stand-in for AndEngine's org.andengine.opengl.texture.region.ITiledTextureRegion (AndEngine is
// not served): a region cut into equal tiles.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    ITextureRegion getTextureRegion(int tileIndex);
}
