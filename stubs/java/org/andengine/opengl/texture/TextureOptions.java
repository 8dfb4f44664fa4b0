// Stand-in for AndEngine's org.andengine.opengl.texture.TextureOptions (AndEngine is not served):
// only the filtering choice the app names.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions(true);

    private final boolean smooth;

    private TextureOptions(boolean smooth) {
        this.smooth = smooth;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
