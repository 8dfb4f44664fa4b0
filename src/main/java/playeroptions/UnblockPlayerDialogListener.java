/*
 * Counterpart of the block dialog listener. The primary button writes setRegistered(uid, false)
 * for the player and refreshes the control's player view, while the secondary button only
 * refreshes. A null control skips the refresh in both cases.
 */
package playeroptions;

import com.garvirio.gamecommon.baseGame.controls.PlayerTableControl;

import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.ui.Player2;
import tournament2.TournamentService;

public final class UnblockPlayerDialogListener
        implements DefaultDialog.DefaultDialogListener {

    final TournamentService playersRepository;
    final Player2 player;
    final PlayerTableControl control;

    UnblockPlayerDialogListener(TournamentService playersRepository,
                                Player2 player,
                                PlayerTableControl control) {
        this.playersRepository = playersRepository;
        this.player = player;
        this.control = control;
    }

    @Override
    public void onSecondaryClicked() {
        if (control != null) {
            control.reloadPlayerView();
        }
    }

    @Override
    public void onPrimaryClicked() {
        // Relies on a non-null player; onBlockedButtonClick only builds this listener after
        // checking that the player is not null.
        playersRepository.setRegistered(player.getUid(), false);
        if (control != null) {
            control.reloadPlayerView();
        }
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
