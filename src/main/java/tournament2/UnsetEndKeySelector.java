package tournament2;

import ri.Function1;
import si.Intrinsics;
import si.Lambda;

/**
 * End key used when a sort mode sets none; it gives -1 for every tournament, so all compare equal.
 */
final class UnsetEndKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final UnsetEndKeySelector INSTANCE = new UnsetEndKeySelector();

    UnsetEndKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.f(it, "it");
        return -1L;
    }
}
