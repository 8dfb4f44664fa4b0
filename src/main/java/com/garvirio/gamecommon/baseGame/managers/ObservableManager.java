package com.garvirio.gamecommon.baseGame.managers;

/**
 * Adds and removes game observers.
 */
public interface ObservableManager {

    void addObserver(GameBase.GameObserver observer);

    void removeObserver(GameBase.GameObserver observer);
}
