/*
 * Holds fixed game settings as private constants and exposes them through two singleton holders.
 * ChipColors returns ten packed chip colours, and Companion returns the layout, size and speed
 * values. Both holders have private constructors, so callers go through the static INSTANCE and
 * Companion fields.
 */
package com.garvirio.casinoGame;

import app.text.AppUtils;

public final class GameConfig {

    private static final long STAKE_LIMIT = 200L;

    /**
     * Returned by getReelOffset; the getters read these constants directly, so editing a value
     * here changes it for every caller.
     */
    private static final int REEL_LENGTH = 10;

    private static final int ROW_LENGTH = 5;

    /**
     * Strip width and height are both 44 and are exposed by getStripWidth and getStripHeight.
     */
    private static final int STRIP_WIDTH = 44;

    private static final int STRIP_HEIGHT = 44;

    /**
     * Bounds of the win-line range, exposed by getMinWinLines and getMaxWinLines.
     */
    private static final int MIN_WIN_LINES = 3;

    private static final int MAX_WIN_LINES = 10;

    private static final int AUTO_SPIN_LIMIT = 5;

    private static final float SPEED_FACTOR = 6f;

    /**
     * Floats passed on unchanged by getChipSize and getShadowScale.
     */
    private static final float CHIP_SIZE = 17.56f;

    private static final float SHADOW_SCALE = 3f;

    private static final float BIG_WIN_DIM_ALPHA = 0.2f;

    /**
     * Every getter returns a static value, so the single INSTANCE only gives callers one object to
     * call through.
     */
    public static final class ChipColors {
        public static final ChipColors INSTANCE = new ChipColors();

        private ChipColors() {}

        /**
         * Components are fractions from 0 to 1, packed once when the class loads; the last
         * component is 1f in every entry.
         */
        private static final int colorBlue = AppUtils.packArgb(
                0.21569f,
                0.52157f,
                0.70196f,
                1f);
        public int getColorBlue() {
            return colorBlue;
        }

        private static final int colorRed = AppUtils.packArgb(
                0.69412f,
                0.21176f,
                0.22353f,
                1f);
        public int getColorRed() {
            return colorRed;
        }

        private static final int colorGreen = AppUtils.packArgb(
                0.36471f,
                0.79608f,
                0.27059f,
                1f);
        public int getColorGreen() {
            return colorGreen;
        }

        private static final int colorYellow = AppUtils.packArgb(
                0.82353f,
                0.78431f,
                0.33725f,
                1f);
        public int getColorYellow() {
            return colorYellow;
        }

        private static final int colorPurple = AppUtils.packArgb(
                0.65882f,
                0.27059f,
                0.73333f,
                1f);
        public int getColorPurple() {
            return colorPurple;
        }

        private static final int colorLime = AppUtils.packArgb(
                0.82745f,
                0.98431f,
                0.44706f,
                1f);
        public int getColorLime() {
            return colorLime;
        }

        private static final int colorPeach = AppUtils.packArgb(
                0.94902f,
                0.7451f,
                0.67451f,
                1f);

        public int getColorPeach() {
            return colorPeach;
        }

        private static final int colorSky = AppUtils.packArgb(
                0.69804f,
                0.83922f,
                0.86275f,
                1f);

        public int getColorSky() {
            return colorSky;
        }

        private static final int colorOrange = AppUtils.packArgb(
                0.99608f,
                0.76471f,
                0.48235f,
                1f);

        public int getColorOrange() {
            return colorOrange;
        }

        private static final int colorLilac = AppUtils.packArgb(
                0.90196f,
                0.69804f,
                0.97647f,
                1f);

        public int getColorLilac() {
            return colorLilac;
        }
    }

    public static final GameConfigCompanion Companion = new GameConfigCompanion();

    /**
     * Reached only through the static Companion field, because the constructor is private.
     */
    public static final class GameConfigCompanion {
        private GameConfigCompanion() {}

        public float getSpeedFactor() {
            return SPEED_FACTOR;
        }

        public int getRowLength() {
            return ROW_LENGTH;
        }

        /** The reel's symbol count (the reels' symbol codes are taken modulo it). */
        public int getReelOffset() {
            return REEL_LENGTH;
        }

        public float getShadowScale() {
            return SHADOW_SCALE;
        }

        public float getChipSize() {
            return CHIP_SIZE;
        }

        public int getMinWinLines() {
            return MIN_WIN_LINES;
        }

        public int getMaxWinLines() {
            return MAX_WIN_LINES;
        }

        public int getStripHeight() {
            return STRIP_HEIGHT;
        }

        public int getStripWidth() {
            return STRIP_WIDTH;
        }
    }
}
