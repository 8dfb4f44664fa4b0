/*
 * Mutable holder of a timestamp, a game id and a cash amount, with value equality over all three
 * in the style of a Kotlin data class.
 */
package app.game;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GameBonus {
    private long cash;
    private long gid;
    private long timestamp;

    public GameBonus(long timestamp, long gid, long cash) {
        this.timestamp = timestamp;
        this.gid = gid;
        this.cash = cash;
    }

    /**
     * Each set mask bit replaces the matching argument with 0: bit 1 the timestamp, 2 the gid, 4
     * the cash; the marker is not read.
     */
    public GameBonus(long timestamp, long gid, long cash, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? 0L : timestamp,
                (mask & 2) != 0 ? 0L : gid,
                (mask & 4) != 0 ? 0L : cash
        );
    }

    /**
     * Mask 7 sets all three bits, so every field starts at 0.
     */
    public GameBonus() {
        this(0L, 0L, 0L, 7, null);
    }

    public final long getCash() { return this.cash; }
    public final long getGid() { return this.gid; }
    public final long getTimestamp() { return this.timestamp; }

    public final void setCash(long cash) { this.cash = cash; }
    public final void setGid(long gid) { this.gid = gid; }
    public final void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GameBonus)) return false;
        GameBonus gameBonus = (GameBonus) other;
        if (this.timestamp != gameBonus.timestamp) return false;
        if (this.gid != gameBonus.gid) return false;
        return this.cash == gameBonus.cash;
    }

    /**
     * Same 31-based fold over the fields equals compares, so mutating a field changes the hash.
     */
    @Override
    public int hashCode() {
        return ((Long.hashCode(this.timestamp) * 31) + Long.hashCode(this.gid)) * 31 + Long.hashCode(this.cash);
    }

    @Override
    public String toString() {
        return "GameBonus(timestamp=" + this.timestamp + ", gid=" + this.gid + ", cash=" + this.cash + ")";
    }
}
