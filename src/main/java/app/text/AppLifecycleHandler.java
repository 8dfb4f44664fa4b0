/*
 * Tracks whether the app is in the foreground and caches screen shape facts. Foreground starts at
 * the first started or resumed BaseGameActivity and is reported once to the Host. It ends only
 * when onTrimMemory reports the UI hidden, which also tells the Host. Screen ratio and the
 * long-screen flag are recomputed on refresh and on configuration changes, while the tablet flag
 * changes only on refresh; every context read goes through Host.getContext.
 */
package app.text;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;

import app.analytics.Analytics;
import app.main.MiscIds;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * getContext is called on every metrics or orientation read, so the context it returns must
     * stay valid for the handler's whole life.
     */
    public interface Host {
        void onEnterForeground(AppLifecycleHandler handler, BaseGameActivity activity);
        void onEnterBackground(AppLifecycleHandler handler);
        Context getContext(AppLifecycleHandler handler);
    }

    private Host host;
    private boolean inForeground;
    private boolean isTablet;
    /**
     * Stays false, and screenRatio stays 1, until refresh or a configuration change runs
     * updateScreenMetrics.
     */
    private boolean isLongScreen;
    private float screenRatio;
    public AppLifecycleHandler(Host host)
    {
        this.host = host;
        this.inForeground = false;
        this.isTablet = false;
        this.screenRatio = 1f;
    }


    private void loadTabletFlag()
    {
        // Reads a boolean resource, so its value can vary by resource qualifier.
        this.isTablet = this.host.getContext(this).getResources().getBoolean(MiscIds.loadingText);
    }

    private void updateScreenMetrics()
    {
        Display display = ((WindowManager)this.host.getContext(this).getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Divides the longer side by the shorter, so orientation does not matter. 1920x1080 gives
        // 1.78 and 1280x800 gives 1.6, both long screens; 1024x768 gives 1.33, which is not.
        this.screenRatio = (float)Math.max(size.x, size.y) / (float)Math.min(size.x, size.y);
        this.isLongScreen = this.screenRatio >= 1.5;
    }

    public void refresh()
    {
        this.updateScreenMetrics();
        this.loadTabletFlag();
    }

    public float getScreenRatio()
    {
        return this.screenRatio;
    }

    public boolean isTablet()
    {
        return this.isTablet;
    }

    public boolean isLongScreen()
    {
        return this.isLongScreen;
    }

    public boolean isPortrait()
    {
        return this.host.getContext(this).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed check the flag, so only whichever runs first enters the
        // foreground. An activity that is not a BaseGameActivity is logged but leaves the flag
        // clear, so the next callback tries again.
        if (!this.inForeground)
        {
            Log2.verbose("AppLifecycleHandler - onAppInForeground");
            if (activity instanceof BaseGameActivity)
            {
                this.inForeground = true;
                this.host.onEnterForeground(this, (BaseGameActivity) activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!this.inForeground)
        {
            Log2.verbose("AppLifecycleHandler - onAppInForeground");
            if (activity instanceof BaseGameActivity)
            {
                this.inForeground = true;
                this.host.onEnterForeground(this, (BaseGameActivity) activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void  onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.updateScreenMetrics();
        // Only the metrics are refreshed here; the tablet flag keeps its value from the last
        // refresh.
        Analytics.logEvent(this.isPortrait() ? "view_layout_portrait" : "view_layout_landscape");
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // This level arrives when the app's UI is no longer visible, and other levels leave the
        // state alone. After it, the next started or resumed BaseGameActivity enters the
        // foreground again.
        if (level == TRIM_MEMORY_UI_HIDDEN)
        {
            this.inForeground = false;
            Log2.verbose("AppLifecycleHandler - onAppInBackground");
            this.host.onEnterBackground(this);
        }
    }

}
