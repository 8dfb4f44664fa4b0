/*
 * Serves as the process-wide Android application object and a static registry for it. onCreate
 * stores the instance, registers an AppLifecycleHandler and starts analytics and referrer setup,
 * and static getters expose build, device and activity state to the rest of the app. Crashes go
 * through reportCrash, which builds a "~"-joined report and then either hands it to the error
 * handler in this process or writes it to the private HEADER_FIELDS file and schedules a relaunch.
 * loadHeaderFields later reads, deletes and parses that file. Foreground and background changes
 * from the lifecycle handler are relayed to notifications, the error handler and the dialog
 * manager, and getAppContext returns null until onCreate has set the instance.
 */
package app.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.util.Config;
import com.garvirio.gamecommon.util.FeatureFlags;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsConfig;
import app.base.BaseApplication;
import androidx.appcompat.app.AppCompatDelegate;
import app.dialog.DialogManager;
import app.errors.ErrorHandlerImpl;
import app.lobby.AppTypes;
import app.referrer.AppPrefs;
import app.referrer.ReferrerInstaller;
import app.text.AppUtils;
import app.text.AppLifecycleHandler;
import app.text.LocaleCountry;
import app.ui.ThreadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements AppLifecycleHandler.Host so that the handler created in registerCallbacks can call
 * back into getContext and the foreground and background hooks below.
 */
public class GameApplication extends BaseApplication implements AppLifecycleHandler.Host {
    public static String appTag;
    public static String LAUNCH_TYPE = "";
    /**
     * Set from the default TimeZone at the end of onCreate; a crash reported before then shows
     * "null" in the timezone field.
     */
    private static String timeZoneId;
    /**
     * Weak so that this static field does not keep a finished activity alive; setCurrentActivity
     * replaces it and nothing here resets it to null, so isNoActivity stays false after the first
     * call.
     */
    private static WeakReference<BaseGameActivity> activityRef;
    /**
     * Set as the first step of onCreate; getAppContext and getInstance return it, and reportCrash
     * takes the persist-and-restart path while it is null.
     */
    private static GameApplication instance;
    protected static AppTypes.GameId currentScene;
    protected static String bugReportUrl;
    protected static String appKey;
    protected static String deviceId;
    protected static String packageId;
    /**
     * Starts as NONE; reportCrash prints the stack trace only when this is DEBUG.
     */
    protected static AppTypes.BuildType logLevel = AppTypes.BuildType.NONE;
    protected static int versionCode;
    protected static String buildType;

    static {
        appTag = "";
    }

    /**
     * Created lazily by registerCallbacks; getScale, isTablet, isLongScreen and isPortrait
     * dereference it, so they need onCreate to have run.
     */
    AppLifecycleHandler lifecycleListener;
    protected Config config;

    /**
     * Returns the lines of the HEADER_FIELDS file joined with their line breaks dropped, or ""
     * when the file is absent; a read error is only printed and keeps whatever was read so far.
     */
    private static String readHeaderFields() {
        final File fileStreamPath = getAppContext().getFileStreamPath("HEADER_FIELDS");
        String content = "";
        if (fileStreamPath.exists()) {
            try {
                final FileInputStream openFileInput = getAppContext().openFileInput(fileStreamPath.getName());
                final InputStreamReader inputStreamReader = new InputStreamReader(openFileInput);
                final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                while (true) {
                    final String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    content = content + line;
                }
                openFileInput.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The file is deleted even when reading failed, so a saved report is picked up at most
            // once.
            fileStreamPath.delete();
        }
        return content;
    }

    /**
     * Flattens a throwable chain into one string: each frame of t gets a "~" prefix, then the
     * cause's toString, then the cause's frames, until the chain ends. Example: frames f1, f2 with
     * cause C holding frame g1 give "~f1~f2~C~g1". The outermost exception's own text is not added
     * here; reportCrash puts it in the exception field.
     */
    private static String stackTraceToString(Throwable t) {
        final StringBuilder trace = new StringBuilder();
        while (t != null) {
            StackTraceElement[] stackTrace;
            for (int length = (stackTrace = t.getStackTrace()).length, i = 0; i < length; ++i) {
                final StackTraceElement stackTraceElement = stackTrace[i];
                trace.append("~");
                trace.append(stackTraceElement.toString());
            }
            t = t.getCause();
            if (t != null) {
                trace.append("~");
                trace.append(t.toString());
            }
        }
        return trace.toString();
    }

    /**
     * Creates the handler once and registers it for both activity lifecycle and component
     * callbacks; onCreate calls this before lifecycleListener.refresh, which needs the handler to
     * exist.
     */
    private void registerCallbacks() {
        if (this.lifecycleListener == null) {
            this.lifecycleListener = new AppLifecycleHandler(this);
        }
        this.registerActivityLifecycleCallbacks(this.lifecycleListener);
        this.registerComponentCallbacks(this.lifecycleListener);
    }

    /**
     * When restart is true, or there is no application instance, the report is saved and the app
     * restarts. Otherwise it is parsed and sent in this process.
     */
    public static void reportCrash(final Thread thread, final Throwable t, final String message, final boolean restart) {
        if (GameApplication.logLevel == AppTypes.BuildType.DEBUG) {
            t.printStackTrace();
        }
        final String threadName = thread.getName();
        final String exceptionText = t.toString();
        String activityName = "none";
        if (GameApplication.activityRef != null) {
            final BaseGameActivity baseGameActivity = GameApplication.activityRef.get();
            if (baseGameActivity != null) {
                activityName = baseGameActivity.getClass().getName();
            }
        }
        // Fields are joined with "~" in a fixed order, from version to exception; a null value,
        // such as buildType before it is set, is formatted as "null".
        final String crashInfo = String.format(Locale.getDefault(), "version:%s~thread:%s~activity:%s~applang:%s~oslang:%s~timezone:%s~exception:%s", GameApplication.buildType, threadName, activityName, LocaleCountry.INSTANCE.getCountryCode(), LocaleCountry.INSTANCE.getLocaleTag(), GameApplication.timeZoneId, exceptionText);
        // An optional message follows after another "~", and the analytics extras are appended
        // with no separator.
        final String report = (message != null ? crashInfo + "~" + message : crashInfo) + Analytics.getExtras();
        final String buildUnhandledReport = ErrorHandlerImpl.getInstance().buildUnhandledReport(report, stackTraceToString(t));
        if (restart || GameApplication.instance == null) {
            // Persist the report and schedule a restart; it is sent on the next launch
            writeHeaderFields(buildUnhandledReport);
            final Intent restartIntent = getRestartIntent();
            PendingIntent activity;
            // FLAG_IMMUTABLE is only available from API 23, so it is chosen only there.
            if (Build.VERSION.SDK_INT >= 23) {
                activity = PendingIntent.getActivity(getAppContext(), 0, restartIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                activity = PendingIntent.getActivity(getAppContext(), 0, restartIntent, restartIntent.getFlags());
            }
            ((AlarmManager) getAppContext().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, 200L + System.currentTimeMillis(), activity);
            // The alarm launches the restart activity about 200 ms after now and can wake the
            // device; returning here skips in-process delivery.
            return;
        }
        // In-process path: the same report text is parsed and delivered at once, and nothing is
        // written to disk.
        GameApplication.instance.parseHeaderFields(buildUnhandledReport);
    }

    public static void reportCrashWithFlag(final Thread thread, final Throwable t, final boolean restart) {
        reportCrash(thread, t, null, restart);
    }

    /**
     * Both helpers report from the calling thread and never restart the app.
     */
    public static void reportException(final Throwable t) {
        reportCrash(Thread.currentThread(), t, null, false);
    }

    public static void reportExceptionWithMessage(final Throwable t, final String message) {
        reportCrash(Thread.currentThread(), t, message, false);
    }

    public static void restartApp(final Context context) {
        context.startActivity(getRestartIntent());
    }

    /**
     * MODE_PRIVATE replaces any earlier file, so only the latest unsent report survives; the bytes
     * use the platform default charset, and failures are only printed.
     */
    private static void writeHeaderFields(final String headerFields) {
        try {
            final File fileStreamPath = getAppContext().getFileStreamPath("HEADER_FIELDS");
            final FileOutputStream openFileOutput = getAppContext().openFileOutput(fileStreamPath.getName(), Context.MODE_PRIVATE);
            openFileOutput.write(headerFields.getBytes());
            openFileOutput.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setCurrentActivity(final BaseGameActivity baseGameActivity) {
        GameApplication.activityRef = new WeakReference<BaseGameActivity>(baseGameActivity);
    }

    public static String getBugReportUrl() {
        return bugReportUrl;
    }

    public static GameApplication getInstance() {
        return instance;
    }

    public static AppTypes.BuildType getLogLevel() {
        return logLevel;
    }

    public static Context getAppContext() {
        return GameApplication.instance;
    }

    public static WeakReference<BaseGameActivity> getActivityRef() {
        return GameApplication.activityRef;
    }

    public static String getAppKey() {
        return GameApplication.appKey;
    }

    public static AppTypes.GameId getCurrentScene() {
        return GameApplication.currentScene;
    }

    public static String getAppUid() {
        return FeatureFlags.getUid();
    }

    /**
     * Builds a new launch intent for this package on each call; the flag value is set whole,
     * replacing any flags the package manager supplied.
     */
    public static Intent getRestartIntent() {
        final String packageName = getAppContext().getPackageName();
        final Intent launchIntentForPackage = getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntentForPackage.setFlags(1409318912);
        return launchIntentForPackage;
    }

    public static String getUserKey() {
        return GameApplication.deviceId;
    }

    public static int getVersionCode() {
        return GameApplication.versionCode;
    }

    public static String getBuildType() {
        return GameApplication.buildType;
    }

    public static boolean isDebuggable() {
        // False before onCreate; after that it tests the debuggable bit of the application's
        // flags.
        return GameApplication.instance != null && (GameApplication.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0x0;
    }

    public static boolean isNoActivity() {
        return GameApplication.activityRef == null;
    }

    /**
     * Sends the queued errors through the error handler; onEnterForeground schedules this call.
     */
    private static void flushPending() {
        ErrorHandlerImpl.getInstance().flushPendingErrors();
    }

    private static void applyHeaderFields(final HashMap<String, String> map) {
        ErrorHandlerImpl.getInstance().reportUnhandledWithExtras(map);
    }

    /**
     * Splits the text into entries on one separator character, then splits each entry into key and
     * value on another. A missing value becomes "", a later duplicate key overwrites an earlier
     * one, and segments past the second are ignored. Example, with S as the entry separator and K
     * as the key separator: "aK1SbK" gives {a=1, b=""}.
     */
    public void parseHeaderFields(final String fields) {
        if (!fields.isEmpty()) {
            final HashMap<String, String> map = new HashMap<String, String>();
            String[] split;
            for (int length = (split = fields.split("\u2592")).length, i = 0; i < length; ++i) {
                final String[] keyValue = split[i].split("\u2593");
                // An entry made only of key separators splits to an empty array and is skipped,
                // while an empty entry between two entry separators maps "" to "".
                if (keyValue.length > 0) {
                    String value = "";
                    final String key = keyValue[0];
                    if (keyValue.length > 1) {
                        value = keyValue[1];
                    }
                    map.put(key, value);
                }
            }
            // Delivery is posted through ThreadUtils instead of run inline, and the stored
            // headerFields preference is then blanked; empty input does neither.
            ThreadUtils.post(() -> applyHeaderFields(map));
            AppUtils.getPreferencesEditor().putString("headerFields", "").apply();
        }
    }

    /**
     * Reads and deletes the saved report, then parses it; when nothing was saved, nothing is
     * posted.
     */
    public void loadHeaderFields() {
        final String headerFields = readHeaderFields();
        if (!headerFields.isEmpty()) {
            this.parseHeaderFields(headerFields);
        }
    }

    @Override
    public Context getContext(final AppLifecycleHandler foregroundTracker) {
        return getAppContext();
    }

    @Override
    public void onEnterForeground(final AppLifecycleHandler foregroundTracker, final BaseGameActivity baseGameActivity) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.APP_IN_FOREGROUND);
        ErrorHandlerImpl.getInstance().setBackgroundMode(false);
        DialogManager.getInstance().setPaused(false);
        // Pending errors are flushed through the activity's runOnForeground after background mode
        // has been switched off and dialogs resumed.
        baseGameActivity.runOnForeground(() -> flushPending());
    }

    @Override
    public void onEnterBackground(final AppLifecycleHandler foregroundTracker) {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.APP_IN_BACKGROUND);
        // Mirrors onEnterForeground without the flush: errors switch to background mode and
        // dialogs pause.
        ErrorHandlerImpl.getInstance().setBackgroundMode(true);
        DialogManager.getInstance().setPaused(true);
    }

    public Config getConfigObject() {
        return this.config;
    }

    public float getScale() {
        return this.lifecycleListener.getScreenRatio();
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that getAppContext already returns this object while
        // the base class and the calls below initialise.
        GameApplication.instance = this;
        super.onCreate();
        this.registerCallbacks();
        this.lifecycleListener.refresh();
        Analytics.init(this, new AnalyticsConfig());
        final AppPrefs appPrefs = new AppPrefs(this.getApplicationContext());
        // The referrer installer runs only while neither referrer nor campaign data has been
        // applied.
        if (!appPrefs.isReferrerDataApplied() && !appPrefs.isCampaignDataApplied()) {
            ReferrerInstaller.INSTANCE.install(this);
        }
        // Vector-from-resources compatibility is turned on only below API 25.
        if (Build.VERSION.SDK_INT < 25) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        GameApplication.timeZoneId = TimeZone.getDefault().getID();
    }

    public boolean isTablet() {
        return this.lifecycleListener.isTablet();
    }

    public boolean isLongScreen() {
        return this.lifecycleListener.isLongScreen();
    }

    public boolean isPortrait() {
        return this.lifecycleListener.isPortrait();
    }
}
