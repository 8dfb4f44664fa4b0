/*
 * Adapts the call-admin dialog's callbacks: a chosen reason is forwarded with the held fragment
 * and player to PlayerActionCallback, and opening or closing the dialog toggles this object's
 * registration in DialogListeners.
 */
package app.stats;

import com.garvirio.gamecommon.baseGame.fragment.PlayerActionCallback;
import com.garvirio.gamecommon.baseGame.fragment.PlayersListFragment;

import app.dialog.CallAdminDialog;
import app.dialog.DialogListeners;
import app.lobby.AppTypes;
import app.ui.Player2;

public final class ForwardingListener implements CallAdminDialog.CallAdminListener {
    public final PlayersListFragment fragment;
    public final Player2 gameState;

    public ForwardingListener(PlayersListFragment playersListFragment, Player2 gameState) {
        this.fragment = playersListFragment;
        this.gameState = gameState;
    }

    @Override
    public final void onSubMenuResult(AppTypes.CallAdminReason reason) {
        // Passes the reason unchanged; the fragment and player are the ones given at construction.
        PlayerActionCallback.dispatchRelationRequest(this.fragment, this.gameState, reason);
    }

    @Override
    public void onDialogClosed() {
        // Closing re-registers this listener; opening removes it.
        DialogListeners.addListener(this);
    }

    @Override
    public void onDialogOpened() {
        DialogListeners.removeListener(this);
    }
}
