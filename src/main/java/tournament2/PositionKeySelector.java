package tournament2;

import ri.Function1;
import si.Intrinsics;
import si.Lambda;

/**
 * Start key for BY_POSITION; it returns the tournament's sort position as the sort value.
 */
final class PositionKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final PositionKeySelector INSTANCE = new PositionKeySelector();

    PositionKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.f(it, "it");
        return it.getSortPosition();
    }
}
