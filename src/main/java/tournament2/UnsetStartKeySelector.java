package tournament2;

import ri.Function1;
import si.Intrinsics;
import si.Lambda;

/**
 * Start key used when a sort mode sets none; it gives -1 for every tournament, so all compare
 * equal.
 */
final class UnsetStartKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final UnsetStartKeySelector INSTANCE = new UnsetStartKeySelector();

    UnsetStartKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.f(it, "it");
        return -1L;
    }
}
