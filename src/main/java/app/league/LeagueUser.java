/*
 * Holds one ranking row as immutable values. The uid, name and VIP level go to the base class, and
 * these accessors read them back through its getters. The other four values are kept here.
 */
package app.league;

import app.evrino.GiftSender;

/**
 * One row of the daily league ranking: the player, place, points, reward (negative when there is
 * none) and cash.
 */
public final class LeagueUser extends GiftSender {
    private final long rank;
    private final long points;
    private final long limit;
    private final long amount;

    /**
     * The long parameters are interleaved with name and vipLevel: uid, rank, then points, limit,
     * amount. Swapping two of them still compiles.
     */
    public LeagueUser(long uid, long rank, String name, short vipLevel, long points, long limit, long amount) {
        super(uid, name, vipLevel);
        this.rank = rank;
        this.points = points;
        this.limit = limit;
        this.amount = amount;
    }

    public final long getUid() {
        return getId();
    }

    public final String getName() {
        return getNick();
    }

    public final short getVipLevel() {
        return getCode();
    }

    public final long getRank() {
        return this.rank;
    }

    public final long getPoints() {
        return this.points;
    }

    public final long getLimit() {
        return this.limit;
    }

    public final long getAmount() {
        return this.amount;
    }
}
