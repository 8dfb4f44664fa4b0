/*
 * Attaches three session attributes (app language, device language and user nick) to Crashlytics
 * crash reports as custom keys. The singleton INSTANCE holds one FirebaseCrashlytics handle,
 * fetched once when the class loads. setSessionKeys puts all three keys into a single batch and
 * hands it over in one call.
 */
package app.errors;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

public final class CrashlyticsKeys {
    public static final CrashlyticsKeys INSTANCE = new CrashlyticsKeys();
    private static final String APP_LANG_KEY = "application_lang";
    private static final String DEVICE_LANG_KEY = "device_lang";
    private static final String NICK_KEY = "user_nick";
    /**
     * Assigned once in the static initializer, so the first use of this class must come after the
     * default Firebase app is available.
     */
    private static FirebaseCrashlytics crashlytics;

    private CrashlyticsKeys() {
    }

    /**
     * A later call with new values replaces the earlier values under the same three key names
     * rather than adding new keys.
     */
    public final void setSessionKeys(String appLang, String deviceLang, String nick) {
        Intrinsics.checkNotNullParameter(appLang, "appLang");
        Intrinsics.checkNotNullParameter(deviceLang, "deviceLang");
        Intrinsics.checkNotNullParameter(nick, "nick");
        CustomKeysAndValues attributes = new CustomKeysAndValues.Builder()
                .putString(APP_LANG_KEY, appLang)
                .putString(DEVICE_LANG_KEY, deviceLang)
                .putString(NICK_KEY, nick)
                .build();
        Intrinsics.checkNotNullExpressionValue(attributes, "Builder()\n              …\n                .build()");
        crashlytics.setCustomKeys(attributes);
    }

    static {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        crashlytics = instance;
    }
}
