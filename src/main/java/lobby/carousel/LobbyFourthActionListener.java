/*
 * Single shared ErrorDialog listener whose onPlayEnded calls LobbyActivity.forwardDismissAction.
 * It adds itself to DialogListeners in onDialogClosed and removes itself in onDialogOpened.
 */
package lobby.carousel;

import com.garvirio.lobby.LobbyActivity;

import app.dialog.DialogListeners;
import app.dialog.ErrorDialog;

public final class LobbyFourthActionListener implements ErrorDialog.ErrorDialogListener {
    public static final LobbyFourthActionListener INSTANCE = new LobbyFourthActionListener();

    private LobbyFourthActionListener() {}

    @Override
    public final void onPlayEnded() {
        LobbyActivity.forwardDismissAction();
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
