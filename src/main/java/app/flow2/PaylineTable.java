package app.flow2;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Fixed table of ten paylines.
 */
public final class PaylineTable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    // Row offset from the middle row on each of the five reels, one array per payline.
    private static final int[][] PAYLINES = {new int[]{0, 0, 0, 0, 0}, new int[]{1, 1, 1, 1, 1}, new int[]{-1, -1, -1, -1, -1}, new int[]{1, 0, -1, 0, 1}, new int[]{-1, 0, 1, 0, -1}, new int[]{0, -1, -1, -1, 0}, new int[]{0, 1, 1, 1, 0}, new int[]{-1, -1, 0, 1, 1}, new int[]{1, 1, 0, -1, -1}, new int[]{-1, 0, 0, 0, 1}};
    /** The table under the name the Kotlin scene reads (ReelsScene: PaylineTable.paylines). */
    public static final int[][] paylines = PAYLINES;

    /**
     * The shared array is returned as is, so a caller that writes to it changes the table for
     * everyone.
     */
    public static final int[][] access$getPAYLINES$cp() {
        return PAYLINES;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each line holds five row offsets, for example {1, 0, -1, 0, 1} is a V shape across the
         * reels.
         */
        public final int[][] getPaylines() {
            return PaylineTable.access$getPAYLINES$cp();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
