/*
 * Adds and removes game observers on a manager.
 */
package com.garvirio.gamecommon.baseGame.managers;

public interface ObservableManager {

    void addObserver(BaseGameManager.GameObserver observer);

    void removeObserver(BaseGameManager.GameObserver observer);
}
