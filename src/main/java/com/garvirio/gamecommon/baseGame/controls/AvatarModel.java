package com.garvirio.gamecommon.baseGame.controls;

import app.ui.Player2;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the current player, the uid and limit last recorded from it, and a map of remembered
 * avatar cache entries. updatePlayer is the only method that records uid and limit; setPlayer
 * replaces just the player reference. needsRefresh and hasChanged compare incoming players against
 * these stored values in different ways, and mergePlayer copies a few attributes onto the held
 * player in place. Equality and hashing consider only the player and the map.
 */
public final class AvatarModel {
    private Player2 player;

    /**
     * Recorded by updatePlayer and reset to 0 by clear; unlike getPlayerId, it is not derived from
     * the held player.
     */
    private long playerId;

    /**
     * Limit from the last updatePlayer; 0 is treated as unset.
     */
    private long groupId;

    private HashMap<Long, AvatarView.CacheEntry> rememberedAvatars;


    public AvatarModel(Player2 player, HashMap<Long, AvatarView.CacheEntry> rememberedAvatars) {
        this.player = player;
        this.rememberedAvatars = rememberedAvatars;
        this.avatarsByLevel =
                new HashMap<>();

        // Keys 1 through 7 are filled, and key n holds exactly n values.
        this.avatarsByLevel.put(1, new Integer[]{-180});
        this.avatarsByLevel.put(2, new Integer[]{-168, -192});
        this.avatarsByLevel.put(3, new Integer[]{-180, -156, -204});
        this.avatarsByLevel.put(4, new Integer[]{-168, -192, -144, -216});
        this.avatarsByLevel.put(5, new Integer[]{-180, -156, -204, -132, -228});
        this.avatarsByLevel.put(6, new Integer[]{-168, -192, -144, -216, -120, -240});
        this.avatarsByLevel.put(7, new Integer[]{-180, -156, -204, -132, -228, -108, -252});
    }

    public boolean needsRefresh(Player2 player) {
        // Matches against getPlayerId, which is -1 when no player is held, so a fresh model only
        // matches a player whose uid is -1.
        boolean isPlayer = (player != null && player.getUid() == getPlayerId());
        boolean isLimit = !(player != null && player.getLimit() == groupId);

        // Example: stored group 3 and matching uid; limit 3 gives false, limit 4 gives true, and
        // after resetGroup any matching uid gives true.
        return isPlayer && (isLimit || isGroupUnset());
    }

    public void clear() {
        this.player = null;
        this.playerId = 0L;
        this.groupId = 0L;
        // The map itself is emptied before the reference is dropped, so any caller still holding
        // the same map sees it empty.
        if(rememberedAvatars != null)
            rememberedAvatars.clear();
        this.rememberedAvatars = null;
    }

    public void resetGroup() {
        this.groupId = 0L;
    }

    public Player2 getPlayer() {
        return player;
    }

    public long getPlayerId() {
        Player2 player = this.player;
        return player != null ? player.getUid() : -1;
    }

    public HashMap<Long, AvatarView.CacheEntry> getRememberedAvatars() {
        return this.rememberedAvatars;
    }

    public HashMap<Integer, Integer[]> getAvatarsByLevel() {
        return avatarsByLevel;
    }

    public boolean isGroupUnset() {
        return groupId == 0;
    }

    public boolean hasChanged(Player2 player) {
        boolean idChanged;
        boolean groupChanged;
        boolean zeroLimit;
        boolean zeroLimitWithoutId;
        // A null player counts as another player and as a changed group, so hasChanged(null) is
        // always true.
        boolean otherPlayer = !(player != null && (player.getUid() == this.playerId));
        // A differing uid matters only once an id has been recorded; with playerId 0, a new uid
        // alone is not a change.
        if(otherPlayer && this.playerId != 0) {
            idChanged = true;
        }
        else  {
            idChanged = false;
        }

        groupChanged = !(player != null && (player.getLimit() == this.groupId));
        zeroLimit = player != null && (player.getLimit() == 0);
        // Example: nothing recorded (id 0, group 0) and a player with limit 0: the uid and group
        // checks give false, but this case still returns true.
        zeroLimitWithoutId = zeroLimit && this.playerId == 0;
        if(idChanged || groupChanged)
            return true;
        else if(zeroLimitWithoutId)
            return true;
        else
            return false;
    }

    public void updatePlayer(Player2 pPlayer) {
        Intrinsics.checkNotNullParameter(pPlayer,"pPlayer");
        player = pPlayer;
        playerId = pPlayer.getUid();
        groupId = pPlayer.getLimit();
    }

    public void setPlayer(Player2 player) {
        this.player = player;
    }

    public void setRememberedAvatars(HashMap<Long, AvatarView.CacheEntry> rememberedAvatars) {
        this.rememberedAvatars = rememberedAvatars;
    }

    public boolean mergePlayer(Player2 pPlayer) {
        Intrinsics.checkNotNullParameter(pPlayer,"pPlayer");
        long pPlayerId = pPlayer.getUid();
        long playerId = getPlayerId();
        boolean mergeStatus = true;

        if(pPlayerId == playerId) {

            // Each of type, VIP level and VIP info is compared against the held player; a null
            // held player counts as different.
            boolean isTypeDiff = !(player != null && player.getType() == pPlayer.getType());
            boolean isVipLevelDiff = (player != null ? player.getVipLevel() : null) != pPlayer.getVipLevel();
            boolean isVipInfoDiff = !Intrinsics.areEqual(player != null ? player.getVipInfo() : null,pPlayer.getVipInfo());

            // When any one differs, all three are copied onto the held player and true is
            // returned; a different uid or no difference returns false.
            if(isTypeDiff || isVipLevelDiff || isVipInfoDiff) {
                if(player !=  null)
                    player.setType(pPlayer.getType());

                if(player != null)
                    player.setVipLevel(pPlayer.getVipLevel());

                if(player != null)
                    player.setVipInfo( pPlayer.getVipInfo());

            }
            else {
                mergeStatus = false;
            }
        }
        else {
            mergeStatus = false;
        }

        return mergeStatus;
    }

    private HashMap<Integer, Integer[]> avatarsByLevel;

    public AvatarModel(Player2 player, HashMap rememberedAvatars, int mask,
                       DefaultConstructorMarker pDefaultConstructorMarker) {
        // Bit 1 of the mask nulls the player and bit 2 nulls the map; mask 3 below nulls both.
        this((mask & 1) != 0 ? null : player,
                (mask & 2) != 0 ? null : rememberedAvatars);

    }

    public AvatarModel() {
        this(null,null,3,null);
    }

    public boolean equals(Object other) {
        if(this == other)
            return true;
        else if(!(other instanceof AvatarModel))
            return false;
        else {
            AvatarModel rhsObj = (AvatarModel) other;
            if(!Intrinsics.areEqual(this.player, rhsObj.player))
                return false;
            else if(!Intrinsics.areEqual(this.rememberedAvatars,rhsObj.rememberedAvatars))
                return false;
            else
                return true;
        }

    }

    public int hashCode() {
        Player2 player = this.player;
        int hashResult = player == null ? 0 : player.hashCode();
        hashResult = hashResult * 31;
        HashMap<Long, AvatarView.CacheEntry> avatars = rememberedAvatars;
        hashResult += avatars == null ? 0 : avatars.hashCode();

        return hashResult;
    }

    public String toString() {

        return "AvatarModel(player=" + player + ", rememberedAvatars=" + rememberedAvatars + ")";
    }
}
