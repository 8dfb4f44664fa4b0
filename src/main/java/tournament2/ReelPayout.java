/*
 * Payout for a single reel stop. The multiplier becomes Payout's divisor and the icon id becomes
 * its short code, while the reel and stop indexes are kept here.
 */
package tournament2;

public final class ReelPayout extends Payout {
    private final short reelIndex;
    private final short stopIndex;

    public ReelPayout(int multiplier, short iconId, short reelIndex, short stopIndex, long cash) {
        super(multiplier, Short.valueOf(iconId), cash);
        this.reelIndex = reelIndex;
        this.stopIndex = stopIndex;
    }

    /**
     * The int getters widen the same stored shorts, so negative values keep their sign.
     */
    public final int getReelIndexAsInt() {
        return this.reelIndex;
    }

    public final int getStopIndexAsInt() {
        return this.stopIndex;
    }

    public final short getReelIndex() {
        return this.reelIndex;
    }

    public final short getStopIndex() {
        return this.stopIndex;
    }
}
