package com.garvirio.gamecommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.text.AppInfo;

/**
 * App-wide switches that depend on the device and the build: network state, update checks and
 * error reporting (both only in release builds), and the app's device id.
 */
public final class FeatureFlags {
    private static boolean networkConnected = true;

    private FeatureFlags() {
    }

    /** The device id that AppInfo read at start-up, as text. */
    public static String getUid() {
        return String.valueOf(AppInfo.getDeviceId());
    }

    /** Asks the system whether a network connection is up now, and keeps the answer. */
    public static boolean isNetworkAvailable() {
        return readNetworkState(GameApplication.getAppContext());
    }

    private static boolean readNetworkState(Context context) {
        if (context != null) {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            networkConnected = info != null && info.isConnected();
        }
        return networkConnected;
    }

    /**
     * Called by NotificationCenter.NetworkChangeReceiver: reads the new state and tells the
     * listeners when it changed.
     */
    public static void onNetworkChanged(Context context) {
        final boolean before = networkConnected;
        if (readNetworkState(context) != before) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.NETWORK_CONNECTIVITY_CHANGE, networkConnected);
        }
    }

    public static boolean isUpdateCheckEnabled() {
        return GameApplication.getLogLevel() == AppTypes.BuildType.PROD;
    }

    public static boolean isErrorReportingEnabled() {
        return GameApplication.getLogLevel() == AppTypes.BuildType.PROD;
    }
}
