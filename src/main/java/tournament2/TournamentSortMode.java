/*
 * Sort strategies for tournament lists, each pairing a start key function with an end key function
 * over TournamentModel. Keys left out are filled in by the masked constructor: mask value 1
 * substitutes UnsetStartKeySelector and mask value 2 substitutes UnsetEndKeySelector, and both
 * return -1.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum TournamentSortMode {
    NONE(null, null, 3, null),
    BY_POSITION(PositionKeySelector.INSTANCE, null, 2, null),
    BY_POSITION_AND_END_DATE(StartDateKeySelector.INSTANCE, EndDateKeySelector.INSTANCE),
    BY_STARTING_DATE(OrderKeySelector.INSTANCE, null, 2, null),
    BY_END_DATE(null, EndDateFallbackSelector.INSTANCE, 1, null);

    private final Function1<TournamentModel, Long> endKey;
    private final Function1<TournamentModel, Long> startKey;

    TournamentSortMode(Function1 function1, Function1 function12, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // NONE passes mask 3, so both keys become unset selectors. BY_END_DATE passes 1, which
        // replaces its null start key and keeps EndDateFallbackSelector as the end key.
        this((i & 1) != 0 ? UnsetStartKeySelector.INSTANCE : function1, (i & 2) != 0 ? UnsetEndKeySelector.INSTANCE : function12);
    }

    TournamentSortMode(Function1<? super TournamentModel, Long> startKey, Function1<? super TournamentModel, Long> endKey) {
        // The unchecked casts narrow the wildcard function types to the stored type; every key
        // function shown returns Long.
        this.startKey = (Function1<TournamentModel, Long>) startKey;
        this.endKey = (Function1<TournamentModel, Long>) endKey;
    }

    public final Function1<TournamentModel, Long> getEndKey() {
        return this.endKey;
    }

    public final Function1<TournamentModel, Long> getStartKey() {
        return this.startKey;
    }
}
