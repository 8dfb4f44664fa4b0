/*
 * Base holder for a prize payout: a divisor, an optional short code and a cash amount. The amount
 * is formatted with a currency that starts as DOLLARS and can be replaced with setCurrency.
 */
package tournament2;

import app.lobby.AppTypes;
import app.ui.Formatter;
import kotlin.jvm.internal.Intrinsics;

public class Payout {
    private final int divisor;
    private final Short shortCode;
    private final long cash;

    private AppTypes.Currency currency;

    public Payout(int divisor, Short shortCode, long cash) {
        this.divisor = divisor;
        this.shortCode = shortCode;
        this.cash = cash;

        this.currency = AppTypes.Currency.DOLLARS;
    }

    /**
     * Uses whatever currency was set last; the null check guards the formatter's returned text.
     */
    public final String getFormattedCash() {
        String formatAmountByType = Formatter.formatByType(this.cash, currency);
        Intrinsics.checkNotNullExpressionValue(formatAmountByType, "formatAmountByCurrency(pCash, currency)");
        return formatAmountByType;
    }

    public final long getCash() {
        return this.cash;
    }

    /**
     * Divides cash by divisor in float arithmetic; for example, cash 500 with divisor 4 gives
     * 125.0. A divisor of 0 gives Infinity, or NaN when cash is also 0, instead of throwing.
     */
    public final float getCashRatio() {
        return ((float) this.cash) / this.divisor;
    }

    public final void setCurrency(AppTypes.Currency pCurrency) {
        Intrinsics.checkNotNullParameter(pCurrency, "pCurrency");
        currency = pCurrency;
    }
}
