/*
 * Contract for turning item data into a player, requesting that player's picture, and adding or
 * removing avatar observers.
 */
package com.garvirio.gamecommon.baseGame.managers;

import com.garvirio.gamecommon.baseGame.controls.AvatarObserver;

import app.ui.Player2;
import app.ui.ItemInfo;

public interface AvatarManager {

    void updatePlayerData(ItemInfo pPlayerData);

    void addAvatarControl(AvatarObserver iAvatarControl);

    void loadAvatarPicture(long itemId);

    Player2 getPlayer(ItemInfo pPlayerData);

    void removeAvatarControl(AvatarObserver iAvatarControl);
}
