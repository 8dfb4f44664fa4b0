// Stand-in for AndEngine's org.andengine.engine.Engine (AndEngine is not served): holds the texture
// and font managers; it runs no render loop.
package org.andengine.engine;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;

public class Engine {
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }
}
