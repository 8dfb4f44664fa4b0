/*
 * Callbacks for a session starting and for a session timeout value.
 */
package com.garvirio.gamecommon.baseGame.managers;

public interface RoomListener {
    void onSessionStart();

    void onSessionTimeout(long timeout);
}
