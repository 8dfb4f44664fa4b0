/*
 * Tier-ranking row built on GiftSender. The id, nick and direction go to the superclass, while the
 * counters and the player's RankTier are kept here.
 */
package app.ranking2;

import app.evrino.GiftSender;

public final class TierRankEntry extends GiftSender {
    private final RankTier tier;

    private final long losses;
    private final long wins;
    private final long cash;


    public TierRankEntry(long position, long nickId, String nick, short direction, long cashChanges, long cash, RankTier tier) {
        super(nickId, nick, direction);
        // The position argument is stored as wins, and cashChanges is stored as losses.
        this.wins = position;
        this.losses = cashChanges;
        this.cash = cash;
        this.tier = tier;
    }

    public final RankTier getTier() {
        return tier;
    }

    public final long getLosses() {
        return losses;
    }

    public final long getWins() {
        return wins;
    }

    public final long getCash() {
        return cash;
    }
}
