/*
 * Mutable record of the latest gift event for a player: its GiftType, the player data, the send
 * time in seconds, the gift action, a lock time in milliseconds and how many players it went to. A
 * locked flag and a Player2 lock detail are kept alongside, but they are excluded from equals,
 * hashCode and toString, so toggling them never changes equality. The no-argument constructor
 * gives a NONE entry with null player data and all numbers at zero.
 */
package app.evrino;

import app.ui.ItemInfo;
import app.ui.Player2;

import kotlin.jvm.internal.Intrinsics;

final public class JalsaLiaLastGift {
    private GiftType giftType;
    private long lockTimeInMillis;
    /**
     * Set only through setLockInfo; null until then.
     */
    private Player2 lockInfo;
    private ItemInfo playerData;
    /**
     * Starts false and is not set by any constructor.
     */
    private boolean locked;
    /**
     * Seconds, unlike lockTimeInMillis, which is milliseconds; convert one before comparing the
     * two.
     */
    private long sendTimeInSec;
    private long sendToPlayerCount;
    private GiftInfo.GameEvent spadesAction;

    public JalsaLiaLastGift(GiftType giftType, ItemInfo playerData, long sendTimeInSec, GiftInfo.GameEvent spadesAction, long lockTimeInMillis, long sendToPlayerCount) {
        this.giftType = giftType;
        this.playerData = playerData;
        this.sendTimeInSec = sendTimeInSec;
        this.spadesAction = spadesAction;
        this.lockTimeInMillis = lockTimeInMillis;
        this.sendToPlayerCount = sendToPlayerCount;
    }


    public JalsaLiaLastGift() {
        this(GiftType.NONE, null, 0, GiftInfo.GameEvent.NONE, 0, 0);
    }

    final public GiftType getGiftType() {
        return giftType;
    }

    final public long getLockTimeInMillis() {
        return lockTimeInMillis;
    }

    final public Player2 getLockInfo() {
        return lockInfo;
    }

    final public ItemInfo getPlayerData() {
        return playerData;
    }

    final public long getSendTimeInSec() {
        return sendTimeInSec;
    }

    final public long getSendToPlayerCount() {
        return sendToPlayerCount;
    }

    final public GiftInfo.GameEvent getSpadesAction() {
        return spadesAction;
    }

    final public boolean isLocked() {
        return locked;
    }

    final public void setGiftType(GiftType giftType) {
        this.giftType = giftType;
    }

    final public void setLockTimeInMillis(long lockTimeInMillis) {
        this.lockTimeInMillis = lockTimeInMillis;
    }

    final public void setLockInfo(Player2 lockInfo) {
        this.lockInfo = lockInfo;
    }

    final public void setPlayerData(ItemInfo playerData) {
        this.playerData = playerData;
    }

    final public void setLocked(boolean locked) {
        this.locked = locked;
    }

    final public void setSendTimeInSec(long sendTimeInSec) {
        this.sendTimeInSec = sendTimeInSec;
    }

    final public void setSendToPlayerCount(long sendToPlayerCount) {
        this.sendToPlayerCount = sendToPlayerCount;
    }

    final public void setSpadesAction(GiftInfo.GameEvent spadesAction) {
        this.spadesAction = spadesAction;
    }

    /**
     * NONE is the value the no-argument constructor uses.
     */
    public enum GiftType {
        NONE,
        RECEIVED,
        SEND
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof JalsaLiaLastGift)) return false;
        JalsaLiaLastGift lastGift = (JalsaLiaLastGift) other;
        if (this.giftType != lastGift.giftType) return false;
        // playerData may be null, so it goes through Intrinsics.areEqual; the enums are compared
        // by identity and the longs by value.
        if (!Intrinsics.areEqual(this.playerData, lastGift.playerData)) return false;
        if (this.sendTimeInSec != lastGift.sendTimeInSec) return false;
        if (this.spadesAction != lastGift.spadesAction) return false;
        if (this.lockTimeInMillis != lastGift.lockTimeInMillis) return false;
        if (this.sendToPlayerCount != lastGift.sendToPlayerCount) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // giftType and spadesAction must not be null here; only playerData is null-guarded. Fields
        // are folded in the same order equals checks them, multiplying by 31 at each step.
        int result = this.giftType.hashCode();
        result = result * 31 + (this.playerData == null ? 0 : this.playerData.hashCode());
        return (((result * 31 + Long.hashCode(this.sendTimeInSec)) * 31 + this.spadesAction.hashCode()) * 31 + Long.hashCode(this.lockTimeInMillis)) * 31 + Long.hashCode(this.sendToPlayerCount);
    }

    @Override
    public String toString() {

        return "JalsaLiaLastGift(giftType=" +
                this.giftType +
                ", playerData=" +
                this.playerData +
                ", sendTimeInSec=" +
                this.sendTimeInSec +
                ", spadesAction=" +
                this.spadesAction +
                ", lockTimeInMillis=" +
                this.lockTimeInMillis +
                ", sendToPlayerCount=" +
                this.sendToPlayerCount + ")";
    }
}
