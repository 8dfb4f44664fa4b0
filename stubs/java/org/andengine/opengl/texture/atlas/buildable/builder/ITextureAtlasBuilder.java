// Stand-in for AndEngine's org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder
// (AndEngine is not served): places the sources of an atlas, or fails when they do not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

public interface ITextureAtlasBuilder<S, A> {
    void build(A textureAtlas, List<S> sources) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(String message) {
            super(message);
        }
    }
}
