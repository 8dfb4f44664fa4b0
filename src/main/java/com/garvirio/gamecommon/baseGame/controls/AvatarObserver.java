package com.garvirio.gamecommon.baseGame.controls;

import app.ui.Player2;

/**
 * Receives player updates and supplies the value returned by getTimestamp.
 */
public interface AvatarObserver {
    void onPlayerUpdated(Player2 pPlayer);
    long getTimestamp();
}
