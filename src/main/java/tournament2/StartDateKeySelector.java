/*
 * Key function that returns a TournamentModel's sort position, the same key that
 * PositionKeySelector gives. Its shared instance is the start key of
 * TournamentSortMode.BY_POSITION_AND_END_DATE.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StartDateKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final StartDateKeySelector INSTANCE = new StartDateKeySelector();

    StartDateKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getSortPosition();
    }
}
