/*
 * Key function that returns a TournamentModel's starting time. Its shared instance is the start
 * key of TournamentSortMode.BY_STARTING_DATE.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OrderKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final OrderKeySelector INSTANCE = new OrderKeySelector();

    OrderKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getStartingTime();
    }
}
