/*
 * Stores app settings through SQLiteOpenHelper at schema version 3 in three tables: user, a string
 * key–value store, plus transferNicks and blockedUids. Most settings go through
 * savePersonalization, which writes a key's row with replace-on-conflict, and loadPersonalization,
 * which gives an empty string when the key is absent or the read throws. Boolean settings are
 * written as "true" or "false" and read so that empty also counts as true. applySettings copies
 * stored values, or their defaults, into a ChatUserState and the current sound set, and
 * saveGameSettings writes the state's values under the same keys. The blocked uid set and the
 * transfer nicks are read and written directly, without the try/catch the user table uses.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import settings.SettingOption;
import app.lobby.AppTypes;
import app.sound.SoundSetRegistry;
import app.text.Log2;
import app.ui.ChatUserState;

import java.util.ArrayList;

public class SettingsDatabase extends SQLiteOpenHelper implements NotificationsDataHolder, LongIdSet {
    /**
     * SQLiteOpenHelper calls onCreate for a new database and onUpgrade when the stored version is
     * below this 3.
     */
    public SettingsDatabase(Context context, String name) {
        super(context, name, null, 3);
    }

    // An unset value counts as "true".
    private boolean isTrueValue(String value) {
        // Any other text, including "false" or "TRUE", reads as false, because compareTo is
        // case-sensitive.
        return value.isEmpty() || value.compareTo("true") == 0;
    }

    /**
     * Returns the first matching value, or the empty string when no row matches or any exception
     * is thrown, so callers treat empty as unset.
     */
    private String loadPersonalization(String key) {
        String value = "";
        try {
            // Keys are matched with LIKE, so under SQLite's rules ASCII case is ignored and % or _
            // in a key act as wildcards; moveToFirst takes the first matching row.
            Cursor cursor = getReadableDatabase().query("user", new String[]{"value"}, "key LIKE ?", new String[]{key}, null, null, null, null);
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
            cursor.close();
            Log2.verbose("loadPersonalization(%s , %s)", key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private void savePersonalization(String key, String value) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key);
            contentValues.put("value", value);
            Log2.verbose("savePersonalization(%s , %s)", key, value);
            // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row with the same key
            // is replaced; any failure is printed and otherwise ignored.
            writableDatabase.insertWithOnConflict("user", null, contentValues, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes exactly the strings that isTrueValue compares against.
     */
    private void saveFlag(String key, boolean value) {
        savePersonalization(key, value ? "true" : "false");
    }

    public String getCreateTournamentOptions() {
        return loadPersonalization("create_tournament_options");
    }

    /**
     * The uid is bound as a string; removing a uid that is not stored deletes nothing.
     */
    @Override
    public void remove(long uid) {
        getWritableDatabase().delete("blockedUids", "uid=?", new String[]{String.valueOf(uid)});
    }

    public String getFilterTournamentOptions() {
        return loadPersonalization("filter_tournament_options");
    }

    /**
     * Each should-show check needs both its own dialog flag and the global internal notifications
     * flag; with nothing stored both read as true, so it is true.
     */
    public boolean shouldShowGiftNotification() {
        return isShowGiftDialog() && isInternalNotificationsEnabled();
    }

    public boolean isInternalNotificationsEnabled() {
        return isTrueValue(loadPersonalization("internal_notifications_enabled"));
    }

    /**
     * The key is the fixed prefix, an underscore and the numeric game id, for example
     * new_tournament_notifications_on_5 for id 5; setNewTournamentNotificationsOn builds the same
     * key.
     */
    public boolean isNewTournamentNotificationsOn(AppTypes.GameId gameId) {
        return isTrueValue(loadPersonalization(String.format("%s_%s", "new_tournament_notifications_on", Long.valueOf(gameId.getId()))));
    }

    public boolean shouldShowNewClubTournament() {
        return isShowNewClubTournamentMessage() && isInternalNotificationsEnabled();
    }

    public boolean isShowGiftDialog() {
        return isTrueValue(loadPersonalization("show_gift_dialog"));
    }

    public boolean isShowNewClubTournamentMessage() {
        return isTrueValue(loadPersonalization("show_new_club_tournament_message"));
    }

    public boolean isShowJalsaliaProductExpireDialog() {
        return isTrueValue(loadPersonalization("show_jalsalia_product_expire_dialog"));
    }

    public boolean shouldShowJalsaliaProductExpire() {
        return isShowJalsaliaProductExpireDialog() && isInternalNotificationsEnabled();
    }

    public boolean isShowVipRewardDialog() {
        return isTrueValue(loadPersonalization("show_vip_reward_dialog"));
    }

    public boolean isShowWhatsNewDialog() {
        return isTrueValue(loadPersonalization("show_whats_new_dialog"));
    }

    public boolean shouldShowVipReward() {
        return isShowVipRewardDialog() && isInternalNotificationsEnabled();
    }

    public String getUserDefinitions() {
        return loadPersonalization("user_definitions");
    }

    /**
     * Empty strings mean unset, and each setting then gets its default. Enum settings are parsed
     * with valueOf, which throws IllegalArgumentException for text that names no constant, and
     * nothing here catches it.
     */
    public void applySettings(ChatUserState chatUserState, long countryId) {
        boolean enabled;
        String soundsOn = loadPersonalization("sounds_on");
        boolean chatSoundOn = true;
        boolean translationsOn = false;
        // Unset or "true" means enabled, and the same result sets the notify state and mutes or
        // unmutes the current sound set.
        if (soundsOn.isEmpty() || soundsOn.compareTo("true") == 0) {
            enabled = true;
        } else {
            enabled = false;
        }
        chatUserState.setNotifyEnabled(enabled);
        SoundSetRegistry.getInstance().getCurrentSoundSet().setMuted(!enabled);
        String chatMessageSoundOn = loadPersonalization("chat_message_sound_on");
        // Without a stored value the chat message sound follows the general sound setting.
        if (!chatMessageSoundOn.isEmpty()) {
            if (chatMessageSoundOn.compareTo("true") != 0) {
                chatSoundOn = false;
            }
            // For example, sounds_on "false" with chat_message_sound_on unset leaves chat sound
            // off, while chat_message_sound_on "true" turns it on whatever sounds_on holds.
            enabled = chatSoundOn;
        }
        chatUserState.setSoundEnabled(enabled);
        String chatOnTop = loadPersonalization("chat_on_top");
        // Unlike the flags read through isTrueValue, an unset chat_on_top gives false.
        if (!chatOnTop.isEmpty()) {
            chatUserState.setHidden(chatOnTop.compareTo("true") == 0);
        } else {
            chatUserState.setHidden(false);
        }
        // These three flags follow the empty-means-true rule.
        chatUserState.setMuted(isTrueValue(loadPersonalization("remember_transfer_nick")));
        chatUserState.setActive(isTrueValue(loadPersonalization("dashboard_banner_on")));
        chatUserState.setPinned(isTrueValue(loadPersonalization("big_win_notifications_on")));
        String emotOption = loadPersonalization("emot_option");
        if (!emotOption.isEmpty()) {
            // saveGameSettings stores the constant's name, which is the form valueOf expects.
            chatUserState.setDisplayMode(AppTypes.EmoticonStyle.valueOf(emotOption));
        } else {
            chatUserState.setDisplayMode(AppTypes.EmoticonStyle.WithAnimation);
        }
        String sortCriterium = loadPersonalization("sort_criterium");
        if (!sortCriterium.isEmpty()) {
            chatUserState.setAlphabetOrder(AppTypes.ListFilter.valueOf(sortCriterium));
        } else {
            chatUserState.setAlphabetOrder(AppTypes.ListFilter.Alphabet);
        }
        String sortState = loadPersonalization("sort_state");
        if (!sortState.isEmpty()) {
            chatUserState.setSortDirection(AppTypes.SortOrder.valueOf(sortState));
        } else {
            chatUserState.setSortDirection(AppTypes.SortOrder.SortDown);
        }
        String highlight = loadPersonalization("game_settings_highlight");
        if (!highlight.isEmpty()) {
            chatUserState.setChatKind(highlight);
        } else {
            chatUserState.setChatKind(SettingOption.CHAT_COLOR.getHighlightFriends());
        }
        String chatColorType = loadPersonalization("game_settings_chat_color_type");
        if (!chatColorType.isEmpty()) {
            chatUserState.setColorType(chatColorType);
        } else {
            chatUserState.setColorType(SettingOption.CHAT_COLOR_TYPE.getChatOff());
        }
        String chatColor = loadPersonalization("game_settings_chat_color");
        if (!chatColor.isEmpty()) {
            chatUserState.setAltChatKind(chatColor);
        } else {
            chatUserState.setAltChatKind(AppTypes.VipLevel.BRONZE.getDisplayName());
        }
        String chatTranslations = loadPersonalization("game_settings_chat_translations");
        // A stored value wins; when unset, the default depends on the country, so a countryId
        // equal to POLAND's id gives false and any other id gives true.
        if (!chatTranslations.isEmpty()) {
            if (chatTranslations.compareTo("true") == 0) {
                translationsOn = true;
            }
            chatUserState.setChatOn(translationsOn);
        } else if (countryId == AppTypes.Country.POLAND.getId()) {
            chatUserState.setChatOn(false);
        } else {
            chatUserState.setChatOn(true);
        }
    }

    /** Bank gift auto-renew: turning it on switches the gift dialog off (GameActivity.onAutoRenewChanged). */
    public boolean isQuickStartEnabled() {
        // The inverse of the gift dialog flag, so with nothing stored this returns false.
        return !isShowGiftDialog();
    }

    public boolean shouldShowWhatsNew() {
        return isShowWhatsNewDialog() && isInternalNotificationsEnabled();
    }

    /**
     * The key uses gameId's string form, whereas the club table options use gameId.getId();
     * getBetId builds its key the same way as here, so the two must stay in step.
     */
    public void setBetId(AppTypes.GameId gameId, int betId) {
        savePersonalization("bet_id_" + gameId, String.valueOf(betId));
    }

    public void setCreateClubTableOptions(AppTypes.GameId gameId, String options) {
        savePersonalization("create_club_table_options_" + gameId.getId(), options);
    }

    public void setCreateTournamentOptions(String options) {
        savePersonalization("create_tournament_options", options);
    }

    /**
     * Stores an empty string rather than deleting the row; loadPersonalization then returns empty,
     * the same as never set.
     */
    public void clearFilterTournamentOptions() {
        savePersonalization("filter_tournament_options", "");
    }

    public void setUserDefinitions(String definitions) {
        savePersonalization("user_definitions", definitions);
    }

    public void setFilterTournamentOptions(String options) {
        savePersonalization("filter_tournament_options", options);
    }

    public void setInternalNotificationsEnabled(boolean enabled) {
        saveFlag("internal_notifications_enabled", enabled);
    }

    public void setNewTournamentNotificationsOn(AppTypes.GameId gameId, boolean on) {
        saveFlag(String.format("%s_%s", "new_tournament_notifications_on", Long.valueOf(gameId.getId())), on);
    }

    /**
     * Flags are written only when the data says the internal dialog is shown; otherwise every
     * stored setting is left as it was.
     */
    @Override
    public void setNotificationsData(InternalNotificationsData internalNotificationsData) {
        if (internalNotificationsData.isShowInternalDialog()) {
            setInternalNotificationsEnabled(internalNotificationsData.isOn());
            setShowVipRewardDialog(internalNotificationsData.isShowVipRewardDialog());
            setShowWhatsNewDialog(internalNotificationsData.isShowWhatsNewDialog());
            setShowGiftDialog(internalNotificationsData.isShowGiftDialog());
            setShowJalsaliaProductExpireDialog(internalNotificationsData.isShowJalsaLiaProductExpireDialog());
            setShowNewClubTournamentMessage(internalNotificationsData.isShowNewClubTournamentMessage());
        }
    }

    public void setShowGiftDialog(boolean show) {
        saveFlag("show_gift_dialog", show);
    }

    public void setShowNewClubTournamentMessage(boolean show) {
        saveFlag("show_new_club_tournament_message", show);
    }

    public void setShowVipRewardDialog(boolean show) {
        saveFlag("show_vip_reward_dialog", show);
    }

    /**
     * Deletes the exact nick; a nick that is not stored deletes nothing.
     */
    public void removeTransferNick(String nick) {
        getWritableDatabase().delete("transferNicks", "nick=?", new String[]{nick});
    }

    public void setShowJalsaliaProductExpireDialog(boolean show) {
        saveFlag("show_jalsalia_product_expire_dialog", show);
    }

    public void setShowWhatsNewDialog(boolean show) {
        saveFlag("show_whats_new_dialog", show);
    }

    /**
     * A plain insert, so a duplicate nick breaks the primary key; SQLiteDatabase.insert then
     * returns -1 instead of throwing and the existing row stays.
     */
    public void addTransferNick(String nick) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("nick", nick);
        writableDatabase.insert("transferNicks", null, contentValues);
    }

    /**
     * Reads every uid in the table; the lint warning is suppressed because getColumnIndex may
     * return -1, though here the column is the one just queried.
     */
    @Override
    @SuppressLint({"Range"})
    public ArrayList<Long> getAll() {
        ArrayList<Long> uids = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("blockedUids", new String[]{"uid"}, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                uids.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("uid"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return uids;
    }

    /**
     * Booleans go through saveFlag and enums by name, then the two sort values; the keys are the
     * ones applySettings reads.
     */
    public void saveGameSettings(ChatUserState chatUserState) {
        saveFlag("sounds_on", chatUserState.isSoundEnabled());
        saveFlag("chat_message_sound_on", chatUserState.isChatMessageSoundEnabled());
        saveFlag("chat_on_top", chatUserState.isChatOnTop());
        saveFlag("remember_transfer_nick", chatUserState.isMuted());
        saveFlag("big_win_notifications_on", chatUserState.isPinned());
        savePersonalization("emot_option", chatUserState.getDisplayMode().name());
        saveFlag("dashboard_banner_on", chatUserState.isDashboardBannerOn());
        savePersonalization("game_settings_highlight", chatUserState.getChatKind());
        savePersonalization("game_settings_chat_color", chatUserState.getAltChatKind());
        savePersonalization("game_settings_chat_color_type", chatUserState.getColorType());
        saveFlag("game_settings_chat_translations", chatUserState.isChatOn());
        saveSortSettings(chatUserState);
    }

    /**
     * Also callable on its own to store only the sort criterion and direction, as enum names that
     * valueOf reads back.
     */
    public void saveSortSettings(ChatUserState chatUserState) {
        savePersonalization("sort_criterium", chatUserState.getAlphabetOrder().name());
        savePersonalization("sort_state", chatUserState.getSortDirection().name());
    }

    /**
     * No ORDER BY is given, so the nicks come back in whatever order SQLite returns them; an empty
     * table gives an empty list.
     */
    public ArrayList<String> getTransferNicks() {
        ArrayList<String> nicks = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("transferNicks", new String[]{"nick"}, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                nicks.add(cursor.getString(cursor.getColumnIndex("nick")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return nicks;
    }

    /**
     * A plain insert; a duplicate uid breaks the primary key and insert returns -1 without adding
     * a row.
     */
    @Override
    public void add(long uid) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", Long.valueOf(uid));
        writableDatabase.insert("blockedUids", null, contentValues);
    }

    /**
     * Creates all three tables for a new database; onUpgrade has to add the same tables for
     * databases made at older versions.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (key TEXT PRIMARY KEY,value TEXT )");
        db.execSQL("CREATE TABLE transferNicks (nick TEXT PRIMARY KEY )");
        db.execSQL("CREATE TABLE blockedUids (uid TEXT PRIMARY KEY )");
    }

    /**
     * Each step runs when the stored version is below the version that added its table: from 1 to
     * 3 both tables are created, from 2 to 3 only blockedUids.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("CREATE TABLE transferNicks (nick TEXT PRIMARY KEY )");
        }
        if (oldVersion < 3 && newVersion >= 3) {
            db.execSQL("CREATE TABLE blockedUids (uid TEXT PRIMARY KEY )");
        }
    }

    /**
     * Returns 0 when unset; a stored value that is not an integer makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getBetId(AppTypes.GameId gameId) {
        String betId = loadPersonalization("bet_id_" + gameId);
        if (!betId.isEmpty()) {
            return Integer.valueOf(betId).intValue();
        }
        return 0;
    }

    public String getCreateClubTableOptions(AppTypes.GameId gameId) {
        return loadPersonalization("create_club_table_options_" + gameId.getId());
    }

    /**
     * Reads the six flags fresh from the database on every call, each with the empty-means-true
     * rule.
     */
    @Override
    public InternalNotificationsData getNotificationsData() {
        return new InternalNotificationsData(isInternalNotificationsEnabled(), isShowVipRewardDialog(), isShowWhatsNewDialog(), isShowGiftDialog(), isShowJalsaliaProductExpireDialog(), isShowNewClubTournamentMessage());
    }

    /**
     * Loads the whole blockedUids table into a list and searches it, so each check costs one full
     * read.
     */
    @Override
    public boolean contains(long uid) {
        return getAll().contains(Long.valueOf(uid));
    }
}
