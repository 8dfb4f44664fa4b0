// Stand-in base for AndEngine's textures (AndEngine is not served): a texture of a given size that
// is loaded into and unloaded from a TextureManager; no GL work is done.
package org.andengine.opengl.texture;

public abstract class Texture {
    protected final TextureManager textureManager;
    protected final TextureOptions textureOptions;

    protected Texture(TextureManager textureManager, TextureOptions textureOptions) {
        this.textureManager = textureManager;
        this.textureOptions = textureOptions;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public void load() {
        if (textureManager != null) {
            textureManager.add(this);
        }
    }

    public void unload() {
        if (textureManager != null) {
            textureManager.remove(this);
        }
    }

    public boolean isLoaded() {
        return textureManager != null && textureManager.isLoaded(this);
    }
}
