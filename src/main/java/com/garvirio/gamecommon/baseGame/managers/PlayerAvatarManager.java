/*
 * Resolves players for avatar data through a TournamentService and asks a WebPictureCache for
 * their pictures, then relays each result to registered AvatarObservers. Requests come from
 * updatePlayerData and from three event callbacks (avatar change, avatar version, player profile).
 * Each of these builds an ItemInfo, turns it into a Player2 and issues a request with the one
 * shared picture listener. The listener picks observers whose getTimestamp() equals the player's
 * uid, so an observer must be added before the result arrives to be notified. resetData empties
 * the observer set.
 */
package com.garvirio.gamecommon.baseGame.managers;

import com.garvirio.gamecommon.baseGame.controls.AvatarObserver;

import app.text.WebPictureCache;

import app.ui.Player2;
import app.ui.ItemInfo;

import app.profile.ProfileInfo;

import java.util.Set;

import app.network.Request;

import kotlin.jvm.internal.Intrinsics;

import app.net.msg.LeavePacket;

import tournament2.TournamentService;

public final class PlayerAvatarManager
        extends BaseGameManager
        implements AvatarManager {

    private final WebPictureCache webPictureManager;

    private final TournamentService repository;

    /**
     * Concurrent set: the listener can iterate it while observers are added or removed without a
     * ConcurrentModificationException, and adding the same observer twice keeps one entry.
     */
    private final Set<AvatarObserver> avatarControls;

    private final WebPictureCache.PictureListener pictureCallback;

    public PlayerAvatarManager(TournamentService repository, WebPictureCache webPictureManager) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(webPictureManager, "webPictureManager");
        this.repository = repository;
        this.webPictureManager = webPictureManager;
        Set<AvatarObserver> controls = com.google.common.collect.Sets.newConcurrentHashSet();
        Intrinsics.checkNotNullExpressionValue(controls, "newConcurrentHashSet()");
        this.avatarControls = controls;
        // Registers this manager with the base class under the three listed event codes.
        registerEvents(
                this,
                new int[] {
                        652,
                        651,
                        636,
                }
        );
        // Success and failure are handled the same way, since matching observers get
        // onPlayerUpdated either way. The callback alone therefore does not tell them whether the
        // load succeeded.
        this.pictureCallback = new WebPictureCache.PictureListener() {
            @Override
            public void onLoaded(Player2 pPlayer) {
                Intrinsics.checkNotNullParameter(pPlayer, "pPlayer");
                for (AvatarObserver avatarControl : avatarControls) {
                    if (avatarControl.getTimestamp() == pPlayer.getUid()) {
                        avatarControl.onPlayerUpdated(pPlayer);
                    }
                }
            }

            @Override
            public void onFailed(Player2 pPlayer) {
                Intrinsics.checkNotNullParameter(pPlayer, "pPlayer");
                for (AvatarObserver avatarControl : avatarControls) {
                    if (avatarControl.getTimestamp() == pPlayer.getUid()) {
                        avatarControl.onPlayerUpdated(pPlayer);
                    }
                }
            }
        };
    }

    @Override
    public void updatePlayerData(ItemInfo pPlayerData) {
        Intrinsics.checkNotNullParameter(pPlayerData, "pPlayerData");
        Player2 player = repository.getTournamentFor(pPlayerData);
        webPictureManager.request(player, pictureCallback);
    }

    @Override
    public void addAvatarControl(AvatarObserver iAvatarControl) {
        Intrinsics.checkNotNullParameter(iAvatarControl, "iAvatarControl");
        avatarControls.add(iAvatarControl);
    }

    @Override
    public void loadAvatarPicture(long itemId) {
        // Only passes itemId to the cache's removeById; this method issues no picture request.
        webPictureManager.removeById(itemId);
    }

    @Override
    public Player2 getPlayer(ItemInfo pPlayerData) {
        Intrinsics.checkNotNullParameter(pPlayerData, "pPlayerData");
        // Resolves the player without requesting a picture, unlike updatePlayerData.
        return repository.getTournamentFor(pPlayerData);
    }

    @Override
    public void removeAvatarControl(AvatarObserver iAvatarControl) {
        Intrinsics.checkNotNullParameter(iAvatarControl, "iAvatarControl");
        avatarControls.remove(iAvatarControl);
    }

    @Override
    public void onN_CMD_AVATAR_CHANGED(long itemId, long rank, String label, short slot) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.itemId = itemId;
        itemInfo.rank = rank;
        itemInfo.label = label;
        itemInfo.slot = slot;
        Player2 player = repository.getTournamentFor(itemInfo);
        webPictureManager.request(player, pictureCallback);
    }

    @Override
    public void onS_CMD_AVATAR_VER(Request request, long rank, short slot) {
        // request must be a LeavePacket or null: null is skipped, and any other type throws
        // ClassCastException at this cast.
        LeavePacket leavePacketVar = (LeavePacket) request;
        if (leavePacketVar != null) {
            long roomId = leavePacketVar.getRoomId();

            ItemInfo itemInfo = new ItemInfo();
            // The packet's room id fills itemId, and no label is set on this path.
            itemInfo.itemId = roomId;
            itemInfo.rank = rank;
            itemInfo.slot = slot;
            Player2 player = repository.getTournamentFor(itemInfo);
            webPictureManager.request(player, pictureCallback);
        }
    }

    @Override
    public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
        if (profileInfo != null) {
            ItemInfo itemInfo = new ItemInfo();
            // Profile fields map as uid to itemId, avatar version to rank, and VIP legend count to
            // slot.
            itemInfo.itemId = profileInfo.getUid();
            itemInfo.rank = profileInfo.getAvatarVersion();
            itemInfo.slot = profileInfo.getVipLegendCount();
            Player2 player = repository.getTournamentFor(itemInfo);
            webPictureManager.request(player, pictureCallback);
        }
    }

    @Override
    public void resetData() {
        // Only the observers are cleared; picture requests already issued still call back, but
        // then find no observer to notify.
        avatarControls.clear();
    }
}
