// Stand-in for AndEngine's org.andengine.opengl.texture.region.TextureRegion (AndEngine is not
// served). The position is set when the atlas holding it is built.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/**
 * Keeps only a position and a size, with no texture coordinates, rotation or scale, unlike
 * AndEngine's region.
 */
public class TextureRegion implements ITextureRegion {
    private final Texture texture;
    private float x;
    private float y;
    private final float width;
    private final float height;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setTexturePosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public Texture getTexture() {
        return texture;
    }

    @Override
    public float getTextureX() {
        return x;
    }

    @Override
    public float getTextureY() {
        return y;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
