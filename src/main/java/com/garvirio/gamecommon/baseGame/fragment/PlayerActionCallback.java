/*
 * Turns choices made in the player-table popup into actions on the owning PlayersListFragment.
 * createHandler builds a PlayerTableOptionsHandler whose chat, copy-nick and report-abuse hooks
 * call onOpenChatRequest, onProfileRequest and onRelationRequest here. Each of those first asks
 * the fragment's current popup to hide with its animation, and only in the completion callback
 * opens a private chat, passes the player's display name to the chat fragment, or shows the
 * call-admin dialog. When the fragment holds no popup, these requests and postAction do nothing at
 * all.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garvirio.gamecommon.baseGame.controls.PlayerTablePopup;

import playeroptions.PlayerOptionsListener;
import playeroptions.PlayerTableOptionsHandler;
import app.dialog.DialogManager;
import app.network.MessageDispatcher;

import app.main.R;

import app.game.GameModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.stats.ForwardingListener;

import app.ui.Player2;

import app.net.msg.StateUpdatePacket;

import app.lobby.AppTypes;

public final class PlayerActionCallback implements PlayerOptionsListener {
    final PlayersListFragment fragment;

    PlayerActionCallback(PlayersListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Wrapped in the hide animation's completion, so $dismiss runs only after the popup has
     * finished hiding.
     */
    private static final void onDismissRequest$lambda$1(Function0 $dismiss) {
        $dismiss.invoke();
    }

    /**
     * Runs after the popup hides and goes through PlayersListFragment.openChatById, so it takes
     * the same private-chat path as selecting a row, including the server privacy check for
     * non-admins.
     */
    private static final void onOpenChatRequest$lambda$3(PlayersListFragment fragment, Player2 $player) {
        PlayersListFragment.openChatById(fragment, $player.getUid());
    }

    /**
     * Looks for the chat fragment in the parent fragment's child manager at chatFragmentContainer;
     * with no parent fragment, or nothing in that container, the display name is dropped and
     * nothing else happens.
     */
    private static final void onProfileRequest$lambda$5(PlayersListFragment fragment, Player2 $player) {
        Fragment parentFragment = fragment.getParentFragment();
        FragmentManager fragmentManager;
        Fragment foundFragment;
        if (parentFragment != null && (fragmentManager = parentFragment.getChildFragmentManager()) != null) {
            foundFragment = fragmentManager.findFragmentById(R.id.chatFragmentContainer);
        } else {
            foundFragment = null;
        }
        ChatFragment chatFragment = (ChatFragment) foundFragment;
        if (chatFragment != null) {
            chatFragment.insertText($player.getDisplayName());
        }
    }

    private static final void onRelationRequest$lambda$7(PlayersListFragment fragment, Player2 $player) {
        // The ForwardingListener gets both the fragment and the player, so the reason picked in
        // the call-admin dialog can be sent for this player.
        fragment.dialogManager2.showCallAdmin(fragment.getActivity(), $player, new ForwardingListener(fragment, $player));
    }

    private static final void onRelationRequest$lambda$7$lambda$6(PlayersListFragment fragment, Player2 $player, AppTypes.CallAdminReason relation) {
        // getGameModel reports an error when the model is null, and in that case no packet is
        // built or sent.
        GameModel gameModel = fragment.getGameModel();
        if (gameModel != null) {
            fragment.soundManager.onCallback(new StateUpdatePacket(gameModel.getBonus(), relation, $player.getDisplayName()));
        }
    }

    @Override
    public void postAction(Function0<Unit> $dismiss) {
        // With no popup stored in the fragment, $dismiss is never invoked.
        PlayerTablePopup popup = PlayersListFragment.getPlayerPopup(this.fragment);
        if (popup != null) {
            popup.hideAnimated(() -> onDismissRequest$lambda$1($dismiss));
        }
    }

    @Override
    public boolean isTabOpen() {
        return PlayerOptionsListener.PlayerOptionsDefaults.isTabOpenDefault(this);
    }

    public void onOpenChatRequest(Player2 player) {
        PlayerTablePopup popup = PlayersListFragment.getPlayerPopup(this.fragment);
        if (popup != null) {
            PlayersListFragment playersListFragment = this.fragment;
            popup.hideAnimated(() -> onOpenChatRequest$lambda$3(playersListFragment, player));
        }
    }

    public void onProfileRequest(Player2 player) {
        PlayerTablePopup popup = PlayersListFragment.getPlayerPopup(this.fragment);
        if (popup != null) {
            PlayersListFragment playersListFragment = this.fragment;
            popup.hideAnimated(() -> onProfileRequest$lambda$5(playersListFragment, player));
        }
    }

    @Override
    public void showSubMenu(AppTypes.Screen chatBonusType, Bundle bundle) {
        PlayerOptionsListener.PlayerOptionsDefaults.showSubMenuDefault(this, chatBonusType, bundle);
    }

    public void onRelationRequest(Player2 player) {
        PlayerTablePopup popup = PlayersListFragment.getPlayerPopup(this.fragment);
        if (popup != null) {
            PlayersListFragment playersListFragment = this.fragment;
            popup.hideAnimated(() -> onRelationRequest$lambda$7(playersListFragment, player));
        }
    }

    @Override
    public FragmentActivity getContext() {
        // requireActivity throws IllegalStateException when the fragment is not attached, instead
        // of returning null.
        FragmentActivity activity = this.fragment.requireActivity();
        return activity;
    }

    /**
     * Public static entry point for the step that runs once a call-admin reason has been chosen.
     */
    public static void dispatchRelationRequest(PlayersListFragment fragment, Player2 player, AppTypes.CallAdminReason relation) {
        onRelationRequest$lambda$7$lambda$6(fragment, player, relation);
    }

    /**
     * The popup's option handler, with its chat, copy-nick and report-abuse hooks handed on to
     * this callback.
     */
    PlayerTableOptionsHandler createHandler(MessageDispatcher communicationManager, DialogManager dialogManager) {
        // The callback passes itself to the handler as its listener. copyNick is routed to
        // onProfileRequest, so it hands the display name to the chat fragment's insertText.
        return new PlayerTableOptionsHandler(communicationManager, dialogManager, this) {
            @Override
            public void openChat(Player2 player) {
                onOpenChatRequest(player);
            }

            @Override
            public void copyNick(Player2 player) {
                onProfileRequest(player);
            }

            @Override
            public void reportAbuse(Player2 player) {
                onRelationRequest(player);
            }
        };
    }

}
