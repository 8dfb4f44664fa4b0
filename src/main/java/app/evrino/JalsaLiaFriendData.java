/*
 * Pairs a player's ItemInfo with the time, in milliseconds, when a lock on them ends, plus an
 * optional Player2 lock detail set later. Equality and hashing use only the player data and the
 * end time, so two instances that differ only in lockInfo are equal.
 */
package app.evrino;

import app.ui.ItemInfo;
import app.ui.Player2;

import kotlin.jvm.internal.Intrinsics;

final public class JalsaLiaFriendData {
    private final ItemInfo playerData;
    private final long endLockTimeInMillis;
    /**
     * Not final and not set by the constructor, so it stays null until setLockInfo; it is left out
     * of equals, hashCode and toString.
     */
    private Player2 lockInfo;

    public JalsaLiaFriendData(ItemInfo playerData, long endLockTimeInMillis) {
        this.playerData = playerData;
        this.endLockTimeInMillis = endLockTimeInMillis;
    }

    final public long getEndLockTimeInMillis() {
        return endLockTimeInMillis;
    }

    final public Player2 getLockInfo() {
        return lockInfo;
    }

    final public ItemInfo getPlayerData() {
        return playerData;
    }

    final public void setLockInfo(Player2 lockInfo) {
        this.lockInfo = lockInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JalsaLiaFriendData)) return false;
        JalsaLiaFriendData friendData = (JalsaLiaFriendData) other;
        if (!Intrinsics.areEqual(this.playerData, friendData.playerData)) return false;
        if (this.endLockTimeInMillis != friendData.endLockTimeInMillis) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // playerData must not be null here, although equals accepts null through
        // Intrinsics.areEqual.
        int n = this.playerData.hashCode();
        int n2 = Long.hashCode(this.endLockTimeInMillis);
        return n * 31 + n2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("JalsaLiaFriendData(playerData=").append(this.playerData).append(", endLockTimeInMillis=").append(this.endLockTimeInMillis).append(")");
        return sb.toString();
    }
}
