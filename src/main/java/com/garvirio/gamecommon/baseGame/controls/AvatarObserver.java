package com.garvirio.gamecommon.baseGame.controls;

import ui.GameState;

/**
 * Receives player updates from AvatarManager. getTimestamp is expected to identify the observer.
 */
public interface AvatarObserver {
    void onPlayerUpdated(GameState pPlayer);
    long getTimestamp();
}
