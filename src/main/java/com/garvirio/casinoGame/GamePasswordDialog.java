/*
 * Keeps one lazily created CasinoGameState and a fixed table of line patterns in static fields,
 * reachable directly or through the Companion instance. The first call to Companion.getState
 * creates the state when none is set, and setState replaces it for every later caller.
 */
package com.garvirio.casinoGame;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GamePasswordDialog {
    private static CasinoGameState instance;
    private static final int[][] linePatterns;
    public static final Companion Companion = new Companion(null);

    public static final CasinoGameState getState() {
        return instance;
    }

    public static final int[][] getLinePatterns() {
        return linePatterns;
    }

    public static final void setState(CasinoGameState state) {
        instance = state;
    }

    static {
        // Ten rows of five values, each value between -1 and 1.
        linePatterns = new int[][]{{0, 0, 0, 0, 0}, {1, 1, 1, 1, 1}, {-1, -1, -1, -1, -1}, {1, 0, -1, 0, 1}, {-1, 0, 1, 0, -1}, {0, -1, -1, -1, 0}, {0, 1, 1, 1, 0}, {-1, -1, 0, 1, 1}, {1, 1, 0, -1, -1}, {-1, 0, 0, 0, 1}};
        // This runs after the Companion field initializer above, so Companion is already non-null
        // here; moving that field below this block would make this line fail.
        instance = Companion.getState();
    }

    public static final class Companion {
        private Companion() {
        }

        public final CasinoGameState getState() {
            if (GamePasswordDialog.getState() == null) {
                GamePasswordDialog.setState(new CasinoGameState());
            }

            return GamePasswordDialog.getState();
        }

        public final int[][] getLinePatterns() {
            return GamePasswordDialog.getLinePatterns();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
