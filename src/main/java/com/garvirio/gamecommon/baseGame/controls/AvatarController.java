package com.garvirio.gamecommon.baseGame.controls;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import app.ui.Player2;
import app.ui.ItemInfo;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Connects one avatar model to the avatar manager and reports changes through a callback. The
 * constructor registers the controller with the manager, which delivers player updates through
 * onPlayerUpdated; those pass into updateFromPlayer. applyPlayer and applyPlayerData push new data
 * the other way: locked players always produce onInvalid. Data that has not changed since the
 * model's last updatePlayer is ignored unless forced. unregister both detaches and drops the
 * callback, while suspend only detaches, so a later register resumes with the same callback.
 */
public final class AvatarController implements AvatarObserver {
    private final AvatarManager avatarManager;
    private final AvatarModel avatarModel;
    private AvatarCallback listener;

    public AvatarController(AvatarManager pAvatarManager, AvatarModel pAvatarModel,
                            AvatarCallback pListener) {
        Intrinsics.checkNotNullParameter(pAvatarManager,"iAvatarManager");
        Intrinsics.checkNotNullParameter(pAvatarModel,"avatarModel");

        AvatarController this_AvatarController = this;
        this.avatarManager = pAvatarManager;
        this.avatarModel = pAvatarModel;
        this.listener = pListener;
        // Registration happens here, so a new controller receives updates without calling
        // register.
        pAvatarManager.addAvatarControl(this_AvatarController);
    }

    @Override
    public long getTimestamp() {
        // Returns the model's player id, or -1 when the model has no player.
        return avatarModel.getPlayerId();
    }

    @Override
    public void onPlayerUpdated(Player2 pPlayer) {
        Intrinsics.checkNotNullParameter(pPlayer,"pPlayer");
        this.updateFromPlayer(pPlayer);
    }

    public void register() {
        AvatarController this_Avatar_Controller = this;
        avatarManager.addAvatarControl(this_Avatar_Controller);
    }

    public void unregister() {
        AvatarController this_Avatar_Controller = this;
        avatarManager.removeAvatarControl(this_Avatar_Controller);
        // Clearing the callback means any later path reaching a callback stays silent.
        listener = null;
    }

    public void suspend() {
        AvatarController this_Avatar_Controller = this;
        avatarManager.removeAvatarControl(this_Avatar_Controller);
    }

    public void syncAvatar() {
        avatarManager.loadAvatarPicture(avatarModel.getPlayerId());
    }

    public static void applyPlayerDataDefaults(
            AvatarController controller,
            ItemInfo pPlayerData,
            HashMap pAvatars,
            boolean pForceUpdate,
            boolean pInvalidate,
            int pValue,
            Object pObject) {
        // Mask bit 4 forces the update flag off; bit 8 forces the invalidate flag on; other bits
        // leave the arguments as given.
        if((pValue & 4) != 0) {
            pForceUpdate = false;
        }

        if((pValue & 8) != 0) {
            pInvalidate = true;
        }

        controller.applyPlayerData(pPlayerData, pAvatars,pForceUpdate,pInvalidate);
    }

    public static void applyPlayerDefaults(
            AvatarController controller,
            Player2 player,
            HashMap pAvatars,
            boolean pForceRefresh,
            int mask,
            Object pObject) {
        if((mask & 4) != 0) {
            pForceRefresh = false;
        }

        controller.applyPlayer(player,pAvatars,pForceRefresh);
    }

    public void applyPlayer(Player2 pPlayer, HashMap<Long, AvatarView.CacheEntry> map, boolean pForceRefresh) {
        Intrinsics.checkNotNullParameter(pPlayer,"pPlayer");
        // Locked players stop here with an invalid notice and never reach the model.
        if(pPlayer.isLocked()) {
            AvatarCallback callback = listener;
            if(callback != null)
                callback.onInvalid();
            return;
        }
        ItemInfo itemInfo = ItemInfo.fromRecord(pPlayer);
        Intrinsics.checkNotNullExpressionValue(itemInfo,"fromPlayer(pPlayer)");
        // Mask 8 forces invalidation on, so a forced or changed update always calls onInvalid
        // before the model is replaced; with pForceRefresh false and the model unchanged, nothing
        // happens.
        applyPlayerDataDefaults(this,itemInfo,map,pForceRefresh,false,8,null);
    }

    public void applyPlayerData(ItemInfo pPlayerData, HashMap<Long, AvatarView.CacheEntry> pAvatars, boolean pForceUpdate,
                                boolean pInvalidate) {
        Intrinsics.checkNotNullParameter(pPlayerData,"pPlayerData");
        Player2 player = avatarManager.getPlayer(pPlayerData);
        if(player.isLocked()) {
            AvatarCallback callback = listener;
            if(callback != null)
                callback.onInvalid();
            return;
        }
        // hasChanged compares against the id and limit stored by the model's last updatePlayer;
        // setPlayer below does not change those, so repeated data stays "changed" until
        // updateFromPlayer runs.
        if(!avatarModel.hasChanged(player) && !pForceUpdate) {
            return;
        }
        if(pInvalidate) {
            AvatarCallback callback = listener;
            if(callback != null)
                callback.onInvalid();
        }
        avatarModel.setPlayer(player);
        avatarModel.setRememberedAvatars(pAvatars);
        avatarManager.updatePlayerData(pPlayerData);
    }

    public void updateFromPlayer(Player2 pPlayer) {
        Intrinsics.checkNotNullParameter(pPlayer,"player");
        if(pPlayer.isLocked()) {
            AvatarCallback callback = listener;
            if(callback != null)
                callback.onInvalid();
            return;
        }
        // Only a matching uid with a new limit, or an unset group, records the player and fires
        // onUpdated; for example, stored uid 5 with group 3 ignores uid 5 with limit 3 but accepts
        // limit 4.
        if(avatarModel.needsRefresh(pPlayer)) {
            avatarModel.updatePlayer(pPlayer);
            AvatarCallback callback = listener;
            if(callback != null) {
                callback.onUpdated();
            }
        }
    }
}
