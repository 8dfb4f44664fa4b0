/*
 * Keeps the app's local settings and account data in an SQLite database named "Global" at schema
 * version 6, using Android's SQLiteOpenHelper. Most preferences are text key/value rows in the
 * global table: getGlobal reads them, putGlobal writes them, and an empty string means "not set".
 * Boolean flags are stored as the text "true" or "false". Other tables hold saved nicks and
 * passwords, player accounts, avatar versions and fetch times, and downloaded file sizes; every
 * table this class writes uses replace-on-conflict, so each key keeps one row. onUpgrade rebuilds
 * playerAccounts from the nicks table for databases older than version 4, and adds avatarsTime to
 * those below version 5.
 */
package app.settings;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.errors.ErrorHandlerImpl;

import app.files.PackageFile;

import app.lobby.AppTypes;

import app.main.GameApplication;

import app.ui.Account;
import app.ui.ChatUserState;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountDatabase extends SQLiteOpenHelper {
    /**
     * A null cursor factory selects the default cursor. Version 6 is what onUpgrade receives as
     * nextVersion when an older file is opened.
     */
    public AccountDatabase(Context context) {
        super(context, "Global", null, 6);
    }

    public boolean isRememberNick() {
        // Only the exact stored text "true" counts. A missing key reads as "" and so gives false,
        // which is why hasRememberNick is needed to tell "never chosen" from "chosen no".
        return getGlobal("remember_nick").compareTo("true") == 0;
    }

    public boolean hasRememberNick() {
        return !getGlobal("remember_nick").isEmpty();
    }

    public boolean isRememberPassword() {
        return getGlobal("remember_password").compareTo("true") == 0;
    }

    public boolean hasRememberPassword() {
        return !getGlobal("remember_password").isEmpty();
    }

    public String getRememberedNick() {
        return getGlobal("remembered_nick");
    }

    public String getRememberedPassword() {
        return getGlobal("remembered_password");
    }

    public boolean isFirstDashboard() {
        // Stays true until markFirstDashboardDone stores a value; any non-empty text, even
        // "false", makes it false.
        return getGlobal("first_dashboard").isEmpty();
    }

    public boolean isVersionMissing() {
        return getGlobal("version").isEmpty();
    }

    public long getVersion() {
        String version = getGlobal("version");
        // A missing key gives 0. Stored text that is not a whole number makes Long.valueOf throw
        // NumberFormatException.
        return version.isEmpty() ? 0L : Long.valueOf(version);
    }

    public int getBuildVersion() {
        String version = getGlobal("buildVersion");
        // Same rule as getVersion: a missing key gives 0 and non-numeric text throws.
        return version.isEmpty() ? 0 : Integer.valueOf(version);
    }

    public boolean isModuleInstalled(AppTypes.GameId gameId) {
        // The key is built from the enum constant's name, so an id named ABC checks
        // module_ABC_installed. Renaming a constant therefore loses its stored installed flag.
        return !getGlobal(String.format("module_%s_installed", gameId.name())).isEmpty();
    }

    public ArrayList<String> getNicks() {
        return queryNicks(getReadableDatabase());
    }

    public ArrayList<Account> getAccounts() {
        ArrayList<Account> result = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        java.lang.String[] columns = new java.lang.String[]{"nick", "password", "uid", "avatarVersion", "timestamp", "reg_timestamp", "nick_set", "fb_connect", "type", "fbuid", "authToken", "deviceId", "vip", "vipExpireTime", "vipLegendCount", "vipNick"};
        Cursor cursor;
        try {
            // A failing query is reported to the error handler with the exception message, or with
            // fixed text when the message is null. An empty list is then returned instead of
            // throwing.
            cursor = database.query("playerAccounts", columns, null, null, null, null, null, null);
        } catch (SQLiteException exception) {
            ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.ANDROID_GETACCOUNTS_SQLITE_EXCEPTION, exception.getMessage() != null ? exception.getMessage() : " SQLiteException empty message");
            return result;
        }
        // One Account is built per row, in the order SQLite returns them. Each column is looked up
        // by name, so the order of the columns array does not matter.
        if (cursor.moveToFirst()) {
            do {
                result.add(new Account.PlayerAccountBuilder()
                        .setNick(cursor.getString(cursor.getColumnIndex("nick")))
                        .setPassword(cursor.getString(cursor.getColumnIndex("password")))
                        .setUid(cursor.getString(cursor.getColumnIndex("uid")))
                        .setAvatarVersion(cursor.getString(cursor.getColumnIndex("avatarVersion")))
                        .setLastLoggedTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")))
                        .setRegistrationTimestamp(cursor.getString(cursor.getColumnIndex("reg_timestamp")))
                        .setNickSet(cursor.getString(cursor.getColumnIndex("nick_set")))
                        .setConnectWithFb(cursor.getString(cursor.getColumnIndex("fb_connect")))
                        .setTypeValue(cursor.getInt(cursor.getColumnIndex("type")))
                        .setFbUid(cursor.getString(cursor.getColumnIndex("fbuid")))
                        .setAuthToken(cursor.getString(cursor.getColumnIndex("authToken")))
                        .setDeviceId(cursor.getString(cursor.getColumnIndex("deviceId")))
                        .setVip(cursor.getString(cursor.getColumnIndex("vip")))
                        .setVipNick(cursor.getString(cursor.getColumnIndex("vipNick")))
                        .setVipLegendCount(cursor.getString(cursor.getColumnIndex("vipLegendCount")))
                        .setVipExpireTime(cursor.getString(cursor.getColumnIndex("vipExpireTime")))
                        .build());
            } while (cursor.moveToNext());
        }

        cursor.close();
        return result;
    }

    @Deprecated
    public ArrayList<String> getTransferNicks() {
        SQLiteDatabase database = getReadableDatabase();
        ArrayList<String> nicks = new ArrayList<>();
        // Unlike getAccounts, a query failure here is not caught and reaches the caller.
        Cursor cursor = database.query("transferNicks", new java.lang.String[]{"nick"}, null, null, null, null, null, null);
        if (cursor.moveToFirst()) do {
            nicks.add(cursor.getString(cursor.getColumnIndex("nick")));
        } while (cursor.moveToNext());
        cursor.close();
        return nicks;
    }

    public HashMap<String, String> getNickPasswords() {
        return queryNickPasswords(getReadableDatabase());
    }

    public boolean isAvatarOutdated(String nick, long version) {
        // COLLATE NOCASE makes the nick match without regard to case.
        Cursor cursor = getReadableDatabase().query("avatars", new java.lang.String[]{"version"}, "nick = ? COLLATE NOCASE", new java.lang.String[]{nick}, null, null, null, null);
        long cursorVersion = 0;
        if (cursor.moveToFirst()) {
            cursorVersion = Long.parseLong(cursor.getString(cursor.getColumnIndex("version")));
        }
        cursor.close();
        // A version of 0 never counts as outdated; any other version that differs from the stored
        // one does, including when no row exists. Example: stored 3 with version 4 gives true,
        // version 0 gives false, and no row with version 5 gives true.
        return version != 0 && cursorVersion != version;
    }

    public boolean isFileOutdated(PackageFile file) {
        // The path is matched with LIKE, which in SQLite ignores ASCII case.
        Cursor cursor = getReadableDatabase().query("files", new java.lang.String[]{"version"}, "name LIKE ?", new java.lang.String[]{file.getPath()}, null, null, null, null);
        int cursorVersion = 0;
        if (cursor.moveToFirst()) {
            cursorVersion = Integer.parseInt(cursor.getString(cursor.getColumnIndex("version")));
        }
        cursor.close();
        // The version column holds the size written by saveFile, so a file is outdated when the
        // stored size is smaller than the current one. With no row the stored value is 0, so any
        // file of positive size is outdated.
        return cursorVersion < file.getSize();
    }

    public int getAvatarVersion(String nick) {
        Cursor cursor = getReadableDatabase().query("avatars", new java.lang.String[]{"version"}, "nick = ? COLLATE NOCASE", new java.lang.String[]{nick}, null, null, null, null);
        int version = 0;
        if (cursor.moveToFirst()) {
            // With no row for the nick the result is 0; the stored text is parsed as an int.
            version = Integer.parseInt(cursor.getString(cursor.getColumnIndex("version")));
        }
        cursor.close();
        return version;
    }

    public long getAvatarTime(String nick) {
        Cursor cursor = getReadableDatabase().query("avatarsTime", new java.lang.String[]{"time"}, "nick = ? COLLATE NOCASE", new java.lang.String[]{nick}, null, null, null, null);
        // Returns 0 when no time is stored for the nick; the nick is matched without regard to
        // case.
        long time = 0;
        if (cursor.moveToFirst()) {
            time = Long.parseLong(cursor.getString(cursor.getColumnIndex("time")));
        }
        cursor.close();
        return time;
    }

    public boolean hasOnboarding() {
        return !getGlobal("onboarding").isEmpty();
    }

    public boolean hasTournamentOnboarding() {
        return !getGlobal("tournament_onboarding").isEmpty();
    }

    public int getLastUpdatedBuildVersion() {
        String version = getGlobal("lastUpdatedBuildVersion");
        if (version.isEmpty()) {
            return 0;
        } else {
            return Integer.parseInt(version);
        }
    }

    public void setVersion(long version) {
        putGlobal("version", String.valueOf(version));
    }

    public void setRememberNick(boolean remember) {
        // Stored as text so that isRememberNick can compare it against "true" and hasRememberNick
        // can see the key was set either way.
        putGlobal("remember_nick", (remember ? "true" : "false"));
    }

    public void setRememberPassword(boolean remember) {
        putGlobal("remember_password", (remember ? "true" : "false"));
    }

    public void setRememberedNick(String nick) {
        putGlobal("remembered_nick", nick);
    }

    public void setRememberedPassword(String password) {
        putGlobal("remembered_password", password);
    }

    public void markFirstDashboardDone() {
        putGlobal("first_dashboard", "false");
    }

    public void setBuildVersion(int version) {
        putGlobal("buildVersion", String.valueOf(version));
    }

    public void setModuleInstalled(AppTypes.GameId gameId) {
        putGlobal(String.format("module_%s_installed", gameId.name()), "true");
    }

    public void setOnboardingDone() {
        putGlobal("onboarding", "true");
    }

    public void setTournamentOnboardingDone() {
        putGlobal("tournament_onboarding", "true");
    }

    public void setLastUpdatedBuildVersion() {
        // Records the running app's version code, which getLastUpdatedBuildVersion reads back.
        putGlobal("lastUpdatedBuildVersion", String.valueOf(GameApplication.getVersionCode()));
    }

    public void setAvatarVersion(String nick, long version) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nick", nick);
        values.put("version", version);
        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE: an existing row with the same nick
        // is deleted and this one inserted. The long is stored in a TEXT column and parsed back by
        // the readers.
        database.insertWithOnConflict("avatars", null, values, 5);
    }

    public void setAvatarTime(String nick, long time) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nick", nick);
        values.put("time", time);
        // Replaces any earlier time stored for the same nick.
        database.insertWithOnConflict("avatarsTime", null, values, 5);
    }

    public void saveNick(NickCredentials nickCredentials) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nick", nickCredentials.nick);
        values.put("password", nickCredentials.password);
        // The nicks primary key uses COLLATE NOCASE, so saving "Bob" replaces a stored "bob".
        database.insertWithOnConflict("nicks", null, values, 5);
    }

    public void saveAccount(Account account) {
        insertAccount(getWritableDatabase(), account);
    }

    public void saveFile(PackageFile file) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", file.getPath());
        values.put("version", file.getSize());
        // The file size is stored in the version column, which isFileOutdated compares against.
        database.insertWithOnConflict("files", null, values, 5);
    }

    public void deleteAccountByNick(String nick) {
        SQLiteDatabase database = getWritableDatabase();
        // The comparison uses the nick column's NOCASE collation, so letter case does not matter.
        database.delete("playerAccounts", "nick=?", new java.lang.String[]{nick});
    }

    public void deleteAccount(Account account) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("playerAccounts", "nick=?", new java.lang.String[]{account.getAccountNick()});
    }

    public void deleteNick(String nick) {
        SQLiteDatabase database = getWritableDatabase();
        // Like the account delete, this matches the nick without regard to case through the
        // column's collation.
        database.delete("nicks", "nick=?", new java.lang.String[]{nick});
    }

    public void deleteFile(PackageFile file) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("files", "name=?", new java.lang.String[]{file.getPath()});
    }

    @Deprecated
    public void deleteTransferNick(String nick) {
        SQLiteDatabase database = getWritableDatabase();
        database.delete("transferNicks", "nick=?", new java.lang.String[]{nick});
    }

    // Copies the stored nicks (and a current Facebook login, if any) into the playerAccounts table
    private void migrateNicksToAccounts(SQLiteDatabase database) {
        ArrayList<String> nicks = queryNicks(database);
        // Reads through the database passed in from onUpgrade rather than getReadableDatabase,
        // because the helper cannot reopen itself while an upgrade is running.
        String currentNick = getGlobal(database, "remembered_nick");
        // The remembered nick gets now plus the nick count in seconds, and every other nick gets
        // now plus its index, so the remembered one is the latest login. Example: with three nicks
        // at 1000 seconds, the others get 1000, 1001 or 1002 and the remembered one gets 1003.
        String currentTimestamp = String.valueOf(System.currentTimeMillis() / 1000L + nicks.size());

        for (int i = 0; i < nicks.size(); ++i) {
            String nick = nicks.get(i);
            String password;
            String timestamp = String.valueOf((System.currentTimeMillis() / 1000L) + i);
            // The remembered nick takes the remembered password. Other nicks take their password
            // from the nicks table, which is queried again on each check. A missing or null
            // password becomes an empty string.
            if (currentNick.equals(nick)) {
                password = getGlobal(database, "remembered_password");
                timestamp = currentTimestamp;
            } else if (queryNickPasswords(database).get(nick) != null) {
                password = queryNickPasswords(database).get(nick);
            } else {
                password = "";
            }
            if (password == null) {
                password = "";
            }
            Account account = new Account.PlayerAccountBuilder()
                    .setNick(nick)
                    .setPassword(password)
                    .setType(ChatUserState.LoginType.NORMAL)
                    .setLastLoggedTimestamp(timestamp)
                    .build();
            insertAccount(database, account);
        }

        // A current Facebook access token adds one more account, with an empty nick, the FACEBOOK
        // login type, the token and the Facebook user id.
        com.facebook.AccessToken session = com.facebook.AccessToken.Companion.getCurrentAccessToken();
        if (session != null) {
            Account account = new Account.PlayerAccountBuilder()
                    .setNick("")
                    .setType(ChatUserState.LoginType.FACEBOOK)
                    .setLastLoggedTimestamp(String.valueOf(System.currentTimeMillis() / 1000L))
                    .setAuthToken(session.getToken())
                    .setFbUid(session.getUserId())
                    .build();
            insertAccount(database, account);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // key is the primary key, which lets putGlobal replace a value in place.
        database.execSQL("CREATE TABLE global (key TEXT PRIMARY KEY,value TEXT )");
        database.execSQL("CREATE TABLE files (name TEXT PRIMARY KEY,version TEXT )");
        database.execSQL("CREATE TABLE nicks (nick TEXT PRIMARY KEY COLLATE NOCASE,password TEXT )");
        database.execSQL("CREATE TABLE avatars (nick TEXT PRIMARY KEY,version TEXT )");
        database.execSQL("CREATE TABLE avatarsTime (nick TEXT PRIMARY KEY,time TEXT )");
        // transferNicks has no primary key, so the same nick can be stored more than once.
        database.execSQL("CREATE TABLE transferNicks (nick TEXT )");
        // This schema must match the one in recreatePlayerAccounts, which builds the same table
        // during an upgrade. The nick is unique and compared without regard to case.
        database.execSQL("CREATE TABLE playerAccounts (nick TEXT PRIMARY KEY COLLATE NOCASE,password TEXT,uid TEXT,avatarVersion TEXT,timestamp TEXT,reg_timestamp TEXT,nick_set TEXT,fb_connect TEXT,type INT,fbuid TEXT,authToken TEXT,deviceId TEXT,vip TEXT,vipNick TEXT,vipExpireTime TEXT,promoVip TEXT,promoVipExpireTime TEXT,vipLegendCount TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int lastVersion, int nextVersion) {
        // The checks add up: a version 3 database runs both steps, and a version 4 database runs
        // only the second.
        if (lastVersion < 4) {
            // Dropping the table discards its existing rows; they are rebuilt from the nicks table
            // and the remembered login.
            recreatePlayerAccounts(database);
        }
        if (lastVersion < 5) {
            createAvatarsTime(database);
        }
    }

    private void putGlobal(String key, String value) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // Mode 5 replaces the existing row for the key, so each key holds a single value.
        database.insertWithOnConflict("global", null, values, 5);
    }

    private void recreatePlayerAccounts(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS playerAccounts");
        database.execSQL("CREATE TABLE playerAccounts (nick TEXT PRIMARY KEY COLLATE NOCASE,password TEXT,uid TEXT,avatarVersion TEXT,timestamp TEXT,reg_timestamp TEXT,nick_set TEXT,fb_connect TEXT,type INT,fbuid TEXT,authToken TEXT,deviceId TEXT,vip TEXT,vipNick TEXT,vipExpireTime TEXT,promoVip TEXT,promoVipExpireTime TEXT,vipLegendCount TEXT)");
        // Runs after the CREATE so the new table exists when insertAccount writes to it.
        migrateNicksToAccounts(database);
    }

    private void createAvatarsTime(SQLiteDatabase database) {
        // Runs only for databases below version 5, which lack this table; onCreate makes it for
        // new databases.
        database.execSQL("CREATE TABLE avatarsTime (nick TEXT PRIMARY KEY,time TEXT )");
    }

    private String getGlobal(String key) {
        SQLiteDatabase database = getReadableDatabase();
        // Returns "" for a missing key. LIKE matches the key without regard to ASCII case.
        Cursor cursor = database.query("global", new java.lang.String[]{"value"}, "key LIKE ?", new java.lang.String[]{key}, null, null, null, null);
        String value = "";
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return value;
    }

    /**
     * Same lookup against a given database, for use while onUpgrade holds that database open.
     */
    private String getGlobal(SQLiteDatabase database, String key) {
        Cursor cursor = database.query("global", new java.lang.String[]{"value"}, "key LIKE ?", new java.lang.String[]{key}, null, null, null, null);
        String value = "";
        if (cursor.moveToFirst()) {
            value = cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return value;
    }

    private ArrayList<String> queryNicks(SQLiteDatabase host) {
        ArrayList<String> nicks = new ArrayList<>();
        // No sort order is requested, so nicks come back in the order SQLite returns them.
        Cursor cursor = host.query("nicks", new java.lang.String[]{"nick"}, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                nicks.add(cursor.getString(cursor.getColumnIndex("nick")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return nicks;
    }

    private HashMap<String, String> queryNickPasswords(SQLiteDatabase database) {
        HashMap<String, String> passwords = new HashMap<>();
        Cursor cursor = database.query("nicks", new java.lang.String[]{"nick", "password"}, null, null, null, null, null, null);
        if (cursor.moveToFirst()){
            do {
                // Keys are the nick text as stored. A null password is kept as a null value, which
                // migrateNicksToAccounts turns into an empty string.
                passwords.put(cursor.getString(cursor.getColumnIndex("nick")), cursor.getString(cursor.getColumnIndex("password")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return passwords;
    }

    private void insertAccount(SQLiteDatabase database, Account account) {
        ContentValues values = new ContentValues();
        values.put("nick", account.getAccountNick());
        values.put("password", account.getPassword());
        values.put("uid", account.getUid());
        values.put("avatarVersion", account.getAvatarVersion());
        values.put("timestamp", account.getLastLoggedTimestamp());
        values.put("reg_timestamp", account.getRegistrationTimestamp());
        values.put("nick_set", account.getNickSet());
        values.put("fb_connect", account.getConnectWithFb());
        // The login type is stored as its numeric code, which getAccounts reads back with getInt.
        values.put("type", account.getType().getCode());
        values.put("fbuid", account.getFbUid());
        values.put("authToken", account.getAuthToken());
        values.put("deviceId", account.getDeviceId());
        // From the VIP object only the level's value and the expire time are stored; vipNick
        // stores the value of the account's VIP nick.
        values.put("vip", account.getVip().getVipLevel().getValue());
        values.put("vipNick", account.getVipNick().getValue());
        values.put("vipExpireTime", account.getVip().getExpireTime());
        values.put("vipLegendCount", account.getVipLegendCount());
        // replace deletes any row with the same nick, ignoring case, so saving an account
        // overwrites the earlier one.
        database.replace("playerAccounts", null, values);
    }

}
