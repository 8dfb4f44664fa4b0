/*
 * Holds one page of jackpot results, the page number, the page total and the entries, with value
 * equality and hashing over all three. The constructor stores the caller's list itself and
 * getItems hands out that same list, so changes made through either show up here and alter equals
 * and hashCode.
 */
package app.ui;

import app.evrino.GiftSender;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/* Paged list of jackpot entries. */
public final class Jackpot {
    private long page;
    private long pageTotal;
    private ArrayList<JackpotEntry> items;

    public Jackpot(long page, long total, ArrayList<JackpotEntry> items) {
        // A null list is rejected before any field is set.
        Intrinsics.checkNotNullParameter(items, "items");
        this.page = page;
        this.pageTotal = total;
        this.items = items;
    }

    public ArrayList<JackpotEntry> getItems() { return items; }
    public long getPage() { return page; }
    public long getPageTotal() { return pageTotal; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Jackpot)) return false;
        Jackpot jp = (Jackpot) other;
        if (page != jp.page) return false;
        if (pageTotal != jp.pageTotal) return false;
        if (!Intrinsics.areEqual(this.items, jp.items)) return false;
        return true;
    }

    public int hashCode() { return (((Long.hashCode(page) * 31) + Long.hashCode(pageTotal)) * 31) + this.items.hashCode(); }
    public String toString() { return "Jackpot(page=" + page + ", pageTotal=" + pageTotal + ", items=" + this.items + ")"; }

    /**
     * One ranked player: uid, nick and level are passed to GiftSender, while points, tier, wins,
     * losses and bonus are kept here and exposed only through getters.
     */
    public static final class JackpotEntry extends GiftSender {
        private long points;
        private short tier;
        private long wins;
        private long losses;
        private long bonus;

        public JackpotEntry(long uid, String nick, short level, long points, short tier, long wins, long losses, long bonus) {
            super(uid, nick, level);
            Intrinsics.checkNotNullParameter(nick, "nick");
            this.points = points;
            this.tier = tier;
            this.wins = wins;
            this.losses = losses;
            this.bonus = bonus;
        }

        public long getPoints() { return points; }
        public long getBonus() { return bonus; }
        public short getTier() { return tier; }
        public long getWins() { return wins; }
        public long getLosses() { return losses; }
    }
}
