package callbacks;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;

import app.dialog.DialogListeners;
import app.dialog.NoConnectionDialog;

/**
 * Routes the back key from the no-connection dialog to the game activity's back handling; it
 * unregisters while that dialog is open and registers again when it closes.
 */
public final class ConnectionLostListener implements NoConnectionDialog.NoConnectionListener {
    private final BaseGameActivity activity;

    public ConnectionLostListener(BaseGameActivity activity) {
        this.activity = activity;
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
    public void onBackPressed() {
        activity.onBackPressed();
    }
}
