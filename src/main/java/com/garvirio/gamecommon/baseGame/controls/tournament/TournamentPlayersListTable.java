/*
 * Shows registered players in a RecyclerView, padding the input so at least minRows rows are
 * listed. Each setRegisteredPlayers call builds a new adapter and layout manager.
 */
package com.garvirio.gamecommon.baseGame.controls.tournament;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.UiResourceIds;
import main.ViewIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import tournament2.RegisteredPlayer;

public final class TournamentPlayersListTable extends ConstraintLayout {
    private TournamentSummaryTable.SummaryAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private final int minRows = 9;
    private RecyclerView recyclerView;

    public TournamentPlayersListTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(UiResourceIds.control_tournament_players_list_table, this, true).findViewById(ViewIds.recyclerView_playersTable);
        this.recyclerView = (RecyclerView) view;
    }

    public TournamentPlayersListTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setRegisteredPlayers(ArrayList<RegisteredPlayer> players) {
        // pad with empty rows so the list always shows at least minRows entries
        if (players.size() < this.minRows) {
            int size = this.minRows - players.size();
            for (int i = 0; i < size; i++) {
                players.add(new RegisteredPlayer());
            }
        }
        // A new adapter and layout manager replace the previous ones on every call, so the list
        // shows only the latest input.
        this.adapter = new TournamentSummaryTable.SummaryAdapter(players);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
