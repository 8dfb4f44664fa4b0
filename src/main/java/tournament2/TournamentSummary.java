/*
 * Value object summarizing one tournament: wid, number, name, currency and its list of registered
 * players. equals, hashCode and toString cover all five fields, and two summaries are equal only
 * when their player lists are equal element by element. The fields are final, but the list is
 * stored and returned as is, so changing it alters equality and the hash of a summary already
 * placed in a hash-based collection.
 */
package tournament2;

import app.lobby.AppTypes;
import app.ui.Formatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TournamentSummary {
    private final ArrayList<RegisteredPlayer> registeredPlayers;
    private final AppTypes.Currency currency;
    private final String name;
    private final long number;
    private final long wid;

    public TournamentSummary(long wid, long number, String name, AppTypes.Currency currency, ArrayList<RegisteredPlayer> registeredPlayers) {
        // Each check throws on null, before any field is assigned.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(registeredPlayers, "registeredPlayers");
        this.wid = wid;
        this.number = number;
        this.name = name;
        this.currency = currency;
        this.registeredPlayers = registeredPlayers;
    }

    public final String getFormattedNumber() {
        // Formats the number through Formatter.formatInteger; the null check guards the returned
        // text.
        String numberFormatWithDots = Formatter.formatInteger(this.number);
        Intrinsics.checkNotNullExpressionValue(numberFormatWithDots, "numberFormatWithDots(number)");
        return numberFormatWithDots;
    }

    public final String getName() {
        return this.name;
    }

    public final ArrayList<RegisteredPlayer> getRegisteredPlayers() {
        // Returns the stored list itself, not a copy, so edits made through it change this
        // summary's equality and hash.
        return this.registeredPlayers;
    }

    public final long getWid() {
        return this.wid;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TournamentSummary)) {
            return false;
        }
        TournamentSummary tournamentSummary = (TournamentSummary) obj;
        // currency is compared by reference, which is enough for enum constants; name and the list
        // go through areEqual, which treats two nulls as equal.
        if (this.wid != tournamentSummary.wid || this.number != tournamentSummary.number || !Intrinsics.areEqual(this.name, tournamentSummary.name) || this.currency != tournamentSummary.currency || !Intrinsics.areEqual(this.registeredPlayers, tournamentSummary.registeredPlayers)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31 in the same order that equals checks them, so
        // equal summaries give equal hashes.
        return (((((((Long.hashCode(this.wid) * 31) + Long.hashCode(this.number)) * 31) + this.name.hashCode()) * 31) + this.currency.hashCode()) * 31) + this.registeredPlayers.hashCode();
    }

    @Override
    public String toString() {
        // Includes the full player list, so the text grows with the number of players.
        return "TournamentSummary(wid=" + this.wid + ", number=" + this.number + ", name=" + this.name + ", currency=" + this.currency + ", registeredPlayers=" + this.registeredPlayers + ')';
    }
}
