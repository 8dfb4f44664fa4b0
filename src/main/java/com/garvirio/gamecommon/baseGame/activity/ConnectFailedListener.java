/*
 * Error-dialog listener bound to one BaseGameActivity: onPlayEnded asks that activity's connection
 * to reconnect, while the listener adds itself to DialogListeners when a dialog closes and removes
 * itself when one opens.
 */
package com.garvirio.gamecommon.baseGame.activity;

import app.dialog.DialogListeners;
import app.dialog.ErrorDialog;

/**
 * Closing the "can't connect to the server" error tries the connection again.
 */
final class ConnectFailedListener implements ErrorDialog.ErrorDialogListener {
    private final BaseGameActivity activity;

    ConnectFailedListener(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEnded() {
        activity.connection.reconnect();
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
