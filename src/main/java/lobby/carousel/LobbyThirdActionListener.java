/*
 * ErrorDialog listener bound to one LobbyActivity; onPlayEnded passes that activity to
 * LobbyActivity.forwardReopenLobby. It adds itself to DialogListeners in onDialogClosed and
 * removes itself in onDialogOpened.
 */
package lobby.carousel;

import com.garvirio.lobby.LobbyActivity;

import app.dialog.DialogListeners;
import app.dialog.ErrorDialog;

public final class LobbyThirdActionListener implements ErrorDialog.ErrorDialogListener {
    public final LobbyActivity activity;

    public LobbyThirdActionListener(LobbyActivity lobbyActivity) {
        this.activity = lobbyActivity;
    }

    @Override
    public final void onPlayEnded() {
        LobbyActivity.forwardReopenLobby(activity);
    }

    @Override
    public void onDialogClosed() {
        DialogListeners.addListener(this);
    }

    @Override
    public void onDialogOpened() {
        DialogListeners.removeListener(this);
    }
}
