/*
 * Tournament filter dialog listener tied to one LobbyActivity. onFilterConfirmed passes the chosen
 * TournamentFilterOptions and ItemFilter, together with that activity, to
 * LobbyActivity.forwardRoomInfo. It adds itself to DialogListeners in onDialogClosed and removes
 * itself in onDialogOpened.
 */
package lobby.carousel;

import com.garvirio.lobby.LobbyActivity;

import app.dialog.DialogListeners;
import app.tournament.dialogs.FilterTournamentDialog;

import tournament2.ItemFilter;
import tournament2.TournamentFilterOptions;

public final class LobbyTableListener implements FilterTournamentDialog.FilterTournamentDialogListener {
    public final LobbyActivity activity;

    public LobbyTableListener(LobbyActivity lobbyActivity) {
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
    public final void onFilterConfirmed(TournamentFilterOptions tournamentFilterOptions, ItemFilter filterItems) {
        LobbyActivity.forwardRoomInfo(activity, tournamentFilterOptions, filterItems);
    }
}
