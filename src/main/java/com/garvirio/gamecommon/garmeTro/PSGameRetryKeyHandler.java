/*
 * Works like the lobby back handler, but a back press closes the activity through
 * PSGameActivity.closeFromWin; while a dialog is open the handler is removed from DialogListeners
 * and re-added when it closes.
 */
package com.garvirio.gamecommon.garmeTro;

import app.dialog.DialogListeners;
import app.dialog.NoConnectionDialog;

public final class PSGameRetryKeyHandler implements NoConnectionDialog.NoConnectionListener {
    /**
     * The activity for which this handler works
     */
    public final PSGameActivity activity;

    public PSGameRetryKeyHandler(PSGameActivity activity) {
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
        PSGameActivity.closeFromWin(this.activity);
    }
}
