/*
 * Jackpot tile holder that, on top of the shared views, finds a jackpot label and a player-count
 * label, both AmountTextView. Creation fails at once if the inflated layout lacks either id.
 */
package lobby.carousel;

import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

/** A view holder displaying a game tile with player count and jackpot label. */
public final class JackpotTileViewHolder extends GameTileViewHolder {
    private final AmountTextView jackpotLabel;
    private final AmountTextView playersCountLabel;

    public JackpotTileViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "pView");
        View findViewById = view.findViewById(R.id.jackpot_value_label);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(R.id.jackpot_value_label)");
        jackpotLabel = (AmountTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.game_players_count_label);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "pView.findViewById(R.id.game_players_count_label)");
        playersCountLabel = (AmountTextView) findViewById2;
    }

    /**
     * Exposed rather than wrapped, so the adapter calls setCash on it directly with the entry's
     * jackpot value.
     */
    public final AmountTextView getJackpotLabel() {
        return jackpotLabel;
    }

    /**
     * The adapter passes the entry's int player count, widened to long for setAmount.
     */
    public final void setPlayersCount(long playersCount) {
        playersCountLabel.setAmount(playersCount);
    }
}
