/*
 * Mutable record for one player in a tournament's standings: name, points, rank, finished flag,
 * status, currency and win value. The defaults are an empty name, zero for the numbers, false for
 * the flag, VipLevel.HIDDEN and Currency.DOLLARS, so a new instance can be read before any setter
 * runs. The setters that take objects reject null through Intrinsics checks, while the primitive
 * setters accept any value, including negatives.
 */
package tournament2;

import app.lobby.AppTypes;
import kotlin.jvm.internal.Intrinsics;

public final class RegisteredPlayer {
    private boolean finished;
    private String name = "";
    private long points;
    private int rank;
    private AppTypes.VipLevel status = AppTypes.VipLevel.HIDDEN;
    private AppTypes.Currency currency = AppTypes.Currency.DOLLARS;

    private long winValue;

    /**
     * Formats winValue with this player's own currency, so calling setCurrency beforehand changes
     * the output; the null check guards the formatter's result.
     */
    public final String getFormattedWinValue() {
        String formatAmount = this.currency.format(this.winValue);
        Intrinsics.checkNotNullExpressionValue(formatAmount, "winCurrency.formatAmount(winValue)");
        return formatAmount;
    }

    public final String getName() {
        return this.name;
    }

    public final long getPoints() {
        return this.points;
    }

    public final AppTypes.VipLevel getStatus() {
        return this.status;
    }

    public final AppTypes.Currency getCurrency() {
        return this.currency;
    }

    public final int getRank() {
        return this.rank;
    }

    public final long getWinValue() {
        return this.winValue;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * The "<set-?>" label only names the parameter in the exception thrown when null is passed.
     */
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPoints(long points) {
        this.points = points;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setStatus(AppTypes.VipLevel vipLevel) {
        Intrinsics.checkNotNullParameter(vipLevel, "<set-?>");
        this.status = vipLevel;
    }

    public final void setCurrency(AppTypes.Currency currency) {
        Intrinsics.checkNotNullParameter(currency, "<set-?>");
        this.currency = currency;
    }

    public final void setRank(int i) {
        this.rank = i;
    }

    public final void setWinValue(long winValue) {
        this.winValue = winValue;
    }
}
