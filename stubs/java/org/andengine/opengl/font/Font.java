// Stand-in for AndEngine's org.andengine.opengl.font.Font (AndEngine is not served): a typeface at
// a size and colour, registered with its font manager when loaded; no glyphs are rendered.
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font implements IFont {
    private final FontManager fontManager;
    private final Typeface typeface;
    private final float size;
    private final boolean antiAlias;
    private final int color;

    public Font(FontManager fontManager, Typeface typeface, float size, boolean antiAlias, int color) {
        this.fontManager = fontManager;
        this.typeface = typeface;
        this.size = size;
        this.antiAlias = antiAlias;
        this.color = color;
    }

    public void load() {
        if (fontManager != null) {
            fontManager.add(this);
        }
    }

    public void unload() {
        if (fontManager != null) {
            fontManager.remove(this);
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getSize() {
        return size;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public int getColor() {
        return color;
    }
}
