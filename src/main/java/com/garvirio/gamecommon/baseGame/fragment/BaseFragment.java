/*
 * Base for the game's screens. Its constructor caches shared singletons into protected fields, and
 * onAttach keeps the host as a BaseGameActivity until onDetach clears it. Listeners are registered
 * with the error handler and NotificationCenter in onResume. They are removed in onPause,
 * onDestroyView and detachFromActivity. Connectivity notifications are routed to the overridable
 * onNetworkChange, and most lifecycle and screen callbacks only log so subclasses can extend them.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.FeatureFlags;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.AppUtils;
import app.text.Log2;

import app.network.RequestSender;
import app.network.MessageDispatcher;

import app.errors.ErrorHandlerImpl;
import app.errors.ErrorListener;

import app.main.GameApplication;
import app.main.GameController;

import app.lobby.AppTypes;

public abstract class BaseFragment extends Fragment implements ErrorListener, NotificationCenter.IntListener, NotificationCenter.NotificationListener {

    protected BaseGameActivity activity;
    protected MessageDispatcher soundManager;
    protected RequestSender serverManager;
    protected PlayerDataManager gameManager;
    protected AssetManager dialogManager;
    protected ErrorHandlerImpl errorHandler;

    /**
     * These fields are filled at construction, before any activity is attached, so they can only
     * come from process-wide instances.
     */
    public BaseFragment() {
        gameManager = GameController.getInstance()
                .getClock();
        errorHandler = ErrorHandlerImpl.getInstance();
        serverManager = GameController.getInstance()
                .getMessageClient();
        soundManager = MessageDispatcher.getInstance();
        dialogManager = AssetManager.getInstance();
    }

    private void hideSoftKeyboard() {
        // This calls requireActivity without the isAdded guard. It is only called from
        // onDestroyView, while the fragment is still attached.
        AppUtils.setSoftInputPan(requireActivity());
    }

    @Override
    public void onDestroy() {
        Log2.verbose("%s.onDestroy", getClass()
                .getName());

        super.onDestroy();
    }

    @Override
    public void onNotification(NotificationCenter.NotificationType notificationType, Object... objectArr) {
        // Only these two notification types are handled here. Availability is read from
        // FeatureFlags, not from the payload in objectArr.
        if (notificationType == NotificationCenter.NotificationType.NETWORK_CONNECTIVITY_OPEN || notificationType == NotificationCenter.NotificationType.NETWORK_CONNECTIVITY_CHANGE) {
            onNetworkChange(FeatureFlags.isNetworkAvailable());
        }
    }

    @Override
    public void onDestroyView() {
        Log2.verbose("%s.onDestroyView", getClass().getName());
        // Unregistering happens here as well as in onPause and detachFromActivity, so it can run
        // more than once in one lifecycle.
        unregisterListeners();
        hideSoftKeyboard();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log2.verbose("%s.onDetach", getClass()
                .getName());

        // Once this is null, isRunning returns false and detachFromActivity returns without
        // touching the fragment manager.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        Log2.verbose("%s.onStart", getClass().getName());

        super.onStart();
    }

    public void detachFromActivity() {
        // Listeners are removed first, so this fragment gets no callbacks even when the early
        // return below skips removal.
        unregisterListeners();
        if (activity == null || !activity.isActive()) {
            return;
        }
        // A hidden fragment is shown in its own transaction before the remove. commitNow runs each
        // transaction at once, in that order.
        if (isHidden()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .show(this)
                    .commitNow();
        }
        // After this commitNow the fragment is already removed when the method returns.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitNow();
    }

    @Override
    public void onStop() {
        Log2.verbose("%s.onStop", getClass().getName());

        super.onStop();
    }

    protected BaseGameActivity getGameActivity() {
        return activity;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Log2.verbose("%s.onViewCreated", getClass()
                .getName());

        super.onViewCreated(view, bundle);
        // Runs after super so the keyboard check sees the fragment attached.
        hideKeyboardIfShown();
    }


    protected void onViewInflated(View view) {
    }

    /**
     * The result is fetched from GameController on every call rather than cached.
     */
    protected AvatarManager getUiManager() {
        return GameController.getInstance()
                .getEventManager();
    }

    @Override
    public void onIntEvent(int i) {
    }

    /**
     * These screen-shape flags come straight from GameApplication state and are not stored in the fragment.
     */
    public boolean isTablet() {
        return GameApplication.getInstance()
                .isTablet();
    }

    /**
     * This returns GameApplication's isPortrait value.
     */
    public boolean isVibrationOn() {
        return GameApplication.getInstance()
                .isPortrait();
    }

    /** A screen's back handling; the activity reaches it through the screen's onBackPressed. */
    protected kotlin.jvm.functions.Function0<Boolean> backHandler;

    public void setBackHandler(kotlin.jvm.functions.Function0<Boolean> handler) {
        backHandler = handler;
    }

    /**
     * The base version only logs and returns false, reporting the press as not handled.
     */
    public boolean onBackPressed() {
        Log2.verbose("%s.onBackPressed", getClass().getName());

        return false;
    }

    public void onHidden() {
        Log2.verbose("%s.onHidden", getClass()
                .getName());
    }

    @Override
    public void onPause() {
        Log2.verbose("%s.onPause", getClass()
                .getName());
        unregisterListeners();

        super.onPause();
    }

    public void onHide() {
        Log2.verbose("%s.onHide", getClass().getName());
    }

    /**
     * The default only logs; connected comes from FeatureFlags.isNetworkAvailable in
     * onNotification.
     */
    protected void onNetworkChange(boolean connected) {
        Log2.verbose("%s.onNetworkChange(%s)", getClass().getName(), Boolean.valueOf(connected));
    }

    protected void onOrientationChanged(View view, boolean portrait) {
        Log2.verbose("%s.onOrientation()", getClass().getName());
    }

    public void onShow2() {
        Log2.verbose("%s.onShow", getClass().getName());
        hideKeyboardIfShown();
    }

    /**
     * The screen and bundle are only logged here before the keyboard check.
     */
    public void onShowSubMenu(AppTypes.Screen screen, Bundle bundle) {
        Log2.verbose("%s.onShowSubMenu", getClass().getName());
        hideKeyboardIfShown();
    }

    public void onShowed() {
        Log2.verbose("%s.onShowed", getClass()
                .getName());
    }

    protected void hideKeyboardIfShown() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so the
        // call is skipped then.
        if (isAdded()) {
            AppUtils.setSoftInputPan(requireActivity());
        }
    }

    public boolean isRunning() {
        // True only between onAttach and onDetach, and only while the activity reports itself
        // active.
        return activity != null && activity.isActive();
    }

    protected void registerListeners() {
        // The fragment joins the error handler and both NotificationCenter lists. When a game
        // module exists, it also observes that module's gid key.
        errorHandler.addListener(this);
        NotificationCenter.addListener(this);
        NotificationCenter.addObserver(this);
        if (GameController.getGameModule() != null) {
            NotificationCenter.addObserverForKey(GameController.getGameModule()
                    .getGid(), this);
        }
    }

    protected void openSubMenu(AppTypes.Screen screen) {
        openSubMenuWithBundle(screen, null);
    }

    protected void openSubMenuWithBundle(AppTypes.Screen screen, Bundle bundle) {
        // The bundle may be null, as openSubMenu passes. The screen is opened by whoever handles
        // SHOW_SUB_MENU.
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, screen,  bundle);
    }

    protected void unregisterListeners() {
        NotificationCenter.removeObserver(this);
        NotificationCenter.removeListener(this);
        errorHandler.removeListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // 1 is Configuration.ORIENTATION_PORTRAIT
        onOrientationChanged(getView(), configuration.orientation == 1);
    }

    @Override
    public void onResume() {
        Log2.verbose("%s.onResume", getClass()
                .getName());
        // Registration mirrors the removal in onPause, so listeners are active only while the
        // fragment is resumed.
        registerListeners();

        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Log2.verbose("%s.onActivityCreated", getClass()
                .getName());

        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Context context) {
        Log2.verbose("%s.onAttach", getClass()
                .getName());

        // A host that is not a BaseGameActivity makes this cast throw ClassCastException.
        activity = (BaseGameActivity) context;
        super.onAttach(context);
    }

    public boolean isLongScreen() {
        return GameApplication.getInstance()
                .isLongScreen();
    }

    @Override
    public void onError2(AppTypes.ErrorCode errorCode, String message) {
        Log2.verbose("%s.onError(%s, %s)", getClass()
                .getName(), errorCode.name(), message);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log2.verbose("%s.onCreate", getClass().getName());

        super.onCreate(bundle);
    }
}
