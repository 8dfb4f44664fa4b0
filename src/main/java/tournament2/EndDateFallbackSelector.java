/*
 * Key function that maps a TournamentModel to its end time. Its single shared instance is the end
 * key of TournamentSortMode.BY_END_DATE.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EndDateFallbackSelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final EndDateFallbackSelector INSTANCE = new EndDateFallbackSelector();

    EndDateFallbackSelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        // A null model throws here, before getEndTime is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getEndTime();
    }
}
