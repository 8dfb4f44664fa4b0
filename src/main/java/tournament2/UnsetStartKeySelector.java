/*
 * Placeholder start key that returns -1 for any non-null TournamentModel. TournamentSortMode
 * substitutes it whenever mask value 1 marks the start key as absent.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UnsetStartKeySelector extends Lambda<Long> implements Function1<TournamentModel, Long> {
    public static final UnsetStartKeySelector INSTANCE = new UnsetStartKeySelector();

    UnsetStartKeySelector() {
        super(1);
    }

    @Override
    public final Long invoke(TournamentModel it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return -1L;
    }
}
