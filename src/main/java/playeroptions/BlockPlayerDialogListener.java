/*
 * Listener for the block confirmation dialog. The primary button records the player's uid through
 * setRegistered(uid, true) and then refreshes the control's player view, while the secondary
 * button only refreshes. A null control skips the refresh in both cases.
 */
package playeroptions;

import com.garvirio.gamecommon.baseGame.controls.PlayerTableControl;

import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.ui.Player2;
import tournament2.TournamentService;

public final class BlockPlayerDialogListener
        implements DefaultDialog.DefaultDialogListener {

    final TournamentService playersRepository;
    final Player2 player;
    final PlayerTableControl control;

    BlockPlayerDialogListener(TournamentService playersRepository,
                              Player2 player,
                              PlayerTableControl control) {
        this.playersRepository = playersRepository;
        this.player = player;
        this.control = control;
    }

    @Override
    public void onPrimaryClicked() {
        // Relies on a non-null player, which blockPlayer checks before it constructs this
        // listener.
        playersRepository.setRegistered(player.getUid(), true);
        if (control != null) {
            control.reloadPlayerView();
        }
    }

    @Override
    public void onSecondaryClicked() {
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
