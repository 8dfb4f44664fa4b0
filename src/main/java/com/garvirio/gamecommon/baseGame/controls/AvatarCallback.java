package com.garvirio.gamecommon.baseGame.controls;

/**
 * Callback told when an avatar becomes invalid or is updated.
 */
public interface AvatarCallback {
    void onInvalid();
    void onUpdated();
}
