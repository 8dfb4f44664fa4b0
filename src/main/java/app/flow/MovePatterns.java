/*
 * Holds a fixed table of ten five-step patterns, each entry -1, 0 or 1, read through the static
 * getter or its Companion equivalent. Row 0 stays at 0, and rows 1 and 2 hold one offset for all
 * five steps. The remaining rows rise and fall across the steps.
 */
package app.flow;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MovePatterns {

    public static final Companion Companion = new Companion(null);

    private static final int[][] directionPatterns = {
            new int[]{0, 0, 0, 0, 0},
            new int[]{1, 1, 1, 1, 1},
            new int[]{-1, -1, -1, -1, -1},
            new int[]{1, 0, -1, 0, 1},
            new int[]{-1, 0, 1, 0, -1},
            new int[]{0, -1, -1, -1, 0},
            new int[]{0, 1, 1, 1, 0},
            new int[]{-1, -1, 0, 1, 1},
            new int[]{1, 1, 0, -1, -1},
            new int[]{-1, 0, 0, 0, 1}
    };

    public static final int[][] getDirectionPatterns() {
        // The shared array itself is returned, so a caller that writes into a row changes it for
        // every later reader.
        return directionPatterns;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int[][] getDirectionPatterns() {
            return MovePatterns.getDirectionPatterns();
        }

        // synthetic constructor
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
