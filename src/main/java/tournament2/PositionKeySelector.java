/*
 * Key function that returns a TournamentModel's sort position. Its shared instance is the start
 * key of TournamentSortMode.BY_POSITION, whose end key falls back to UnsetEndKeySelector.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PositionKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final PositionKeySelector INSTANCE = new PositionKeySelector();

    PositionKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getSortPosition();
    }
}
