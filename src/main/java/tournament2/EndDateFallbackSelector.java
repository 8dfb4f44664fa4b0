package tournament2;

import ri.Function1;
import si.Intrinsics;
import si.Lambda;

/**
 * End key for BY_END_DATE, whose start key stays unset at -1, so ordering rests on end time.
 */
final class EndDateFallbackSelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final EndDateFallbackSelector INSTANCE = new EndDateFallbackSelector();

    EndDateFallbackSelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.f(it, "it");
        return it.getEndTime();
    }
}
