/*
 * Holds an immutable snapshot of a player's public data: eight scalar fields plus a Profile, with
 * field-by-field equals, hashCode and toString. Getters with no backing field here return Profile
 * values directly, for example getScore returns avalFrom, getIndex returns avalTo and getCoins
 * returns sex. Nothing is computed or validated on construction; the Profile reference is stored
 * as passed.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileInfo {
    private final long uid;
    private final long avatarVersion;
    private final short laurel;
    private final long superCupPosition;
    private final short rank;
    private final long level;
    private final boolean oldPlayer;
    private final short vipLegendCount;
    /**
     * The only reference field; Profile-backed getters read it on every call, so they return
     * whatever that Profile currently reports.
     */
    private final Profile profile;

    public ProfileInfo(long uid, long avatarVersion, short laurel, long superCupPosition, short rank, long level, boolean oldPlayer, short vipLegendCount, Profile profile) {
        this.uid = uid;
        this.avatarVersion = avatarVersion;
        this.laurel = laurel;
        this.superCupPosition = superCupPosition;
        this.rank = rank;
        this.level = level;
        this.oldPlayer = oldPlayer;
        this.vipLegendCount = vipLegendCount;
        this.profile = profile;
    }

    public final String getText() {
        return this.profile.getAbout();
    }

    public final int getScore() {
        return this.profile.getAvalFrom();
    }

    public final int getIndex() {
        return this.profile.getAvalTo();
    }

    public final long getAvatarVersion() {
        return this.avatarVersion;
    }

    public final String getRegion() {
        return this.profile.getCity();
    }

    /**
     * Returns the profile's country id.
     */
    public final long getTotal() {
        return this.profile.getCountryId();
    }

    public final short getSocialLevel() {
        return this.profile.getFavGame();
    }

    public final short getLaurel() {
        return this.laurel;
    }

    public final long getSuperCupPosition() {
        return this.superCupPosition;
    }

    public final String getNickname() {
        return this.profile.getMotto();
    }

    public final String getBio() {
        return this.profile.getName();
    }

    public final Profile getProfile() {
        return this.profile;
    }

    public final short getRank() {
        return this.rank;
    }

    public final short getAge() {
        return this.profile.getRelationship();
    }

    /**
     * Returns the profile's sex value.
     */
    public final long getCoins() {
        return this.profile.getSex();
    }

    public final long getLevel() {
        return this.level;
    }

    public final long getUid() {
        return this.uid;
    }

    public final short getVipLegendCount() {
        return this.vipLegendCount;
    }

    public final boolean isOldPlayer() {
        return this.oldPlayer;
    }

    @Override
    public boolean equals(Object object) {
        // Checks the eight scalar fields before the Profile comparison; areEqual treats two null
        // profiles as equal.
        if (this == object) {
            return true;
        } else if (!(object instanceof ProfileInfo)) {
            return false;
        } else {
            ProfileInfo other = (ProfileInfo)object;
            if (this.uid != other.uid) {
                return false;
            } else if (this.avatarVersion != other.avatarVersion) {
                return false;
            } else if (this.laurel != other.laurel) {
                return false;
            } else if (this.superCupPosition != other.superCupPosition) {
                return false;
            } else if (this.rank != other.rank) {
                return false;
            } else if (this.level != other.level) {
                return false;
            } else if (this.oldPlayer != other.oldPlayer) {
                return false;
            } else if (this.vipLegendCount != other.vipLegendCount) {
                return false;
            } else {
                return Intrinsics.areEqual(this.profile, other.profile);
            }
        }
    }

    @Override
    public int hashCode() {
        int result;
        // A 31-multiplier chain over the fields in the same order as equals; longs go through
        // Long.hashCode, shorts are added as their int value, and int overflow wraps silently.
        result = ((((((Long.hashCode(this.uid) * 31 + Long.hashCode(this.avatarVersion)) * 31 + this.laurel) * 31 + Long.hashCode(this.superCupPosition)) * 31 + this.rank) * 31 + Long.hashCode(this.level))) * 31;
        // The boolean adds 1 or 0 before two more multiplications by 31, so flipping it alone
        // changes the hash by 961.
        int oldPlayerHash = this.oldPlayer ? 1 : 0;

        // Every field compared in equals also feeds the hash, so equal objects hash alike.
        return ((result + oldPlayerHash) * 31 + this.vipLegendCount) * 31 + this.profile.hashCode();
    }

    @Override
    public String toString() {
        // Labels oldPlayer as isOldPlayer and embeds the profile's own toString.
        return "ProfileInfo(uid=" + this.uid + ", avatarVersion=" + this.avatarVersion + ", laurel=" + this.laurel + ", superCupPosition=" + this.superCupPosition + ", rank=" + this.rank + ", level=" + this.level + ", isOldPlayer=" + this.oldPlayer + ", vipLegendCount=" + this.vipLegendCount + ", profile=" + this.profile + ")";
    }
}
