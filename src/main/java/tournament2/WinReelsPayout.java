/*
 * Payout that lists the indexes of the winning reels; the rank becomes Payout's divisor, and no
 * short code is set.
 */
package tournament2;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WinReelsPayout extends Payout {
    private final ArrayList<Integer> winReels;

    public WinReelsPayout(int rank, long cashValue, ArrayList<Integer> winReels) {
        super(rank, null, cashValue);
        Intrinsics.checkNotNullParameter(winReels, "winReels");
        this.winReels = winReels;
    }

    public final ArrayList<Integer> getWinReels() {
        return this.winReels;
    }
}
