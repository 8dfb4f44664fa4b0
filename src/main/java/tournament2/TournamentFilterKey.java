/*
 * Pairs each player filter key with a primary and a secondary selector, each pulling a Comparable
 * from a TournamentPlayer. Spectators are keyed by their flag and then by VIP level value.
 * Tournament players are keyed by balance and then by seat.
 */
package tournament2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.lobby.AppTypes;
import app.ui.Player2;

public enum TournamentFilterKey {

    IS_SPECTATOR(TournamentFilterKey::selectFlag, TournamentFilterKey::selectVipSortOrder),
    IS_TOURNAMENT_PLAYER(TournamentFilterKey::selectBalance, TournamentFilterKey::selectSeat);

    private final Function1<TournamentPlayer, Comparable<?>> primarySelector;
    private final Function1<TournamentPlayer, Comparable<?>> secondarySelector;

    /**
     * An unchecked cast strips the wildcards when storing the selectors, so the getters can hand
     * them out with one fixed type.
     */
    TournamentFilterKey(Function1<? super TournamentPlayer, ? extends Comparable<?>> function1, Function1<? super TournamentPlayer, ? extends Comparable<?>> function12) {
        this.primarySelector = (Function1<TournamentPlayer, Comparable<?>>) function1;
        this.secondarySelector = (Function1<TournamentPlayer, Comparable<?>>) function12;
    }

    public final Function1<TournamentPlayer, Comparable<?>> getPrimarySelector() {
        return this.primarySelector;
    }

    public final Function1<TournamentPlayer, Comparable<?>> getSecondarySelector() {
        return this.secondarySelector;
    }

    private static final Comparable selectFlag(TournamentPlayer it) {
        Intrinsics.checkNotNullParameter(it, "");
        return it.isFlagged();
    }

    /**
     * Returns the player's VIP level value widened to int, or null when the player or its VIP
     * level is missing. Any comparison built on this selector must therefore accept null keys.
     */
    private static final Comparable selectVipSortOrder(TournamentPlayer it) {
        Intrinsics.checkNotNullParameter(it, "");

        Integer sortOrder;
        Player2 player = it.getPlayer();
        if (player == null)
            sortOrder = null;
        else {
            AppTypes.VipLevel vipLevel = player.getVipLevel();
            if (vipLevel == null) {
                sortOrder = null;
            } else {
                sortOrder = (int) vipLevel.getValue();
            }
        }

        return sortOrder;
    }

    private static final Comparable selectBalance(TournamentPlayer it) {
        Intrinsics.checkNotNullParameter(it, "");
        return it.getBalance();
    }

    private static final Comparable selectSeat(TournamentPlayer it) {
        Intrinsics.checkNotNullParameter(it, "");
        return it.getSeat();
    }

}
