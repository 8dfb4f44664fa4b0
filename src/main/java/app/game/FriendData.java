/*
 * Holds one friend entry: identity and display values, activity counters and two flags, in the
 * shape of a Kotlin data class. The constructor passes uid, nick, VIP level, avatar version and
 * legend count to ItemInfo and also keeps its own copies of all fifteen values. copy and
 * copyDefault build new instances, with copyDefault choosing per field between the old value and
 * an argument by a bit mask. equals, hashCode and toString all cover the same fifteen fields in
 * the same order.
 */
package app.game;

import app.lobby.AppTypes;
import app.ui.ItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class FriendData extends ItemInfo {
    private boolean isSelected;
    private final String nick;
    private final long lastLoggedTimestamp;
    private final AppTypes.VipLevel vipColor;
    private final AppTypes.OnlineMode onlineStatus;
    private final long lastPlayedGid;
    private final long friendUid;
    private final short vipLegendCount;
    private int unreadPostsCount;
    private final long cash;
    private final int bigwinCount;
    private final long avatarVersion;
    private final int friendsCount;
    private boolean isBlockedByViolation;
    private final int gamesCount;

    public FriendData(long friendUid, String nick, AppTypes.VipLevel vipColor, AppTypes.OnlineMode onlineStatus, long avatarVersion, short vipLegendCount, long lastLoggedTimestamp, long lastPlayedGid, int gamesCount, int friendsCount, int bigwinCount, int unreadPostsCount, long cash, boolean isSelected, boolean isBlockedByViolation) {
        // Java requires the super call first, so ItemInfo receives nick and vipColor before the
        // null checks below run.
        super(friendUid, nick, vipColor, avatarVersion, vipLegendCount);
        // Each check throws for a null argument; nick, vipColor and onlineStatus are the only
        // parameters that can be null, the rest are primitives.
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(vipColor, "vipColor");
        Intrinsics.checkNotNullParameter(onlineStatus, "onlineStatus");
        this.friendUid = friendUid;
        this.nick = nick;
        this.vipColor = vipColor;
        this.onlineStatus = onlineStatus;
        this.avatarVersion = avatarVersion;
        this.vipLegendCount = vipLegendCount;
        this.lastLoggedTimestamp = lastLoggedTimestamp;
        this.lastPlayedGid = lastPlayedGid;
        this.gamesCount = gamesCount;
        this.friendsCount = friendsCount;
        this.bigwinCount = bigwinCount;
        this.unreadPostsCount = unreadPostsCount;
        this.cash = cash;
        this.isSelected = isSelected;
        this.isBlockedByViolation = isBlockedByViolation;
    }

    public final long getAvatarVersion() {
        return this.avatarVersion;
    }

    public final long getFriendUid() {
        return this.friendUid;
    }

    public final int getGamesCount() {
        return this.gamesCount;
    }

    public final long getLastLoggedTimestamp() {
        return this.lastLoggedTimestamp;
    }

    public final long getLastPlayedGid() {
        return this.lastPlayedGid;
    }

    public final String getNick() {
        return this.nick;
    }

    public final AppTypes.OnlineMode getOnlineStatus() {
        return this.onlineStatus;
    }

    public final AppTypes.VipLevel getVipColor() {
        return this.vipColor;
    }

    public final short getVipLegendCount() {
        return this.vipLegendCount;
    }

    public final boolean isBlockedByViolation() {
        return this.isBlockedByViolation;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Changing this flag changes equals and hashCode, so an instance used as a hash key must not
     * be changed while it is stored.
     */
    public final void setBlockedByViolation(boolean isBlockedByViolation) {
        this.isBlockedByViolation = isBlockedByViolation;
    }

    /**
     * A set bit i in mask keeps field i from friendData, and a clear bit takes the passed argument.
     * Bits run 1 = friendUid up to 16384 = isBlockedByViolation. For example, 32767 keeps
     * everything, and 30719 (32767 minus 2048) replaces only unreadPostsCount. obj is ignored.
     */
    public static FriendData copyDefault(FriendData friendData, long friendUid, String nick, AppTypes.VipLevel vipColor, AppTypes.OnlineMode onlineStatus, long avatarVersion, short vipLegendCount, long lastLoggedTimestamp, long lastPlayedGid, int gamesCount, int friendsCount, int bigwinCount, int unreadPostsCount, long cash, boolean isSelected, boolean isBlockedByViolation, int mask, Object obj) {
        // copy repeats the null checks, so a null nick argument throws only when bit 2 is clear
        // and the argument is actually used; with bit 2 set it is ignored.
        return friendData.copy((mask & 1) != 0 ? friendData.friendUid : friendUid, (mask & 2) != 0 ? friendData.nick : nick, (mask & 4) != 0 ? friendData.vipColor : vipColor, (mask & 8) != 0 ? friendData.onlineStatus : onlineStatus, (mask & 16) != 0 ? friendData.avatarVersion : avatarVersion, (mask & 32) != 0 ? friendData.vipLegendCount : vipLegendCount, (mask & 64) != 0 ? friendData.lastLoggedTimestamp : lastLoggedTimestamp, (mask & 128) != 0 ? friendData.lastPlayedGid : lastPlayedGid, (mask & 256) != 0 ? friendData.gamesCount : gamesCount, (mask & 512) != 0 ? friendData.friendsCount : friendsCount, (mask & 1024) != 0 ? friendData.bigwinCount : bigwinCount, (mask & 2048) != 0 ? friendData.unreadPostsCount : unreadPostsCount, (mask & 4096) != 0 ? friendData.cash : cash, (mask & 8192) != 0 ? friendData.isSelected : isSelected, (mask & 16384) != 0 ? friendData.isBlockedByViolation : isBlockedByViolation);
    }

    /**
     * Compares only this class's fields, not state kept by ItemInfo; nick goes through
     * Intrinsics.areEqual, and the enums compare by identity, which for enum constants matches
     * equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FriendData)) {
            return false;
        }
        FriendData friendData = (FriendData) other;
        if (this.friendUid != friendData.friendUid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nick, friendData.nick)) {
            return false;
        }
        if (this.vipColor != friendData.vipColor) {
            return false;
        }
        if (this.onlineStatus != friendData.onlineStatus) {
            return false;
        }
        if (this.avatarVersion != friendData.avatarVersion) {
            return false;
        }
        if (this.vipLegendCount != friendData.vipLegendCount) {
            return false;
        }
        if (this.lastLoggedTimestamp != friendData.lastLoggedTimestamp) {
            return false;
        }
        if (this.lastPlayedGid != friendData.lastPlayedGid) {
            return false;
        }
        if (this.gamesCount != friendData.gamesCount) {
            return false;
        }
        if (this.friendsCount != friendData.friendsCount) {
            return false;
        }
        if (this.bigwinCount != friendData.bigwinCount) {
            return false;
        }
        if (this.unreadPostsCount != friendData.unreadPostsCount) {
            return false;
        }
        if (this.cash != friendData.cash) {
            return false;
        }
        if (this.isSelected != friendData.isSelected) {
            return false;
        }
        return this.isBlockedByViolation == friendData.isBlockedByViolation;
    }

    /**
     * Checks the same three arguments as the constructor and returns a fresh instance; the
     * receiver is not changed.
     */
    public final FriendData copy(long friendUid, String nick, AppTypes.VipLevel vipColor, AppTypes.OnlineMode onlineStatus, long avatarVersion, short vipLegendCount, long lastLoggedTimestamp, long lastPlayedGid, int gamesCount, int friendsCount, int bigwinCount, int unreadPostsCount, long cash, boolean isSelected, boolean isBlockedByViolation) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        Intrinsics.checkNotNullParameter(vipColor, "vipColor");
        Intrinsics.checkNotNullParameter(onlineStatus, "onlineStatus");
        return new FriendData(friendUid, nick, vipColor, onlineStatus, avatarVersion, vipLegendCount, lastLoggedTimestamp, lastPlayedGid, gamesCount, friendsCount, bigwinCount, unreadPostsCount, cash, isSelected, isBlockedByViolation);
    }

    /**
     * Folds the fields as h = h * 31 + next, in the order equals checks them, so equal instances
     * hash alike; booleans count as 1 or 0 and the short is added as is. For example friendUid 1
     * starts h at Long.hashCode(1) = 1, and the next step gives 31 + nick.hashCode().
     */
    @Override
    public int hashCode() {
        return (((((((((((((((((((((((((((Long.hashCode(this.friendUid) * 31) + this.nick.hashCode()) * 31) + this.vipColor.hashCode()) * 31) + this.onlineStatus.hashCode()) * 31) + Long.hashCode(this.avatarVersion)) * 31) + this.vipLegendCount) * 31) + Long.hashCode(this.lastLoggedTimestamp)) * 31) + Long.hashCode(this.lastPlayedGid)) * 31) + this.gamesCount) * 31) + this.friendsCount) * 31) + this.bigwinCount) * 31) + this.unreadPostsCount) * 31) + Long.hashCode(this.cash)) * 31) + (this.isSelected ? 1 : 0)) * 31) + (this.isBlockedByViolation ? 1 : 0);
    }

    /**
     * Prints every field by name in constructor order.
     */
    @Override
    public String toString() {
        return "FriendData(friendUid=" + this.friendUid + ", nick=" + this.nick + ", vipColor=" + this.vipColor + ", onlineStatus=" + this.onlineStatus + ", avatarVersion=" + this.avatarVersion + ", vipLegendCount=" + this.vipLegendCount + ", lastLoggedTimestamp=" + this.lastLoggedTimestamp + ", lastPlayedGid=" + this.lastPlayedGid + ", gamesCount=" + this.gamesCount + ", friendsCount=" + this.friendsCount + ", bigwinCount=" + this.bigwinCount + ", unreadPostsCount=" + this.unreadPostsCount + ", cash=" + this.cash + ", isSelected=" + this.isSelected + ", isBlockedByViolation=" + this.isBlockedByViolation + ")";
    }
}
