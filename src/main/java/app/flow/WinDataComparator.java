/*
 * Orders Payout objects by ascending cash. Both arguments are cast to Payout, so any other element
 * type throws ClassCastException.
 */
package app.flow;

import kotlin.comparisons.ComparisonsKt;
import tournament2.Payout;

import java.util.Comparator;

public final class WinDataComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((Payout) o1).getCash(), ((Payout) o2).getCash());
    }
}
