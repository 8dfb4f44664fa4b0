/*
 * Immutable pair of a reel id and a position on that reel, compared by value.
 */
package app.settings;

public final class ItemOnReel {
    private final int reelId;
    private final int reelPos;

    public ItemOnReel(int reelId, int reelPos) {
        this.reelId = reelId;
        this.reelPos = reelPos;
    }

    public final int getReelId() {
        return this.reelId;
    }

    public final int getReelPos() {
        return this.reelPos;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ItemOnReel) {
                ItemOnReel item = (ItemOnReel) other;
                if (this.reelId == item.reelId && this.reelPos == item.reelPos) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: reel 2 at position 5 hashes to 2*31+5 = 67. Reel 1 at position 36 gives the
        // same hash, and equals tells the two apart.
        return this.reelId * 31 + this.reelPos;
    }

    @Override
    public String toString() {
        return "ItemOnReel(pReelId=" + this.reelId + ", pReelPos=" + this.reelPos + ")";
    }
}
