// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory
// (AndEngine is not served): makes the region for a source and adds both to the atlas; the
// region gets its place when the atlas is built.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String assetBasePath = "";

    /** The path asset names are taken relative to; it must end with a slash. */
    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromSource(BuildableBitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source) {
        TextureRegion region = new TextureRegion(atlas, 0, 0, source.getTextureWidth(), source.getTextureHeight());
        atlas.addTextureAtlasSource(source, region);
        return region;
    }

    public static TiledTextureRegion createTiledFromSource(BuildableBitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source, int columns, int rows) {
        TiledTextureRegion region = new TiledTextureRegion(atlas, 0, 0, source.getTextureWidth(), source.getTextureHeight(), columns, rows);
        atlas.addTextureAtlasSource(source, region);
        return region;
    }
}
