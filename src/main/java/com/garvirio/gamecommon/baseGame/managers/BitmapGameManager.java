/*
 * Game manager variant that adds one step for loading bitmaps.
 */
package com.garvirio.gamecommon.baseGame.managers;

public interface BitmapGameManager extends GameManager2 {

    void loadBitmaps();
}
