/*
 * Listener for the add-ignore dialog shown by the handler's addIgnore. It fills the avatar and
 * nickname from the player, and its add action sends a RoomLongPacket with the player's uid
 * through the handler's dispatcher. A null player leaves the avatar unset and the nick text null,
 * and sends nothing. A null control sets up the avatar with a null manager hub.
 */
package playeroptions;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.PlayerTableControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.dialog.AddFriendOrIgnoreDialog;
import app.dialog.DialogListeners;
import app.ui.Player2;

import kotlin.jvm.internal.Intrinsics;

import app.net.msg.RoomLongPacket;

public final class PlayerProfileAltListener
        implements AddFriendOrIgnoreDialog.AddFriendOrIgnoreDialogListener {
    final Player2 player;
    final PlayerTableControl control;
    final PlayerTableOptionsHandler handler;

    PlayerProfileAltListener(PlayerTableControl control,
                             Player2 player,
                             PlayerTableOptionsHandler handler) {
        this.control = control;
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void bindAvatar(AvatarControl pAvatarControl) {
        Intrinsics.checkNotNullParameter(pAvatarControl, "pAvatarControl");
        pAvatarControl.setup(control != null ? control.managerHub : null);
        if (player != null) {
            pAvatarControl.showPlayer(player);
        }
    }


    @Override
    public void bindNickLabel(TextControl nickLabel) {
        Intrinsics.checkNotNullParameter(nickLabel, "nickLabel");
        nickLabel.setText(player != null ? player.getDisplayName() : null);
        if (player != null) {
            // The VIP level ordinal is passed as the text colour value, so the nick colour depends
            // on the player's VIP level.
            nickLabel.setTextColor(player.getVipLevelOrdinal());
        }
    }

    @Override
    public void onAddFriend() {
        if (player != null) {
            // Sent through the handler's shared MessageDispatcher, reached via
            // getCommunicationManager, rather than through a dispatcher of its own.
            handler.getCommunicationManager().onCallback(new RoomLongPacket(player.getUid()));
        }
    }

    @Override
    public void onIgnore() {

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
