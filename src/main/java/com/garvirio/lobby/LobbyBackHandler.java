/*
 * Forwards back presses to the lobby activity. Each dialog close registers this handler with
 * DialogListeners and each dialog open removes it, so it stays listed only between dialogs.
 */
package com.garvirio.lobby;

import app.dialog.DialogListeners;
import app.dialog.NoConnectionDialog;

public final class LobbyBackHandler implements NoConnectionDialog.NoConnectionListener {
    public final LobbyActivity activity;

    public LobbyBackHandler(LobbyActivity activity) {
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
        this.activity.onBackPressed();
    }
}
