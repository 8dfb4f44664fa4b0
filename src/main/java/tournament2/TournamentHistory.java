/*
 * Immutable record of one past tournament: number, room status, fee, pot, player counts, start
 * time and duration, plus the user's position. Display strings are built on demand. The number is
 * formatted by Formatter, the duration is localized as minutes, and status, extra pot and entry
 * fee go through the shared TournamentModel.formatter. The game id is worked out once in the
 * constructor from wid and kept in gid.
 */
package tournament2;

import app.lobby.AppTypes;
import app.text.AppUtils;
import app.text.PackedTime;
import app.ui.Formatter;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TournamentHistory {

    public final long getStartTime() { return startTime; }


    public final long getUserPosition() { return userPosition; }

    @NotNull
    public final String getNumberText() {
        long numberLong = number;
        String numberFormatWithDots = Formatter.formatInteger(numberLong);
        Intrinsics.checkNotNullExpressionValue(numberFormatWithDots, "numberFormatWithDots(number)");
        return numberFormatWithDots;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getDurationText() {
        // Integer division drops any remainder, so a durationTime of 1799 gives 29 and 60 gives 1.
        // The count is passed to the localized "minutes" format.
        long remainderMinutes = durationTime / 60;
        String durationFormat = AppUtils.localizeFormat("minutes", remainderMinutes);
        Intrinsics.checkNotNullExpressionValue(durationFormat, "LS(\"minutes\", durationTime / 60)");
        return durationFormat;
    }

    /**
     * End time is start plus duration, so both must use the same time unit for the sum to mean
     * anything.
     */
    public final long getEndTime() { return startTime + durationTime; }

    @NotNull
    public final AppTypes.VipLevel getMinVipStatus() {
        return minVipStatus;
    }


    @NotNull
    public final AppTypes.GameId getGid() { return gid; }

    @NotNull
    public final String getStatusText() {
        // isSystemRoom is passed as the formatter's second argument, together with the room
        // status, to choose the status icon path.
        AppTypes.JalsaLiaVisibility roomStatus = this.roomStatus;
        boolean isNotEnterable = isSystemRoom;
        return TournamentModel.formatter.formatStatusIconPath(roomStatus, isNotEnterable);
    }

    @NotNull
    public final String getExtraPotText() {
        // Extra pot and entry fee are both formatted together with the tournament's currency, so
        // the same amount can read differently per currency.
        return TournamentModel.formatter.formatExtraPot(
                extraPot, currency
        );
    }

    @NotNull
    public final String getEntryFeeText() {
        return TournamentModel.formatter.formatEntryFee(
                entryFee, currency
        );
    }

    @NotNull
    public final AppTypes.Currency getCurrency() { return currency; }

    public final long getEntryFee() { return entryFee; }

    public final long getExtraPot() { return extraPot; }

    public final long getNumber() { return number; }

    public final long getRegisteredPlayers() { return registeredPlayers; }

    public final long getDurationTime() { return durationTime; }

    public final long getPotValue() { return potValue; }

    public final long getPayableCount() { return payableCount; }

    private final long number;
    private final long wid;
    @NotNull
    private final AppTypes.JalsaLiaVisibility roomStatus;
    private final boolean isSystemRoom;
    @NotNull
    private final String name;
    private final long registeredPlayers;
    private final long userPosition;
    @NotNull
    private final AppTypes.Currency currency;
    private final long entryFee;
    private final long extraPot;
    @NotNull
    private final AppTypes.VipLevel minVipStatus;
    private final long potValue;
    private final long payableCount;
    private final long startTime;
    private final long durationTime;
    @NotNull
    private AppTypes.GameId gid;


    public TournamentHistory(long number, long wid,
                             @NotNull AppTypes.JalsaLiaVisibility roomStatus,
                             boolean isSystemRoom, @NotNull String name,
                             long registeredPlayers, long userPosition, @NotNull AppTypes.Currency currency, long entryFee,
                             long extraPot, @NotNull AppTypes.VipLevel minVipStatus,
                             long potValue, long payableCount, long startTime,
                             long durationTime) {
        Intrinsics.checkNotNullParameter(roomStatus, "roomStatus");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(minVipStatus, "minVipStatus");

        this.number = number;
        this.wid = wid;
        this.roomStatus = roomStatus;
        this.isSystemRoom = isSystemRoom;
        this.name = name;
        this.registeredPlayers = registeredPlayers;
        this.userPosition = userPosition;
        this.currency = currency;
        this.entryFee = entryFee;
        this.extraPot = extraPot;
        this.minVipStatus = minVipStatus;
        this.potValue = potValue;
        this.payableCount = payableCount;
        this.startTime = startTime;
        this.durationTime = durationTime;
        // The game id comes from AppTypes.GameId.fromId applied to PackedTime.getHigh(wid). A null
        // result fails the Intrinsics check, so construction throws instead of leaving gid null.
        AppTypes.GameId gameId = AppTypes.GameId.fromId(PackedTime.getHigh(wid));
        Intrinsics.checkNotNullExpressionValue(gameId, "fromValue(Wid.getGid(wid))");
        this.gid = gameId;
    }

    /**
     * Compares every constructor value in order and stops at the first difference. gid is not
     * compared separately because it comes from wid, which is.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof TournamentHistory)) return false;
        TournamentHistory other = (TournamentHistory) o;
        if (number != other.number) return false;
        if (wid != other.wid) return false;
        if (roomStatus != other.roomStatus) return false;
        if (isSystemRoom != other.isSystemRoom) return false;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (registeredPlayers != other.registeredPlayers) return false;
        if (userPosition != other.userPosition) return false;
        if (currency != other.currency) return false;
        if (entryFee != other.entryFee) return false;
        if (extraPot != other.extraPot) return false;
        if (minVipStatus != other.minVipStatus) return false;
        if (potValue != other.potValue) return false;
        if (payableCount != other.payableCount) return false;
        if (startTime != other.startTime) return false;
        return durationTime == other.durationTime;
    }

    @Override
    @NotNull
    public String toString() {
        return "TournamentHistory(number=" + number + ", wid=" + wid + ", roomStatus="
                + roomStatus + ", isSystemRoom=" + isSystemRoom + ", name=" + name
                + ", registeredPlayers=" + registeredPlayers + ", userPosition=" + userPosition + ", " +
                "currency=" + currency + ", entryFee=" + entryFee + ", extraPot=" + extraPot + ", " +
                "minVipStatus=" + minVipStatus + ", potValue=" + potValue + ", payableCount=" + payableCount
                + ", startTime=" + startTime + ", durationTime=" + durationTime + ")";
    }

    @Override
    public int hashCode() {
        // Folds the same fifteen values as equals with multiply-by-31 steps. The boolean counts as
        // 1 or 0, so equal records always hash alike.
        int total = Long.hashCode(number) * 31 + Long.hashCode(wid);
        total = total * 31 + roomStatus.hashCode();

        total = total * 31 + (isSystemRoom ? 1 : 0);
        total = total * 31 + name.hashCode();

        total = total * 31 + Long.hashCode(registeredPlayers);
        total = total * 31 + Long.hashCode(userPosition);

        total = total * 31 + currency.hashCode();
        total = total * 31 + Long.hashCode(entryFee);

        total = total * 31 + Long.hashCode(extraPot);
        total = total * 31 + minVipStatus.hashCode();
        total = total * 31 + Long.hashCode(potValue);

        total = total * 31 + Long.hashCode(payableCount);
        total = total * 31 + Long.hashCode(startTime);
        return total * 31 + Long.hashCode(durationTime);
    }
}
