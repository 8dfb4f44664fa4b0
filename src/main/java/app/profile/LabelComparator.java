/*
 * Orders country enum values by their localized names, handing those strings to a wrapped
 * comparator, such as a locale Collator, for comparison.
 */
package app.profile;

import app.lobby.AppTypes;

import java.util.Comparator;

public final class LabelComparator<T> implements Comparator {

    final  Comparator comparator;

    public LabelComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return this.comparator.compare(((AppTypes.Country)first).getLocalizedName(), ((AppTypes.Country)second).getLocalizedName());
    }
}
