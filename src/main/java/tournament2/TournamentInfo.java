/*
 * Holds one tournament's lobby data: identifiers, times, name, state, visibility, registration
 * flag, currency, spin and player counts, pot, payout ranges and chat restrictions. Callers either
 * pass every value to the full constructor or use the no-argument constructor. That constructor
 * routes through a mask-based one, which swaps each flagged argument for a default before the null
 * checks run. Only spinsLeftCount and tournamentState can change after construction, through their
 * setters, and both take part in equals and hashCode.
 */
package tournament2;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.lobby.AppTypes.Currency;
import app.lobby.AppTypes.ObserverMode;
import app.lobby.AppTypes.JalsaLiaVisibility;

public final class TournamentInfo {

    /**
     * Stored as given by the constructor and returned as the same instance by its getter, so
     * changes made through either reference show up here and in equals and hashCode.
     */
    private final ArrayList<PayableRange> arrayPayableRange;
    private final ObserverMode chatRestrictions;
    private final Currency currency;
    private final long durationTime;
    private final boolean isRegistered;
    private final String name;
    private final int payableCount;
    private final long potValue;
    private final int registeredPlayers;
    private final JalsaLiaVisibility roomStatus;
    /**
     * Mutable, unlike most fields. Because equals and hashCode read it, changing it while the
     * object sits in a hash-based collection leaves the object filed under its old hash.
     */
    private int spinsLeftCount;
    private final long startTime;
    private final long startingTime;
    /**
     * Mutable and part of equals and hashCode, with the same hash-collection caveat as
     * spinsLeftCount; its setter refuses null.
     */
    private TournamentState tournamentState;
    private final int bet;
    private final long number;
    private final long wid;

    /**
     * Passes mask 131071, which is 2^17 - 1 with all 17 low bits set, one per parameter, so every
     * argument given here is replaced by its default and the nulls never reach the null checks.
     * The result has wid -1, TournamentState.NONE, PUBLIC visibility, DOLLARS currency, an empty
     * name, a new empty list, ObserverMode.NONE, and zero or false everywhere else.
     */
    public TournamentInfo() {
        this(0L, 0L, 0, 0L, 0L, 0L, null, null, null, false, null, 0, 0, 0L, 0, null, null, 131071, null);
    }

    /**
     * Rejects null for name, tournamentState, roomStatus, currency, arrayPayableRange and
     * chatRestrictions by throwing before any field is assigned; numeric values are taken without
     * range checks.
     */
    public TournamentInfo(long wid, long number, int bet, long startingTime, long startTime, long durationTime, String name, TournamentState tournamentState, JalsaLiaVisibility roomStatus, boolean isRegistered, Currency currency, int spinsLeftCount, int registeredPlayers, long potValue, int payableCount, ArrayList<PayableRange> arrayPayableRange, ObserverMode chatRestrictions) {
        Intrinsics.checkNotNullParameter((Object) name, "name");
        Intrinsics.checkNotNullParameter((Object) tournamentState, "tournamentState");
        Intrinsics.checkNotNullParameter((Object) roomStatus, "roomStatus");
        Intrinsics.checkNotNullParameter((Object) currency, "currency");
        Intrinsics.checkNotNullParameter((Object) arrayPayableRange, "arrayPayableRange");
        Intrinsics.checkNotNullParameter((Object) chatRestrictions, "chatRestrictions");
        this.wid = wid;
        this.number = number;
        this.bet = bet;
        this.startingTime = startingTime;
        this.startTime = startTime;
        this.durationTime = durationTime;
        this.name = name;
        this.tournamentState = tournamentState;
        this.roomStatus = roomStatus;
        this.isRegistered = isRegistered;
        this.currency = currency;
        this.spinsLeftCount = spinsLeftCount;
        this.registeredPlayers = registeredPlayers;
        this.potValue = potValue;
        this.payableCount = payableCount;
        this.arrayPayableRange = arrayPayableRange;
        this.chatRestrictions = chatRestrictions;
    }

    public final ArrayList<PayableRange> getArrayPayableRange() {
        return this.arrayPayableRange;
    }

    public final int getBet() {
        return this.bet;
    }

    public final ObserverMode getChatRestrictions() {
        return this.chatRestrictions;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final long getDurationTime() {
        return this.durationTime;
    }

    public final String getName() {
        return this.name;
    }

    public final long getNumber() {
        return this.number;
    }

    public final int getPayableCount() {
        return this.payableCount;
    }

    public final long getPotValue() {
        return this.potValue;
    }

    public final int getRegisteredPlayers() {
        return this.registeredPlayers;
    }

    public final JalsaLiaVisibility getRoomStatus() {
        return this.roomStatus;
    }

    public final int getSpinsLeftCount() {
        return this.spinsLeftCount;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final TournamentState getTournamentState() {
        return this.tournamentState;
    }

    public final long getWid() {
        return this.wid;
    }

    public final boolean isRegistered() {
        return this.isRegistered;
    }

    public final void setSpinsLeftCount(int spinsLeftCount) {
        this.spinsLeftCount = spinsLeftCount;
    }

    /**
     * A null state is rejected by throwing, which keeps the non-null rule the constructor
     * established.
     */
    public final void setTournamentState(TournamentState tournamentState) {
        Intrinsics.checkNotNullParameter((Object) tournamentState, "<set-?>");
        this.tournamentState = tournamentState;
    }

    /**
     * Mask value 2^k selects a default for the parameter at position k, counting from 0 in
     * signature order. Mask 1 gives wid -1, masks 2 to 32 zero number, bet and the three times,
     * and 64 gives an empty name. Then 128 gives NONE state, 256 PUBLIC, 512 false, 1024 DOLLARS,
     * and so on up to 65536 for chatRestrictions. For example, mask 192 (64 + 128) replaces only
     * name and tournamentState. A defaulted list is a new ArrayList on each call, so default
     * instances never share one.
     */
    public TournamentInfo(long wid, long number, int bet, long startingTime, long startTime, long durationTime, String name, TournamentState tournamentState, JalsaLiaVisibility roomStatus, boolean isRegistered, Currency currency, int spinsLeftCount, int registeredPlayers, long potValue, int payableCount, ArrayList arrayPayableRange, ObserverMode chatRestrictions, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : wid, (mask & 2) != 0 ? 0 : number, (mask & 4) != 0 ? 0 : bet, (mask & 8) != 0 ? 0 : startingTime, (mask & 16) != 0 ? 0 : startTime, (mask & 32) != 0 ? 0 : durationTime, (mask & 64) != 0 ? "" : name, (mask & 128) != 0 ? TournamentState.NONE : tournamentState, (mask & 256) != 0 ? JalsaLiaVisibility.PUBLIC : roomStatus, (mask & 512) != 0 ? false : isRegistered, (mask & 1024) != 0 ? Currency.DOLLARS : currency, (mask & 2048) != 0 ? 0 : spinsLeftCount, (mask & 4096) != 0 ? 0 : registeredPlayers, (mask & 8192) != 0 ? 0 : potValue, (mask & 16384) != 0 ? 0 : payableCount, (mask & 32768) != 0 ? new ArrayList() : arrayPayableRange, (mask & 65536) != 0 ? ObserverMode.NONE : chatRestrictions);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TournamentInfo)) {
            return false;
        }
        TournamentInfo tournamentInfo = (TournamentInfo) obj;
        // Compares all seventeen fields, including the two mutable ones. Enums are compared by
        // identity, the name by content, and the payout list element by element through its
        // equals.
        return this.wid == tournamentInfo.wid && this.number == tournamentInfo.number && this.bet == tournamentInfo.bet && this.startingTime == tournamentInfo.startingTime && this.startTime == tournamentInfo.startTime && this.durationTime == tournamentInfo.durationTime && Intrinsics.areEqual((Object) this.name, (Object) tournamentInfo.name) && this.tournamentState == tournamentInfo.tournamentState && this.roomStatus == tournamentInfo.roomStatus && this.isRegistered == tournamentInfo.isRegistered && this.currency == tournamentInfo.currency && this.spinsLeftCount == tournamentInfo.spinsLeftCount && this.registeredPlayers == tournamentInfo.registeredPlayers && this.potValue == tournamentInfo.potValue && this.payableCount == tournamentInfo.payableCount && Intrinsics.areEqual((Object) this.arrayPayableRange, (Object) tournamentInfo.arrayPayableRange) && this.chatRestrictions == tournamentInfo.chatRestrictions;
    }

    public int hashCode() {
        // Combines the fields with multiplier 31 in the same order equals checks them, counting
        // isRegistered as 1 or 0. The list and chatRestrictions are mixed in by the return
        // statement below.
        int hashCode = ((((((((((((((((((((((((((((Long.hashCode(this.wid) * 31) + Long.hashCode(this.number)) * 31) + Integer.hashCode(this.bet)) * 31) + Long.hashCode(this.startingTime)) * 31) + Long.hashCode(this.startTime)) * 31) + Long.hashCode(this.durationTime)) * 31) + this.name.hashCode()) * 31) + this.tournamentState.hashCode()) * 31) + this.roomStatus.hashCode()) * 31) + (this.isRegistered ? 1 : 0)) * 31) + this.currency.hashCode()) * 31) + Integer.hashCode(this.spinsLeftCount)) * 31) + Integer.hashCode(this.registeredPlayers)) * 31) + Long.hashCode(this.potValue)) * 31) + Integer.hashCode(this.payableCount)) * 31;
        return ((hashCode + this.arrayPayableRange.hashCode()) * 31) + this.chatRestrictions.hashCode();
    }

    public String toString() {
        long wid = this.wid;
        long number = this.number;
        int bet = this.bet;
        long startingTime = this.startingTime;
        long startTime = this.startTime;
        long durationTime = this.durationTime;
        String name = this.name;
        TournamentState tournamentState = this.tournamentState;
        JalsaLiaVisibility roomStatus = this.roomStatus;
        boolean isRegistered = this.isRegistered;
        Currency currency = this.currency;
        int spinsLeftCount = this.spinsLeftCount;
        int registeredPlayers = this.registeredPlayers;
        long potValue = this.potValue;
        int payableCount = this.payableCount;
        ArrayList<PayableRange> arrayPayableRange = this.arrayPayableRange;
        ObserverMode chatRestrictions = this.chatRestrictions;
        return "TournamentInfo(wid=" + wid + ", number=" + number + ", bet=" + bet + ", startingTime=" + startingTime + ", startTime=" + startTime + ", durationTime=" + durationTime + ", name=" + name + ", tournamentState=" + tournamentState + ", roomStatus=" + roomStatus + ", isRegistered=" + isRegistered + ", currency=" + currency + ", spinsLeftCount=" + spinsLeftCount + ", registeredPlayers=" + registeredPlayers + ", potValue=" + potValue + ", payableCount=" + payableCount + ", arrayPayableRange=" + arrayPayableRange + ", chatRestrictions=" + chatRestrictions + ")";
    }
}
