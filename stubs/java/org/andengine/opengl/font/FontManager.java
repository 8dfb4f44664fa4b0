// Stand-in for AndEngine's org.andengine.opengl.font.FontManager (AndEngine is not served): keeps
// the fonts that were loaded.
package org.andengine.opengl.font;

import java.util.HashSet;
import java.util.Set;

public class FontManager {
    private final Set<Font> fonts = new HashSet<>();

    void add(Font font) {
        fonts.add(font);
    }

    void remove(Font font) {
        fonts.remove(font);
    }

    public boolean isLoaded(Font font) {
        return fonts.contains(font);
    }
}
