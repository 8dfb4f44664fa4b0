/*
 * Holds the UI colour constants and turns resource ids, user statuses, level numbers and chat
 * settings into colours. Every resource lookup goes through getColor2. Three int fields are read
 * from resources while the class initialises, so ColorPalette must not be loaded before
 * GameApplication can supply a context. getPlayerStyle combines the local player's chat highlight
 * setting with admin, friend and level state and returns a pair of colours in ChatNickColorData.
 */
package app.text;

import android.graphics.Color;
import android.os.Build;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.R;
import settings.SettingOption;
import app.stats.ChatNickColorData;
import app.ui.ChatUserState;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;


/**
 * Shared colour constants and resource-colour lookups for the UI. Int fields are packed ARGB
 * values, and andengine Color fields hold channels scaled to 0..1 by dividing by 255.
 */
public class ColorPalette {
    public static org.andengine.util.adt.color.Color colorDark = new org.andengine.util.adt.color.Color(27f / 255f, 27f / 255f, 32f / 255f);
    public static int colorWhite = Color.rgb(255, 255, 255);
    /**
     * Each faded variant keeps its base colour's RGB with alpha 38 out of 255, about 15 percent
     * opacity.
     */
    public static int colorWhiteFaded = Color.argb(38, 255, 255, 255);
    public static int colorGold = Color.rgb(189, 140, 51);
    public static int colorGoldFaded = Color.argb(38, 189, 140, 51);
    public static int colorBlue = Color.rgb(2, 154, 250);
    public static int colorBlueFaded = Color.argb(38, 2, 154, 250);
    public static int colorRust = Color.rgb(184, 85, 31);
    public static int colorRustFaded = Color.argb(38, 184, 85, 31);
    public static int colorPurple = Color.rgb(140, 102, 255);
    public static int colorPurpleFaded = Color.argb(38, 140, 102, 255);
    public static int colorSand = Color.rgb(208, 191, 148);
    public static int colorSandFaded = Color.argb(38, 208, 191, 148);
    public static int colorSlate = Color.rgb(118, 136, 184);
    public static int colorSlateFaded = Color.argb(38, 118, 136, 184);
    public static int colorGrey   = Color.rgb(219, 217, 217);
    public static int colorGreyFaded   = Color.argb(38, 219, 217, 217);
    public static int colorAmber = Color.rgb(232, 182, 95);
    public static int colorAmberFaded   = Color.argb(38, 232, 182, 95);
    /**
     * These static initialisers call getColor2, so they depend on GameApplication.getAppContext
     * already returning a context when the class loads.
     */
    public static int colorTextMain=getColor2(R.color.text_main);
    public static int colorTextAlt=getColor2(R.color.text_alt);
    public static int colorTextDim=getColor2(R.color.text_dim);

    /**
     * panelColor and textColorWarm hold the same channels, and so do the three link colours, so
     * changing one does not change the others.
     */
    public static org.andengine.util.adt.color.Color panelColor = new org.andengine.util.adt.color.Color(164f / 255f, 143f / 255f, 127f / 255f);
    public static org.andengine.util.adt.color.Color panelColorDark = new org.andengine.util.adt.color.Color(33f / 255f, 34f / 255f, 39f / 255f);
    public static org.andengine.util.adt.color.Color borderColor = new org.andengine.util.adt.color.Color(65f / 255f, 67f / 255f, 77f / 255f);
    public static org.andengine.util.adt.color.Color textColorLight = new org.andengine.util.adt.color.Color(221f / 255f, 219f / 255f, 219f / 255f);
    public static org.andengine.util.adt.color.Color textColorWarm = new org.andengine.util.adt.color.Color(164f / 255f, 143f / 255f, 127f / 255f);
    public static org.andengine.util.adt.color.Color buttonColor = new org.andengine.util.adt.color.Color(45f / 255f, 44f / 255f, 53f / 255f);
    public static org.andengine.util.adt.color.Color iconColor = new org.andengine.util.adt.color.Color(183f / 255f, 183f / 255f, 182f / 255f);
    public static org.andengine.util.adt.color.Color hintColor = new org.andengine.util.adt.color.Color(97f / 255f, 99f / 255f, 104f / 255f);
    public static org.andengine.util.adt.color.Color separatorColor = new org.andengine.util.adt.color.Color(46f / 255f, 47f / 255f, 52f / 255f);
    public static org.andengine.util.adt.color.Color linkColor = new org.andengine.util.adt.color.Color(104f / 255f, 133f / 255f, 203f / 255f);
    public static org.andengine.util.adt.color.Color linkColorAlt = new org.andengine.util.adt.color.Color(104f / 255f, 133f / 255f, 203f / 255f);
    public static org.andengine.util.adt.color.Color linkColorSecondary = new org.andengine.util.adt.color.Color(104f / 255f, 133f / 255f, 203f / 255f);
    public static org.andengine.util.adt.color.Color successColor = new org.andengine.util.adt.color.Color(83f / 255f, 121f / 255f, 28f / 255f);
    public static org.andengine.util.adt.color.Color errorColor = new org.andengine.util.adt.color.Color(196f / 255f, 54f / 255f, 35f / 255f);


    /**
     * Cases listed together share one resource. Any status without a case falls through the switch
     * to badge_default. A null status throws, because switching on a null enum does.
     */
    public static int getBadgeColor(AppTypes.UserStatus userStatus) {
        switch (userStatus) {
            case MODERATOR:
                return ColorPalette.getColor2(R.color.badge_moderator);
            case ADMIN_CLUB:
                return ColorPalette.getColor2(R.color.badge_admin_club);
            case LEGENDARY_SPIN:
            case JACKPOT:
                return ColorPalette.getColor2(R.color.badge_jackpot);
            case INFINITE:
                return ColorPalette.getColor2(R.color.infinite);
            case GIFT:
                return ColorPalette.getColor2(R.color.badge_gift);
            case BONUS_GAME:
                return ColorPalette.getColor2(R.color.badge_bonus_game);
            case TOURNAMENT_START_SOON:
            case TOURNAMENT_WINNER:
                return ColorPalette.getColor2(R.color.badge_tournament);
        }
        return ColorPalette.getColor2(R.color.badge_default);
    }

    /**
     * The two-argument getColor, which takes the theme, exists from API 23 (M). Earlier devices
     * use the one-argument form, which does not take the theme.
     */
    public static int getColor2(int resID) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          return GameApplication.getAppContext().getResources().getColor(resID, GameApplication.getAppContext().getTheme());
      }
      return GameApplication.getAppContext().getResources().getColor(resID);
    }

    /**
     * Levels 0 and 1 share level_1. Level 10 uses the infinite colour, not a level resource. Any
     * value outside 0 to 11, negative ones included, falls back to level_1.
     */
    public static int getLevelColor(short level) {
        switch (level) {
            case 0:
            case 1: {
                return ColorPalette.getColor2(R.color.level_1);
            }
            case 2: {
                return ColorPalette.getColor2(R.color.level_2);
            }
            case 3: {
                return ColorPalette.getColor2(R.color.level_3);
            }
            case 4: {
                return ColorPalette.getColor2(R.color.level_4);
            }
            case 5: {
                return ColorPalette.getColor2(R.color.level_5);
            }
            case 6: {
                return ColorPalette.getColor2(R.color.level_6);
            }
            case 7: {
                return ColorPalette.getColor2(R.color.level_7);
            }
            case 8: {
                return ColorPalette.getColor2(R.color.level_8);
            }
            case 9: {
                return ColorPalette.getColor2(R.color.level_9);
            }
            case 10: {
                return ColorPalette.getColor2(R.color.infinite);
            }
            case 11: {
                return ColorPalette.getColor2(R.color.level_11);
            }
        }
        return ColorPalette.getColor2(R.color.level_1);
    }

    /**
     * Drops the alpha byte to give RRGGBB as six hex digits, keeping leading zeros whatever the
     * alpha; 0xFF336699 gives "336699".
     */
    public static String colorToHex(int color) {
        // OR-ing in 0x1000000 forces seven hex digits, and substring(1) then keeps the last six
        // with their zeros. For 0x000A0B, toHexString gives "1000a0b" and the result is "000a0b",
        // in lower case.
        return Integer.toHexString(0x1000000 | (color & 0xFFFFFF)).substring(1);
    }

    /**
     * Unlike getLevelColor, level 10 has its own text resource here. Level 0 and any value outside
     * 0 to 11 use level_text_1.
     */
    public static int getLevelTextColor(short level) {
        switch (level) {
            case 0:
            case 1: {
                return ColorPalette.getColor2(R.color.level_text_1);
            }
            case 2: {
                return ColorPalette.getColor2(R.color.level_text_2);
            }
            case 3: {
                return ColorPalette.getColor2(R.color.level_text_3);
            }
            case 4: {
                return ColorPalette.getColor2(R.color.level_text_4);
            }
            case 5: {
                return ColorPalette.getColor2(R.color.level_text_5);
            }
            case 6: {
                return ColorPalette.getColor2(R.color.level_text_6);
            }
            case 7: {
                return ColorPalette.getColor2(R.color.level_text_7);
            }
            case 8: {
                return ColorPalette.getColor2(R.color.level_text_8);
            }
            case 9: {
                return ColorPalette.getColor2(R.color.level_text_9);
            }
            case 10: {
                return ColorPalette.getColor2(R.color.level_text_10);
            }
            case 11: {
                return ColorPalette.getColor2(R.color.level_text_11);
            }
        }
        return ColorPalette.getColor2(R.color.level_text_1);
    }

    /**
     * Under the highlightMe option only the local player is highlighted, under highlightFriends
     * only friends, and under highlightAll either. The off option, or any value that matches none
     * of these, highlights nobody.
     */
    public static ChatNickColorData getPlayerStyle(PlayerDataManager playerDataManager, long playerId, short level, int defaultTextColor) {
        ChatUserState chatUserState = playerDataManager.getLocalPlayer();
        String chatHighLight = chatUserState.getChatKind();
        boolean isFriend = playerDataManager.isFriend(playerId);
        boolean isHighlighted = false;
        if (!chatUserState.getChatKind().equals(SettingOption.HIGHLIGHT.getHighlightOff())) {
            if (chatHighLight.equals(SettingOption.HIGHLIGHT.getHighlightMe()) && chatUserState.getUid() == playerId) {
                isHighlighted = true;
            } else if (chatHighLight.equals(SettingOption.HIGHLIGHT.getHighlightFriends()) && isFriend) {
                isHighlighted = true;
            } else if (chatHighLight.equals(SettingOption.HIGHLIGHT.getHighlightAll()) && (chatUserState.getUid() == playerId || isFriend)) {
                isHighlighted = true;
            }
        }
        // The highlight colour replaces defaultTextColor before the admin check runs, but an admin
        // returns the badge colour, so the replacement never reaches admins.
        if (isHighlighted) {
            defaultTextColor = Color.parseColor("#008081");
        }
        // Admin status wins over highlighting and level. Its second colour is 0, which is fully
        // transparent in ARGB.
        if (playerDataManager.isAdmin(playerId)) {
            return new ChatNickColorData(getBadgeColor(AppTypes.UserStatus.ADMIN_CLUB), 0x00000000);
        }

        if (isHighlighted) {
            return new ChatNickColorData(defaultTextColor, 0x00000000);
        }

        // Example: with highlighting off, a level below NOBLE's value returns (defaultTextColor,
        // 0). A level at NOBLE or above returns opaque black first, and the text colour moves to
        // the second slot.
        if (level < AppTypes.VipLevel.NOBLE.getValue()) {
            return new ChatNickColorData(defaultTextColor, 0x00000000);
        }
        return new ChatNickColorData(0xff000000, defaultTextColor);

    }
}
