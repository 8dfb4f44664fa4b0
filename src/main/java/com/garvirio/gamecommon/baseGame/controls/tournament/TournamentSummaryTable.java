/*
 * Shows a tournament's final standings as a scrolling list. setGamers ranks the players in place,
 * hands the same list to a SummaryAdapter and picks the winnings header text from the first
 * player's currency. The adapter binds each row from a player's rank, name, status, points and
 * winnings. It measures the points and winnings cells of the row at position 0 and gives every
 * later row those widths, so the columns line up.
 */
package com.garvirio.gamecommon.baseGame.controls.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;

import app.main.ViewIds2;
import app.main.UiResourceIds;

import app.lobby.AppTypes;

import kotlin.collections.CollectionsKt;

import app.text2.ViewUtilsKt;

import app.ui.Formatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tournament2.RegisteredPlayer;
import app.text.ColorPalette;

/**
 * Inflates its layout into itself and holds the list and the winnings header; clear drops the
 * adapter until setGamers is called again.
 */
public final class TournamentSummaryTable extends FrameLayout {
    /**
     * Header cell whose text setGamers switches between the spades and dollars labels.
     */
    private final TextControl winHeader;
    private final RecyclerView recyclerView;
    /**
     * Holds the adapter currently on the RecyclerView; null after clear.
     */
    private SummaryAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public TournamentSummaryTable(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TournamentSummaryTable(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(UiResourceIds.view_tournament_summary_table, this, true);
        this.recyclerView = rootView.findViewById(ViewIds2.recyclerView_tournamentSummary);
        this.winHeader = rootView.findViewById(ViewIds2.summary_view_table_win_header);
    }

    // A player shares the previous player's rank when neither the win value nor the points are lower.
    private final void setWinPositions(List<RegisteredPlayer> gamers) {
        // Ranks follow the list's existing order, since nothing here sorts it. With win values
        // 500, 500, 300 and points 10, 12, 8 the ranks come out 1, 1, 3.
        Iterator<RegisteredPlayer> it = gamers.iterator();
        // Keeps the rank last given out, so tied players reuse it and the next drop jumps to that
        // player's 1-based position.
        int rank = 1;
        int index = 0;
        while (it.hasNext()) {
            RegisteredPlayer gamer = it.next();
            int next = index + 1;
            // The first player always gets 1, so an empty or one-item list needs no comparison
            // with a previous entry.
            if (index == 0) {
                gamer.setRank(1);
            } else {
                if (gamer.getWinValue() < gamers.get(index - 1).getWinValue()) {
                    rank = next;
                    gamer.setRank(rank);
                } else if (gamer.getPoints() >= gamers.get(index - 1).getPoints()) {
                    gamer.setRank(rank);
                } else {
                    rank = next;
                    gamer.setRank(rank);
                }
            }
            index = next;
        }
    }

    public final void clear() {
        // Detaching the adapter empties the visible rows. The list itself is not changed.
        recyclerView.setAdapter(null);
        adapter = null;
    }

    public final void setGamers(ArrayList<RegisteredPlayer> gamers) {
        // Ranks must be written before the adapter is attached, because binding reads getRank from
        // these same objects.
        setWinPositions(gamers);
        // The adapter keeps a reference to this list rather than a copy, so later changes to it
        // show up on the next bind.
        SummaryAdapter summaryAdapter = new SummaryAdapter(gamers);
        this.adapter = summaryAdapter;
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(summaryAdapter);
        // A new LinearLayoutManager is set on each call, which gives a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RegisteredPlayer gamer = (RegisteredPlayer) CollectionsKt.firstOrNull(gamers);
        // An empty list leaves the header showing whatever text it had before.
        if (gamer != null) {
            if (gamer.getCurrency() == AppTypes.Currency.SPADES) {
                this.winHeader.setText(AppUtils.localize("spades_win"));
            } else {
                this.winHeader.setText(AppUtils.localize("dolars_win"));
            }
        }
    }
    
    /**
     * Builds one row per player, in list order.
     */
    public static final class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.RowViewHolder> {
        private final List<RegisteredPlayer> gamers;
        /**
         * Despite its name, this holds the measured width of the points cell from row 0.
         */
        private int rankWidth;
        /**
         * Measured width of the winnings cell from row 0.
         */
        private int scoreWidth;

        public SummaryAdapter(List<RegisteredPlayer> gamers) {
            this.gamers = gamers;
        }

        @Override
        public void onBindViewHolder(RowViewHolder viewHolder, int position) {
            RegisteredPlayer gamer = this.gamers.get(position);
            int rank = gamer.getRank();
            boolean topThree = false;
            // Only ranks 1 to 3 get a medal image. Rank 0, a negative rank or anything above 3
            // falls through to the numbered text.
            if (1 <= rank && rank < 4) {
                topThree = true;
            }
            if (topThree) {
                // Both branches set both views' visibility because recycled holders keep whatever
                // the previous row left.
                ViewUtilsKt.setInvisible(viewHolder.getRankText());
                ViewUtilsKt.setVisible(viewHolder.getRankIcon());
                // The rank goes into the asset path, so rank 2 loads
                // images/tournaments_result_2.png.
                viewHolder.getRankIcon().setImage("images/tournaments_result_" + gamer.getRank() + ".png");
            } else {
                ViewUtilsKt.setInvisible(viewHolder.getRankIcon());
                ViewUtilsKt.setVisible(viewHolder.getRankText());
                viewHolder.getRankText().setText(gamer.getRank() + ".");
            }
            viewHolder.getNickText().setText(gamer.getName());
            viewHolder.getNickText().setTextColor(ColorPalette.getLevelTextColor(gamer.getStatus().getValue()));
            viewHolder.getPointsText().setText(Formatter.formatDashIfZero(gamer.getPoints()));
            String formattedWinValue = gamer.getFormattedWinValue();
            // A zero win value shows "-" in place of the formatted amount, like the dash formatter
            // used for points.
            if (gamer.getWinValue() == 0) {
                formattedWinValue = "-";
            }
            viewHolder.getWinningsText().setText(formattedWinValue);
            // The widths measured on the first row are applied to the following rows.
            if (position == 0) {
                // A measure spec of 0 is MeasureSpec.UNSPECIFIED, so each cell reports its natural
                // width for the text just set.
                viewHolder.getPointsText().measure(0, 0);
                viewHolder.getWinningsText().measure(0, 0);
                this.rankWidth = viewHolder.getPointsText().getMeasuredWidth();
                this.scoreWidth = viewHolder.getWinningsText().getMeasuredWidth();
                // Row 0 returns here and keeps its own widths and alignment. Rows bound before
                // position 0 get width 0, because both fields start at zero.
                return;
            }
            TextControl pointsText = viewHolder.getPointsText();
            // 3 is View.TEXT_ALIGNMENT_TEXT_END, so the values line up at the end of the
            // fixed-width cell.
            pointsText.setTextAlignment(3);
            pointsText.setWidth(this.rankWidth);
            TextControl winningsText = viewHolder.getWinningsText();
            winningsText.setTextAlignment(3);
            winningsText.setWidth(this.scoreWidth);
        }

        @Override
        public RowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.item_tournament_summary_table, viewGroup, false);
            return new RowViewHolder(view);
        }

        @Override 
        public int getItemCount() {
            return gamers.size();
        }

        /**
         * Looks up the five cells once per inflated row so binding does not search the view tree
         * again.
         */
        public static final class RowViewHolder extends RecyclerView.ViewHolder {
            private final ImageControl rankIcon;
            private final TextControl nickText;
            private final TextControl rankText;
            private final TextControl pointsText;
            private final TextControl winningsText;

            public RowViewHolder(View view) {
                super(view);
                this.rankIcon = view.findViewById(ViewIds2.summary_view_table_lp_icon);
                this.rankText = view.findViewById(ViewIds2.summary_view_table_lp_item);
                this.nickText = view.findViewById(ViewIds2.summary_view_table_nick_item);
                this.pointsText = view.findViewById(ViewIds2.summary_view_table_ptk_item);
                this.winningsText = view.findViewById(ViewIds2.summary_view_table_win_item);
            }

            public final ImageControl getRankIcon() {
                return this.rankIcon;
            }

            public final TextControl getNickText() {
                return this.nickText;
            }

            public final TextControl getRankText() {
                return this.rankText;
            }

            public final TextControl getPointsText() {
                return this.pointsText;
            }

            public final TextControl getWinningsText() {
                return this.winningsText;
            }
        }
    }
}
