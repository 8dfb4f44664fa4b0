/*
 * Gathers static helpers used across the app: display unit conversion, game id lookups, localized
 * and error text, bitmap scaling and blurring, local network address reading, and chat text
 * processing. Five text stores are built in the static initializer and filled by
 * initializeManagers, and the localize, dialog, emoticon, error and censor helpers read from them.
 * Chat and mail text passes through escapeWithLinks, which hides links behind ® and § markers
 * before escaping. buildLinkText and appendLinkPart then split on those markers, undo the escaping
 * and hand plain runs to applyEmoticons for image spans. initLocalIps writes the two shared
 * address fields that its getters later read.
 */
package app.text;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.main.GameApplication;
import app.main.ResourceIds;

import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.google.common.hash.Hashing;

import app.errors.ErrorHandlerImpl;

import app.files.CensorList;
import app.files.DialogStore;
import app.files.EmotsStore;
import app.files.ErrorStore;
import app.files.StringTable;

import org.json.JSONException;
import org.json.JSONObject;

import richtext.spans.AnimationData;
import richtext.spans.NotificationFormatter;

import app.lobby.AppTypes;
import app.lobby.AppTypes.EmoticonStyle;
import app.lobby.AppTypes.ErrorCode;
import app.lobby.AppTypes.GameCategory;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.MessageType;
import app.lobby.AppTypes.ServiceType;
import app.lobby.AppTypes.VipLevel;

import app.ui.Formatter;
import app.ui.LinkHandler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Holds only static members; its shared state lives in the static fields near the end and is set
 * up by the static initializer.
 */
public class AppUtils
{



    /**
     * True whenever the scene reported by GameApplication is any game id other than LOBBY.
     */
    public static boolean isNotLobby()
    {
        return GameApplication.getCurrentScene() != GameId.LOBBY;
    }



    /**
     * Returns twice the display density factor; on a device with density 1.5 the result is 3.0.
     */
    public static float getDoubleDensity()
    {
        return GameApplication.getAppContext().getResources().getDisplayMetrics().density * 2.0f;
    }

    /**
     * The scale is densityDpi / 160, the dp-to-pixel factor; at 480 dpi the scale is 3, so 10 dp
     * gives 30 px.
     */
    public static float dpToPx(float pValue)
    {
        float scale = (float)GameApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / 160f;
        float result = pValue * scale;
        return result;
    }

    /**
     * Uses the same scale as dpToPx, but the product is cast to int and so truncated: 7 dp at 240
     * dpi (scale 1.5) gives 10.5, returned as 10.
     */
    public static int dpToPxInt(int pValue)
    {
        float scale = (float)GameApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / 160f;
        int result = (int)( (float)pValue * scale );
        return result;
    }

    /**
     * Inverse of dpToPx: divides by densityDpi / 160, so 30 px at 480 dpi gives 10 dp.
     */
    public static float pxToDp(float pValue)
    {
        float scale = (float)GameApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / 160f;
        float result = pValue / scale;
        return result;
    }

    /**
     * Truncates like dpToPxInt: 25 px at scale 1.5 is 16.67, returned as 16.
     */
    public static int pxToDpInt(int pValue)
    {
        float scale = (float)GameApplication.getAppContext().getResources().getDisplayMetrics().densityDpi / 160f;
        int result = (int)( (float)pValue / scale );
        return result;
    }

    /**
     * Every ServiceType constant in declaration order; values() builds a new array on each call,
     * so a caller may change it freely.
     */
    public static ServiceType[] getPlatforms()
    {
        return ServiceType.values();
    }

    /**
     * These are the application context's default shared preferences, not those of any single
     * activity.
     */
    public static SharedPreferences getPreferences()
    {
        return PreferenceManager.getDefaultSharedPreferences(GameApplication.getAppContext());
    }

    /**
     * A fresh editor on each call; changes take effect only after the caller commits or applies
     * that editor.
     */
    public static SharedPreferences.Editor getPreferencesEditor()
    {
        return getPreferences().edit();
    }

    /**
     * Maps a game id to a short code; ids without a case, such as TOURNAMENTS or BINGO, fall to
     * the default and yield "no_name:" followed by the numeric id.
     */
    public static String getGameShortCode(GameId pGid)
    {
        switch(pGid) {
            case LOBBY:
                return "LB";

            case JBSH:
                return "SH";
            case JBHS:
                return "HS";
            case JBPJ:
                return "PJ";
            case JBUT:
                return "UT";
            case JBGB:
                return "GB";
            case JBLC:
                return "LC";
            case GRAND_SPHINX:
                return "GS";
            case MAGIC_ENERGY:
                return "ME";
            case VIKING_CHESTS:
                return "VC";
            case PREMIUM_SPIN:
                return "PS";
            case LEGENDARY_SPIN:
                return "LS";
            case VIDEO_POKER:
                return "VP";
            case VIDEO_POKER_2:
                return "VP2";
            case MAHJONG:
                return "MJ";

            case ROULETTE:
                return "RT";
            default:
                return ("no_name:" + pGid.getId());
        }
    }

    /**
     * Fixed English display names, not localized (getGameLocalizedName reads the string table
     * instead); ids without a case give "no_name:" plus the id.
     */
    public static String getGameDisplayName(GameId pGid) {
        String name = "";
        switch (pGid) {
            case LOBBY:
                name = "Lobby";
                break;
            case TOURNAMENTS:
                name = "tournaments";
                break;
            case JBSH:
                name = "Seven Hot";
                break;
            case JBHS:
                name = "Hold Star";
                break;
            case JBUT:
                name = "Ultra Triple";
                break;
            case JBLC:
                name = "Lucky Crown";
                break;
            case JBPJ:
                name = "Power Joker";
                break;
            case LEGENDARY_SPIN:
                name = "Legendary Spin";
                break;
            case PREMIUM_SPIN:
                name = "Premium Spin";
                break;
            case GRAND_SPHINX:
                name = "Grand Sphinx";
                break;
            case JBGB:
                name = "Gold Bucks";
                break;
            case VIDEO_POKER:
                name = "Video Poker";
                break;
            case VIDEO_POKER_2:
                name = "VP 2 Wild";
                break;
            case MAGIC_ENERGY:
                name = "Magic Energy";
                break;
            case VIKING_CHESTS:
                name = "Viking Chests";
                break;
            case ROULETTE:
                name = "Roulette";
                break;
            case POKER_OMAHA:
                name = "Omaha High";
                break;
            case POKER_OMAHA_HI_LO:
                name = "Omaha Hi-Lo";
                break;
            case POKER_FIVE_CARD_DRAW:
                name = "5 Card Draw";
                break;
            case POKER_TEXAS_HOLDEM:
                name = "Texas Hold'em";
                break;
            case POKER_LOBBY:
                name = "Poker Lobby";
                break;
            case MAHJONG:
                name = "Mahjong";
                break;
            case BINGO:
                name = "Bingo";
                break;
            case MINESWEEPER:
                name = "Minesweeper";
                break;
            case SOLITAIRE:
                name = "Solitaire";
                break;
            default:
                name = "no_name:" + pGid.getId();
                break;
        }
        return name;
    }

    /**
     * Club variant of the display name: most entries carry a "Club " prefix, while SOLITAIRE and
     * MINESWEEPER return their plain names.
     */
    public static String getClubGameName(GameId pGid)
    {
        String name = "";
        switch (pGid) {
            case LOBBY:
                name = "Club";
                break;
            case JBSH:
                name = "Club Seven Hot";
                break;
            case JBHS:
                name = "Club Hold Star";
                break;
            case JBUT:
                name = "Club Ultra Triple";
                break;
            case JBLC:
                name = "Club Lucky Crown";
                break;
            case JBPJ:
                name = "Club Power Joker";
                break;
            case GRAND_SPHINX:
                name = "Club Grand Sphinx";
                break;
            case JBGB:
                name = "Club Gold Bucks";
                break;
            case MAGIC_ENERGY:
                name = "Club Magic Energy";
                break;
            case VIKING_CHESTS:
                name = "Club Viking Chests";
                break;
            case VIDEO_POKER:
                name = "Club Video Poker";
                break;
            case VIDEO_POKER_2:
                name = "Club Video Poker 2 Wild";
                break;
            case ROULETTE:
                name = "Club Roulette";
                break;
            case MAHJONG:
                name = "Club Mahjong";
                break;
            case SOLITAIRE:
                name = "Solitaire";
                break;
            case MINESWEEPER:
                name = "Minesweeper";
                break;
            default:
                name = "no_name:" + pGid.getId();
                break;
        }
        return name;
    }

    /**
     * Builds a new list on each call in a fixed order, so a caller can sort or trim it without
     * affecting the list another caller got.
     */
    public static ArrayList<GameId> getFeaturedGames()
    {
        ArrayList<GameId> list = new ArrayList<GameId>();

        list.add(GameId.JBSH);
        list.add(GameId.JBHS);
        list.add(GameId.JBPJ);
        list.add(GameId.JBUT);
        list.add(GameId.JBGB);
        list.add(GameId.JBLC);
        list.add(GameId.GRAND_SPHINX);
        list.add(GameId.VIDEO_POKER);
        list.add(GameId.VIDEO_POKER_2);

        return list;
    }

    /**
     * Same contract as getFeaturedGames; the order of the list is the order of the add calls.
     */
    public static ArrayList<GameId> getPopularGames()
    {
        ArrayList<GameId> list = new ArrayList<GameId>();

        list.add(GameId.JBSH);
        list.add(GameId.JBHS);
        list.add(GameId.JBPJ);
        list.add(GameId.JBUT);
        list.add(GameId.JBGB);
        list.add(GameId.JBLC);
        list.add(GameId.GRAND_SPHINX);
        list.add(GameId.MAGIC_ENERGY);
        list.add(GameId.VIKING_CHESTS);
        list.add(GameId.PREMIUM_SPIN);
        list.add(GameId.LEGENDARY_SPIN);
        list.add(GameId.VIDEO_POKER);
        list.add(GameId.VIDEO_POKER_2);
        list.add(GameId.ROULETTE);
        list.add(GameId.POKER_TEXAS_HOLDEM);
        list.add(GameId.POKER_OMAHA);
        list.add(GameId.BINGO);
        list.add(GameId.MAHJONG);
        return list;
    }

    /**
     * On API 29 and later the public setter takes the drawable; earlier releases lack that setter,
     * so the resource id is written into TextView's private cursor field by reflection.
     */
    public static void setCursorDrawable(EditText pET, final int drawableResId)
    {
        if (Build.VERSION.SDK_INT >= 29)
            pET.setTextCursorDrawable(ResourcesCompat.getDrawable(GameApplication.getActivityRef().get().getResources(), drawableResId, null));
        else
        try {
            // Any reflection failure, such as the field being absent on a given platform build, is
            // printed and swallowed, leaving the default cursor in place.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(pET, drawableResId);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static int getColor(final Context pContext, final int restId)
    {
        return ContextCompat.getColor(pContext, restId);
    }

    /**
     * Club games get the club color and every other category the general game color, both resolved
     * through ColorPalette.
     */
    public static int getGameColorRes(GameId pGid)
    {
        if (pGid.getCategory() == GameCategory.GAME_CATEGORIES_CLUB)
            return ColorPalette.getColor2(ResourceIds.clubGameColor);
        else
            return ColorPalette.getColor2(ResourceIds.gameColor);
    }

    /**
     * The keyboard is requested only when the field is non-null and accepts focus; otherwise
     * nothing happens.
     */
    public static void showKeyboard(final EditText et) {
        if (et != null && et.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) et.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Does nothing for a null activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        // When nothing has focus, a new View built on the activity is used so that there is still
        // a view to ask for a window token.
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null)
            focusedView = new View(activity);
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * Hides the status and navigation bars again (the keyboard may bring them back); a swipe shows
     * them for a moment.
     */
    public static void hideSystemBars(Activity activity) {
        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat
                .getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
    }


    /**
     * Loads a font from the app's assets by relative path; the platform throws if the asset can't
     * be read as a font.
     */
    public static Typeface loadTypeface(String pPath)
    {
        return Typeface.createFromAsset( GameApplication.getAppContext().getAssets(), pPath);
    }


    /**
     * Splits on single spaces and compares each whole word, ignoring case, with every censor-list
     * entry; a match becomes stars of the same length. E.g. "you Bad guy" with "bad" listed gives
     * "you *** guy"; "bad!" is not matched because punctuation stays part of the word.
     */
    public static String censorBadWords(String pText) {
        StringBuilder sb = new StringBuilder();
        String[] words = pText.split(" ");
        for (int i = 0; i < words.length; i++) {
            for (String badWord : badWordFilter.getWords()) {
                if (words[i].compareToIgnoreCase(badWord) == 0) {
                    words[i] = repeatStars(words[i].length());
                    break;
                }
            }
            // A separator is added only once something has been appended, so leading spaces
            // vanish: " hi" splits into "" and "hi" and rejoins as "hi"; trailing spaces are
            // already dropped by split.
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(words[i]);
        }
        return sb.toString();
    }

    /**
     * Null and zero-length arrays both come back as a new empty array; any other array is returned
     * itself.
     */
    public static Object[] emptyIfNull(Object[] pArray) {
        return isEmptyArray(pArray) ? new Object[]{} : pArray;
    }

    private static boolean isEmptyArray(Object[] pArray) {
        return pArray == null || pArray.length == 0;
    }

    /**
     * The value counts 10000 as one full jackpot: 2500 gives factor 0.25 and the localized percent
     * text with 25; exactly 10000 gives "Jackpot"; 35000 gives factor 3.5, truncated to "Jackpot x
     * 3". A null value fails when it is unboxed.
     */
    public static String formatJackpot(Long pJackpotValue) {
        float factor = (float) pJackpotValue / 10000;
        if (factor < 1) {
            return localizeFormat("value_of_jackpot_percent",
                    Formatter.formatDecimal((float) pJackpotValue / 100));
        } else {
            return (factor == 1) ? "Jackpot" : ("Jackpot x " + Formatter.formatDecimal((int) factor));
        }
    }

    /**
     * Builds the stars by repeated concatenation; a zero or negative count gives an empty string.
     */
    private static String repeatStars(int pTimes) {
        String result = "";
        while (pTimes-- > 0) {
            result += "*";
        }
        return result;
    }

    /**
     * Looks up a dialog entry by key in the dialog store loaded by initializeManagers.
     */
    public static DialogStore.DialogStruct getDialog(String pKey)
    {
        return gameNameTable.getDialog(pKey);
    }

    /**
     * Looks up an emoticon by key, handing the store the shared error handler instance.
     */
    public static EmotsStore.Emot getEmot(String pKey)
    {
        return emoticonPatterns.getEmot(pKey, ErrorHandlerImpl.getInstance());
    }

    /**
     * The id-only variants pass an empty argument to buildMessage, so a code whose handling parses
     * its argument (VIP level, timestamp, JSON) gets an empty string to parse.
     */
    public static ErrorStore.ErrorStruct getMessage(long errorId)
    {
        return buildMessage(errorId, "");
    }

    public static ErrorStore.ErrorStruct getMessageForCode(ErrorCode errorCode)
    {
        return buildMessage(errorCode.getCode(), "");
    }

    public static ErrorStore.ErrorStruct getMessageForCodeWithArg(ErrorCode errorCode, String arg)
    {
        return buildMessage(errorCode.getCode(), arg);
    }

    /**
     * Resolves an error id to a display struct whose fallbackHint is built from the table's hint
     * and errorArg. The DEVEL code builds a developer struct with the argument appended; an id
     * absent from the table yields the default struct with errorId set to the requested id. What
     * the argument holds depends on the code: plain text, a number, a VIP level or a JSON object.
     */
    public static ErrorStore.ErrorStruct buildMessage(final long errorId, final String errorArg) {
        ErrorStore.ErrorStruct error = null;
        if (errorId == AppTypes.ErrorCode.DEVEL.getCode()) {
            error = ErrorStore.createDeveloper();
            error.fallbackHint += errorArg;
        }
        else {
            final ErrorStore.ErrorStruct errorStructure = messageTable.getError(errorId);
            error = errorStructure;
            if (errorStructure != null) {
                // fallbackHint is cleared before each build, so the += branches below start from
                // an empty string instead of text left by an earlier call on the same struct.
                errorStructure.fallbackHint = "";
                switch (ErrorCode.fromCode(errorId)) {
                    case WARNING_N_CMD_DISCONNECTED_NICK_CHANGED :
                        // The hint is a format string whose first specifier receives the argument
                        // unchanged.
                        errorStructure.fallbackHint = String.format(errorStructure.hint, errorArg);
                        break;
                    case WARNING_TOO_LOW_VIP :
                        // errorArg must hold a short VIP value; a non-numeric string makes
                        // parseShort throw out of this method. Levels at or below BRONZE are
                        // redirected, by a recursive call, to the account-not-verified message
                        // with the level's display name.
                        if (Short.parseShort(errorArg) <= VipLevel.BRONZE.getValue()) {
                            error = getMessageForCodeWithArg(AppTypes.ErrorCode.WARNING_ACCOUNT_NOT_VERIFIED, VipLevel.fromValue(Short.parseShort(errorArg)).getDisplayName());
                            break;
                        } else {
                            errorStructure.fallbackHint = String.format(errorStructure.hint, VipLevel.fromValue(Short.parseShort(errorArg)));
                            break;
                        }
                    case WARNING_ADMIN_MESSAGE :
                        errorStructure.fallbackHint += errorArg;
                        break;
                    case S_CMD_RESERVE_SIT_RESERVATION_BLOCKED :
                        errorStructure.fallbackHint = errorStructure.hint;
                        break;
                    case S_CMD_CHANGE_EMAIL_TIME_NOT_EXPIRED :
                    case S_CMD_OPEN_SAFE_RESULT_TOO_SOON :
                    case S_CMD_VERIFY_TEL_TIME_NOT_EXPIRED :
                        // The argument is a seconds timestamp; the formatted date is appended
                        // straight after the hint, with no separator added here.
                        final String longText = Formatter.formatDateTimeSeconds(Long.valueOf(errorArg));
                        errorStructure.fallbackHint += errorStructure.hint;
                        errorStructure.fallbackHint += longText;
                        break;
                    case WARNING_N_CMD_DISCONNECTED_BANNED :
                    case S_CMD_AUTH_CONNECT_ERR_BANNED :
                    case S_CMD_REG_CONNECT_ERR_CID_BANNED :
                    // Expects JSON such as {"time_stamp": seconds, "reason": text}; the hint
                    // receives the formatted date, then the reason. On a JSON error the stack
                    // trace is printed and fallbackHint stays empty.
                    case S_CMD_AUTH_CONNECT_ERR_CID_BANNED : {
                        try {
                            final JSONObject mParams = new JSONObject(errorArg);
                            final String longTextBanned = Formatter.formatDateTimeSeconds(mParams.getLong("time_stamp"));
                            errorStructure.fallbackHint = String.format(errorStructure.hint, longTextBanned, mParams.getString("reason"));
                            break;
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    // Expects JSON with "min_vip" as a numeric string and "comment"; the comment
                    // is only logged, while the hint receives the VIP title and the raw value. Any
                    // failure, a bad number included, falls back to the localized "46710_default"
                    // text and is reported.
                    case S_CMD_CREATE_TOURNAMENT_TOO_LOW_VIP : {
                        try {
                            final JSONObject jJsonErrorParams = new JSONObject(errorArg);
                            final short vip = Short.parseShort(jJsonErrorParams.getString("min_vip"));
                            final String vipTitle = VipLevel.fromValue(vip).getDisplayName();
                            final String message = jJsonErrorParams.getString("comment");
                            
                            Log2.verbose(String.format("Error(%s): message: %s for vipId: %s", ErrorCode.S_CMD_CREATE_TOURNAMENT_TOO_LOW_VIP.getCode() , message, vip));
                            
                            errorStructure.fallbackHint = String.format(errorStructure.hint, vipTitle, vip);
                        }
                        catch (Exception e2) {
                            errorStructure.fallbackHint = localize("46710_default");
                            GameApplication.reportException(e2);
                        }
                        break;
                    }
                    // Here the argument is a bare VIP value, shown through its display name.
                    case S_CMD_CONNECT_ERR_PLAYER_ONLY_HIGH_VIP_PLAYERS : {
                        errorStructure.fallbackHint = String.format(errorStructure.hint, VipLevel.fromValue(Short.parseShort(errorArg)).getDisplayName());
                        break;
                    }
                    // The argument is a seconds timestamp, inserted into the hint after
                    // formatting.
                    case S_CMD_VIP_SHOP_PURCHASE_ERR_FRIEND_OR_CHAT_GIFT_LOCK_TIME_ACTIVE:
                        errorStructure.fallbackHint = String.format(errorStructure.hint, Formatter.formatDateTimeSeconds(Long.valueOf(errorArg)));
                        break;
                    case S_CMD_PLAYER_PROFILE_INFO_PLAYER_BANNED:
                        errorStructure.fallbackHint += errorStructure.hint;
                        errorStructure.fallbackHint += errorArg;
                        break;
                    // The argument is an amount, appended after the hint through
                    // Formatter.formatDollars.
                    case S_CMD_TRANSFER_TODAY_TRANSFERS_LIMIT:
                        errorStructure.fallbackHint += errorStructure.hint;
                        errorStructure.fallbackHint += Formatter.formatDollars(Long.valueOf(errorArg));
                        break;
                    // Every other code shows the table hint unchanged and ignores the argument.
                    default :
                        errorStructure.fallbackHint = errorStructure.hint;
                        break;
                }
            } else {
                error = ErrorStore.createDefault();
                error.errorId = errorId;
            }
        }

        return error;
    }

    /**
     * Passes the categories through to the string table; called with no arguments, an empty
     * varargs array is passed.
     */
    public static ArrayList<String> getInfoTexts(GameCategory ... categories) {
        return stringLocalizer.getInfoTexts(categories);
    }

    /**
     * Uniform in [min, max): Math.random stays below 1, so max itself is never returned.
     */
    public static float randomFloat(float min, float max) {
        return min + (float) (Math.random() * (max - min));
    }

    /**
     * Inclusive on both ends: for 1..6 the product lies in [0, 6), truncates to 0..5 and is
     * shifted to 1..6.
     */
    public static int randomInt(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Pins the value into [pMin, pMax]: clamp(5, 0, 3) is 3 and clamp(-1, 0, 3) is 0; if pMin
     * exceeds pMax, the outer max makes pMin win.
     */
    public static float clamp(float pValue, float pMin, float pMax) {
        return Math.max(pMin, Math.min(pValue, pMax));
    }

    /**
     * One comma-separated line of android.os.Build fields plus the os.version system property,
     * starting with a space; VC.BASE is always written as the literal 1.
     */
    public static String getDeviceInfo() {
        return " MODEL:" + android.os.Build.MODEL + ",ID:" + android.os.Build.ID + ",TYPE:" + android.os.Build.TYPE
                + ",USER:" + android.os.Build.USER + ",VC.BASE:" + 1 + ",INCR:"
                + android.os.Build.VERSION.INCREMENTAL + ",SDK  " + android.os.Build.VERSION.SDK + ",BOARD: "
                + android.os.Build.BOARD + ",HOST " + android.os.Build.HOST + ",FINGER: " + android.os.Build.FINGERPRINT
                + ",VC:" + android.os.Build.VERSION.RELEASE + ",DEVICE:" + android.os.Build.DEVICE + ",PRODUCT:"
                + android.os.Build.PRODUCT + ",HARDWARE:" + android.os.Build.HARDWARE + ",DISPLAY:"
                + android.os.Build.DISPLAY + ",OS.VER:" + System.getProperty("os.version");
    }

    /**
     * Lists each char's numeric UTF-16 code: "ab" gives "[ 97 98 ]", and an empty array gives "[
     * ]".
     */
    public static String formatCharCodes(char[] pChar) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        for (int i = 0; i < pChar.length; i++) {
            sb.append((int)pChar[i]);
            sb.append(" ");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Each supported id maps to a module class and a public static no-argument method, called by
     * reflection through launchMethod; the two spin games share one class and differ only in
     * method name. It returns true once the call succeeds; an unmapped id is reported and then
     * throws, so false is never returned.
     */
    public static boolean initializeGameModule(GameId pGid)
    {
        Log2.verbose("launchModuleInitialize: %s", pGid.name());
        switch (pGid) {
            case JBSH : {
                launchMethod("com.garvirio.casinoGame.JBSHGameManager", "initializeModule");
                return true;
            }
            case JBHS : {
                launchMethod("com.garvirio.casinoGame.JBHSGameManager", "initializeModule");
                return true;
            }
            case JBGB : {
                launchMethod("com.garvirio.casinoGame.JBGBGameManager", "initializeModule");
                return true;
            }
            case JBLC : {
                launchMethod("com.garvirio.casinoGame.JBLCGameManager", "initializeModule");
                return true;
            }
            case JBPJ : {
                launchMethod("com.garvirio.casinoGame.JBPJGameManager", "initializeModule");
                return true;
            }
            case LEGENDARY_SPIN: {
                launchMethod("com.garvirio.gamecommon.garmeTro.PSGameManager", "initializeModuleLS");
                return true;
            }
            case PREMIUM_SPIN: {
                launchMethod("com.garvirio.gamecommon.garmeTro.PSGameManager", "initializeModule");
                return true;
            }
            case GRAND_SPHINX : {
                launchMethod("com.garvirio.casinoGame.JBGSGameManager", "initializeModule");
                return true;
            }
            case JBUT : {
                launchMethod("com.garvirio.casinoGame.JBUTGameManager", "initializeModule");
                return true;
            }
            case MAGIC_ENERGY: {
                launchMethod("com.brilevia.magicenergy.GameManager", "initializeModule");
                return true;
            }
            case VIKING_CHESTS: {
                launchMethod("com.brilevia.vikingchests.GameManager", "initializeModule");
                return true;
            }
            case VIDEO_POKER : {
                launchMethod("com.garvirio.casinoGame.VPGameManager", "initializeModule");
                return true;
            }
            case VIDEO_POKER_2 : {
                launchMethod("com.garvirio.casinoGame.VP2GameManager", "initializeModule");
                return true;
            }

            case ROULETTE : {
                launchMethod("com.garvirio.casinoGame.RTGameManager", "initializeModule");
                return true;
            }

            case LOBBY : {
                launchMethod("com.garvirio.lobby.model.LobbyManager", "initializeModule");
                return true;
            }
            case MAHJONG : {
                launchMethod("com.brilevia.mahjong.MahjongGameManager", "initializeModule");
                return true;
            }
            case SOLITAIRE : {
                launchMethod("com.brilevia.pasjans.solitaire.classic.GameManager", "initializeModule");
                return true;
            }
            case MINESWEEPER : {
                launchMethod("com.brilevia.minesweeper.GameManager", "initializeModule");
                return true;
            }

            default : {
                ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_CANT_LAUNCH_INIT_MODULE, String.format("launchModuleInitialize pGid:%s",pGid.name()));
                throw new RuntimeException("launchModuleInitialize default case pGid:" + pGid.name());
            }
        }
    }

    /**
     * Finds a public static no-argument method by name and invokes it with a null receiver. A
     * lookup or access failure, or an exception thrown inside the target, is printed, reported
     * with the class and method names, and rethrown wrapped in a RuntimeException.
     */
    public static void launchMethod(String pClass, String pMethod) {
        try {
            Class<?> clazz = Class.forName(pClass);
            Method method = clazz.getMethod(pMethod);
            method.invoke(null);
        } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException ex) {
            ex.printStackTrace();
            ErrorHandlerImpl.getInstance().reportWithParams(ErrorCode.ANDROID_CANT_LAUNCH_INIT_MODULE, String.format("launchMethod pClass:%s pMethod:%s",pClass,pMethod));
            throw new RuntimeException("launchMethod exception",ex);
        }
    }

    /**
     * Reads the hardware address of the interface named wlan0 and formats it as colon-separated
     * lowercase hex. Integer.toHexString does not pad, so byte 0x0A prints as "a", not "0a". If
     * that interface is absent, has no address, or enumeration fails, the all-zero text is
     * returned.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "00:00:00:00:00:00";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // b & 0xFF widens the signed byte to 0..255, so byte -1 prints as "ff" rather
                    // than "ffffffff".
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            GameApplication.reportExceptionWithMessage(ex,"getMacAddress");
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Parses the text from getMacAddress back into a number, shifting in one byte per hex group,
     * so "1:2:3:4:5:6" gives 0x010203040506. Any parse error is reported and 0 is returned.
     */
    public static long getMacAddressLong() {
        long mac = 0 ;
        try {
            String macStr = getMacAddress();
            long value = 0;
            for (String part : macStr.split(":")) {
                value = (value << 8) | Long.parseLong(part, 16);
            }
            mac = value;
            Log2.verbose("macStr:%s mac:%s",macStr,mac);
        }
        catch (Exception ex)
        {
            GameApplication.reportException(ex);
        }
        return mac;
    }

    /**
     * createScaledBitmap can hand back the source bitmap itself when no scaling is needed; the
     * equals check keeps that case from recycling the very bitmap being returned.
     */
    public static Bitmap scaleBitmapRecycle(Bitmap pOriginalBitmap, int pNewWidth, int pNewHeight, boolean pRecycle) {
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(pOriginalBitmap, pNewWidth, pNewHeight, true);
        if (pRecycle && (!scaleBitmap.equals(pOriginalBitmap))) {
            pOriginalBitmap.recycle();
        }
        return scaleBitmap;
    }

    /**
     * Nearest-neighbour resize with 16.16 fixed-point step sizes. Width 100 to 50 gives mRatioX =
     * 100*65536/50 + 1 = 131073, so output column 49 reads source x = (49*131073) >> 16 = 98. The
     * added 1 nudges each step slightly upward. The original is always recycled, so callers must
     * not use it afterwards.
     */
    public static Bitmap resizeBitmapNearest(Bitmap pOriginalBitmap, int newWidth, int newHeight) {
        int width = pOriginalBitmap.getWidth();
        int height = pOriginalBitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] desPixels = new int[newWidth * newHeight];

        int mFractionBitsX = 16;
        int mFractionBitsY = 16;
        int mDenominatorX = (1 << mFractionBitsX);
        int mDenominatorY = (1 << mFractionBitsY);

        int mRatioX = width * mDenominatorX / newWidth + 1;
        int mRatioY = height * mDenominatorY / newHeight + 1;

        Bitmap.Config bmpCfg = pOriginalBitmap.getConfig();
        // getPixels copies the whole source into the int array, one packed color per pixel, row by
        // row with a stride equal to the width.
        pOriginalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int j = 0; j < newWidth; j++) {
            for (int i = 0; i < newHeight; i++) {
                int x = (j * mRatioX) >> mFractionBitsX;
                int y = (i * mRatioY) >> mFractionBitsY;
                // Both arrays are row-major: row i, column j sits at i * rowWidth + j.
                desPixels[i * newWidth + j] = pixels[y * width + x];
            }
        }
        pOriginalBitmap.recycle();
        Bitmap resizeBitmap = Bitmap.createBitmap(desPixels, newWidth, newHeight, bmpCfg);
        return resizeBitmap;
    }

    /**
     * Always recycles the source, unless createScaledBitmap returned it unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap pOriginalBitmap, int pNewWidth, int pNewHeight)
    {
        return scaleBitmapRecycle(pOriginalBitmap, pNewWidth, pNewHeight, true);
    }

    /**
     * The matrix rotates about the origin, and createBitmap sizes the result to the rotated
     * bounds, so angles that are not multiples of 90 give a larger bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap captureView(View pView)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(pView.getWidth(), pView.getHeight(), Bitmap.Config.ARGB_8888);
        pView.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    /**
     * Uppercases with the device default locale, so the result for some letters can vary between
     * locales.
     */
    public static String localizeUpperCase(String key) {
        return stringLocalizer.get(key).toUpperCase();
    }

    /**
     * Uppercases the whole string, then lowercases everything after the first char: "hello WORLD"
     * gives "Hello world". An empty localized string makes charAt(0) throw.
     */
    public static String localizeTitleCase(String key) {
        String s = stringLocalizer.get(key).toUpperCase();	
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase();
    }

    public static String localize(String pKey) {
        return stringLocalizer.get(pKey);
    }

    /**
     * Looks up the key, then formats through formatSafely, so a wrong argument count is reported
     * rather than thrown.
     */
    public static String localizeFormat(String key, Object... args) {
        return formatSafely(localize(key), args);
    }

    /**
     * Only literal "%s" occurrences are counted to decide how many arguments the string needs;
     * other specifiers such as %d are not counted. Too few arguments are padded with
     * "[MISSING_ARG]" and reported; with too many, the extras appear only in the report, not in
     * the result. An IllegalFormatException is reported and the string is returned unformatted.
     */
    private static String formatSafely(String pString, Object... args) {
        int argsCount = 0;
        int index = 0;
        while (true) {
            // Scans left to right, jumping two chars past each match: "%s of %s" gives argsCount
            // 2.
            if (index != -1) {
                index = pString.indexOf("%s", index);
                if (index != -1) {
                    ++argsCount;
                    index += 2;
                    continue;
                }
            }
            break;
        }
        ErrorHandlerImpl errorHandler = ErrorHandlerImpl.getInstance();
        try {
            // try to find missing args
            if (argsCount > args.length) {
                // E.g. "%s of %s" with args ("3") becomes ("3", "[MISSING_ARG]") and formats to "3
                // of [MISSING_ARG]".
                Object[] newArgs = new Object[argsCount];
                for (int i = 0; i < args.length; i++) {
                    newArgs[i] = args[i];
                }
                for (int i = args.length; i < newArgs.length; i++) {
                    newArgs[i] = "[MISSING_ARG]";
                }

                args = newArgs;

                String newString = String.format(pString, args);
                errorHandler.reportWithParams(ErrorCode.STRING_FORMATTING_MISSING_ARGUMENTS, newString);

                pString = newString;
            }
            // try to find too many args
            else if (argsCount < args.length) {
                // E.g. "%s" with ("a", "b") formats to "a"; the report reads "a[OTHER_ARGS: b]",
                // while the caller gets only "a".
                String newString = String.format(pString, args);
                StringBuilder builder = new StringBuilder(newString);
                builder.append("[OTHER_ARGS:");

                for (int i = argsCount; i < args.length; i++) {
                    builder.append(" ");
                    builder.append(args[i]);
                }
                builder.append("]");

                errorHandler.reportWithParams(ErrorCode.STRING_FORMATTING_TO_MANY_ARGUMENTS, builder.toString());

                pString = newString;
            } else {
                pString = String.format(pString, args);
            }

        } catch (IllegalFormatException ex) {

            errorHandler.reportWithParams(ErrorCode.STRING_FORMATTING_MISSING_ARGUMENTS, pString);

        }
        return pString;
    }

    /**
     * Lowercases with the device default locale.
     */
    public static String localizeLowerCase(String key) {
        return stringLocalizer.get(key).toLowerCase();
    }

    public static String localizeVariant(String key) {
        return stringLocalizer.find(key);
    }

    /**
     * Loads every text store for one language id, the country code from LocaleCountry written as a
     * decimal string, after the asset pack cache is set up. The localize, dialog, error and
     * emoticon helpers in this class read from these stores. The censor list is loaded without any
     * language id.
     */
    public static void initializeManagers() {
        AssetManager.getInstance().initPackCache();
        String languageId = Integer.toString(LocaleCountry.INSTANCE.getCountryCode());
        stringLocalizer.load(languageId);
        gameNameTable.load(languageId);
        messageTable.load(languageId);
        emoticonPatterns.load(languageId);
        badWordFilter.load();
    }

    /**
     * Game names come from the string table under per-game keys; ids without a key, such as LOBBY,
     * give an empty string.
     */
    public static String getGameLocalizedName(GameId pGid)
    {
        switch (pGid)
        {
            case JBSH:
            	return localize("jbsh_name_display");
            case JBHS:
            	return localize("jbhs_name_display");
            case JBGB:
            	return localize("jbgb_name_display");    		
            case JBLC:
            	return localize("jblc_name_display");
            case JBPJ:
            	return localize("jbpj_name_display");
            case LEGENDARY_SPIN:
                return localize("jbls_name_display");
            case PREMIUM_SPIN:
                return localize("jbps_name_display");
            case GRAND_SPHINX:
                return localize("jbgs_name_display");
            case JBUT:
                return localize("jbut_name_display");
            case MAGIC_ENERGY:
                return localize("magicenergy_name_display");
            case VIKING_CHESTS:
                return localize("vikingchests_name_display");
            case VIDEO_POKER:
                return localize("jbvp_name_display");
            case VIDEO_POKER_2:
                return localize("jbvp2_name_display");
            case ROULETTE:
                return localize("jbr_name_display");
            case POKER_OMAHA:
                return localize("jbpo_name_display");
            case POKER_TEXAS_HOLDEM:
                return localize("jbth_name_display");
            case BINGO:
                return localize("jbb_name_display");
            case TOURNAMENTS:
                return localize("tournaments");
            case MAHJONG:
                return localize("jbm_name_display");
            case MINESWEEPER:
                return localize("minesweeper_name_display");
            case SOLITAIRE:
                return localize("solitaire_name_display");
            default:
                return "";
        }
    }
    
    /**
     * Only "lobby", "solitaire" and "minesweeper" are recognised, matched case-sensitively; any
     * other text throws, and a null string throws from the string switch itself.
     */
    public static GameId getGameByVariant(String pGid) {
    	switch (pGid) {
            case "lobby":
                return GameId.LOBBY;
    		case "solitaire":
    			return GameId.SOLITAIRE;
    	 	case "minesweeper":
    	 		return GameId.MINESWEEPER;
    		default:
                throw new RuntimeException("getGidByVariant default case");
    	}
    }

    /**
     * Wraps the zero-padded hour in a "[TIME:HH:00]" tag, e.g. "[TIME:09:00]", and returns
     * whatever convertTimeZone makes of it.
     */
    public static String getTimeLabel(int hour) {
        return convertTimeZone(String.format(Locale.getDefault(), "[TIME:%02d:00]", hour));
    }

    /**
     * One converted label per hour 0 to 23, plus a "--" entry inserted right after any label that
     * contains "23"; with one such label the array has 25 entries. Because conversion can shift
     * hours, the "--" follows whichever hour became 23, not necessarily input hour 23.
     */
    public static String[] getHourLabels() {
        ArrayList<String> labels = new ArrayList<String>();
        for (int h = 0; h < 24; h++) {
            String label = getTimeLabel(h);
    		labels.add(label);
            if (label.contains("23"))
        		labels.add("--");
        }
        return labels.toArray(new String[labels.size()]);
    }

    /**
     * Finds tags with BetValues.timeTagPattern, whose first group holds a time, and moves each
     * time from the Europe/Warsaw zone into the device's default zone. offset is the Warsaw UTC
     * offset minus the device's, both taken at the current instant: Warsaw at +1h and the device
     * at +3h give -2h, so 12:00 minus -2h becomes 14:00. A tag whose time won't parse, or which
     * fails timeTagFormatPattern, is removed.
     */
    public static String convertTimeZone(final String pString)
    {
        String result = pString;
        final TimeZone currentTimeZone = TimeZone.getDefault();
        final TimeZone serverTimeZone = TimeZone.getTimeZone("Europe/Warsaw");

        final long offset = serverTimeZone.getOffset(System.currentTimeMillis()) - currentTimeZone.getOffset(System.currentTimeMillis());
        final Matcher matcher = BetValues.timeTagPattern.matcher(pString);
        int parsePosition = 0;
        while (matcher.find(parsePosition))
        {
            parsePosition = matcher.start();
            final String stringDate = matcher.group(1);
            // A colon after index 2 means seconds are present: "12:30:15" has its last colon at 5
            // and uses HH:mm:ss, while "12:30" has it at 2 and uses HH:mm.
            final String format = (stringDate.lastIndexOf(":") > 2) ? "HH:mm:ss" : "HH:mm";
            final Date date = new SimpleDateFormat(format, Locale.getDefault()).parse(stringDate, new ParsePosition(0));
            final Matcher pmMatcher = BetValues.timeTagFormatPattern.matcher(matcher.group());
            if (pmMatcher.find() && date != null)
            {
                final Date correctTimeDate = new Date(date.getTime() - offset);
                // replaceFirst replaces the first tag left in the whole string and the matcher is
                // then reset on the result; the written time carries no tag, so the next search
                // reaches the following tag.
                result = matcher.replaceFirst(new SimpleDateFormat(format, Locale.getDefault()).format(correctTimeDate));
                matcher.reset(result);
            }
            else
            {
                result = matcher.replaceFirst("");
                matcher.reset(result);
            }
        }

        return result;
    }

    /**
     * Decides by suffix alone, so the type prefix is ignored: "image/png" and "text/png" both
     * pass, and octet-stream is accepted too.
     */
    public static boolean isImageMimeType(String pMimeType) {
        return pMimeType.endsWith("/jpg") || pMimeType.endsWith("/jpeg") || pMimeType.endsWith("/png") || pMimeType.endsWith("/cur")
                || pMimeType.endsWith("/ico") || pMimeType.endsWith("/x-icon") || pMimeType.endsWith("/webp") || pMimeType.endsWith("/gif")
                || pMimeType.endsWith("/x-ms-bmp") || pMimeType.endsWith("/octet-stream");
    }

    /**
     * Returns null instead of throwing when the class can't be found or initialised.
     */
    public static Class<?> loadClass(String pClassName) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(pClassName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return clazz;
    }

    /**
     * Reads the size of the default display through WindowManager, as reported by Display.getSize.
     */
    public static Point getScreenSize(Context pContext) {
        Display display = ((WindowManager) (pContext.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int getScreenWidth(Context pContext) {
        return getScreenSize(pContext).x;
    }

    public static int getScreenHeight(Context pContext) {
        return getScreenSize(pContext).y;
    }

    /**
     * Downscales to 40% per side before blurring, so 1000x500 becomes 400x200; the blurred result
     * stays at that smaller size, and the source is neither recycled nor changed. Radius 25 is the
     * largest ScriptIntrinsicBlur accepts, and blurring at the reduced size spreads the effect
     * wider relative to the image.
     */
    public static Bitmap blurBitmap(Context pContext, Bitmap pOriginalBitmap) {
        int bitmapWidth = Math.round(pOriginalBitmap.getWidth() * 0.4f);
        int bitmapHeight = Math.round(pOriginalBitmap.getHeight() * 0.4f);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(pOriginalBitmap, bitmapWidth, bitmapHeight, false);
        // createBitmap(Bitmap) yields an output of the same size as the scaled input, so both
        // allocations match for copyTo.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(pContext);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic.setRadius(25f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        // A new RenderScript context is created on every call, so it and its objects are destroyed
        // right after use.
        theIntrinsic.destroy();
        tmpIn.destroy();
        tmpOut.destroy();
        rs.destroy();

        return outputBitmap;
    }

    /**
     * SHA-256 of the id, the text and the id again, returned as lowercase hex: id 7 and "abc" hash
     * the string "7abc7". Bytes come from the default charset, so results agree across devices
     * only where that charset agrees.
     */
    public static String hashWithId(int pId, String pText) {
        String id = Integer.toString(pId);
        return Hashing.sha256().hashString(id + pText + id, Charset.defaultCharset()).toString();
    }

    public static String hash(String pText) {
        return Hashing.sha256().hashString(pText, Charset.defaultCharset()).toString();
    }

    public static ArrayList<String> getEmoticonNames()
    {
        return emoticonPatterns.getVisibleEmots();
    }

    public static ArrayList<String> getEmoticonCodes()
    {
        return emoticonPatterns.getEmotPatterns();
    }

    /**
     * Trims, then replaces each char that has a one-char key in htmlEscapes: "a<b" becomes
     * "a&lt;b".
     */
    public static String htmlEscape(String pText) {
        String text = pText.trim();
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            builder.append(htmlEscapes.containsKey("" + c) ? htmlEscapes.get("" + c) : Character.valueOf(c));
        }
        return builder.toString();
    }

    // Escapes the text while links are replaced by "\u00aelink=<url>\u00ae" markers left unescaped
    public static String escapeWithLinks(String pText) {
        ArrayList<String> links = new ArrayList<String>();
        StringBuilder builder = new StringBuilder();
        // Literal § and ® in the input become numeric references first, so afterwards the only §
        // and ® left are the markers added below. Those references leave htmlEscape as "&amp;#167"
        // and "&amp;#174" and are turned back by appendLinkPart.
        String text = pText.replace("\u00a7", "&#167").replace("\u00ae", "&#174");
        Matcher matcher = BetValues.urlPattern.matcher(text);
        int position = 0;
        // Each URL found by BetValues.urlPattern is replaced with "®link=§®" and kept in order; §
        // has no entry in htmlEscapes, so the placeholder survives escaping and can later be
        // swapped for the raw, unescaped link.
        while (matcher.find()) {
            String before = text.substring(position, matcher.start());
            String link = text.substring(matcher.start(), matcher.end());
            builder.append(before);
            builder.append("\u00aelink=");
            builder.append("\u00a7");
            builder.append("\u00ae");
            position = matcher.end();
            links.add(link);
        }
        if (position < text.length()) {
            builder.append(text.substring(position));
        }
        String result = htmlEscape(builder.toString());
        for (String link : links) {
            // replaceFirst fills the placeholders left to right, so the n-th § receives the n-th
            // link; the link serves as a regex replacement string, in which $ and \ are special.
            result = result.replaceFirst("\u00a7", link);
        }
        return result;
    }

    // Wraps emoticon codes in <emot>...<cemot>; for codes written as <...> the brackets become &lt; and &gt;
    public static String encodeEmoticons(String pText) {
        // Matching runs on a span builder so that linkify can mark URLs first and codes inside a
        // URL are skipped. Each accepted code gets an EmotMarkerSpan, so a later pattern
        // overlapping an earlier match is skipped, and the order of getEmots decides which code
        // wins. Admin-only emoticons are never wrapped.
        String decoded = NotificationFormatter.formatter.escapeHtml(pText);
        SpannableStringBuilder builder = linkify(new SpannableStringBuilder(decoded), false);
        String text = builder.toString();
        ArrayList<Pair<String, EmotsStore.Emot>> patterns = emoticonPatterns.getEmots();
        ArrayList<Integer> bracketStarts = new ArrayList<Integer>();
        ArrayList<Integer> bracketEnds = new ArrayList<Integer>();
        ArrayList<Integer> emotStarts = new ArrayList<Integer>();
        ArrayList<Integer> emotEnds = new ArrayList<Integer>();
        for (Pair<String, EmotsStore.Emot> pair : patterns) {
            if (!pair.second.adminOnly) {
                // Each pattern string is compiled as a regular expression on every call.
                Matcher matcher = Pattern.compile(pair.first).matcher(builder);
                while (matcher.find()) {
                    if (builder.getSpans(matcher.start(), matcher.end(), URLSpan.class).length == 0
                            && builder.getSpans(matcher.start(), matcher.end(), AnimationData.EmotMarkerSpan.class).length == 0) {
                        String code = matcher.group();
                        if (code.startsWith("<") && code.endsWith(">")) {
                            bracketStarts.add(matcher.start());
                            // The end is stored as the index of the closing '>' itself, not one
                            // past it, so that char can be replaced by "&gt;<cemot>".
                            bracketEnds.add(matcher.end() - 1);
                        } else {
                            emotStarts.add(matcher.start());
                            emotEnds.add(matcher.end());
                        }
                        builder.setSpan(new AnimationData.EmotMarkerSpan(), matcher.start(), matcher.end(), 0);
                    }
                }
            }
        }
        StringBuilder result = new StringBuilder();
        char[] chars = text.toCharArray();
        boolean skipChar = false;
        // Runs to chars.length inclusive, so a code ending at the last char still gets its closing
        // tag. E.g. "hi :)" with ":)" at 3..5 gives "hi <emot>:)<cemot>"; a bracketed code "<b>"
        // at 0..3 gives "<emot>&lt;b&gt;<cemot>".
        for (int i = 0; i < chars.length + 1; i++) {
            for (int j = 0; j < bracketStarts.size(); j++) {
                if (bracketStarts.get(j) == i) {
                    result.append("<emot>&lt;");
                    skipChar = true;
                }
            }
            for (int j = 0; j < bracketEnds.size(); j++) {
                if (bracketEnds.get(j) == i) {
                    result.append("&gt;<cemot>");
                    skipChar = true;
                }
            }
            for (int j = 0; j < emotStarts.size(); j++) {
                if (emotStarts.get(j) == i) {
                    result.append("<emot>");
                }
            }
            for (int j = 0; j < emotEnds.size(); j++) {
                if (emotEnds.get(j) == i) {
                    result.append("<cemot>");
                }
            }
            // skipChar drops the single char at a bracket start or end, since it was already
            // written as &lt; or &gt;.
            if (skipChar) {
                skipChar = false;
            } else if (i < chars.length) {
                result.append(chars[i]);
            }
        }
        bracketStarts.clear();
        bracketEnds.clear();
        emotStarts.clear();
        emotEnds.clear();
        return result.toString();
    }

    /**
     * Turns emoticon codes into image spans; EmoticonStyle.Text leaves the builder untouched.
     * Admin-only codes are drawn only in chat messages. Matches overlapping a URL, clickable,
     * animated or frame span are skipped, so links and codes already converted stay as they are.
     * WithAnimation gives an AnimatedSpan bound to the view, any other non-text style a static
     * FrameImageSpan, with frames sized to the view's line height.
     */
    public static SpannableStringBuilder applyEmoticons(MessageType pType, SpannableStringBuilder builder, TextView view,
            EmoticonStyle pMode) {
        if (pMode != EmoticonStyle.Text) {
            for (Pair<String, EmotsStore.Emot> pair : emoticonPatterns.getEmots()) {
                if (!pType.equals(MessageType.MESSAGE_TYPE_CHAT) && pair.second.adminOnly) {
                    continue;
                }
                Matcher matcher = Pattern.compile(pair.first).matcher(builder);
                while (matcher.find()) {
                    if (builder.getSpans(matcher.start(), matcher.end(), URLSpan.class).length == 0
                            && builder.getSpans(matcher.start(), matcher.end(), ClickableSpan.class).length == 0
                            && builder.getSpans(matcher.start(), matcher.end(), AnimationData.AnimatedSpan.class).length == 0
                            && builder.getSpans(matcher.start(), matcher.end(), AnimationData.FrameImageSpan.class).length == 0) {
                        EmotsStore.Emot emot = pair.second;
                        AssetManager.EmoticonFrames image = AssetManager.getInstance().getEmoticonFrames(emot, view.getLineHeight());
                        builder.setSpan(pMode == EmoticonStyle.WithAnimation ? new AnimationData.AnimatedSpan(emot, image, view)
                                : new AnimationData.FrameImageSpan(emot, image), matcher.start(), matcher.end(), 0);
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Splits escapeWithLinks output on the "®link=" marker: the first piece is plain text and each
     * later piece starts with a link. E.g. "see ®link=x.com® now" splits into "see " and "x.com®
     * now", giving plain "see ", colored "x.com", then plain " now".
     */
    public static SpannableStringBuilder buildLinkText(String pText, int pLinkColor, TextView view, EmoticonStyle pMode,
            RichTextControl.LinkClickListener pListener) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String[] parts = pText.split("\u00aelink=");
        for (String part : parts) {
            appendLinkPart(builder, part, pLinkColor, view, pMode, pListener);
        }
        return builder;
    }

    // A part is "<link>\u00ae<rest>"; the link is colored (and clickable with a listener), the rest is unescaped text
    private static void appendLinkPart(SpannableStringBuilder builder, String pPart, int pLinkColor, TextView view,
            EmoticonStyle pMode, final RichTextControl.LinkClickListener pListener) {
        // Text containing ® is a link followed, after the ®, by the rest; without ® it is plain
        // text. A part that is only "®" splits into an empty array and adds nothing.
        if (pPart.contains("\u00ae")) {
            final String[] parts = pPart.split("\u00ae");
            if (parts.length == 0) {
                return;
            }
            SpannableString link = new SpannableString(parts[0]);
            // Only with a listener is the link clickable and underlined; without one it is just
            // colored. A click passes the link text and an empty second argument.
            if (pListener != null) {
                link.setSpan(new ClickableSpan() {
                    String url = parts[0];

                    @Override
                    public void onClick(View widget) {
                        pListener.onLinkClick(url, "");
                    }
                }, 0, link.length(), 0);
                link.setSpan(new UnderlineSpan(), 0, link.length(), 0);
            }
            link.setSpan(new ForegroundColorSpan(pLinkColor), 0, link.length(), 0);
            builder.append(link);
            // The remainder after the first ® is handled recursively and, having no ® left, takes
            // the plain-text branch.
            if (parts.length > 1) {
                appendLinkPart(builder, parts[1], pLinkColor, view, pMode, pListener);
            }
        } else {
            // The unescaping mirrors htmlEscapes, and it also restores the "&#167" written by
            // escapeWithLinks.
            String text = new String(pPart.getBytes()).replaceAll("&#59;", ";").replaceAll("&#58;", ":")
                    .replaceAll("&#41;", ")").replaceAll("&#40;", "(").replaceAll("&#124;", "|")
                    .replaceAll("&#123;", "{").replaceAll("&#125;", "}").replaceAll("&#63;", "?")
                    .replaceAll("&#93;", "]").replaceAll("&#91;", "[").replaceAll("&amp;", "&").replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&#39;", "'")
                    .replaceAll("&#x2f;", "/").replaceAll("&#x5C;", "\\\\").replaceAll("&#42;", "*")
                    .replaceAll("&#36;", "\\$").replaceAll("&#174", "\u00ae").replaceAll("&#167", "\u00a7");
            // Plain text is treated as mail, so admin-only emoticons are not drawn here. In the
            // replaceAll chain above, the replacements use regex replacement syntax, hence "\\\\"
            // yields one backslash and "\\$" a dollar sign; &amp; is undone before &#167 and
            // &#174, so "&amp;#167" from escapeWithLinks ends as §.
            builder.append(applyEmoticons(MessageType.MESSAGE_TYPE_MAIL, new SpannableStringBuilder(text), view, pMode));
        }
    }

    /**
     * Delegates the markup to NotificationFormatter's shared formatter, passing the view and
     * emoticon style along.
     */
    public static Spanned fromHtml(String pText, TextView view, EmoticonStyle pMode) {
        return NotificationFormatter.formatter.toSpanned(pText, view, pMode);
    }

    private static void replaceUrlSpan(SpannableStringBuilder builder, final URLSpan pSpan) {
        int spanStart = builder.getSpanStart(pSpan);
        int spanEnd = builder.getSpanEnd(pSpan);
        int spanFlags = builder.getSpanFlags(pSpan);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                LinkHandler.openBrowser(pSpan.getURL());
            }
        }, spanStart, spanEnd, spanFlags);
        builder.setSpan(new ForegroundColorSpan(ColorPalette.getColor2(ResourceIds.linkColor)), spanStart, spanEnd, 0);
        builder.removeSpan(pSpan);
    }

    public static SpannableStringBuilder linkify(SpannableStringBuilder builder, boolean pClickable) {
        Matcher matcher = BetValues.urlPattern.matcher(builder);
        while (matcher.find()) {
            if (builder.getSpans(matcher.start(), matcher.end(), URLSpan.class).length == 0) {
                URLSpan span = new URLSpan(matcher.group()) {
                    @Override
                    public String getURL() {
                        String url = super.getURL();
                        return !url.toLowerCase().startsWith("http") ? "http://" + url : url;
                    }
                };
                builder.setSpan(span, matcher.start(), matcher.end(), 0);
                if (pClickable) {
                    replaceUrlSpan(builder, span);
                }
            }
        }
        return builder;
    }

    /**
     * Emoticon store, readable from other classes; like the four stores below, it is constructed
     * in the static block and filled by initializeManagers.
     */
    public static EmotsStore emoticonPatterns;
    private static CensorList badWordFilter;
    private static ErrorStore messageTable;
    private static StringTable stringLocalizer;
    private static DialogStore gameNameTable;

    /**
     * Packed local address written by initLocalIps: an IPv4 address uses only part1, while IPv6
     * splits its 16 bytes into two 8-byte halves. Both stay 0 until initLocalIps runs, and after a
     * run that finds no address.
     */
    private static long localIpPart1 = 0, localIpPart2 = 0;

    public static final HashMap<String, String> xmlEscapes;
    public static final HashMap<String, String> htmlEscapes;
    public static final HashMap<String, String> countryCodes;


    static {
        // htmlEscape looks up keys as one-char strings built from each input char, and
        // appendLinkPart reverses these entries in its replaceAll chain, so a new entry needs a
        // matching reverse step there.
        htmlEscapes = new HashMap<String, String>();

        htmlEscapes.put(";", "&#59;");
        htmlEscapes.put(":", "&#58;");
        htmlEscapes.put(")", "&#41;");
        htmlEscapes.put("(", "&#40;");
        htmlEscapes.put("|", "&#124;");
        htmlEscapes.put("{", "&#123;");
        htmlEscapes.put("}", "&#125;");
        htmlEscapes.put("?", "&#63;");
        htmlEscapes.put("]", "&#93;");
        htmlEscapes.put("[", "&#91;");
        htmlEscapes.put("&", "&amp;");
        htmlEscapes.put("<", "&lt;");
        htmlEscapes.put(">", "&gt;");
        htmlEscapes.put("\"", "&quot;");
        htmlEscapes.put("'", "&#39;");
        htmlEscapes.put("/", "&#x2f;");
        htmlEscapes.put("\\", "&#x5C;");
        htmlEscapes.put("*", "&#42;");
        htmlEscapes.put("\\$", "&#36;");
        htmlEscapes.put("\u00c2\u00ae", "&#174");


        xmlEscapes = new HashMap<String, String>();
        xmlEscapes.put("'", "&apos;");

        // Maps a two-letter language code to a three-digit numeric country code string, one
        // country per language.
        countryCodes = new HashMap<String, String>();
        countryCodes.put("pl", "616"); // Polish (Poland)
        countryCodes.put("en", "826"); // English (United Kingdom)
        countryCodes.put("de", "276"); // German (Germany)
        countryCodes.put("es", "724"); // Spanish(Spain)
        countryCodes.put("cs", "203"); // Czech (Czech Republic)

        // The stores are only constructed here; initializeManagers loads their contents.
        badWordFilter = new CensorList();
        stringLocalizer = new StringTable();
        messageTable = new ErrorStore();
        gameNameTable = new DialogStore();
        emoticonPatterns = new EmotsStore();
    }

    /**
     * No-op TextWatcher, so subclasses can override just the callbacks they need.
     */
    public static class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Solitaire and minesweeper each have their own changelog asset; every other id, the lobby
     * included, uses the lobby changelog.
     */
    public static String getChangelogPath(GameId pGid)
    {
    	switch (pGid)
    	{
			case SOLITAIRE:
				return "/strings/solitaire_changelog.txt";
			case MINESWEEPER:
				return "/strings/minesweeper_changelog.txt";
			default:
				return "/strings/lb_changelog.txt";
    	}
    }

    /**
     * Uppercases the first char and lowercases the rest: "hELLO" gives "Hello", and an empty
     * string is returned as is. The first char uses the default locale, the rest Locale.ROOT.
     */
    public static String toTitleCase(String pStr) {

        if (pStr.isEmpty()) {
            return pStr;
        }

        return pStr.substring(0, 1).toUpperCase().concat(pStr.substring(1).toLowerCase(Locale.ROOT));
    }

    public static void initLocalIps(boolean pIsIpv4)
    {
        localIpPart1 = 0;
        localIpPart2 = 0;
        try
        {
            InetAddress localAddress = findLocalAddress(pIsIpv4);
            if (localAddress != null)
            {
                byte[] mAbyte = localAddress.getAddress();
                if (localAddress instanceof Inet4Address)
                {
                    for (int j = 0; j < mAbyte.length; j++)
                    {
                        localIpPart1 = (localIpPart1 << 8) + ((mAbyte[j]) & 0xFF);
                    }
                    Log2.notice("ipv4: " + localAddress.getHostAddress() + " localIp1 " + localIpPart1 + " localIp2 " + localIpPart2);
                }
                else if (localAddress instanceof Inet6Address)
                {
                    // IPv6 bytes 0-7 go to part1 and bytes 8-15 to part2; each half fills all 64
                    // bits, so a half whose top byte is 0x80 or above reads as a negative long.
                    for (int j = 0; j < mAbyte.length; j++)
                    {
                        if (j < 8)
                        {
                            localIpPart1 = (localIpPart1 << 8) + ((mAbyte[j]) & 0xFF);
                        }
                        else
                        {
                            localIpPart2 = (localIpPart2 << 8) + ((mAbyte[j]) & 0xFF);
                        }
                    }
                    Log2.notice("ipv6: " + localAddress.getHostAddress() + " localIp1 " + localIpPart1 + " localIp2 " + localIpPart2);
                }
            }
        }
        catch (Exception e)
        {
            Log2.errorWithCause(e, "");
        }
    }

    /**
     * Returns the first non-loopback address of the wanted family in interface enumeration order,
     * which can be a link-local IPv6 address; null if none exists or enumeration fails.
     */
    private static InetAddress findLocalAddress(boolean pIsIpv4)
    {
        try
        {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            {
                for (InetAddress inetAddress : Collections.list(ni.getInetAddresses()))
                {
                    if (!inetAddress.isLoopbackAddress())
                    {
                        if (pIsIpv4 && (inetAddress instanceof Inet4Address))
                        {
                            return inetAddress;
                        }
                        else if (pIsIpv4 == false && inetAddress instanceof Inet6Address)
                        {
                            return inetAddress;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log2.errorWithCause(ex, "");
        }
        return null;
    }

    /**
     * Returns the value stored by the latest initLocalIps call, or 0 before any.
     */
    public static long getLocalIpPart1()
    {
        return localIpPart1;
    }

    public static long getLocalIpPart2()
    {
        return localIpPart2;
    }

    /**
     * The eight values are written in decimal and joined with no separator, so (1,2,3,4,5,6,7,8)
     * checksums the bytes of "12345678"; the CRC32 value lies in 0..2^32-1 and always fits a
     * positive long.
     */
    public static long computeCrc32(final long uid, final long lid, final long iid, final long dr, final long du, final long tc, final long tr, final long tu) {
        final String s = "" + uid + lid + iid + dr + du + tc + tr + tu;
        final CRC32 crc32 = new CRC32();
        crc32.reset();
        crc32.update(s.getBytes());
        final long v = crc32.getValue();
        return v;
    }


    /**
     * Below API 17 an atomic counter hands out ids in 1..0x00FFFFFF; compareAndSet retries when
     * another thread moved the counter between the read and the write. The value returned is the
     * one read before the increment. From API 17 the platform generator is used instead.
     */
    public static int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                final int result = sNextGeneratedId.get();
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1;
                // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
        else{
            return View.generateViewId();
        }
    }

    /**
     * Starts at 1, so the first id handed out on old platforms is 1; only generateViewId reads or
     * writes it.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Each component is expected in 0..1, scaled by 255 and truncated: (1, 1, 0, 0) gives
     * 0xFFFF0000, and 0.5 becomes 127 (0x7F). Values outside 0..1 spill into neighbouring channels
     * or the sign bit.
     */
    public static int packArgb(float a, float r, float g, float b) {
        return (((int) (a * 255f)) << 24) | (((int) (r * 255f)) << 16) | (((int) (g * 255f)) << 8) | (((int) (b * 255f)));
    }

    /**
     * With this mode the keyboard pans the window to keep the focused field visible, without
     * resizing the layout; an activity with no window is left unchanged.
     */
    public static void setSoftInputPan(Activity mActivity) {
        if (mActivity.getWindow() != null) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN );
        }
    }

    /**
     * With this mode the keyboard shrinks the window's layout instead of panning it; an activity
     * with no window is left unchanged.
     */
    public static void setSoftInputResize(Activity mActivity) {
        if (mActivity.getWindow() != null) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
