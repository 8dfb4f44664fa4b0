/*
 * Stand-in for the app's native library "native-lib" (loaded by com.garvirio.gamecommon.util.Config
 * and com.garvirio.gamecommon.billing.Secure). Its getters answer from a settings file that points
 * the app at the stand-in game server on this machine (stubs/native-lib/server.properties).
 * It holds no values of its own: a key missing from the file answers empty, and the getters that give
 * a key, a credential or hidden text (Secure.getKey, the crypto values, the HTTP login and password)
 * always answer empty.
 *
 * Settings file: the system property "native-lib.settings", else the environment variable
 * NATIVE_LIB_SETTINGS, else server.properties beside this library. Lines are key=value; # starts a
 * comment. Address keys hold up to three comma-separated entries. The file is read on every call.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PATH_MAX_LEN 4096
#define LINE_MAX_LEN 4096

static void settings_path(JNIEnv *env, char *out, size_t size) {
    out[0] = '\0';
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = system ? (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (getProperty) {
        jstring name = (*env)->NewStringUTF(env, "native-lib.settings");
        jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, name);
        if (value) {
            const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
            snprintf(out, size, "%s", chars);
            (*env)->ReleaseStringUTFChars(env, value, chars);
        }
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (out[0]) return;
    const char *fromEnv = getenv("NATIVE_LIB_SETTINGS");
    if (fromEnv && fromEnv[0]) {
        snprintf(out, size, "%s", fromEnv);
        return;
    }
    Dl_info info;
    if (dladdr((void *) settings_path, &info) && info.dli_fname) {
        const char *slash = strrchr(info.dli_fname, '/');
        int dirLength = slash ? (int) (slash - info.dli_fname) : 1;
        snprintf(out, size, "%.*s/server.properties", dirLength, slash ? info.dli_fname : ".");
    }
}

static char *trim(char *text) {
    while (*text == ' ' || *text == '\t') text++;
    char *end = text + strlen(text);
    while (end > text && (end[-1] == ' ' || end[-1] == '\t' || end[-1] == '\r' || end[-1] == '\n')) *--end = '\0';
    return text;
}

/* Copies the value of key into out; out is empty when the file or the key is missing. */
static void setting(JNIEnv *env, const char *key, char *out, size_t size) {
    char path[PATH_MAX_LEN], line[LINE_MAX_LEN];
    out[0] = '\0';
    settings_path(env, path, sizeof path);
    FILE *file = path[0] ? fopen(path, "r") : NULL;
    if (!file) return;
    while (fgets(line, sizeof line, file)) {
        char *text = trim(line);
        char *equals = strchr(text, '=');
        if (text[0] == '#' || !equals) continue;
        *equals = '\0';
        if (strcmp(trim(text), key) == 0) {
            snprintf(out, size, "%s", trim(equals + 1));
            break;
        }
    }
    fclose(file);
}

static jstring string_setting(JNIEnv *env, const char *key) {
    char value[LINE_MAX_LEN];
    setting(env, key, value, sizeof value);
    return (*env)->NewStringUTF(env, value);
}

/* Always three entries (Config.createAddress reads three); missing ones are empty. */
static jobjectArray address_setting(JNIEnv *env, const char *key) {
    char value[LINE_MAX_LEN];
    setting(env, key, value, sizeof value);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jobjectArray result = (*env)->NewObjectArray(env, 3, stringClass, (*env)->NewStringUTF(env, ""));
    char *rest = value;
    for (int i = 0; i < 3 && rest; i++) {
        char *comma = strchr(rest, ',');
        if (comma) *comma = '\0';
        (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, trim(rest)));
        rest = comma ? comma + 1 : NULL;
    }
    return result;
}

static jstring empty(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

#define CONFIG(name) JNICALL Java_com_garvirio_gamecommon_util_Config_##name

JNIEXPORT jobjectArray CONFIG(getServerAddress)(JNIEnv *env, jclass c, jshort appType) { return address_setting(env, "serverAddress"); }
JNIEXPORT jobjectArray CONFIG(getFtpAddress)(JNIEnv *env, jclass c, jshort appType, jboolean tryWeb) { return address_setting(env, "ftpAddress"); }
JNIEXPORT jobjectArray CONFIG(getWebAddress)(JNIEnv *env, jclass c, jshort appType) { return address_setting(env, "webAddress"); }
JNIEXPORT jobjectArray CONFIG(getPaymentAddress)(JNIEnv *env, jclass c, jshort appType) { return address_setting(env, "paymentAddress"); }
JNIEXPORT jobjectArray CONFIG(getGetPaymentItemsAddress)(JNIEnv *env, jclass c, jshort appType) { return address_setting(env, "paymentItemsAddress"); }
JNIEXPORT jstring CONFIG(getServerPort)(JNIEnv *env, jclass c, jshort appType) { return string_setting(env, "serverPort"); }
JNIEXPORT jstring CONFIG(getRulesAddress)(JNIEnv *env, jclass c) { return string_setting(env, "rulesAddress"); }
JNIEXPORT jstring CONFIG(getPolicyPrivacyAddress)(JNIEnv *env, jclass c) { return string_setting(env, "policyPrivacyAddress"); }
JNIEXPORT jstring CONFIG(getSupportContactAddress)(JNIEnv *env, jclass c) { return string_setting(env, "supportContactAddress"); }
JNIEXPORT jstring CONFIG(getStatisticsAddress)(JNIEnv *env, jclass c) { return string_setting(env, "statisticsAddress"); }
JNIEXPORT jstring CONFIG(getCheckGiftCode)(JNIEnv *env, jclass c) { return string_setting(env, "checkGiftCode"); }
JNIEXPORT jstring CONFIG(getUseGiftCode)(JNIEnv *env, jclass c) { return string_setting(env, "useGiftCode"); }
JNIEXPORT jstring CONFIG(getAddressSuffixLogError)(JNIEnv *env, jclass c) { return string_setting(env, "addressSuffixLogError"); }
JNIEXPORT jstring CONFIG(getAddressSuffixGetAvatar)(JNIEnv *env, jclass c) { return string_setting(env, "addressSuffixGetAvatar"); }
JNIEXPORT jstring CONFIG(getAddressSuffixSetAvatar)(JNIEnv *env, jclass c) { return string_setting(env, "addressSuffixSetAvatar"); }
JNIEXPORT jstring CONFIG(getAddressSuffixDelAvatar)(JNIEnv *env, jclass c) { return string_setting(env, "addressSuffixDelAvatar"); }
JNIEXPORT jstring CONFIG(getAddressPromoGames)(JNIEnv *env, jclass c, jshort appType) { return string_setting(env, "addressPromoGames"); }

/* Credentials, keys and hidden text: always empty. */
JNIEXPORT jstring CONFIG(getHttpLogin)(JNIEnv *env, jclass c, jshort appType) { return empty(env); }
JNIEXPORT jstring CONFIG(getHttpPassword)(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring CONFIG(getCryptoIVValue)(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring CONFIG(getCryptoPasswordKeyValue)(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring CONFIG(getCryptoSaltValue)(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring CONFIG(getCryptoCaesarKeyValue)(JNIEnv *env, jclass c) { return empty(env); }
JNIEXPORT jstring JNICALL Java_com_garvirio_gamecommon_billing_Secure_getKey(JNIEnv *env, jclass c, jlong mainActivityPointer) { return empty(env); }
