/*
 * ErrorDialog listener bound to one LobbyActivity; onPlayEnded passes that activity to
 * LobbyActivity.forwardShowCloseDialog. It adds itself to DialogListeners in onDialogClosed and
 * removes itself in onDialogOpened.
 */
package lobby.carousel;

import com.garvirio.lobby.LobbyActivity;

import app.dialog.DialogListeners;
import app.dialog.ErrorDialog;

public final class LobbyFirstActionListener implements ErrorDialog.ErrorDialogListener {
    public final LobbyActivity activity;

    public LobbyFirstActionListener(LobbyActivity lobbyActivity) {
        this.activity = lobbyActivity;
    }

    @Override
    public final void onPlayEnded() {
        LobbyActivity.forwardShowCloseDialog(activity);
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
