/*
 * Base game-manager contract: initialisation, a game id, and a replaceable sound set.
 */
package com.garvirio.gamecommon.baseGame.managers;

import app.sound.SoundSet;

public interface GameManager2 {

    void init();

    SoundSet getSoundPlayer();

    long getGid();

    void setSoundPlayer(SoundSet soundPlayer);
}
