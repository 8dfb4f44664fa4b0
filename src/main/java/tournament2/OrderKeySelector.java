package tournament2;

import ri.Function1;
import si.Intrinsics;
import si.Lambda;

/**
 * Start key for BY_STARTING_DATE; despite its name it returns the starting time, not an order.
 */
final class OrderKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final OrderKeySelector INSTANCE = new OrderKeySelector();

    OrderKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.f(it, "it");
        return it.getStartingTime();
    }
}
