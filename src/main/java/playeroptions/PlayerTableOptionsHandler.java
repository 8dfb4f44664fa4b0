/*
 * Turns a menu choice on a player row into an action: onOptionSelected switches over the menu item
 * and routes to one method per option. Those methods work through three collaborators fixed at
 * construction. The MessageDispatcher receives packets keyed by the player's uid, the
 * DialogManager shows dialogs whose listeners live in this package, and the PlayerOptionsListener
 * supplies the activity and runs deferred navigation actions through postAction. Chat, copy-nick
 * and report-abuse are public hooks with empty bodies that subclasses can override.
 */
package playeroptions;

import com.garvirio.gamecommon.baseGame.controls.PlayerTableControl;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.lobby.AppTypes;
import app.network.MessageDispatcher;
import app.net.msg.EnabledPacket;
import app.net.msg.ReportPacket;
import app.net.msg.RoomIdPacket;
import app.dialog.DialogListeners;
import app.dialog.DialogManager;
import app.dialog.ReportPlayerDialog;
import app.text.Log2;
import app.ui.Player2;
import tournament2.TournamentService;

import kotlin.jvm.internal.Intrinsics;

public class PlayerTableOptionsHandler
        implements PlayerTableControl.PlayerTableListener {
    /**
     * Packet sink shared with the profile dialog listeners, which reach it through
     * getCommunicationManager.
     */
    private final MessageDispatcher communicationManager;
    private final DialogManager dialogManager;
    private final PlayerOptionsListener listener;

    public PlayerTableOptionsHandler(MessageDispatcher communicationManager,
                                     DialogManager dialogManager,
                                     PlayerOptionsListener listener) {
        // All three collaborators are required. A null throws here, so the getters never return
        // null.
        Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
        Intrinsics.checkNotNullParameter(dialogManager, "dialogManager");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.communicationManager = communicationManager;
        this.dialogManager = dialogManager;
        this.listener = listener;
    }

    public final MessageDispatcher getCommunicationManager() {
        return communicationManager;
    }

    public final DialogManager getDialogManager() {
        return dialogManager;
    }

    public final PlayerOptionsListener getListener() {
        return listener;
    }

    // Hook for subclasses; does nothing by default.
    public void openChat(Player2 player) {
    }

    /**
     * Accept and decline send the same EnabledPacket type for the player's uid and differ only in
     * the boolean flag, true here and false in declineInvitation.
     */
    private void acceptInvitation(Player2 player) {
        if (player != null) {
            communicationManager.onCallback(
                    new EnabledPacket(player.getUid(), true));
        }
    }

    private void blockPlayer(Player2 player, PlayerTableControl control, TournamentService playersRepository) {
        if (player != null) {
            // "block_player_dialog" is the dialog key. The listener holds the repository and the
            // control so that its button callbacks can update the repository and refresh the row.
            dialogManager.showDefaultDialogWithListener(
                    listener.getContext(),
                    "block_player_dialog",
                    new BlockPlayerDialogListener(playersRepository, player, control));
        }
    }

    private void declineInvitation(Player2 player) {
        if (player != null) {
            communicationManager.onCallback(
                    new EnabledPacket(player.getUid(), false));
        }
    }

    // Hook for subclasses; does nothing by default.
    public void copyNick(Player2 player) {
    }

    // Hook for subclasses; does nothing by default.
    public void reportAbuse(Player2 player) {
    }

    private void openMails(Player2 player) {
        // Navigation is not run here: the action is handed to the listener, which decides when
        // invoke runs. openMails, startTransfer and sendGift all follow this path.
        listener.postAction(new OpenMessagesAction(player, this));
    }

    private void startTransfer(Player2 player) {
        listener.postAction(new OpenTransferAction(player, this));
    }

    private void sendGift(Player2 player) {
        listener.postAction(new ShowJalsaLiaForFriendsAction(player));
    }

    private void addFriend(Player2 player, PlayerTableControl control) {
        // There is no player null check here; the profile listener itself handles a null player by
        // leaving the dialog fields empty and sending nothing.
        dialogManager.showAddFriend(listener.getContext(), new PlayerProfileOpenListener(control, player, this));
    }

    private void removeFriend(Player2 player) {
        if (player != null) {
            // Removing a friend is sent as a ReportPacket with the player's uid.
            communicationManager.onCallback(new ReportPacket(player.getUid()));
        }
    }

    private void addIgnore(Player2 player, PlayerTableControl control) {
        // Same dialog pattern as addFriend, but this listener's add action sends a RoomLongPacket
        // instead.
        dialogManager.showAddIgnore(listener.getContext(), new PlayerProfileAltListener(control, player, this));
    }

    private void removeIgnore(Player2 player) {
        if (player != null) {
            // Removing an ignore is sent as a RoomIdPacket with the player's uid.
            communicationManager.onCallback(
                    new RoomIdPacket(player.getUid()));
        }
    }

    private void reportPlayer(Player2 player) {
        if (player != null) {
            dialogManager.showReportPlayer(
                    listener.getContext(),
                    player,
                    new ReportPlayerDialog.ReportPlayerDialogListener() {
                        @Override
                        public void onDialogClosed() {
                            DialogListeners.addListener(this);
                        }

                        @Override
                        public void onDialogOpened() {
                            DialogListeners.removeListener(this);
                        }

                        @Override
                        public void sendReport(String pReasonDescription) {
                            Intrinsics.checkNotNullParameter(pReasonDescription, "pReasonDescription");
                            // A non-null reason is required. The submission is answered by showing
                            // the "call_admin_succed" default dialog.
                            dialogManager.showDefaultDialog(
                                    listener.getContext(),
                                    "call_admin_succed");
                        }

                    });
        }
    }

    @Override
    public void onReload() {
        // Reload switches to the GAMES tab by notification instead of acting on the table
        // directly.
        NotificationCenter.postNotification(
                NotificationCenter.NotificationType.SHOW_TAB,
                AppTypes.MenuSection.GAMES);
    }

    @Override
    public void onOptionSelected(PlayerTableControl control,
                                 PlayerTableControl.PlayerMenuItem option,
                                 Player2 player,
                                 TournamentService playersRepository) {
        // The repository is required even for options that never use it, so a null throws before
        // any routing.
        Intrinsics.checkNotNullParameter(playersRepository, "playersRepository");
        // A null option is logged like an unknown one instead of reaching the switch, where a null
        // enum would throw a NullPointerException.
        if (option == null) {
            Log2.verbose("not implemented");
            return;
        }
        switch (option) {
            case OptionsAcceptInvitation:
                acceptInvitation(player);
                break;
            case OptionsAddFriend:
                addFriend(player, control);
                break;
            case OptionsAddIgnore:
                addIgnore(player, control);
                break;
            case OptionsBlockPlayer:
                blockPlayer(player, control, playersRepository);
                break;
            case OptionsChat:
                openChat(player);
                break;
            case OptionsCopyNick:
                copyNick(player);
                break;
            case OptionsDeclineInvitation:
                declineInvitation(player);
                break;
            case OptionsMails:
                openMails(player);
                break;
            case OptionsRemoveFriend:
                removeFriend(player);
                break;
            case OptionsRemoveIgnore:
                removeIgnore(player);
                break;
            case OptionsReportAbuse:
                reportAbuse(player);
                break;
            case OptionsReportPlayer:
                reportPlayer(player);
                break;
            case OptionsSendGift:
                sendGift(player);
                break;
            case OptionsTransfer:
                startTransfer(player);
                break;
            // Any menu item without a case here is only logged.
            default:
                Log2.verbose("not implemented");
        }
    }

    @Override
    public void onBlockedButtonClick(Player2 player,
                              PlayerTableControl control,
                              TournamentService playersRepository) {
        Intrinsics.checkNotNullParameter(playersRepository, "playersRepository");
        // Mirrors blockPlayer: a null player shows nothing. Otherwise "unblock_player_dialog" is
        // shown with a listener whose primary button calls setRegistered with false.
        if (player != null) {
            dialogManager.showDefaultDialogWithListener(
                    listener.getContext(),
                    "unblock_player_dialog",
                    new UnblockPlayerDialogListener(playersRepository, player, control));
        }
    }
}
