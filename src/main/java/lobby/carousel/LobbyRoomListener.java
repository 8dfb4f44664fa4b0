/*
 * Tournament-creation dialog listener tied to one LobbyActivity. onCreateTournament hands the
 * chosen TournamentOptions and CreateTournamentData, together with that activity, to
 * LobbyActivity.forwardTournamentUpdate. Like the other lobby listeners, it adds itself to
 * DialogListeners in onDialogClosed and removes itself in onDialogOpened.
 */
package lobby.carousel;

import com.garvirio.lobby.LobbyActivity;

import app.dialog.DialogListeners;
import app.tournament.dialogs.TournamentCreateDialog;

import tournament2.CreateTournamentData;
import tournament2.TournamentOptions;

public final class LobbyRoomListener implements TournamentCreateDialog.TournamentCreateDialogListener {
    public final LobbyActivity activity;

    public LobbyRoomListener(LobbyActivity lobbyActivity) {
        this.activity = lobbyActivity;
    }

    @Override
    public void onDialogClosed() {
        DialogListeners.addListener(this);
    }

    @Override
    public void onDialogOpened() {
        DialogListeners.removeListener(this);
    }

    @Override
    public final void onCreateTournament(TournamentOptions tournamentOptions, CreateTournamentData createTournamentData) {
        LobbyActivity.forwardTournamentUpdate(activity, tournamentOptions, createTournamentData);
    }
}
