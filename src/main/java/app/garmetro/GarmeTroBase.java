/*
 * Formats the jackpot percent for display: subclasses supply the float through getJackpotPercent,
 * and getFormattedJackpotPercent passes it to Formatter.formatPercent and returns a non-null
 * string.
 */
package app.garmetro;

import app.ui.Formatter;

import kotlin.jvm.internal.Intrinsics;

public abstract class GarmeTroBase {
    public abstract float getJackpotPercent();

    public final String getFormattedJackpotPercent() {
        String percentFormat = Formatter.formatPercent(getJackpotPercent());
        Intrinsics.checkNotNullExpressionValue(percentFormat, "percentFormat(jackpotPercent)");
        return percentFormat;
    }
}
