/*
 * Carries two char reel grids and a short weight grid on top of the two longs passed to
 * SwappedLongPair. Each same-named getter and setter pair reads and writes one shared field, and
 * the grids are stored and returned without copying.
 */
package game.protocol;

import app.settings.SwappedLongPair;

public final class ReelMatrixPacket extends SwappedLongPair {
    private char[][] secondaryReels;
    private char[][] primaryReels;
    private short[][] reelWeights;

    public ReelMatrixPacket(long v1, long v2) {
        super(v1, v2);
    }

    public final char[][] getSecondaryReels() {
        return this.primaryReels;
    }

    public final char[][] getPrimaryReels() {
        return this.secondaryReels;
    }

    public final short[][] getReelWeights() {
        return this.reelWeights;
    }

    public final void setSecondaryReels(char[][] cArr) {
        this.primaryReels = cArr;
    }

    public final void setPrimaryReels(char[][] cArr) {
        this.secondaryReels = cArr;
    }

    public final void setReelWeights(short[][] sArr) {
        this.reelWeights = sArr;
    }
}
