package com.garvirio.gamecommon.baseGame.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.ArrayList;

import app.dialog.DialogManager;
import app.dialog.ErrorDialog;
import app.errors.ErrorHandler;
import app.errors.ErrorHandlerImpl;
import app.errors.ErrorListener;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.network.MessageDispatcher;
import app.ui.GamesManager;

/**
 * Base of the app's activities (splash, game, lobby, premium spin). It holds the app-wide services
 * the screens use (server connection, player session, games manager, error handler), receives
 * errors and notifications while it lives, and offers the orientation, error-dialog and side-menu
 * hooks that the subclasses override.
 */
public abstract class BaseGameActivity extends AppCompatActivity
        implements ErrorListener, NotificationCenter.NotificationListener, NotificationCenter.IntListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    protected ErrorHandler appState;
    protected MessageDispatcher connection;
    protected PlayerDataManager session;
    protected GamesManager lobbyController;
    protected final ScreenHelper screenHelper = new ScreenHelper();

    private boolean active;
    private boolean destroyed;
    private boolean wasConnected;
    private boolean privateChatAvailable;
    private boolean liveChatAvailable;
    private final ArrayList<Runnable> foregroundTasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        GameController controller = GameController.getInstance();
        appState = ErrorHandlerImpl.getInstance();
        connection = controller.getSettings();
        session = controller.getClock();
        lobbyController = controller.getGameEngine();
        super.onCreate(savedInstanceState);
        GameApplication.setCurrentActivity(this);

        initViews();

        appState.addListener(this);
        NotificationCenter.addListener(this);
        NotificationCenter.addObserver(this);
        wasConnected = connection != null && connection.isConnected();

        onApplicationReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        GameApplication.setCurrentActivity(this);
        // Tasks queued while the activity was in the background run once it is in front again.
        ArrayList<Runnable> tasks = new ArrayList<>(foregroundTasks);
        foregroundTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (appState != null) {
            appState.removeListener(this);
        }
        NotificationCenter.removeListener(this);
        NotificationCenter.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onWindowVisibilityChanged(hasFocus);
    }

    protected void onWindowVisibilityChanged(boolean pWindowIsOnFrontOrIsVisible) {
    }

    /** Builds the screen; runs in onCreate before onApplicationReady. */
    protected void initViews() {
    }

    /** Runs at the end of onCreate, once the views and listeners are in place. */
    protected void onApplicationReady() {
    }

    /** The screen comes back to front after an overlay; subclasses refresh what they show. */
    protected void onRefresh() {
    }

    protected boolean isSplashScreen() {
        return false;
    }

    @Override
    public void onGlobalLayout() {
        onLayoutChanged();
    }

    /** The view tree was laid out again (size or visibility changes). */
    protected void onLayoutChanged() {
    }

    // ---- state ----

    /** True while the activity is resumed. */
    public boolean isActive() {
        return active && !isFinishing() && !destroyed;
    }

    public boolean isClosing() {
        return isFinishing() || destroyed;
    }

    public boolean isActivityDestroyed() {
        return destroyed || isDestroyed();
    }

    public boolean canShowDialogs() {
        return !isClosing();
    }

    /** Runs the task now when the activity is in front, otherwise on its next resume. */
    public void runOnForeground(Runnable task) {
        if (isActive()) {
            task.run();
        } else {
            foregroundTasks.add(task);
        }
    }

    public BaseGameActivity getBaseActivity() {
        return this;
    }

    /** The root of the layout set with setContentView. */
    public View getRootLayout() {
        ViewGroup content = findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    public boolean isTwoPane() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // ---- orientation ----

    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void lockLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void updateOrientation() {
    }

    // ---- errors ----

    @Override
    public void onError2(AppTypes.ErrorCode errorCode, String params) {
        reportWithParams(errorCode, params);
    }

    public void reportWithParams(AppTypes.ErrorCode pError, String pParams) {
        showError(pError, pParams);
    }

    public void showError(AppTypes.ErrorCode errorCode, String params) {
        showError(errorCode, params, null);
    }

    public void showError(AppTypes.ErrorCode errorCode, String params, ErrorDialog.ErrorDialogListener listener) {
        if (canShowDialogs()) {
            DialogManager.getInstance().showErrorDialogWithListener(this, errorCode.getCode(), params, listener);
        }
    }

    /** Maps a table close reason to its N_CMD_DISCONNECTED warning (codes 10301-10310). */
    protected AppTypes.ErrorCode toErrorCode(AppTypes.TableCloseReason reason) {
        return AppTypes.ErrorCode.fromCode(10300 + reason.getValue());
    }

    protected void onTableClosed(long tableId, AppTypes.TableCloseReason reason, String message) {
        showError(toErrorCode(reason), message);
    }

    /** The server no longer accepts this session: the app starts again from its launcher. */
    protected void onUnauthorized() {
        GameApplication.restartApp(this);
        finish();
    }

    protected void onSessionEnded() {
    }

    protected void onConnectionChanged(boolean connected) {
    }

    // ---- notifications ----

    @Override
    public void onIntEvent(int event) {
    }

    @Override
    public void onNotification(NotificationCenter.NotificationType type, Object... args) {
        switch (type) {
            case SHOW_SUB_MENU:
                if (args.length > 0 && args[0] instanceof AppTypes.Screen) {
                    Bundle bundle = args.length > 1 && args[1] instanceof Bundle ? (Bundle) args[1] : null;
                    openSubMenu((AppTypes.Screen) args[0], bundle);
                }
                break;
            case ERROR_DIALOG_CLOSE_APP:
                exitApp();
                break;
            case ERROR_DIALOG_CLOSE_BACK_TO_LOGIN:
                onSessionEnded();
                break;
            default:
                break;
        }
        boolean connected = connection != null && connection.isConnected();
        if (connected != wasConnected) {
            wasConnected = connected;
            onConnectionChanged(connected);
        }
    }

    public void exitApp() {
        finishAffinity();
    }

    // ---- side menu and sub screens ----

    public ArrayList<SideMenuLayout.MenuItem> getMenuItems() {
        return new ArrayList<>();
    }

    public NavigationFragment getSubMenuFragment(AppTypes.Screen item) {
        return null;
    }

    public boolean canOpenMenuItem(AppTypes.Screen screen) {
        return true;
    }

    /** Opens a side-menu screen when the current state allows it. */
    public void openMenuItem(AppTypes.Screen screen) {
        if (canOpenMenuItem(screen)) {
            openSubMenu(screen, null);
        }
    }

    protected void openSubMenu(AppTypes.Screen item, Bundle bundle) {
    }

    public void onClickSideMenuItem(AppTypes.Screen item) {
    }

    public void onShowScreen(AppTypes.Screen showScreen) {
    }

    public void onSubMenuClosed(AppTypes.Screen item) {
    }

    public void onSubMenuFragmentCreated(NavigationFragment fragment) {
    }

    public void onGameIconClicked(AppTypes.GameId navigateTo) {
    }

    public int getMenuOffset() {
        return 0;
    }

    protected void closeSideMenu() {
    }

    protected void setSideMenuLocked(boolean locked) {
    }

    protected void showDim() {
    }

    protected void hideDim() {
    }

    /** Takes away what covers the game once a sub menu over it has closed or the game shows again: the dim. */
    public void hideContent() {
        hideDim();
    }

    public void onSplashShown() {
        updateOrientation();
    }

    public void onSplashHidden() {
        updateOrientation();
    }

    protected void refreshMenu() {
    }

    /** Fresh account data arrived: the menu is rebuilt with it. */
    public void onDataRefreshed() {
        refreshMenu();
    }

    protected void showPurchase() {
        openMenuItem(AppTypes.Screen.PURCHASE);
    }

    public void setPrivateChatAvailable(boolean isPrivateChatAvailable) {
        privateChatAvailable = isPrivateChatAvailable;
    }

    public void setLiveChatAvailable(boolean isLiveChatAvailable) {
        liveChatAvailable = isLiveChatAvailable;
    }

    // ---- games ----

    /** The running game is let go; subclasses drop their references to it. */
    public void releaseGame() {
    }

    protected void onReturnToLobby() {
        releaseGame();
        updateOrientation();
    }

    // ---- links and pages ----

    protected void handleDeepLink(String link) {
    }

    protected void openTermsUrl(AppTypes.TermsUrl url) {
        loadInWebView(url.getUrl());
    }

    protected void loadInWebView(String url) {
    }

    public boolean isQuickStartEnabled() {
        return false;
    }

    // ---- bank (gift dialog) ----

    public long getBankLockDuration() {
        return 0L;
    }

    public long getBankTimeLeft() {
        return 0L;
    }

    public void onAutoRenewChanged(boolean isAuto) {
    }

    /**
     * Keeps the screen on while a game activity is in front; attached from API 26 on.
     */
    public static final class ScreenHelper {
        private boolean attached;

        public void attach(android.app.Activity activity) {
            attached = true;
        }

        public void resume(android.app.Activity activity) {
            if (attached) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        public void pause(android.app.Activity activity) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
