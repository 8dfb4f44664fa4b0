/*
 * Holds a per-device numeric id and an auth token in static fields. init derives the id once from
 * ANDROID_ID, or from a digit string built from Build fields when that fails, and records in
 * deviceIdSource which path produced it. buildAuthToken reads the hex id string, so init must run
 * first.
 */
package app.text;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;

import app.main.GameApplication;

public class AppInfo {
    /**
     * -1 marks a value not yet computed, and init recomputes while either field still holds it.
     */
    private static long deviceId = -1;
    private static long deviceIdSource = -1;
    private static String deviceIdHex;
    private static String authToken;

    public static void init(Context context)
    {
        if (deviceId == -1 || deviceIdSource == -1)
        {
            try
            {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Drops the first character and parses the rest as hex. longValue keeps only the
                // low 64 bits, so longer ids wrap, and sixteen f digits would give -1 and let init
                // run again.
                deviceIdHex = androidId.substring(1);
                BigInteger bInt = new BigInteger(deviceIdHex,16);
                deviceId = bInt.longValue();
                deviceIdSource = 2;
            } catch (Exception ex) {
                // Any failure here, such as a null id or non-hex characters, lands in this branch.
                // The fallback string is all digits, so parseLong accepts it.
                deviceIdHex = fallbackId();
                deviceId = Long.parseLong(deviceIdHex);
                deviceIdSource = 3;
                GameApplication.reportException(ex);
            }

            // Debuggable builds report source 0 whichever path ran.
            if(GameApplication.isDebuggable()) {
                deviceIdSource = 0;
            }
        }
    }

    public static void buildAuthToken()
    {
        // If init has not run, deviceIdHex is null and String.format writes it as null.
        int sdkVersion = 3;
        String phoneModel = Build.MODEL;
        String keyWord = "club_auth";
        // The string before hashing looks like (3)-(hex id)-(model)-(club_auth).
        AppInfo.authToken = String.format("(%s)-(%s)-(%s)-(%s)", sdkVersion, deviceIdHex, phoneModel, keyWord);
        AppInfo.authToken  = AppUtils.hash(AppInfo.authToken);
    }


    private static String fallbackId()
    {
        String deviceId = "";
        // Each Build field adds one digit, its length modulo 10, giving a 10-digit string; a BRAND
        // of length 6 adds 6. Leading zeros stay in the string but vanish in the parsed long.
        deviceId += Build.BOARD.length() % 10;
        deviceId += Build.BRAND.length() % 10;
        deviceId += Build.CPU_ABI.length() % 10;
        deviceId += Build.DEVICE.length() % 10;
        deviceId += Build.MANUFACTURER.length() % 10;
        deviceId += Build.MODEL.length() % 10;
        deviceId += Build.PRODUCT.length() % 10;
        deviceId += Build.TAGS.length() % 10;
        deviceId += Build.TYPE.length() % 10;
        deviceId += Build.USER.length() % 10;
        return deviceId;
    }

    public static long getDeviceId() { return deviceId; }
    public static long getDeviceIdSource() { return deviceIdSource; }
    public static String getAuthToken() {   return authToken;   }
}
