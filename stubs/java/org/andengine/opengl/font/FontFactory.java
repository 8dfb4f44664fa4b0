// Stand-in for AndEngine's org.andengine.opengl.font.FontFactory (AndEngine is not served): makes
// a Font from a font file in the assets.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class FontFactory {

    public static Font createFromAsset(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight,
                                       TextureOptions textureOptions, AssetManager assets, String assetPath, float size,
                                       boolean antiAlias, int color) {
        return new Font(fontManager, Typeface.createFromAsset(assets, assetPath), size, antiAlias, color);
    }
}
