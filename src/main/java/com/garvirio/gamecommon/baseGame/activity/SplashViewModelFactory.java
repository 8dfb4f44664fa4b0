/*
 * Gives ViewModelProvider a way to build SplashViewModel, whose constructor needs arguments. It
 * takes the in-app updater, application updater, game controller and app config from app-wide
 * singletons.
 */
package com.garvirio.gamecommon.baseGame.activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.util.ApplicationUpdater;
import com.garvirio.gamecommon.util.Config;

import app.main.GameApplication;
import app.main.GameController;

import app.splash.SplashViewModel;

import app.text.InAppUpdater;

/**
 * SplashViewModel factory
 */
public final class SplashViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        InAppUpdater inAppUpdater = InAppUpdater.Companion.getInstance();
        ApplicationUpdater applicationUpdater = ApplicationUpdater.getInstance();
        GameController gameController = GameController.getInstance();
        Config config = GameApplication.getInstance().getConfigObject();
        // modelClass is not checked, so every request yields a SplashViewModel cast to the
        // requested type.
        return (T) new SplashViewModel(inAppUpdater, applicationUpdater, gameController, config);
    }
}
