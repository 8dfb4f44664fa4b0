/*
 * Single-method callback; onChanged takes no arguments and returns nothing.
 */
package com.garvirio.gamecommon.baseGame.managers;

public interface OptionsChangeListener {
    void onChanged();
}
