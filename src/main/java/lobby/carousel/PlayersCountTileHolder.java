/*
 * Club tile holder that adds a single player-count label to the shared views. Creation fails at
 * once if the inflated layout lacks its id.
 */
package lobby.carousel;

import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

/** A view holder displaying a game tile with player count label. */
public final class PlayersCountTileHolder extends GameTileViewHolder {
    private final AmountTextView playersCountLabel;

    public PlayersCountTileHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "pView");
        View findViewById = view.findViewById(R.id.game_players_count_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(R.id.game_players_count_label)");
        playersCountLabel = (AmountTextView) findViewById;
    }

    /**
     * The adapter passes the entry's int player count, widened to long for setAmount.
     */
    public final void setPlayersCount(long playersCount) {
        playersCountLabel.setAmount(playersCount);
    }
}
