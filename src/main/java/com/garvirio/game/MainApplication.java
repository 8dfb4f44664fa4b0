/*
 * Main application setup. After the inherited injection and base setup, it fills in the shared app
 * fields, picks the current game from the package id and builds its config. It then initialises
 * app info and error reporting, puts a crash reporter in front of the previous default handler,
 * flushes stored reports, starts the game controller and module, and registers the game's sound
 * set, each step relying on the ones before it.
 */
package com.garvirio.game;

import android.os.Build;

import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.main.GameController;
import app.sound.SoundSetRegistry;
import app.text.AppInfo;
import app.text.AppUtils;
import app.text.Log2;

import com.garvirio.gamecommon.baseGame.managers.GameManager2;
import com.garvirio.gamecommon.util.Config;

public class MainApplication extends BaseMainApplication {
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Report crash and pass it on to the previous default handler.
     *
     * @param t thread which crashed
     * @param e crash exception
     */
    private void reportCrash(Thread t, Throwable e) {
        // The crash is recorded first, then the earlier handler still gets its normal turn.
        reportCrashWithFlag(t, e, true);
        defaultExceptionHandler.uncaughtException(t, e);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        loadHeaderFields();

        /*
         * Create general application composition.
         */
        packageId = "lobby";
        logLevel = AppTypes.BuildType.fromString("release");
        versionCode = 22630;
        buildType = "2.2.6.3";

        appKey = Build.MODEL;
        bugReportUrl = String.format("%s(%s)", buildType, versionCode);
        deviceId = "Android_" + android.os.Build.VERSION.RELEASE;

        currentScene = AppUtils.getGameByVariant(packageId);
        config = new Config(currentScene.isSolitaireOrMinesweeper());

        AppInfo.init(getAppContext());
        AppInfo.buildAuthToken();

        //init error reporting
        ErrorHandlerImpl.getInstance().setSessionInfo(AppInfo.getDeviceId(), deviceId, appKey, AppUtils.getDeviceInfo());
        // Captured before the new handler is installed, so reportCrash forwards to the earlier
        // handler rather than to itself.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(
                (t, e) -> MainApplication.this.reportCrash(t, e));
        ErrorHandlerImpl.getInstance().sendStoredReports();

        // init game controller
        GameController.getInstance().initGame();

        // init game module itself
        AppUtils.initializeGameModule(currentScene);

        // register the game's sound set
        GameManager2 gameManager =
                GameController.getInstance().getGameEngine().getCachedManager(currentScene.getId());
        // The manager is fetched only after initGame and initializeGameModule have run, and its
        // gid keys the registered sound set.
        SoundSetRegistry.getInstance().registerIfAbsent(gameManager.getGid(), gameManager.getSoundPlayer());

        bugReportUrl = currentScene.name() + bugReportUrl;
        Log2.verbose("Starting app for name: " + AppUtils.getGameDisplayName(currentScene));
    }
}
