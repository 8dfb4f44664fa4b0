/*
 * Immutable summary of one tournament: its number, pot value, payable count and list of payable
 * ranges. getNumberText formats the number through Formatter.formatInteger for display. Equality
 * and hashing include the list contents, so two summaries built from equal lists compare equal.
 */
package tournament2;

import app.ui.Formatter;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TournamentDetails {
    public final long getNumber() { return number; }

    public final long getPotValue() { return potValue; }

    public final int getPayableCount() { return payableCount; }

    @NotNull
    public final String getNumberText() {
        long number = this.number;
        // The number is formatted by Formatter.formatInteger. A null result fails the Intrinsics
        // check instead of reaching the caller.
        String formatInteger = Formatter.formatInteger(number);
        Intrinsics.checkNotNullExpressionValue(formatInteger, "numberFormatWithDots(number)");
        return formatInteger;
    }

    @NotNull
    public final ArrayList<PayableRange> getPayableRanges() { return this.arrayPayableRange; }

    private final long number;
    private final long potValue;
    private final int payableCount;
    /**
     * The list passed to the constructor is stored as is and returned by getPayableRanges. Changes
     * made through either reference show up here and affect equals and hashCode.
     */
    private final ArrayList<PayableRange> arrayPayableRange;

    public TournamentDetails(long number, long potValue, int payableCount, @NotNull ArrayList<PayableRange> arrayPayableRange) {
        Intrinsics.checkNotNullParameter(arrayPayableRange, "arrayPayableRange");
        this.number = number;
        this.potValue = potValue;
        this.payableCount = payableCount;
        this.arrayPayableRange = arrayPayableRange;
    }

    /**
     * Compares the three numbers, then the lists with Intrinsics.areEqual, which uses
     * ArrayList.equals and so compares element by element in order.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof TournamentDetails)) return false;
        TournamentDetails other = (TournamentDetails)o;
        if (number != other.number) return false;
        if (potValue != other.potValue) return false;
        if (payableCount != other.payableCount) return false;
        return Intrinsics.areEqual(arrayPayableRange, other.arrayPayableRange);
    }

    public String toString() {
        return "TournamentDetails(number=" + number + ", potValue=" + potValue + ", " +
                "payableCount=" + payableCount + ", arrayPayableRange=" + arrayPayableRange + ")";
    }

    /**
     * Hashes the same four values as equals. The list's hash depends on its current elements, so
     * changing the list after the object is put in a hash-based collection changes its hash.
     */
    public int hashCode() {
        int totalValue = Long.hashCode(this.number) * 31 + Long.hashCode(this.potValue);
        totalValue = totalValue * 31 + Integer.hashCode(this.payableCount);
        totalValue = totalValue * 31 + this.arrayPayableRange.hashCode();
        return totalValue;
    }
}
