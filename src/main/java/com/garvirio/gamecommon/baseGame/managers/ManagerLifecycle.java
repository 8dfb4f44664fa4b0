/*
 * Hooks for an activity attaching and detaching, a context attaching, and a clear call.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.app.Activity;
import android.content.Context;

public interface ManagerLifecycle {

    void onActivityAttached(Activity activity);

    void onActivityDetached(Activity activity);

    void onContextAttached(Context context);

    void clear();
}
