/*
 * Presents one tournament for lobby display. The constructor stores the raw values and derives a
 * game id from the high part of wid and a duration bucket from durationTime; the instance getters
 * then turn those values into display strings and image paths. Formatting rules live in the nested
 * Companion, reached through the static field formatter, so the instance methods and any caller
 * without a model share the same fee, pot, VIP and status formatting. No method here changes a
 * field after construction, and equals, hashCode and toString cover only the constructor
 * arguments.
 */
package tournament2;

import app.text.AppUtils;
import app.text.PackedTime;
import app.ui.Formatter;
import java.util.Arrays;
import java.util.Locale;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.lobby.AppTypes;
import app.lobby.AppTypes.Currency;
import app.lobby.AppTypes.VipLevel;
import app.lobby.AppTypes.JalsaLiaVisibility;

public final class TournamentModel {

    /**
     * Single shared helper instance. The instance getters call through it, so changing a Companion
     * method changes both the model's text and the text of any outside caller.
     */
    public static final Companion formatter = new Companion(null);
    /**
     * Rate applied per thousand by getScaledAmount: 20 means 20/1000, so an amount is multiplied
     * by 0.02.
     */
    private static final float scaleFactor = 20.0f;
    private final long durationTime;
    private final long entryFee;
    private final long extraPot;
    private final int maxRegisteredPlayers;
    private final int minRegisteredPlayers;
    private final VipLevel minVipStatus;
    private final long startTime;
    private final long startingTime;
    private final long wid;
    private final int registeredPlayers;
    private final int userPosition;
    /**
     * Derived in the constructor from wid rather than passed in, and left out of equals and
     * hashCode.
     */
    private AppTypes.GameId gid;
    private final JalsaLiaVisibility roomStatus;
    private final TournamentState state;
    private final String name;
    /**
     * Derived in the constructor from durationTime and, like gid, left out of equals and hashCode.
     */
    private TournamentDuration duration;
    private final Currency currency;
    private boolean isRegistered;
    private final boolean isSystemRoom;
    private final CancelReason cancelReason;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Lets callers omit arguments: bit 1 of mask forces tournamentDuration to null and bit 2
         * forces durationSeconds to null, whatever was passed for them.
         */
        public static String formatMinutes$default(Companion companion, TournamentDuration tournamentDuration, Long durationSeconds, int mask, Object obj) {
            if ((mask & 1) != 0) {
                tournamentDuration = null;
            }
            if ((mask & 2) != 0) {
                durationSeconds = null;
            }
            return companion.formatMinutes(tournamentDuration, durationSeconds);
        }

        public final String formatMinutes(TournamentDuration tournamentDuration, Long durationSeconds) {
            // Starts at 0, so with both arguments null the text is built for 0 minutes.
            long duration = 0;
            if (tournamentDuration != null) {
                duration = tournamentDuration.getSeconds();
            }
            // Checked second, so when both arguments are given the explicit seconds win over the
            // duration's own seconds.
            if (durationSeconds != null) {
                duration = durationSeconds.longValue();
            }
            // Integer division truncates: 150 seconds gives 2 minutes and 59 seconds gives 0.
            String localizeFormat = AppUtils.localizeFormat("minutes", duration / 60);
            Intrinsics.checkNotNullExpressionValue((Object) localizeFormat, "LS(\"minutes\", duration/60)");
            return localizeFormat;
        }

        public final String formatEntryFee(long entryFee, Currency currency) {
            Intrinsics.checkNotNullParameter((Object) currency, "currency");
            String formatLobbyAmountByCurrency = Formatter.formatAmount(entryFee, currency);
            Intrinsics.checkNotNullExpressionValue((Object) formatLobbyAmountByCurrency, "formatLobbyAmountByCurrency(entryFee, currency)");
            return formatLobbyAmountByCurrency;
        }

        public final String formatEntryFeeLabel(long entryFee, Currency currency) {
            Intrinsics.checkNotNullParameter((Object) currency, "currency");
            // A free tournament shows a dash instead of any amount.
            if (entryFee == 0) {
                return "-";
            }
            // When the scaled part is zero, as for SPADES or for a small fee such as 10 where 10 *
            // 0.02 truncates to 0, the label shows the fee alone through formatByType.
            if (getScaledAmount(entryFee, currency) == 0) {
                String format = String.format("%s", Arrays.copyOf(new Object[]{Formatter.formatByType(entryFee, currency)}, 1));
                Intrinsics.checkNotNullExpressionValue((Object) format, "format(format, *args)");
                return format;
            }
            // Otherwise the label shows fee and scaled part side by side; for example, a DOLLARS
            // fee of 1000 becomes the formatted 1000, then " + ", then the formatted 20. Both
            // parts here go through formatAmount, whereas the instance getEntryFeeLabel uses
            // formatByType for both.
            String format2 = String.format("%s + %s", Arrays.copyOf(new Object[]{formatEntryFee(entryFee, currency), Formatter.formatAmount(getScaledAmount(entryFee, currency), currency)}, 2));
            Intrinsics.checkNotNullExpressionValue((Object) format2, "format(format, *args)");
            return format2;
        }

        public final String formatExtraPot(long extraPot, Currency currency) {
            Intrinsics.checkNotNullParameter((Object) currency, "currency");
            String formatLobbyAmountByCurrency = Formatter.formatAmount(extraPot, currency);
            Intrinsics.checkNotNullExpressionValue((Object) formatLobbyAmountByCurrency, "formatLobbyAmountByCurrency(extraPot, currency)");
            return formatLobbyAmountByCurrency;
        }

        public final String formatVipIconPath(VipLevel vipLevel) {
            Intrinsics.checkNotNullParameter((Object) vipLevel, "pVipLevel");
            // Uses the enum constant's name, so renaming a VipLevel constant changes which asset
            // file the path points to.
            String name = vipLevel.name();
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue((Object) locale, "getDefault()");
            // Lowercasing uses the root locale, so the resulting path does not depend on the device
            // locale.
            String lowerCase = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue((Object) lowerCase, "this as java.lang.String).toLowerCase(locale)");
            // For a constant named ABC the result is images/tournaments_icon_vip_abc.png.
            return "images/tournaments_icon_vip_" + lowerCase + ".png";
        }

        public final float getScaleFactor() {
            return TournamentModel.getScaleFactor();
        }

        // Scaled part of the amount, in thousandths of the scale factor; none for SPADES.
        public final long getScaledAmount(long amount, Currency currency) {
            Intrinsics.checkNotNullParameter((Object) currency, "currency");
            if (currency == Currency.SPADES) {
                return 0;
            }
            // Float multiplication followed by a cast that truncates toward zero: 1000 * (20 /
            // 1000) gives 20, while 10 gives 0.2 and so 0.
            return (long) (((float) amount) * (getScaleFactor() / 1000.0f));
        }

        public final String formatStatusIconPath(JalsaLiaVisibility roomStatus, boolean isSystemRoom) {
            Intrinsics.checkNotNullParameter((Object) roomStatus, "roomStatus");
            // System rooms always use status icon 0, whatever their roomStatus.
            if (isSystemRoom) {
                return "images/tournament_icon_status_0.png";
            }
            // Uses the numeric value of roomStatus, so a value of 2 yields
            // images/tournament_icon_status_2.png.
            return "images/tournament_icon_status_" + ((int) roomStatus.getValue()) + ".png";
        }
    }

    /**
     * Parameter order differs from field order. A null state, roomStatus, name, currency,
     * minVipStatus or cancelReason makes construction throw before any field is set.
     */
    public TournamentModel(long wid, TournamentState state, JalsaLiaVisibility roomStatus, boolean isSystemRoom, String name, boolean isRegistered, long startingTime, long startTime, long durationTime, Currency currency, long entryFee, long extraPot, VipLevel minVipStatus, int registeredPlayers, int minRegisteredPlayers, int maxRegisteredPlayers, int userPosition, CancelReason cancelReason) {
        Intrinsics.checkNotNullParameter((Object) state, "state");
        Intrinsics.checkNotNullParameter((Object) roomStatus, "roomStatus");
        Intrinsics.checkNotNullParameter((Object) name, "name");
        Intrinsics.checkNotNullParameter((Object) currency, "currency");
        Intrinsics.checkNotNullParameter((Object) minVipStatus, "minVipStatus");
        Intrinsics.checkNotNullParameter((Object) cancelReason, "cancelReason");
        this.wid = wid;
        this.state = state;
        this.roomStatus = roomStatus;
        this.isSystemRoom = isSystemRoom;
        this.name = name;
        this.isRegistered = isRegistered;
        this.startingTime = startingTime;
        this.startTime = startTime;
        this.durationTime = durationTime;
        this.currency = currency;
        this.entryFee = entryFee;
        this.extraPot = extraPot;
        this.minVipStatus = minVipStatus;
        this.registeredPlayers = registeredPlayers;
        this.minRegisteredPlayers = minRegisteredPlayers;
        this.maxRegisteredPlayers = maxRegisteredPlayers;
        this.userPosition = userPosition;
        this.cancelReason = cancelReason;
        // The game id comes from the high part of wid as split by PackedTime.getHigh. If
        // GameId.fromId yields null, the next check throws, so every wid must carry a game id that
        // fromId resolves.
        AppTypes.GameId gameId = AppTypes.GameId.fromId(PackedTime.getHigh(wid));
        Intrinsics.checkNotNullExpressionValue((Object) gameId, "fromValue(Wid.getGid(wid))");
        this.gid = gameId;
        // Resolved after durationTime is assigned, because the lookup reads that field.
        this.duration = TournamentDuration.LOOKUP.fromSeconds(this.durationTime);
    }

    public static final float getScaleFactor() {
        return scaleFactor;
    }

    public final CancelReason getCancelReason() {
        return this.cancelReason;
    }

    public final Currency getCurrency() {
        return this.currency;
    }

    public final String getDurationInMinutesText() {
        // Mask 1 clears the TournamentDuration argument, so the minutes come from the raw
        // durationTime in seconds rather than from the looked-up bucket.
        return Companion.formatMinutes$default(formatter, (TournamentDuration) null, Long.valueOf(this.durationTime), 1, (Object) null);
    }

    public final String getDurationText() {
        // Returns the duration bucket's icon path, not formatted time; getDurationInMinutesText
        // gives the text.
        return this.duration.getIconPath();
    }

    public final long getEndTime() {
        // Adds durationTime to startTime, so both must share a unit; the rest of the class treats
        // durationTime as seconds. For example, start 1000 and duration 600 give 1600.
        return this.startTime + this.durationTime;
    }

    public final long getEntryFee() {
        return this.entryFee;
    }

    /**
     * Same three cases as Companion.formatEntryFeeLabel, but both parts of the combined label go
     * through formatByType.
     */
    public final String getEntryFeeLabel() {
        long entryFee = this.entryFee;
        if (entryFee == 0) {
            return "-";
        }
        if (formatter.getScaledAmount(entryFee, this.currency) == 0) {
            String format = String.format("%s", Arrays.copyOf(new Object[]{Formatter.formatByType(this.entryFee, this.currency)}, 1));
            Intrinsics.checkNotNullExpressionValue((Object) format, "format(format, *args)");
            return format;
        }
        String format2 = String.format("%s + %s", Arrays.copyOf(new Object[]{Formatter.formatByType(this.entryFee, this.currency), Formatter.formatByType(formatter.getScaledAmount(this.entryFee, this.currency), this.currency)}, 2));
        Intrinsics.checkNotNullExpressionValue((Object) format2, "format(format, *args)");
        return format2;
    }

    public final String getEntryFeeText() {
        return formatter.formatEntryFee(this.entryFee, this.currency);
    }

    public final long getExtraPot() {
        return this.extraPot;
    }

    public final String getExtraPotAmountText() {
        // Formats with formatByType, unlike getExtraPotText, which goes through the Companion and
        // formatAmount.
        String formatAmount = Formatter.formatByType(this.extraPot, this.currency);
        Intrinsics.checkNotNullExpressionValue((Object) formatAmount, "currency.formatAmount(extraPot)");
        return formatAmount;
    }

    public final String getExtraPotText() {
        return formatter.formatExtraPot(this.extraPot, this.currency);
    }

    public final AppTypes.GameId getGid() {
        return this.gid;
    }

    public final VipLevel getMinVipStatus() {
        return this.minVipStatus;
    }

    public final String getMinVipIconPath() {
        return formatter.formatVipIconPath(this.minVipStatus);
    }

    public final String getName() {
        return this.name;
    }

    public final TournamentDuration getDuration() {
        return this.duration;
    }

    public final String getPlayersText() {
        // Shows registered over maximum players, each through formatInt; the minimum is not shown.
        String format = String.format("%s / %s", Arrays.copyOf(new Object[]{Formatter.formatInt(this.registeredPlayers), Formatter.formatInt(this.maxRegisteredPlayers)}, 2));
        Intrinsics.checkNotNullExpressionValue((Object) format, "format(format, *args)");
        return format;
    }

    public final int getRegisteredPlayers() {
        return this.registeredPlayers;
    }

    public final String getRoomStatusIconPath() {
        return formatter.formatStatusIconPath(this.roomStatus, this.isSystemRoom);
    }

    /**
     * Picks a localization key. System rooms use club_tournament whatever their visibility, other
     * rooms map PUBLIC, FRIENDS and PRIVATE to their own keys, and any other visibility value
     * leaves the key empty.
     */
    public final String getRoomTypeName() {
        String nameId;
        boolean hasNameId = false;
        if (this.isSystemRoom) {
            nameId = "club_tournament";
        } else {
            switch (this.roomStatus) {
                case PUBLIC:
                    nameId = "public";
                    break;
                case FRIENDS:
                    nameId = "vip_store_for_friends";
                    break;
                case PRIVATE:
                    nameId = "private";
                    break;
                default:
                    nameId = "";
                    break;
            }
        }
        if (nameId.length() > 0) {
            hasNameId = true;
        }
        // An empty key returns an empty string instead of asking AppUtils.localize to translate an
        // empty key.
        if (!hasNameId) {
            return "";
        }
        String localize = AppUtils.localize(nameId);
        Intrinsics.checkNotNullExpressionValue((Object) localize, "LS(nameId)");
        return localize;
    }

    public final JalsaLiaVisibility getRoomStatus() {
        return this.roomStatus;
    }

    public final long getSortPosition() {
        // Gives a sort key where lower comes first. A registered user at position 3 sorts as 3,
        // while an unregistered user, or a position of 0 or less, sorts as Long.MAX_VALUE, after
        // every ranked entry.
        return (!this.isRegistered || this.userPosition <= 0) ? Long.MAX_VALUE : (long) this.userPosition;
    }

    public final long getStartingTime() {
        return this.startingTime;
    }

    public final String getStatusIconPath() {
        // Chooses between the two icons by registration alone, not by position or state.
        return this.isRegistered ? "images/tournaments_icon_position_1.png" : "images/tournaments_icon_position_0.png";
    }

    public final String getStatusText() {
        String formatDashIfZeroInt;
        // Once the state is past registration, the user's position is shown through
        // formatDashIfZeroInt; before that, the text only says whether the user is registered.
        if (this.state.isPastRegistration()) {
            formatDashIfZeroInt = Formatter.formatDashIfZeroInt(this.userPosition);
            Intrinsics.checkNotNullExpressionValue((Object) formatDashIfZeroInt, "{\n            Formatter.\u2026t(userPosition)\n        }");
        } else {
            if (this.isRegistered) {
                formatDashIfZeroInt = AppUtils.localize("tournament_registered");
            } else {
                formatDashIfZeroInt = AppUtils.localize("not_registered");
            }
            Intrinsics.checkNotNullExpressionValue((Object) formatDashIfZeroInt, "{\n            if (isRegi\u2026)\n            }\n        }");
        }
        return formatDashIfZeroInt;
    }

    public final TournamentState getState() {
        return this.state;
    }

    public final int getUserPosition() {
        return this.userPosition;
    }

    public final long getWid() {
        return this.wid;
    }

    public final boolean isFull() {
        // Uses exact equality, so a count above the maximum is not reported as full.
        return this.registeredPlayers == this.maxRegisteredPlayers;
    }

    public final boolean isRegistered() {
        return this.isRegistered;
    }

    public final boolean isSystemRoom() {
        return this.isSystemRoom;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TournamentModel)) {
            return false;
        }
        TournamentModel tournamentModel = (TournamentModel) obj;
        // Compares all eighteen constructor arguments. gid and duration are left out because they
        // derive from wid and durationTime, which are compared.
        return this.wid == tournamentModel.wid && this.state == tournamentModel.state && this.roomStatus == tournamentModel.roomStatus && this.isSystemRoom == tournamentModel.isSystemRoom && Intrinsics.areEqual((Object) this.name, (Object) tournamentModel.name) && this.isRegistered == tournamentModel.isRegistered && this.startingTime == tournamentModel.startingTime && this.startTime == tournamentModel.startTime && this.durationTime == tournamentModel.durationTime && this.currency == tournamentModel.currency && this.entryFee == tournamentModel.entryFee && this.extraPot == tournamentModel.extraPot && this.minVipStatus == tournamentModel.minVipStatus && this.registeredPlayers == tournamentModel.registeredPlayers && this.minRegisteredPlayers == tournamentModel.minRegisteredPlayers && this.maxRegisteredPlayers == tournamentModel.maxRegisteredPlayers && this.userPosition == tournamentModel.userPosition && this.cancelReason == tournamentModel.cancelReason;
    }

    public int hashCode() {
        // Mixes the same eighteen fields as equals, in the same order, with multiplier 31;
        // booleans count as 1 or 0.
        return ((((((((((((((((Long.hashCode(this.wid) * 31 + this.state.hashCode()) * 31 + this.roomStatus.hashCode()) * 31 + (this.isSystemRoom ? 1 : 0)) * 31 + this.name.hashCode()) * 31 + (this.isRegistered ? 1 : 0)) * 31 + Long.hashCode(this.startingTime)) * 31 + Long.hashCode(this.startTime)) * 31 + Long.hashCode(this.durationTime)) * 31 + this.currency.hashCode()) * 31 + Long.hashCode(this.entryFee)) * 31 + Long.hashCode(this.extraPot)) * 31 + this.minVipStatus.hashCode()) * 31 + Integer.hashCode(this.registeredPlayers)) * 31 + Integer.hashCode(this.minRegisteredPlayers)) * 31 + Integer.hashCode(this.maxRegisteredPlayers)) * 31 + Integer.hashCode(this.userPosition)) * 31 + this.cancelReason.hashCode();
    }

    public String toString() {
        long wid = this.wid;
        TournamentState state = this.state;
        JalsaLiaVisibility roomStatus = this.roomStatus;
        boolean isSystemRoom = this.isSystemRoom;
        String name = this.name;
        boolean isRegistered = this.isRegistered;
        long startingTime = this.startingTime;
        long startTime = this.startTime;
        long durationTime = this.durationTime;
        Currency currency = this.currency;
        long entryFee = this.entryFee;
        long extraPot = this.extraPot;
        VipLevel minVipStatus = this.minVipStatus;
        int registeredPlayers = this.registeredPlayers;
        int minRegisteredPlayers = this.minRegisteredPlayers;
        int maxRegisteredPlayers = this.maxRegisteredPlayers;
        int userPosition = this.userPosition;
        CancelReason cancelReason = this.cancelReason;
        return "TournamentModel(wid=" + wid + ", state=" + state + ", roomStatus=" + roomStatus + ", isSystemRoom=" + isSystemRoom + ", name=" + name + ", isRegistered=" + isRegistered + ", startingTime=" + startingTime + ", startTime=" + startTime + ", durationTime=" + durationTime + ", currency=" + currency + ", entryFee=" + entryFee + ", extraPot=" + extraPot + ", minVipStatus=" + minVipStatus + ", registeredPlayers=" + registeredPlayers + ", minRegisteredPlayers=" + minRegisteredPlayers + ", maxRegisteredPlayers=" + maxRegisteredPlayers + ", userPosition=" + userPosition + ", cancelReason=" + cancelReason + ")";
    }
}
