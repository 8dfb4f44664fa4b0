/*
 * Feeds ranking rows of JackpotEntry items to a list view. appendItems and replaceItems pass the
 * batch to the base class, update the adapter's own items with addAll or clear, then tell the
 * Listener. getView fills one row per entry and takes the nick and colour from the
 * TournamentService player when one is known.
 */
package app.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.list.RoomListAdapter;

import app.text.ColorPalette;

import app.ui.Formatter;
import app.ui.Player2;
import app.ui.Jackpot.JackpotEntry;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import tournament2.TournamentService;

import java.util.ArrayList;

public class RankingAdapter
extends RoomListAdapter<JackpotEntry> {
    private Listener listener;
    private TournamentService nicks;

    public RankingAdapter(Context context, TournamentService tournamentService, Listener listener2) {
        super(context);
        this.nicks = tournamentService;
        this.listener = listener2;
    }

    @Override
    public void release() {
        super.release();
        this.listener = null;
    }

    /**
     * Only valid before release, which nulls the listener notified here; the same holds for
     * replaceItems.
     */
    @Override
    public void appendItems(ArrayList<JackpotEntry> arrayList) {
        super.appendItems(arrayList);
        this.addAll(arrayList);
        this.listener.onAppended();
    }

    @Override
    public void replaceItems(ArrayList<JackpotEntry> entries) {
        super.replaceItems(entries);
        this.clear();
        this.addAll(entries);
        this.listener.onReplaced();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when given one and inflates rankingRow otherwise; the row is
        // returned even when the entry is null, then keeping whatever text it already had.
        View view2 = view;
        if (view == null) {
            view2 = LayoutInflater.from(this.getContext()).inflate(LayoutIds.rankingRow, null);
        }
        JackpotEntry jackpotEntry = this.getItem(position);
        view = view2;
        // Fills the date from getPoints, then the nick, then the percent as getWins() / 100 (1250
        // gives 12.5 before formatting, shown with " %"), then the amount from getLosses with "
        // $".
        if (jackpotEntry != null) {
            ((TextControl)view2.findViewById(ResourceIds.rankingDate)).setText(String.valueOf(Formatter.formatDateTimeShort(jackpotEntry.getPoints())));
            NickTextControl nickTextControl = (NickTextControl)view2.findViewById(ResourceIds.rankingNick);
            // Looked up by entry id; when absent, the entry's own nick is shown, coloured by
            // getLevelTextColor of its code.
            Player2 gameState = this.nicks.getPlayer(jackpotEntry.getId());
            if (gameState != null) {
                nickTextControl.setNickTextAndColor(gameState);
            } else {
                nickTextControl.setText(jackpotEntry.getNick());
                nickTextControl.setTextColor(ColorPalette.getLevelTextColor(jackpotEntry.getCode()));
            }
            ((TextControl)view2.findViewById(ResourceIds.rankingPercent)).setText(String.format("%s %%", Formatter.formatCompactDecimal(jackpotEntry.getWins() / 100.0)));
            ((TextControl)view2.findViewById(ResourceIds.rankingAmount)).setText(String.format("%s $", Formatter.formatCompactLong(jackpotEntry.getLosses())));
        }
        return view;
    }

    public static interface Listener {
        public void onAppended();

        public void onReplaced();
    }

}
