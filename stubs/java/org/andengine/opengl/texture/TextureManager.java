// Stand-in for AndEngine's org.andengine.opengl.texture.TextureManager (AndEngine is not served).
// It keeps the textures that were loaded through it; nothing is drawn.
package org.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
    private final Set<Object> loaded = new HashSet<>();

    void add(Object texture) {
        loaded.add(texture);
    }

    void remove(Object texture) {
        loaded.remove(texture);
    }

    public boolean isLoaded(Object texture) {
        return loaded.contains(texture);
    }
}
