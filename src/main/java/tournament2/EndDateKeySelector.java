package tournament2;

import ri.Function1;
import si.Intrinsics;
import si.Lambda;

/**
 * End key for BY_POSITION_AND_END_DATE; it returns the end time, used as the secondary key.
 */
final class EndDateKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final EndDateKeySelector INSTANCE = new EndDateKeySelector();

    EndDateKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.f(it, "it");
        return it.getEndTime();
    }
}
