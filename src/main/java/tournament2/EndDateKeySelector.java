/*
 * Key function that returns a TournamentModel's end time. Its shared instance is the end key of
 * TournamentSortMode.BY_POSITION_AND_END_DATE, paired with StartDateKeySelector.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EndDateKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final EndDateKeySelector INSTANCE = new EndDateKeySelector();

    EndDateKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getEndTime();
    }
}
