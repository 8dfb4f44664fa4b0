/*
 * Routes the back key of a no-connection dialog to PSGameActivity.closeFromLobby for one activity,
 * and takes itself out of DialogListeners while a dialog is open, adding itself back once it
 * closes.
 */
package com.garvirio.gamecommon.garmeTro;

import app.dialog.DialogListeners;
import app.dialog.NoConnectionDialog;

public final class PSGameBackKeyHandler implements NoConnectionDialog.NoConnectionListener {
    /**
     * The activity for which this handler works
     */
    public final PSGameActivity activity;

    public PSGameBackKeyHandler(PSGameActivity activity) {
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
    public final void onBackPressed() {
        PSGameActivity.closeFromLobby(this.activity);
    }
}
