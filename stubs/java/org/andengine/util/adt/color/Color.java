// Stand-in for AndEngine's org.andengine.util.adt.color.Color (AndEngine is not served): a colour
// whose channels are floats from 0 to 1.
package org.andengine.util.adt.color;

public class Color {
    public static final Color BLACK = new Color(0f, 0f, 0f);

    private final float red;
    private final float green;
    private final float blue;
    private final float alpha;

    public Color(final float red, final float green, final float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = 1f;
    }

    public int getARGBPackedInt() {
        return ((int) (alpha * 255f + 0.5f) << 24) | ((int) (red * 255f + 0.5f) << 16)
                | ((int) (green * 255f + 0.5f) << 8) | (int) (blue * 255f + 0.5f);
    }
}
