/*
 * Holds fixed layout and sizing numbers plus packed ARGB colours for the slot game, all as static
 * finals read through static getters. Companion forwards to those getters so callers such as
 * SlotGameState can reach them through one shared object. Palette is a singleton whose named
 * colours are built by AppUtils.packArgb when the class loads.
 */
package app.flow2;

import app.text.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GameConstants {
    private static final int reelCount = 10;
    /**
     * Assigned in the static block rather than here, so it is not a compile-time constant: the
     * Java compiler does not inline it into other classes, which read it at run time through the
     * getters.
     */
    public static final int rowCount;
    public static final int cardCount = 44;
    private static final int minScatters = 3;
    private static final int columnCount = 5;
    public static final int symbolCount = 11;
    private static final int paylineCount = 5;
    private static final float cellWidth = 17.56f;
    private static final float lineHeight = 5.0f;
    private static final float scale = 6.0f;
    /**
     * Five packed colours; the last four use the same arguments as Palette's blue, red, green and
     * yellow, so the two sets stay equal only while both are edited together.
     */
    private static final Integer[] palette = {AppUtils.packArgb(1.0f, 1.0f, 1.0f, 1.0f),
            AppUtils.packArgb(0.21569f, 0.52157f, 0.70196f, 1.0f), AppUtils.packArgb(0.69412f, 0.21176f, 0.22353f, 1.0f),
            AppUtils.packArgb(0.36471f, 0.79608f, 0.27059f, 1.0f), AppUtils.packArgb(0.82353f, 0.78431f, 0.33725f, 1.0f)};

    static {
        rowCount = 5;
    }

    public static final int getRowCount() { return rowCount; }
    public static final int getCardCount() { return cardCount; }
    public static final float getLineHeight() { return lineHeight; }
    public static final float getCellWidth() { return cellWidth; }
    public static final int getMinScatters() { return minScatters; }
    public static final int getSymbolCount() { return symbolCount; }
    public static final float getScale() { return scale; }
    /**
     * Returns the shared array itself, not a copy, so writing an element through the result
     * changes it for every later caller.
     */
    public static final Integer[] getPalette() { return palette; }

    public static final class Palette {
        /**
         * The only instance, since the constructor is private; the colour fields are static, so
         * INSTANCE only gives access to the getters.
         */
        public static final Palette INSTANCE = new Palette();
        private static final int blue = AppUtils.packArgb(0.21569f, 0.52157f, 0.70196f, 1.0f);
        private static final int red = AppUtils.packArgb(0.69412f, 0.21176f, 0.22353f, 1.0f);
        private static final int green = AppUtils.packArgb(0.36471f, 0.79608f, 0.27059f, 1.0f);
        private static final int yellow = AppUtils.packArgb(0.82353f, 0.78431f, 0.33725f, 1.0f);
        private static final int purple = AppUtils.packArgb(0.65882f, 0.27059f, 0.73333f, 1.0f);
        private static final int lime = AppUtils.packArgb(0.82745f, 0.98431f, 0.44706f, 1.0f);
        private static final int pink = AppUtils.packArgb(0.94902f, 0.7451f, 0.67451f, 1.0f);
        private static final int skyBlue = AppUtils.packArgb(0.69804f, 0.83922f, 0.86275f, 1.0f);
        private static final int orange = AppUtils.packArgb(0.99608f, 0.76471f, 0.48235f, 1.0f);
        private static final int lavender = AppUtils.packArgb(0.90196f, 0.69804f, 0.97647f, 1.0f);

        private Palette() {
        }

        public final int getBlue() {
            return blue;
        }

        public final int getLavender() {
            return lavender;
        }

        public final int getRed() {
            return red;
        }

        public final int getGreen() {
            return green;
        }

        public final int getYellow() {
            return yellow;
        }

        public final int getPurple() {
            return purple;
        }

        public final int getLime() {
            return lime;
        }

        public final int getPink() {
            return pink;
        }

        public final int getSkyBlue() {
            return skyBlue;
        }

        public final int getOrange() {
            return orange;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; GameConstants passes null here to build its single
         * Companion instance.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each Companion getter returns the matching static getter's value, so both routes always
         * yield the same numbers.
         */
        public final int getRowCount() { return GameConstants.getRowCount(); }
        public final int getCardCount() { return GameConstants.getCardCount(); }
        public final float getLineHeight() { return GameConstants.getLineHeight(); }
        public final float getCellWidth() { return GameConstants.getCellWidth(); }
        public final float getScale() { return GameConstants.getScale(); }
        public final int getMinScatters() { return GameConstants.getMinScatters(); }
        public final int getSymbolCount() { return GameConstants.getSymbolCount(); }
    }

    public static final Companion Companion = new Companion(null);

}
