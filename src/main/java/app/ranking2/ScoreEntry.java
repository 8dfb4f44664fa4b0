/*
 * Ranking row built on GiftSender. The id, nick and direction go to the superclass, while wins,
 * losses, cash and level are kept here, and history starts as an empty array.
 */
package app.ranking2;

import app.evrino.GiftSender;

public final class ScoreEntry extends GiftSender {
    private final long wins;
    private final short level;

    private final long losses;
    private final long cash;

    public Integer[] history = new Integer[0];

    public ScoreEntry(long position, long nickId, String nick, short direction, long cashChanges, long cash, short level) {
        super(nickId, nick, direction);
        // The position argument is stored as wins, and cashChanges is stored as losses.
        this.wins = position;
        this.losses = cashChanges;
        this.cash = cash;
        this.level = level;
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
