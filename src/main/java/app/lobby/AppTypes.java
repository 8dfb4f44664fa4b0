/*
 * Defines the lobby's shared enumerations, which turn numeric codes, ids, names and keys received
 * or stored by the app into typed constants and back again. Many of the enums pair each constant
 * with a code and offer a static lookup that scans values() in declaration order and returns the
 * first match. On a miss, most lookups fall back to a sentinel such as NONE, UNDEFINED or UNKNOWN,
 * but InboxType, MessageKind, TableCloseReason, GameCategory and AppTypes.getScreen return null
 * instead. CriterionType, JalsaLiaVisibility, LoginScreen and TermsUrl read outside state once,
 * when the enum class is first initialized. Country and EmoticonStyle localize on every call.
 */
package app.lobby;

import android.util.Log;
import app.main.GameApplication;
import app.main.ViewIds;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.Formatter;
import com.google.common.base.Enums;
import com.google.common.base.Optional;

/**
 * Works only as a namespace. It has no fields, and getScreen is its one method of its own;
 * everything else is a nested enum, which is implicitly static and can be reached as AppTypes.X
 * without an instance.
 */
public class AppTypes {
    /**
     * Carries no code or lookup, so a constant can only be identified by name() or ordinal();
     * reordering the two constants changes their ordinals.
     */
    public enum EngineType {
        ANDENGINE,
        LIBGDX,
    }

    /**
     * Finds a Screen by its exact constant name through Guava's Enums.getIfPresent, which gives an
     * absent Optional instead of throwing IllegalArgumentException the way valueOf does; that
     * absence becomes null. Matching is case-sensitive: "BANK" gives Screen.BANK, while "bank" or
     * "BANK_X" give null. Callers must null-check before they switch on the result, because
     * Screen.getSection switches on its argument.
     */
    public static Screen getScreen(String key) {
        AppTypes.Screen screen;
        Optional<AppTypes.Screen> typesAppTypes = Enums.getIfPresent(AppTypes.Screen.class, key);
        if (typesAppTypes.isPresent()) {
            screen = typesAppTypes.get();
        } else {
            screen = null;
        }
        return screen;
    }

    /**
     * Each mode carries an int code, so the state can be persisted or exchanged as a number and
     * read back through fromValue.
     */
    public enum OnlineMode {

        OFFLINE(0),         //bez połączenia (poza lobby/grami)
        LOBBY_ONLINE(1),    // połązczenie z lobby
        GAMES_ONLINE(2);    // połączenie z lobby oraz z grą

        /**
         * Package-private and has no getter, so only fromValue and code in this package read the
         * code.
         */
        final int value;

        OnlineMode(int value) {
            this.value = value;
        }

        /**
         * Any code outside 0..2 resolves to OFFLINE, so a missing or corrupt value is treated as
         * disconnected instead of failing. Example: fromValue(2) gives GAMES_ONLINE, and
         * fromValue(5) or fromValue(-1) gives OFFLINE.
         */
        public static OnlineMode fromValue(int value) {
            for (OnlineMode type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return OnlineMode.OFFLINE;
        }

        public boolean isOffline() {
            return equals(OFFLINE);
        }

        /**
         * Both connected states count as online. With exactly three constants, isOnline() is
         * always the negation of isOffline(); adding a fourth mode would break that equivalence
         * unless both methods are updated.
         */
        public boolean isOnline() {
            return equals(LOBBY_ONLINE) || equals(GAMES_ONLINE);
        }
    }

    /**
     * Each country carries a numeric id, a two-letter code (second argument), a language key
     * (third argument) and a resource key that names its localized display string. fromId,
     * fromLanguageCode and fromUrlCode look up by id, by language key and by localized name, and
     * all three fall back to NONE. Declaration order matters, because every lookup returns the
     * first match.
     */
    public enum Country {
        NONE(0, "", "", ""),
        REST_OF_THE_WORLD(1, "", "en", "rest_of_the_world"),
        ARGENTINA(32, "ar", "es", "argentina"),
        AUSTRALIA(36, "au", "en", "australia"),
        AUSTRIA(40, "at", "de", "austria"),
        BANGLADESH(50, "bd", "bn", "bangladesh"),
        BELGIUM(56, "be", "fr", "belgium"),
        BOSNA_AND_HERZEGOVINA(70, "ba", "sr", "bosnia_and_herzegovina"),
        BRAZIL(76, "br", "pt", "brazil"),
        BULGARIA(100, "bg", "bg", "bulgaria"),
        BURMA(104, "bu", "my", "burma"),
        BELARUS(112, "by", "be", "belarus"),
        CAMBODIA(116, "kh", "km", "cambodia"),
        CANADA(124, "ca", "en", "canada"),
        CHILE(152, "cl", "es", "chile"),
        CHINA(156, "cn", "zh", "china"),
        COLOMBIA(170, "co", "es", "colombia"),
        CROATIA(191, "hr", "hr", "croatia"),
        CYPRUS(196, "cy", "el", "cyprus"),
        CZECH_REPUBLIC(203, "cz", "cs", "czech_republic"),
        DENMARK(208, "dk", "da", "denmark"),
        ESTONIA(233, "ee", "et", "estonia"),
        FINLAND(246, "fi", "fi", "finland"),
        FRANCE(250, "fr", "fr", "france"),
        GERMANY(276, "de", "de", "germany"),
        GREECE(300, "gr", "el", "greece"),
        HUNGARY(348, "hu", "hu", "hungary"),
        ICELAND(352, "is", "is", "iceland"),
        INDIA(356, "in", "en", "india"),
        INDONESIA(360, "id", "id", "indonesia"),
        IRELAND(372, "ie", "en", "ireland"),
        ITALY(380, "it", "it", "italy"),
        JAPAN(392, "jp", "ja", "japan"),
        REPUBLIC_OF_KOREA(410, "kr", "ko", "republic_of_korea"),
        LAOS(418, "la", "lo", "laos"),
        LATVIA(428, "lv", "lv", "latvia"),
        LITHUANIA(440, "lt", "lt", "lithuania"),
        LUXEMBOURG(442, "lu", "fr", "luxembourg"),
        MALAYSIA(458, "my", "ms", "malaysia"),
        MALTA(470, "mt", "mt", "malta"),
        MEXICO(484, "mx", "es", "mexico"),
        MONACO(492, "mc", "fr", "monaco"),
        MONTENEGRO(499, "me", "sr", "montenegro"),
        NETHERLANDS(528, "NL", "nl", "netherlands"),
        NORWAY(578, "no", "nn", "norway"),
        PHILIPPINES(608, "ph", "en", "philippines"),
        POLAND(616, "pl", "pl", "poland"),
        PORTUGAL(620, "pt", "pt", "portugal"),
        ROMANIA(642, "ro", "ro", "romania"),
        RUSSIAN_FEDERATION(643, "ru", "ru", "russian_federation"),
        SERBIA(688, "rs", "sr", "serbia"),
        SINGAPORE(702, "sg", "en", "singapore"),
        SLOVAKIA(703, "sk", "sk", "slovakia"),
        VIETNAM(704, "vn", "vi", "vietnam"),
        SLOVENIA(705, "sl", "sl", "slovenia"),
        SOUTH_AFRICA(710, "za", "en", "south_africa"),
        SPAIN(724, "es", "es", "spain"),
        SWEDEN(752, "se", "sv", "sweden"),
        SWITZERLAND(756, "ch", "de", "switzerland"),
        THAILAND(764, "th", "th", "thailand"),
        TURKEY(792, "tr", "tr", "turkey"),
        UKRAINE(804, "ua", "uk", "ukraine"),
        EGYPT(818, "eg", "ar", "egypt"),
        UNITED_KINGDOM(826, "gb", "en", "united_kingdom"),
        UNITED_STATES(840, "us", "en", "united_states");

        final int id;
        /**
         * Holds the second constructor argument and is returned by getLanguageCode. It is not the
         * field fromLanguageCode matches against; for UNITED_KINGDOM this field is "gb" while the
         * language key is "en".
         */
        String languageCode;
        /**
         * Not unique across constants: "en" appears on ten countries, "es" on five, "fr" on four,
         * and "de" and "sr" on three each. fromLanguageCode therefore resolves each shared key to
         * the earliest declared country.
         */
        String languageKey;
        /**
         * Passed to AppUtils.localize by fromUrlCode and getLocalizedName, so the text it yields
         * depends on the active localization.
         */
        String resourceKey;

        Country(int id, String languageCode, String languageKey, String resourceKey) {
            this.id = id;
            this.languageCode = languageCode;
            this.languageKey = languageKey;
            this.resourceKey = resourceKey;
        }

        /**
         * Localizes every constant's resource key on each call and compares the result with value
         * ignoring case. The answer therefore depends on the current language: a name matches only
         * while the app shows that language. The scan covers up to 65 constants and stops at the
         * first hit. A null value never matches, since String.equalsIgnoreCase(null) is false, so
         * it yields NONE.
         */
        public static Country fromUrlCode(String value) {
            for (Country type : values()) {
                if (AppUtils.localize(type.resourceKey).equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return Country.NONE;
        }

        /**
         * Compares ids exactly. An id no country carries yields NONE, and so does 0, because that
         * is NONE's own id; the caller cannot tell the two apart. Example: fromId(616) gives
         * POLAND, and fromId(617) gives NONE.
         */
        public static Country fromId(int value) {
            for (Country type : values()) {
                if (type.id == value) {
                    return type;
                }
            }
            return Country.NONE;
        }

        /**
         * Matches the language key exactly and case-sensitively, returning the first country in
         * declaration order. Shared keys resolve to the earliest entry: "en" gives
         * REST_OF_THE_WORLD, "de" gives AUSTRIA, "fr" gives BELGIUM and "es" gives ARGENTINA. A
         * null argument never equals a key, so it yields NONE.
         */
        public static Country fromLanguageCode(String languageCode) {
            for (Country country : Country.values()) {
                if (country.languageKey.equals(languageCode)) {
                    return country;
                }
            }
            return Country.NONE;
        }

        /**
         * Returns the second constructor argument, which differs from getLanguageKey for many
         * countries. For UNITED_STATES this returns "us" and getLanguageKey returns "en"; for
         * POLAND both return "pl".
         */
        public String getLanguageCode() {
            return this.languageCode;
        }

        /**
         * NONE short-circuits to an empty string without calling localize. Every other country is
         * localized afresh on each call, so the returned text follows the current language rather
         * than a cached one.
         */
        public String getLocalizedName() {
            if (equals(Country.NONE)) {
                return "";
            }
            return AppUtils.localize(resourceKey);
        }

        public int getId() {
            return id;
        }

        public String getLanguageKey() {
            return this.languageKey;
        }
    }

    /**
     * Carries the int codes 0..2; the lookup takes a short, which Java widens to int for the
     * comparison.
     */
    public enum Gender {
        NONE(0),
        MALE(1),
        FEMALE(2);

        final int value;

        Gender(int value) {
            this.value = value;
        }

        /**
         * Any code other than 1 or 2 yields NONE, and so does 0. Example: fromValue((short) 2)
         * gives FEMALE, and fromValue((short) 9) gives NONE.
         */
        public static Gender fromValue(short value) {
            for (Gender type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Gender.NONE;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0..3 with a lookup from short. There is no getter, so outside this package a constant
     * cannot be turned back into its code.
     */
    public enum ServiceType {

        SERVICE_NONE(0),
        SERVICE_DESKTOP(1),
        SERVICE_IOS(2),
        SERVICE_ANDROID(3);

        final int value;

        ServiceType(int value) {
            this.value = value;
        }

        /**
         * Any unknown code, and 0 itself, yields SERVICE_NONE. Example: fromValue((short) 3) gives
         * SERVICE_ANDROID.
         */
        public static ServiceType fromValue(short value) {
            for (ServiceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ServiceType.SERVICE_NONE;
        }

    }

    /**
     * Unknown codes and 0 both resolve to NONE, so callers see a single "no bonus" case.
     */
    public enum ChatBonusType {
        NONE(0),
        TOURNAMENT_CHAT_BIGWIN_DRAW_RISK(1),
        TOURNAMENT_CHAT_JACKPOT(2);

        final int value;

        ChatBonusType(int value) {
            this.value = value;
        }

        public static ChatBonusType fromValue(int value) {
            for (ChatBonusType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ChatBonusType.NONE;
        }
    }

    /**
     * NONE takes -1 so that 0 stays free for NORMAL. fromValue maps every unlisted code, including
     * -1 itself, to NONE.
     */
    public enum RoomType {
        NONE(-1),
        NORMAL(0),
        TEST_MODE(1),
        TOURNAMENT(2);

        final int value;

        RoomType(int value) {
            this.value = value;
        }

        public static RoomType fromValue(int value) {
            for (RoomType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return RoomType.NONE;
        }

        public int getValue() {
            return value;
        }

        /**
         * Compares codes rather than identity. Because the codes are distinct, this is true only
         * for TOURNAMENT.
         */
        public boolean isTournament() {
            return value == TOURNAMENT.value;
        }
    }

    /**
     * Each currency has an int code and a display symbol. NONE uses -1 with an empty symbol, and
     * fromValue falls back to it for unknown codes.
     */
    public enum Currency {
        NONE(-1,""),
        DOLLARS(0,"$"),
        SPADES(1,"\u2660");

        final int value;
        final String symbol;

        Currency(int value, String symbol) {
            this.value = value;
            this.symbol = symbol;
        }

        public static Currency fromValue(int value) {
            for (Currency type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Currency.NONE;
        }

        /**
         * A zero amount always gives "-", whatever the currency, NONE included. After that, only
         * SPADES is routed to Formatter.formatSpades; DOLLARS and NONE both go to
         * Formatter.formatDollars. Example: SPADES.format(0) gives "-", SPADES.format(250) gives
         * formatSpades(250), and NONE.format(250) gives formatDollars(250). Negative amounts are
         * passed to the formatters unchanged.
         */
        public String format(long amount){
            if(amount==0) return "-";
            if(this.value==SPADES.value) {
                return Formatter.formatSpades(amount);
            }
            return Formatter.formatDollars(amount);
        }

        public int getValue() {
            return value;
        }

        public String getSymbol() {
            return symbol;
        }
    }

    /**
     * Combines the email and push settings into one code. The checks below compare whole codes, so
     * only the four listed combinations are recognized; NONE (-1) enables neither channel.
     */
    public enum EmailNotificationMode {
        NONE(-1),
        DISABLED_FOR_ALL(0),
        ONLY_EMAIL(1),
        ONLY_PUSH(2),
        ENABLED_FOR_ALL(3);

        final int value;

        EmailNotificationMode(int value) {
            this.value = value;
        }

        /**
         * Any code outside -1..3 yields NONE. Example: fromValue((short) 1) gives ONLY_EMAIL.
         */
        public static EmailNotificationMode fromValue(short value) {
            for (EmailNotificationMode type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return EmailNotificationMode.NONE;
        }

        /**
         * Narrows the int code to short. Every code here lies between -1 and 3, so no information
         * is lost.
         */
        public short getValue() {
            return (short) value;
        }

        /**
         * True only for codes 3 and 1. NONE, DISABLED_FOR_ALL and ONLY_PUSH all give false. The
         * short from getValue() is widened to int for the comparison.
         */
        public boolean isEmailEnabled() {
            return this.value == EmailNotificationMode.ENABLED_FOR_ALL.getValue() || this.value == ONLY_EMAIL.getValue();
        }

        /**
         * True only for codes 3 and 2, mirroring isEmailEnabled. ENABLED_FOR_ALL is the only mode
         * for which both checks return true.
         */
        public boolean isPushEnabled() {
            return this.value == EmailNotificationMode.ENABLED_FOR_ALL.getValue() || this.value == ONLY_PUSH.getValue();
        }
    }

    /**
     * Codes 0..9, one per constant. Unknown codes and 0 both resolve to NONE in fromValue.
     */
    public enum NotificationType {

        NONE(0),
        PROMO_EVENTS(1),
        BONUS_FROM_SERVICE(2),
        TOURNAMENT(3),
        MSG_SERVICE(4),
        MSG_MAIL(5),
        TRANSFER_FROM_FRIEND(6),
        GIFT_FROM_FRIEND(7),
        IMPORTANT_REMINDERS(8),
        LS_DRAW(9);

        final int value;

        NotificationType(int value) {
            this.value = value;
        }

        public static NotificationType fromValue(short value) {
            for (NotificationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NotificationType.NONE;
        }
    }

    /**
     * Has no codes, so constants are distinguished only by identity or name().
     */
    public enum MessageType {
        MESSAGE_TYPE_CHAT,
        MESSAGE_TYPE_MAIL
    }

    /**
     * The labels are computed by AppUtils.localize once, when the enum class initializes. AppUtils
     * must therefore be able to localize by the first time CriterionType is touched, and a later
     * change of language will not relabel the constants. NONE keeps the literal "none", which is
     * not localized.
     */
    public enum CriterionType {
        NONE(0, "none"),
        GAMES_BONUSES(1, AppUtils.localize("cm_criterion_1")),
        DAILY_LEAGUE(2, AppUtils.localize("cm_criterion_2")),
        BANK_PURCHASE(3, AppUtils.localize("cm_criterion_3")),
        BIG_WIN(4, AppUtils.localize("cm_criterion_4")),
        JACKPOT(5, AppUtils.localize("cm_criterion_5")),
        FROM_GIFTS(6, AppUtils.localize("cm_criterion_6")),
        FROM_RANK_DRAW(7, AppUtils.localize("cm_criterion_7"));

        final int value;
        String label;

        CriterionType(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Any code outside 1..7 yields NONE. Example: fromValue((short) 4) gives BIG_WIN, and
         * fromValue((short) 8) gives NONE.
         */
        public static CriterionType fromValue(short value) {
            for (CriterionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return CriterionType.NONE;
        }

        public String getLabel() {
            return label;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Stores its codes as short so they compare directly with the short passed to fromValue.
     * Unknown codes resolve to NONE (0).
     */
    public enum GameType {
        NONE((short) 0),
        GAME_TYPE_PURCHASE((short) 1),
        GAME_TYPE_CRAZY_MISSION((short) 2),
        GAME_TYPE_GIFT_FROM_FRIEND((short) 3),
        GAME_TYPE_RANK_BOX_REWARD((short) 4);

        final short value;

        GameType(short value) {
            this.value = value;
        }

        public static GameType fromValue(short value) {
            for (GameType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return GameType.NONE;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * NONE uses -1, so the real modes can take 0 and 1. fromValue falls back to NONE for any other
     * short.
     */
    public enum ObserverMode {
        NONE((short) -1),
        UNLOCKED_FOR_EVERYONE((short) 0),
        LOCKED_FOR_OBSERVERS((short) 1);

        short value;

        ObserverMode(short value) {
            this.value = value;
        }

        public static ObserverMode fromValue(short value) {
            for (ObserverMode type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ObserverMode.NONE;
        }
        public short getValue() {
            return value;
        }
    }

    /**
     * Each value is a view id read from ViewIds when this enum initializes; UNDEFINED uses 0.
     * There is no reverse lookup, so a view id cannot be mapped back to a LoginScreen here.
     */
    public enum LoginScreen {
        UNDEFINED(0),
        FIRST_LOGIN(ViewIds.firstLoginView),
        LOGIN(ViewIds.loginView),
        LOGIN_TOP(ViewIds.loginTopView),
        LOGIN_SOCIAL(ViewIds.loginSocialView),
        REGISTER(ViewIds.registerView),
        REMIND_PASSWORD(ViewIds.remindPasswordView),
        NEW_PASSWORD(ViewIds.newPasswordView),
        SWITCH_ACCOUNT(ViewIds.switchAccountView),
        SPIN_LOADER(ViewIds.spinLoaderView),
        ON_BOARDING(ViewIds.onBoardingView);

        int value;

        LoginScreen(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The two URLs are read from GameApplication.getInstance().getConfigObject() during class
     * initialization. The application instance and its config must therefore be usable before
     * TermsUrl is first touched, and later changes to the config are not reflected. UNDEFINED
     * carries empty strings for both the key and the URL.
     */
    public enum TermsUrl {
        UNDEFINED("", ""),
        URL_TERMS("terms_url", GameApplication.getInstance().getConfigObject().rulesAddress),
        URL_POLICY_PRIVACY("policy_privacy_url", GameApplication.getInstance().getConfigObject().policyPrivacyAddress);

        String key;
        String url;

        TermsUrl(String key, String url) {
            this.key = key;
            this.url = url;
        }

        /**
         * Compares keys exactly and case-sensitively. "terms_url" gives URL_TERMS and
         * "policy_privacy_url" gives URL_POLICY_PRIVACY. Every other string yields UNDEFINED, and
         * so does null, because String.equals(null) is false.
         */
        public static TermsUrl fromKey(String value) {
            for (TermsUrl type : values()) {
                if (type.key.equals(value)) {
                    return type;
                }
            }
            return TermsUrl.UNDEFINED;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Codes are longs, and the sequence skips 2, so fromValue(2) resolves to NONE just as any
     * other unknown code does.
     */
    public enum CashLimitStatus {
        NONE(-1),
        OK(0),
        TOO_MUCH_CASH(1),
        TIME_NOT_EXPIRED(3),
        LOCKED(4);

        long value;

        CashLimitStatus(long status) {
            this.value = status;
        }

        public static CashLimitStatus fromValue(long value) {
            // Starts from NONE so that a miss needs no extra return. The loop's break keeps the
            // first match.
            CashLimitStatus type = CashLimitStatus.NONE;
            for (CashLimitStatus limit : CashLimitStatus.values()) {
                if (limit.getValue() == value) {
                    type = limit;
                    break;
                }
            }
            return type;
        }

        public long getValue() {
            return value;
        }
    }

    /**
     * Each lootbox ties a code to a GemType and to small, normal and big image paths. UNDEFINED
     * has empty paths, and STONE has images but no gem (GemType.UNDEFINED). Referring to GemType
     * constants here does not create an initialization cycle, because GemType uses LootboxType
     * only inside toStone.
     */
    public enum LootboxType {
        UNDEFINED(0, GemType.UNDEFINED, "", "", ""),
        STONE(1, GemType.UNDEFINED, "images/small_lootbox_1.png", "images/lootbox_1.png","images/big_lootbox_1.png"),
        SAPPHIRE(2, GemType.SAPPHIRE, "images/small_lootbox_2.png", "images/lootbox_2.png","images/big_lootbox_2.png"),
        RUBY(3, GemType.RUBY, "images/small_lootbox_3.png", "images/lootbox_3.png","images/big_lootbox_3.png"),
        EMERALD(4, GemType.EMERALD, "images/small_lootbox_4.png", "images/lootbox_4.png","images/big_lootbox_4.png"),
        DIAMOND(5, GemType.DIAMOND, "images/small_lootbox_5.png", "images/lootbox_5.png","images/big_lootbox_5.png");

        int value;
        GemType gem;
        String smallImage;
        String image;
        String bigImage;

        LootboxType(int value, GemType gem, String smallImage, String image, String bigImage) {
            this.value = value;
            this.gem = gem;
            this.smallImage = smallImage;
            this.image = image;
            this.bigImage = bigImage;
        }

        /**
         * Scans in declaration order and keeps UNDEFINED when nothing matches. Example:
         * fromValue(3) gives RUBY, and fromValue(9) gives UNDEFINED.
         */
        public static LootboxType fromValue(int value) {
            LootboxType type = LootboxType.UNDEFINED;
            for (LootboxType level : LootboxType.values()) {
                if (level.value == value) {
                    type = level;
                    break;
                }
            }
            return type;
        }

        public String getBigImage() {
            return bigImage;
        }

        public String getImage() {
            return image;
        }

        public String getSmallImage() {
            return smallImage;
        }

        /**
         * Delegates to the linked GemType's caption. SAPPHIRE yields "Sapphire", while STONE and
         * UNDEFINED both yield "undefined".
         */
        public String getGemName() {
            return gem.getName();
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each reward kind pairs a code with a reward image, an icon and a big reward image. NONE (-1)
     * carries empty paths and is the fallback of fromValue. The constructor parameter is called id
     * but is stored in value.
     */
    public enum BellaLixReward {
        NONE(-1, "", "", ""),
        CASH(0, "images/rank_draw_dollar_reward.png", "images/rank_draw_dollars_icon.png","images/rank_draw_big_dollar_reward.png"),
        SPADES(1, "images/rank_draw_spades_reward.png", "images/rank_draw_spades_icon.png","images/rank_draw_big_spades_reward.png"),
        LEAGUE_MULTIPLIER(2, "images/rank_draw_supercup_reward.png", "images/rank_draw_supercup_icon.png","images/rank_draw_big_supercup_reward.png"),
        LS_LOTS(3, "images/rank_draw_ls_reward.png", "images/rank_draw_ls_icon.png","images/rank_draw_big_ls_reward.png"),
        CRAZY_MISSION(4, "images/rank_draw_mission_reward.png", "images/rank_draw_mission_icon.png","images/rank_draw_big_mission_reward.png"),
        PS(5, "images/rank_draw_ps_reward.png", "images/rank_draw_ps_icon.png","images/rank_draw_big_ps_reward.png"),
        RANK_BOX(6, "images/rank_draw_rank_reward.png", "images/rank_draw_rank_icon.png","images/rank_draw_big_rank_reward.png"),
        SPECIAL_REWARD(7, "images/rank_draw_shop_reward.png", "images/rank_draw_shop_icon.png","images/rank_draw_big_shop_reward.png");

        int value;
        String rewardImage;
        String icon;
        String bigRewardImage;

        BellaLixReward(int id, String rewardImage, String icon, String bigRewardImage) {
            this.value = id;
            this.rewardImage = rewardImage;
            this.icon = icon;
            this.bigRewardImage = bigRewardImage;
        }

        /**
         * Exact code match over codes 0..7. Example: fromValue(6) gives RANK_BOX; anything else,
         * including -1, gives NONE.
         */
        public static BellaLixReward fromValue(int value) {
            for (BellaLixReward type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return BellaLixReward.NONE;
        }

        public String getIcon() {
            return icon;
        }

        public String getRewardImage() {
            return rewardImage;
        }

        public String getBigRewardImage() {
            return bigRewardImage;
        }
    }

    /**
     * Each gem has a short code and a caption. The caption lives in a field called name, which is
     * separate from Enum.name(): RUBY.getName() is "Ruby" while RUBY.name() is "RUBY".
     */
    public enum GemType {
        UNDEFINED(0, "undefined"),
        AMBER(1, "Amber"),
        AMETHYST(2, "Amethyst"),
        TOPAZ(3, "Topaz"),
        SAPPHIRE(4, "Sapphire"),
        RUBY(5, "Ruby"),
        EMERALD(6, "Emerald"),
        DIAMOND(7, "Diamond");

        short value;
        String name;

        /**
         * Narrows the int code to short. All codes fall within 0..7, so nothing is lost.
         */
        GemType(int id, String caption) {
            this.value = (short) id;
            this.name = caption;
        }

        /**
         * Unknown codes, and 0 itself, resolve to UNDEFINED.
         */
        public static GemType fromValue(short value) {
            for (GemType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return GemType.UNDEFINED;
        }

        public String getName() {
            return name;
        }

        /**
         * Maps a gem to its lootbox. UNDEFINED maps to STONE. AMBER, AMETHYST and TOPAZ have no
         * case, so they fall through to LootboxType.UNDEFINED. For STONE, SAPPHIRE, RUBY, EMERALD
         * and DIAMOND, lootbox.gem.toStone() returns the same lootbox; LootboxType.UNDEFINED does
         * not round-trip, because its gem maps to STONE.
         */
        public LootboxType toStone() {
            switch (this) {
                case UNDEFINED:
                    return LootboxType.STONE;

                case SAPPHIRE:
                    return LootboxType.SAPPHIRE;

                case RUBY:
                    return LootboxType.RUBY;

                case EMERALD:
                    return LootboxType.EMERALD;

                case DIAMOND:
                    return LootboxType.DIAMOND;
            }

            return LootboxType.UNDEFINED;
        }
    }

    /**
     * The only enum here that returns null from fromValue for an unknown code, along with
     * MessageKind and TableCloseReason. Callers must null-check: fromValue((short) 5) gives null.
     */
    public enum InboxType {
        NOTIFICATIONS(0),
        INVITATIONS(1),
        MAIL_THREADS(2),
        MAILS(3),
        HEADERS(4);

        short value;

        InboxType(int value) {
            this.value = (short) value;
        }

        public static InboxType fromValue(short value) {
            for (InboxType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * Codes are grouped by hundreds: sent messages at 0, received messages at 100, invitation
     * notifications at 200..202 and system notifications at 300. fromValue returns null, not NONE,
     * for unmatched codes: 201 gives NOTIFICATION_INVITATION_ACCEPTED and 203 gives null. NONE is
     * returned only for -1.
     */
    public enum MessageKind {
        NONE(-1),
        SENT_MESSAGE(0),
        RECEIVED_MESSAGE(100),
        NOTIFICATION_RECEIVED_INVITATION(200),
        NOTIFICATION_INVITATION_ACCEPTED(201),
        NOTIFICATION_INVITATION_REJECTED(202),
        SYSTEM_NOTIFICATION(300);

        short value;

        MessageKind(int value) {
            this.value = (short) value;
        }

        public static MessageKind fromValue(short value) {
            for (MessageKind type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;

        }

        public short getValue() {
            return value;
        }
    }

    /**
     * The fallback INVITATION_ERROR is also code 0, so fromValue cannot distinguish a received 0
     * from an unknown code such as 99; both give INVITATION_ERROR.
     */
    public enum InvitationResult {
        INVITATION_ERROR(0),
        INVITED_BY_UID_1(1),
        INVITED_BY_UID_2(2),
        NEW_FRIENDS(3),
        INVITATION_CANCELED(4),
        REMOVED(5),
        ALREADY_FRIENDS(6),
        ALREADY_INVITED(7),
        ERROR_PLAYER_IGNORES_YOU(8),
        ERROR_YOU_IGNORE_PLAYER(9),
        PLAYER_NO_ACCEPTS_INVITATION(10);

        short value;

        InvitationResult(int value) {
            this.value = (short) value;
        }

        public static InvitationResult fromValue(short value) {
            for (InvitationResult type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return InvitationResult.INVITATION_ERROR;

        }

    }

    /**
     * Codes run from 0 to 30, then 41, 42, 50 and 51. Any code in the gaps, for example 35 or 45,
     * resolves to UNDEFINED in fromValue.
     */
    public enum TransactionType {
        UNDEFINED(0),
        CASH_ON_START(1),
        PAY_IN(2),
        PAY_OUT(3),
        TRANSFER_OUT(4),
        TRANSFER_IN(5),
        GIFT_VERIFIED(6),
        GIFT_NOT_VERIFIED(7),
        CASHBACK_OUT(8),
        ADMIN_ADD(9),
        ADMIN_SUB(10),
        AWARD_FOR_VERIFICATION(11),
        BONUS_FROM_PREMIUM_SPIN(12),
        BONUS_FROM_LEGENDARY_SPIN(13),
        BONUS_FROM_LEVEL(14),
        BONUS_FOR_PREMIUM_CODE(15),
        BONUS_FOR_VIP_DAILY(16),
        BONUS_FROM_ADMIN_PANEL(17),
        PARTNER_BONUS(18),
        BONUS_FOR_RECOMENDED(19),
        BONUS_FOR_KEEP_VIP_STATUS(20),
        BONUS_FOR_GAIN_VIP_STATUS(21),
        CRAZY_MISSION_REWARD(22),
        DAILY_LEAGUE_REWARD(23),
        SUPER_CUP_REWARD(24),
        SALOON_TRANSFER_OUT(25),
        SALOON_TRANSFER_IN(26),
        WELCOME_BONUS(27),
        ANNIVERSARY_BONUS(28),
        TOURNAMENT_IN(29),
        TOURNAMENT_OUT(30),
        PAY_SAFE_IN(41),
        PAY_SAFE_OUT(42),
        BUY_SMS(50),
        BUY_TRANSFER(51);

        short value;

        TransactionType(int value) {
            this.value = (short) value;
        }

        public static TransactionType fromValue(short value) {
            for (TransactionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return TransactionType.UNDEFINED;    //if transaction type not listed

        }
    }

    /**
     * Codes are stored as char: the constructor casts each int, so 1..10 become chars with those
     * numeric values. fromChar compares chars directly, and an unmatched char, including '\0',
     * returns null, which callers must handle.
     */
    public enum TableCloseReason {
        OBSERVER_CLOSED(1),
        KICKED(2),
        ADMINISTRATIVE_WORKS(3),
        BANNED(4),
        GAME_SERVER_UNAVAILABLE(5),
        USER_NICK_CHANGED(6),
        USER_KICKED_BY_ADMIN(7),
        TABLE_CLOSED_NO_PLAYERS(8),
        TABLE_CLOSED_BY_ADMIN(9),
        GAME_TIMEOUT(10);

        char value;

        TableCloseReason(int value) {
            this.value = (char) value;
        }

        public static TableCloseReason fromChar(char value) {
            for (TableCloseReason type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }

        public char getValue(){ return value;}
    }

    /**
     * Like CriterionType, the labels are localized once at class initialization, so they will not
     * follow a later change of language; NONE has an empty label.
     */
    public enum JalsaLiaVisibility {
        NONE(0, ""),
        PUBLIC(1,AppUtils.localize("public")),
        FRIENDS(2, AppUtils.localize("vip_store_for_friends")),
        PRIVATE(3, AppUtils.localize("private"));

        short value;
        String label;
        JalsaLiaVisibility(int value, String caption) {
            this.value = (short) value;
            label = caption;
        }

        /**
         * Returns the label for a code without exposing the constant. An unknown code gives an
         * empty string, so the result always equals fromValue(value).label, because NONE's label
         * is also empty.
         */
        public static String getLabel(short value) {
            for (JalsaLiaVisibility type : values()) {
                if (type.getValue() == value) {
                    return type.label;
                }
            }
            return "";
        }

        public static JalsaLiaVisibility fromValue(short value) {
            for (JalsaLiaVisibility type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return JalsaLiaVisibility.NONE;
        }

        public short getValue() {
            return value;
        }

        /**
         * True only for code 3 (PRIVATE); NONE, PUBLIC and FRIENDS all give false.
         */
        public boolean isPrivate(){
            return this.value==JalsaLiaVisibility.PRIVATE.value;
        }
    }

    /**
     * Unknown codes fall back to CALL_ADMIN_REASON_UNDEFINED, which is also code 0.
     */
    public enum CallAdminReason {
        CALL_ADMIN_REASON_UNDEFINED(0),
        CALL_ADMIN_REASON_VULGAR_BEHAVIOR(1),
        CALL_ADMIN_REASON_INSULTING_PLAYERS(2),
        CALL_ADMIN_REASON_FLOODING(3),
        CALL_ADMIN_REASON_BEGGING(4),
        CALL_ADMIN_REASON_OFFERING_TRADE(5),
        CALL_ADMIN_REASON_SLANDER(6),
        CALL_ADMIN_REASON_VIOLATING_CONTENT(7);

        int value;

        CallAdminReason(int value) {
            this.value = value;
        }

        public static CallAdminReason fromValue(int value) {
            for (CallAdminReason type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return CallAdminReason.CALL_ADMIN_REASON_UNDEFINED;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each constant stores a localization key, not display text. Both fromValue and getValue run
     * the key through AppUtils.localize, so the strings they use follow the active language.
     */
    public enum EmoticonStyle {

        WithAnimation("animated"),
        WithoutAnimation("static"),
        Text("text_emots");

        String value;

        EmoticonStyle(String value) {
            this.value = value;
        }

        /**
         * Localizes each key on every call and compares the result exactly and case-sensitively
         * with value; the first match in declaration order wins. Because getValue returns that
         * same localized text, fromValue(s.getValue()) gives back s, provided the three
         * translations differ. Anything unmatched, including null, yields WithAnimation.
         */
        public static EmoticonStyle fromValue(String value) {
            for (EmoticonStyle type : values()) {
                if (translate(type.value).equals(value)) {
                    return type;
                }
            }
            return WithAnimation;
        }

        private static String translate(String key) {
            return AppUtils.localize(key);
        }

        /**
         * Returns the localized text rather than the raw key, so the result changes with the
         * language and should not be stored as a stable identifier.
         */
        public String getValue() {
            return translate(value);
        }

    }

    /**
     * value and direction always have opposite signs: SortDown is -1/1, SortUp is 1/-1, and
     * Disable is 0/0.
     */
    public enum SortOrder {
        Disable(0, 0),
        SortDown(-1, 1),
        SortUp(1, -1);

        public final int value;
        public final int direction;

        SortOrder(int order, int direction) {
            this.value = order;
            this.direction = direction;
        }

        /**
         * Cycles by ordinal: Disable goes to SortDown, SortDown to SortUp, and SortUp wraps back
         * to Disable through the modulo. The cycle follows declaration order, so reordering or
         * adding constants changes the sequence a caller steps through.
         */
        public SortOrder next() {
            return AppTypes.SortOrder.values()[(this.ordinal() + 1) % AppTypes.SortOrder.values().length];
        }
    }

    public enum ListFilter {
        ChatStatus,
        VipStatus,
        Alphabet,
        Friends
    }

    public enum WidgetProperty {
        X,
        Y,
        W,
        H,
        ROTATE
    }

    /**
     * Has no codes; states are identified only by constant identity.
     */
    public enum SpinState {
        NONE,
        SPIN,
        SPIN_TO_STOP,
        STOP,
        JUMP,
        PAUSE,
        ADJUST
    }

    /**
     * The codes 0..2 are only read by isForceStop; there is no lookup from an int.
     */
    public enum StopMode {
        NONE(0),
        STOP(1),
        FORCE_STOP(2);
        int value;

        StopMode(int value) {
            this.value = value;
        }

        /**
         * True only for FORCE_STOP; a plain STOP gives false.
         */
        public boolean isForceStop() {
            return FORCE_STOP.value == value;
        }
    }

    public enum SlideDirection {
        HIDE_LEFT,
        SHOW,
        HIDE_RIGHT,
    }



    /**
     * Screens are looked up by name through AppTypes.getScreen, not by code. Constants built with
     * the no-arg constructor keep value -1. The others carry small numbers that repeat across
     * lines (BANK, PURCHASE, CLUB_VIP_HISTORY, MY_TABLE and MY_PROFILE all have 1), so getValue is
     * not a unique key. Constants sharing a source line are the ones getSection groups together
     * where a case exists.
     */
    public enum Screen {
        NONE,
        GAME_SECTION,   LOBBY_SECTION,  SINGLE_GAME_SECTION,

        ENTER_PREMIUM_SPIN,
        ENTER_LEGENDARY_SPIN,

        CHOOSE_ROOM,
        CLUB_PAY_IN,
        PAY_IN,
        PAY_OUT,
        TABLE,
        STATS,
        GAME_HISTORY,
        BANK(1),    SUMMARY(0), PURCHASE(1),    PREMIUM_CODES(2),   SAFE(3),    TRANSFER(4),    GIFT(5),    TRANSACTION_HISTORY(6),
        CLUB_VIP,   CLUB_VIP_STATUS(0),   CLUB_VIP_HISTORY(1),   CLUB_VIP_INFORMATION(2),    CLUB_VIP_LEGEND(3),
        VIP_SHOP(0),  VIP_SHOP_FOR_USER(0), VIP_SHOP_FOR_FRIENDS(1), VIP_SHOP_FOR_PLAYERS(2),
        REWARDS,    REWARDS_INFO(0),    REWARDS_PREMIUM_SPIN(1),    REWARDS_RANKS(2),    REWARDS_DAILY_CRAZY(3),    REWARDS_SUPERCUP(4),    REWARDS_LEGENDARY_SPIN(5),   REWARDS_GAME_BONUSES(6),
        RANKS,      RANK_LEAGUE(0), RANK_CUP(1),    RANK_SUPER_CUP(2),  RANK_LEGENDARY_SPIN(3),    RANK_JACKPOTS(4),
        GAMERS,     GALLERY(0),     FRIENDS(1),     IGNORES(2),
        MAIL,       SERVICE_MAILS(0),     INVITE_MAILS(1),    THREAD_MAILS(2),
        MESSAGES,
        MY_TABLE(1), ACHIEVEMENTS(0), MY_PROFILE(1),
        EDIT_PROFILE,
        SETTINGS,   SETTINGS_ACCOUNT(0), SETTINGS_GAME(1),   SETTINGS_NOTIFICATIONS(2), SETTINGS_PRIVACY(3),
        FORUM,
        FB_FANPAGE,
        HELP,


        CHANGELOG,
        EXIT_GAME,

        WHATS_NEW,
        LOGOUT,
        EXIT,

        EDIT_AVATAR,
        TRANSFER_VERIFY,
        SUPPORT_CONTACT,
        GAMES;

        /**
         * Field initializers run before the constructor body, so Screen(int) overwrites this -1,
         * while the no-arg Screen() leaves it in place.
         */
        private int value = -1;

        Screen() {
        }

        Screen(int value) {
            this.value = value;
        }

        /**
         * Maps BANK and its seven sub-screens to MenuSection.BANK, GAMERS with GALLERY, FRIENDS
         * and IGNORES to FRIENDS, and MAIL with its three mail screens to MAILS. Everything else,
         * including MESSAGES, CLUB_VIP and VIP_SHOP, gives NONE, and HAMBURGER and GAMES are never
         * returned. A null screen throws NullPointerException from the switch, so a null from
         * getScreen must be filtered out first.
         */
        public static MenuSection getSection(AppTypes.Screen screen) {
            switch (screen) {
                case BANK:
                case SUMMARY:
                case PURCHASE:
                case PREMIUM_CODES:
                case TRANSFER:
                case GIFT:
                case TRANSACTION_HISTORY:
                case SAFE:
                    return MenuSection.BANK;

                case GAMERS:
                case GALLERY:
                case FRIENDS:
                case IGNORES:
                    return MenuSection.FRIENDS;

                case MAIL:
                case SERVICE_MAILS:
                case INVITE_MAILS:
                case THREAD_MAILS:
                    return MenuSection.MAILS;
                default:
                    return MenuSection.NONE;
            }
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Carries codes -1..5 with a getter but no lookup, so codes only flow outward.
     */
    public enum MenuSection {
        NONE(-1),
        HAMBURGER(0),
        FRIENDS(1),
        GAMES(2),
        MAILS(3),
        BANK(4);

        int value;

        MenuSection(int value) {
            this.value = value;

        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Pairs each density bucket with a resource-name suffix and its dpi number. There is no lookup
     * here that picks a bucket from a measured dpi.
     */
    public enum ScreenDensity {

        LDPI("_ldpi", 120),
        MDPI("_mdpi", 160),
        HDPI("_hdpi", 240),
        XHDPI("_xhdpi", 320),
        XXHDPI("_xxhdpi", 480),
        XXXHDPI("_xxxhdpi", 640);

        String suffix;
        public int dpi;

        ScreenDensity(String suffix, int dpi) {
            this.suffix = suffix;
            this.dpi = dpi;
        }

        public String getSuffix() {
            return suffix;
        }
    }

    /**
     * Codes are clustered at 0..9, 100..101 and 200..201, with NONE at -1.
     */
    public enum UserStatus {
        NONE((short) -1),
        NORMAL((short) 0),
        MODERATOR((short) 1),
        ADMIN_CLUB((short) 2),
        CLUB((short) 3),
        INFINITE((short) 4),

        LEGENDARY_SPIN((short) 5),
        BONUS_GAME((short) 6),
        TOURNAMENT_START_SOON((short) 7),
        TOURNAMENT_WINNER((short) 8),
        ROOM_STATUS((short) 9),
        BIG_WIN((short) 100),
        JACKPOT((short) 101),
        NO_EMOTICONS((short) 200),
        GIFT((short)201);

        short value;

        UserStatus(short value) {
            this.value = value;
        }

        public static UserStatus fromChar(char value) {
            for (UserStatus type : values()) {
                if(type.getValue() == (short) value) {
                    return type;
                }
            }
            return NORMAL;
        }
        /**
         * Being protected, the getter is reachable only from this package, so code elsewhere
         * cannot read a status's numeric code.
         */
        protected short getValue(){
            return value;
        }
    }

    /**
     * Roles are coded 0..5; fromValue falls back to NONE for any other short, and also for 0,
     * which is NONE's own code.
     */
    public enum AdminRole {
        NONE((short)0),
        ROOT((short)1),
        SUPER_ADMIN((short)2),
        ADMIN((short)3),
        SUPER_MODERATOR((short)4),
        MODERATOR((short) 5);

        short value;
        AdminRole(short value) {
            this.value = value;
        }

        public static AdminRole fromValue(short value) {
            for (AdminRole role: values()) {
                if (role.getValue() == value) {
                    return role;
                }
            }
            return AdminRole.NONE;
        }

        private void setValue(short value) {
            this.value = value;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * Declared from the highest level, 14, down to 0. Each pairs a short code with an int colour
     * that getColor returns unchanged. A cup and a laurel of the same metal share a colour
     * integer, for example GOLD_CUP and GOLD_LAUREL.
     */
    public enum LaurelLevel {
        GOLD_CUP(14, -8302),
        SILVER_CUP(12, -2628636),
        BRONZE_CUP(10, -4296388),
        GOLD_LAUREL(8, -8302),
        SILVER_LAUREL(6, -2628636),
        BRONZE_LAUREL(4, -4296388),
        VIOLET_LAUREL(3, -6590249),
        BLUE_LAUREL(2, -6700801),
        MARINE_LAUREL(1, -14373221),
        NONE_LAUREL(0, -7829368);

        private short value;
        private int color;

        LaurelLevel(int value, int color) {
            this.value = (short) value;
            this.color = color;
        }

        /**
         * Matches codes exactly, so the odd codes 5..13 and anything above 14 yield NONE_LAUREL.
         * Example: fromValue((short) 8) gives GOLD_LAUREL, and fromValue((short) 9) gives
         * NONE_LAUREL.
         */
        public static LaurelLevel fromValue(short value) {
            for (AppTypes.LaurelLevel level : values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return NONE_LAUREL;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Each level has a code (0..11, in declaration order), a limit that fromPoints compares
     * against, and a separate points figure. Limits never decrease down the list. HIDDEN and VERT
     * share 0, and INFINITE and LEGEND share 1,000,000,000, which still fits in an int.
     */
    public enum VipLevel {
        HIDDEN((short) 0, 0, 10000),
        VERT((short) 1, 0, 10000),
        BRONZE((short) 2,10, 10000),
        SILVER((short) 3,100, 10000),
        GOLD((short) 4,1000, 50000),
        CRYSTAL((short) 5,10000, 100000),
        ELITE((short) 6,100000, 200000),
        PRESTIGE((short) 7,1000000, 300000),
        LUXURY((short) 8,10000000, 1000000),
        NOBLE((short) 9,100000000, 3000000),
        INFINITE((short) 10,1000000000, 10000000),
        LEGEND((short) 11,1000000000, 100000000);

        final short value;

        int limit;
        /**
         * Returned only by getPoints. fromPoints does not read this field; it compares against
         * limit.
         */
        long points;

        VipLevel(short value, int limit, long points) {
            this.value = value;
            this.limit = limit;
            this.points = points;
        }

        /**
         * Uses Enum.valueOf, so the name must match a constant exactly. "GOLD" gives GOLD, while
         * "gold" or "" give defaultLvl. A null name makes valueOf throw NullPointerException,
         * which this method does not catch, because it catches only IllegalArgumentException.
         */
        public static VipLevel fromString(String value, VipLevel defaultLvl) {
            VipLevel level;
            try {
                level = valueOf(value);
            } catch (IllegalArgumentException e) {
                level =  defaultLvl;
            }
            return level;
        }

        /**
         * Unknown codes resolve to HIDDEN, the lowest level, so a bad value never grants a higher
         * VIP status.
         */
        public static VipLevel fromValue(short value) {
            for (VipLevel level : VipLevel.values()) {
                if (level.getValue() == value) {
                    return level;
                }
            }
            return VipLevel.HIDDEN;
        }

        /**
         * Returns 11, LEGEND's code. This holds only while LEGEND stays the top level.
         */
        public static short getMaxValue() {
            return LEGEND.getValue();
        }

        /**
         * Walks the levels in declaration order, keeping the last one whose limit is not above
         * points. Example with 150: HIDDEN (0), VERT (0), BRONZE (10) and SILVER (100) are kept,
         * GOLD (1000) breaks the loop, and the result is SILVER. Points of 0 give VERT, not
         * HIDDEN, because VERT's limit is also 0. Negative points break at once and return HIDDEN.
         * 1,000,000,000 or more passes INFINITE and ends at LEGEND.
         */
        public static VipLevel fromPoints(long points) {
            VipLevel level = VipLevel.HIDDEN;
            for (VipLevel l : VipLevel.values()) {
                // Breaking at the first larger limit relies on the limits never decreasing down
                // the list; a constant inserted out of order would cut the scan short.
                if (l.getLimit() > points) {
                    break;
                }
                level = l;
            }
            return level;
        }

        public short getValue() {
            return value;
        }

        public long getPoints() {
            return points;
        }

        public int getLimit() {
            return limit;
        }

        /**
         * Passes the constant name, such as "CRYSTAL", to AppUtils.toTitleCase, so renaming a
         * constant also changes the displayed text.
         */
        public String getDisplayName() {
            return AppUtils.toTitleCase(name());
        }

        /**
         * Delegates to ColorPalette.getLevelTextColor with this level's code and returns its
         * result as is.
         */
        public int getLevelIndex() {
            return ColorPalette.getLevelTextColor(getValue());
        }

        /**
         * All comparisons use the numeric code. Because codes 0..11 follow declaration order, they
         * agree with ordinal order. Example: GOLD.isAtLeast(GOLD) is true, and
         * SILVER.isAtLeast(GOLD) is false.
         */
        public boolean isAtLeast(VipLevel level) {
            return getValue()>=level.getValue();
        }

       public boolean isAbove(VipLevel level) {
            return getValue()>level.getValue();
        }

        public boolean isLegend() {
            return equals(VipLevel.LEGEND);
        }

        /**
         * Strict, unlike isAtMost below: SILVER.isBelow(SILVER) is false, while
         * SILVER.isAtMost(SILVER) is true.
         */
        public boolean isBelow(VipLevel level) {
            return getValue()<level.getValue();
        }

        public boolean isAtMost(VipLevel level) {
            return getValue()<=level.getValue();
        }

        public boolean isHidden() {
            return equals(VipLevel.HIDDEN);
        }

        public boolean isVert() {
            return equals(VipLevel.VERT);
        }
    }

    /**
     * Codes 0..2. fromValue returns NONE for an unknown code and for 0.
     */
    public enum OwnerType {
        NONE(0),
        CLUB(1),
        PLAYER(2);

        final int value;

        OwnerType(int value) {
            this.value = value;
        }

        public static OwnerType fromValue(int value) {
            for (OwnerType level : OwnerType.values()) {
                if (level.getValue()==value) {
                    return level;
                }
            }
            return OwnerType.NONE;
        }


        public int getValue() {
            return value;
        }
    }

    /**
     * Codes are grouped by origin: local and network errors below 1000, server command results in
     * five-digit blocks, and broadcast warnings from 10302 upward. Declaration order does not
     * follow numeric order, for example 495 comes before 450. Lookup is by exact code, so order
     * matters only if two constants ever share a code, in which case the first declared would win.
     */
    public enum ErrorCode {

        /**
         * Reached only through fromCode(-2). Unknown codes go to UNKNOWN, not to this constant.
         */
        DEVEL(-2),
        // default value for codes not listed here
        UNKNOWN(-1),

        /************************** catastric errors *****************************/
        DATABASE_CANT_CREATE_GLOBAL(100),
        DATABASE_CANT_CREATE_USER(101),
        DATABASE_CANT_EXECUTE_QUERY(102),

        /************************** internet errors ***************************/
        NO_INTERNET_CONNECTION(120),

        /********************* Updater errors *******************************/
        UPDATER_CANT_DOWNLOAD_CONFIG_FILE(140),
        UPDATER_CANT_DOWNLOAD_FILES_FILE(141),
        UPDATER_CANT_DOWNLOAD_FILE(142),
        UPDATER_RESPONSE(143),
        UPDATER_FILE_CRC_VALIDATION(144),
        UPDATER_CANT_OPEN_ZIP_FILE(145),
        UPDATER_CANT_READ_ZIP_FILE(146),
        UPDATER_CANT_UNZIP_FILE(147),
        IN_APP_UPDATE_ERROR(151),
        UPDATER_FILE_NAME_STRUCTURE_INVALID(152),

        /*************************** network messages errors **********************/
        NETWORK_MESSAGE_LOOP(160),
        NETWORK_MESSAGE_PARSING(161),
        NETWORK_TIMEOUT(162),
        NETWORK_READER_EXCEPTION(163),
        NETWORK_WRITER_EXCEPTION(164),
        NETWORK_CONNECTOR_INIT(165),
        NETWORK_CONNECTOR_DATA_SEND(166),
        NETWORK_CONNECTOR_ERROR(167),
        NETWORK_CONNECTION_LOST(168),

        /*************************** resources errors **********************/
        RESOURCES_ERROR_CANT_LOAD_FILE(169),
        RESOURCES_ERROR_CANT_LOAD_GAME_FILE(170),
        RESOURCES_ERROR_CANT_LOAD_DLL(171),
        RESOURCES_ERROR_XML_PARSE_ERROR(172),

        HTTP_AVATAR_UPLOAD_ERROR(183),

        SUPPORT_CONTACT_REQUEST_ERROR(191),


        /****************** warnings **************************/
        WARNING_TOO_LOW_VIP(210),

        WARNING_ACCOUNT_NOT_VERIFIED(213),

        WARNING_USER_INACTIVE_FOR_LONG_TIME_AND_LOGOUT(214),
        WARNING_TOURNAMENT_NOT_AVAILABLE_FOR_SELECTED_GAME(215),
        WARNING_USER_CANT_MOVE_MONEY_DURING_GAME(230),
        WARNING_USER_CANT_PLAY_PREMIUM_SPIN_DURING_GAME(231),
        WARNING_PRIVATE_CHAT_IGNORING_YOU(250),
        WARNING_PRIVATE_CHAT_YOU_IGNORE(251),
        WARNING_PRIVATE_CHAT_YOU_ADMIN_IGNORED(252),
        WARNING_PRIVATE_CHAT_RECEIVER_ADMIN_IGNORED(253),
        STRING_FORMATTING_MISSING_ARGUMENTS(254),
        STRING_FORMATTING_TO_MANY_ARGUMENTS(255),
        WARNING_SERVER_IN_END_GAME_MODE(260),
        WARNING_ADMIN_MESSAGE(270),
        WARNING_INVALID_BET_ROULETTE(310),

        /************************* CUSTOM ERRORS ***********************/
        ERROR_BAD_REQUEST(400),
        ERROR_LOGIN_FACEBOOK_FAILED(495),

        /************************ PAYMENT ERRORS *****************************/
        ERROR_CANT_FINISH_PAYMENT(450),

        ERROR_INCORRECT_DATA(451),
        ERROR_INCORRECT_TICKET(452),
        ERROR_NOT_SUPPORT_SMS_PAYMENTS(453),
        ERROR_SUPPORT_ONLY_SMS_PAYMENTS(454),
        ERROR_FAILED_DOWNLOAD_AVAILABLE_OPERATORS(455),
        ERROR_FAILED_DOWNLOAD_AVAILABLE_DEFINITION(456),
        ERROR_NO_PAYMENT_DEFINITION(457),
        ERROR_INCORRECT_CURRENCY(458),
        ERROR_INCORRECT_PURCHASE_AMOUNT(459),
        ERROR_INCORRECT_CASH_AMOUNT(460),
        ERROR_INCORRECT_VIP_POINTS_AMOUNT(461),
        ERROR_SESSION_FAILED_TO_SAVE(462),
        ERROR_INCORRECT_CODE_EIGHT_CHARACTERS_REQUIRED(463),
        ERROR_TOO_MANY_FAILED_ATTEMPTS_10(464),
        ERROR_TOO_MANY_FAILED_ATTEMPTS_8(465),
        ERROR_TOO_MANY_FAILED_ATTEMPTS_5(466),
        ERROR_INCORRECT_CODE(467),
        ERROR_CODE_ALREADY_USED(468),
        ERROR_INVALID_REQUESTED_PAYMENT_DEFINITION(469),
        ERROR_WRITE_TO_SERVER_ERROR(470),
        ERROR_PAYMENT_INFO_NOT_SENT_TO_SERVER(471),
        ERROR_VIP_POINTS_NOT_ADDED(472),
        ERROR_UNEXPECTED_ERROR(473),
        ERROR_CODE_EXPIRED(474),
        ERROR_PURCHASE_PARAMETERS_NOT_NOTIFIED_TO_SERVER(475),
        ERROR_NO_REDIRECT_ADDRESS(476),
        ERROR_PAYMENTS_DISABLED(477),
        ERROR_FAILED_DOWNLOAD_AVAILABLE_ITEMS(478),
        ERROR_INCORRECT_TEL_NUMBER(479),
        ERROR_INCORRECT_MOBILE_OPERATOR_ID(480),

        ERROR_GIFT_CODE_WRONG_CODE(484),
        ERROR_BAD_DATA(490),

        //connection errors
        NETWORK_CANT_CONNECT_TO_SERVER(600),
        NETWORK_NO_CONNECTION_DETECTED(601),


        ANDROID_UNHANDLED_EXCEPTION(700),
        ANDROID_PAYMENT_CANT_VERIFY_PURCHASE(701),
        ANDROID_SORT_PLAYERS_EXCEPTION(702),
        ANDROID_BUILD_ATLAS_ERROR(703),
        ANDROID_CANT_LAUNCH_INIT_MODULE(704),
        ANDROID_MEDIAPLAYER_ERROR(705),
        ANDROID_GAME_MODEL_INACCESSIBLE(706),
        ANDROID_BILLING_MANAGER_EXCEPTION(707),
        ANDROID_BILLING_RESPONSE_UNEXPECTED(708),
        ANDROID_FCM_TOKEN_ERROR(709),
        ANDROID_FCM_NOTIFICATION_DATA_ERROR(710),
        ANDROID_STRING_NOT_FOUND(711),
        ANDROID_GET_PAYMENT_ITEMS_EXCEPTION(712),
        ANDROID_NO_WEB_APPLICATION_EXCEPTION(713),
        ANDROID_NO_EMAIL_APPLICATION_EXCEPTION(714),
        ANDROID_FINGERPRINT_EXCEPTION(715),
        ANDROID_GETACCOUNTS_SQLITE_EXCEPTION(716),
        ANDROID_NO_SUCH_ELEMENT_EXCEPTION(717),
        ANDROID_JSON_DATA_EXCEPTION(718),
        ANDROID_IO_EXCEPTION(719),
        ANDROID_FILE_NOT_FOUND_EXCEPTION(720),
        ANDROID_APP_RATE_MANAGER_REVIEW_EXCEPTION(721),
        ANDROID_HTTP_ERROR(722),
        ANDROID_INCORRECT_MENU_ITEM_ID(723),

        //PromoGames errors
        ANDROID_PROMO_GAME_RESPONSE_INVALID_JSON(1000),
        ANDROID_PROMO_GAME_RESPONSE_INVALID_TOKEN(1001),
        ANDROID_PROMO_GAME_RESPONSE_UNEXPECTED_ERROR(1002),
        ANDROID_PROMO_GAME_RESPONSE_INVALID_BAD_DATA_JSON(1003),
        ANDROID_PROMO_GAME_RESPONSE_REQUEST_OR_SERVER_RESPONSE_INVALID(1004),
        ANDROID_PROMO_GAME_RESPONSE_WRONG_REQUEST(1005),
        ANDROID_PROMO_GAME_RESPONSE_SERVER_NOT_AVAILABLE(1006),


        /************************* SERVER ERRORS ***********************/
        //  MONEY MOVE
        S_CMD_MONEY_MOVE_RESULT_LACK_OF_MONEY(7401),
        S_CMD_MONEY_MOVE_RESULT_NO_SEATS_AVAILABLE(7402),
        S_CMD_MONEY_MOVE_RESULT_NOT_ENOUGH_MONEY_FOR_LIMIT(7403),
        S_CMD_MONEY_MOVE_RESULT_TOO_MUCH_MONEY_FOR_LIMIT(7404),
        S_CMD_MONEY_MOVE_RESULT_NOT_AVAILABLE_IN_CURRENT_STATE(7405),
        S_CMD_MONEY_MOVE_RESULT_WITHDRAW_NOT_AVAILABLE_GAMER_OFF_TABLE(7406),
        S_CMD_MONEY_MOVE_RESULT_MONEY_LESS_THAN_DEPOSITED(7407),
        S_CMD_MONEY_MOVE_RESULT_GAMER_OFF_TABLE_DURING_GAME(7408),

        //  CONNECT
        S_CMD_CONNECT_ERR_ADMIN_BREAK(10101),
        S_CMD_CONNECT_ERR_GAME_UNAVAILABLE(10102),
        S_CMD_CONNECT_ERR_BANNED(10103),
        S_CMD_CONNECT_ERR_WRONG_PASSWORD(10104),
        S_CMD_CONNECT_ERR_ALREADY_IN(10105),
        S_CMD_CONNECT_ERR_ADMIN_IS_NOT_FRIEND(10109),
        S_CMD_CONNECT_ERR_PLAYER_ONLY_HIGH_VIP_PLAYERS(10110),
        S_CMD_CONNECT_ERR_PLAYER_EXCEEDED_MAX_PLAYERS_LIMIT(10111),
        S_CMD_CONNECT_ERR_PLAYER_TRY_CONNECT_TO_NOT_EXISTING_TOURNAMENT(10113),

        //  CREATE ROOM
        S_CMD_CREATE_ROOM_ERR_ADMIN_BREAK(10501),
        S_CMD_CREATE_ROOM_ERR_GAME_UNAVAILABLE(10502),
        S_CMD_CREATE_ROOM_ERR_TOO_LOW_VIP(10503),
        S_CMD_CREATE_ROOM_ERR_GAME_IN_TEST_MODE(10504),
        S_CMD_CREATE_ROOM_ERR_PLAYER_CREATE_TOO_MANY_ROOMS(10505),
        S_CMD_CREATE_ROOM_ERR_PLAYER_CANT_JOIN_TOO_LOW_VIP(10506),
        S_CMD_CREATE_ROOM_ERR_BAD_INPUT_DATA(10507),

        //  FIRST PUBLIC GAME BY COUNTRY
        S_CMD_FIRST_PUBLIC_GAME_BY_COUNTRY_ERR_NO_ROOMS(10901),

        //  RESERVE SIT
        S_CMD_RESERVE_SIT_GAMER_ALREADY_AT_THE_TABLE(14101),
        S_CMD_RESERVE_SIT_SEAT_TAKEN(14102),
        S_CMD_RESERVE_SIT_RESERVATION_BLOCKED(14103),
        S_CMD_RESERVE_SIT_GAMER_ALREADY_RESERVED_SEAT(14104),
        S_CMD_RESERVE_SIT_GAMER_CANNOT_AFFORD_FOR_MIN_DEPOSIT(14105),

        //  CANCEL SIT RESERVATION
        S_CMD_CANCEL_SIT_RESERVATION_PLAYER_HAS_NO_RESERVATION(14401),
        S_CMD_CANCEL_SIT_RESERVATION_PLAYER_ALREADY_AT_THE_TABLE(14402),

        //  CREATE CLUB TABLE
        S_CMD_CREATE_CLUB_TABLE_PLAYER_CANNOT_AFFORD(17401),

        //  TABLE SETTINGS CHANGE
        S_CMD_TABLE_SETTINGS_CHANGE_NOT_AN_ADMIN(17101),

        //  CLUB KICK FROM SIT
        S_CMD_CLUB_KICK_FROM_SIT_USER_IS_NOT_ADMIN(18201),
        S_CMD_CLUB_KICK_FROM_SIT_EMPTY_SEAT(18202),
        S_CMD_CLUB_KICK_FROM_SIT_GAMER_IS_PLAYING(18203),
        S_CMD_CLUB_KICK_FROM_SIT_CANNOT_KICK_YOURSELF(18204),

        //  BOX CONNECT
        S_CMD_CONNECT_BOX_GAME_ALREADY_IN_BOX_GAME(40401),
        S_CMD_CONNECT_BOX_GAME_NOT_AVAILABLE(40402),
        S_CMD_CONNECT_BOX_GAME_IN_END_GAME_MODE(40403),

        //  BOX DISCONNECT
        S_CMD_DISCONNECT_BOX_GAME_NOT_EXIST(40601),

        //  VIP SHOP
        S_CMD_VIP_SHOP_PURCHASE_ADMIN_BREAK(43201),
        S_CMD_VIP_SHOP_PURCHASE_INCORRECT_PURCHASE_DATA(43202),
        S_CMD_VIP_SHOP_PURCHASE_PLAYER_IS_NOT_YOUR_FRIEND(43203),
        S_CMD_VIP_SHOP_PURCHASE_NOT_ENOUGH_SPADES(43204),
        S_CMD_VIP_SHOP_PURCHASE_ERR_FRIEND_OR_CHAT_GIFT_LOCK_TIME_ACTIVE(43205),
        S_CMD_VIP_SHOP_PURCHASE_ERR_OPTION_MAX_PERIOD_TIME(43206),
        S_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME_PLAYER_NOT_YOUR_FRIEND(44301),
        S_CMD_VIP_SHOP_FRIENDS_LIST_INCORRECT_DATA(43601),
        S_CMD_VIP_SHOP_LAST_GIFTS_INCORRECT_DATA(43801),
        S_CMD_VIP_SHOP_CHAT_GIFTS_INCORRECT_DATA(44101),
        S_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT_USER_TODAY_ALREADY_RECEIVED_GIFT(44601),
        S_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT_ALREADY_USED(44602),
        S_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT_INCORRECT_DATA(44603),
        S_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT_USER_CANNOT_RECEIVE_FROM_YOURSELF(44604),
        S_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT_USER_ALREADY_RECEIVED_GIFT(44606),

        //  TOURNAMENT_DETAILS
        S_CMD_TOURNAMENT_DETAILS_MOBILE_TOURNAMENT_NOT_EXISTS(45701),

        //  SET TOURNAMENT REGISTRATION STATE
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_NOT_EXISTS(46101),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_STARTED(46102),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_INPROGRESS(46103),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_FINISHED(46104),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOURNAMENT_CANCELED(46105),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_NOT_ENOUGH_MONEY(46106),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_TOO_LOW_VIP(46107),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_ALREADY_REGISTERED(46108),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_PASSWORD_WRONG(46109),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_ALREADY_UNREGISTERED(46110),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_MAX_PLAYERS_ALREADY_REGISTERED(46111),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_BLOCKED_FOR_ADMINS(46112),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_ONLY_FOR_FRIENDS(46113),
        S_CMD_SET_TOURNAMENT_REGISTRATION_STATE_NOT_ENOUGH_SPADES(46114),

        //  TOURNAMENT SUMMARY DETAILS
        S_CMD_TOURNAMENT_SUMMARY_DETAILS_TOURNAMENT_HISTORY_NOT_EXISTS(46501),

        //  CREATE TOURNAMENT
        S_CMD_CREATE_TOURNAMENT_NOT_ENOUGH_MONEY(46701),
        S_CMD_CREATE_TOURNAMENT_CAN_CREATE_ONLY_ONE_TOURNAMENT(46702),
        S_CMD_CREATE_TOURNAMENT_INCORRECT_START_TIME(46703),
        S_CMD_CREATE_TOURNAMENT_INCORRECT_ENTRYFEE_VALUE(46704),
        S_CMD_CREATE_TOURNAMENT_INCORRECT_EXTRAPOT_VALUE(46705),
        S_CMD_CREATE_TOURNAMENT_INCORRECT_ENTRYFEE_EXTRAPOT_VALUE(46706),
        S_CMD_CREATE_TOURNAMENT_INCORRECT_MIN_VIP(46707),
        S_CMD_CREATE_TOURNAMENT_BLOCKED_FOR_ADMINS(46708),
        S_CMD_CREATE_TOURNAMENT_CURRENTLY_NOT_AVAILABLE(46709),
        S_CMD_CREATE_TOURNAMENT_TOO_LOW_VIP(46710),
        S_CMD_CREATE_TOURNAMENT_USER_IGNORED(46711),
        S_CMD_CREATE_TOURNAMENT_DAILY_LIMIT_EXCEEDED(46712),

        //  CANCEL TOURNAMENT
        S_CMD_CANCEL_TOURNAMENT_NOT_AN_ADMIN(47101),
        S_CMD_CANCEL_TOURNAMENT_IN_PROGRESS(47102),
        S_CMD_CANCEL_TOURNAMENT_TO_MUCH_GAMERS(47103),
        S_CMD_CANCEL_TOURNAMENT_NOT_EXIST(47104),

        //  AUTH CONNECT
        S_CMD_AUTH_CONNECT_ERR_NEW_PASSWORD(50201),
        S_CMD_AUTH_CONNECT_ERR_NOT_ACTIVATED(50202),
        S_CMD_AUTH_CONNECT_ERR_WRONG_DATA(50203),
        S_CMD_AUTH_CONNECT_ERR_ADMIN_BREAK(50204),
        S_CMD_AUTH_CONNECT_ERR_BANNED(50205),
        S_CMD_AUTH_CONNECT_ERR_INACTIVE(50206),
        S_CMD_AUTH_CONNECT_ERR_ALREADY_LOGGED(50207),
        S_CMD_AUTH_CONNECT_ERR_COUNTRY_NOT_AVAILABLE(50208),
        S_CMD_AUTH_CONNECT_ERR_ACCOUNT_DELETED(50209),
        S_CMD_AUTH_CONNECT_ERR_CID_BANNED(50210),
        S_CMD_AUTH_CONNECT_ERR_LOGIN_LOCK_IS_ACTIVE(50211),
        S_CMD_AUTH_CONNECT_ERR_INCORRECT_LOGIC(50212),
        S_CMD_AUTH_CONNECT_ERR_INVALID_CRC(50213),
        S_CMD_AUTH_CONNECT_ERR_GUEST_ACCOUNT_LIMIT(50214),
        S_CMD_AUTH_CONNECT_ERR_FACEBOOK_USER_NOT_EXIST(50215),

        S_CMD_AUTH_CONNECT_ERR_INCORRECT_ACCESS_TOKEN(50216),
        S_CMD_AUTH_CONNECT_ERR_RODO_TERMS(50217),

        S_CMD_AUTH_CONNECT_ERR_MISSING_DEVICE_PASSWORD(50218),

        S_CMD_AUTH_TMP_SET_NEW_PASSWORD_WRONG(50501),

        //  REG CONNECT
        S_CMD_REG_CONNECT_ERR_CID_BANNED(55101),
        S_CMD_REG_CONNECT_ERR_INCORRECT_LOGIC(55102),
        S_CMD_REG_CONNECT_INVALID_CRC(55103),

        //  REG ACCOUNT CHECK NICK
        S_CMD_REG_ACCOUNT_CHECK_NICK_WRONG(55401),
        S_CMD_REG_ACCOUNT_CHECK_NICK_TAKEN(55402),

        //  REG ACCOUNT
        S_CMD_REG_ACCOUNT_CID_NOT_UNIQUE(56001),
        S_CMD_REG_ACCOUNT_INVALID_CODE(56002),
        S_CMD_REG_ACCOUNT_NICK_WRONG(56003),
        S_CMD_REG_ACCOUNT_NICK_TAKEN(56004),
        S_CMD_REG_ACCOUNT_PASSWORD_INVALID(56005),
        S_CMD_REG_ACCOUNT_FACEBOOK_WRONG_ACCESS_TOKEN(56006),
        S_CMD_REG_ACCOUNT_FACEBOOK_WRONG_DATA(56007),
        S_CMD_REG_ACCOUNT_FACEBOOK_CONNECTED_WITH_OTHER_ACCOUNT(56008),
        S_CMD_REG_ACCOUNT_FACEBOOK_ACCOUNT_NOT_ACTIVE(56009),
        S_CMD_REG_ACCOUNT_FACEBOOK_ACCOUNT_DELETED(56010),
        S_CMD_REG_ACCOUNT_FACEBOOK_BANNED(56011),
        S_CMD_REG_ACCOUNT_FACEBOOK_ADMINISTRATION_BREAK(56012),
        S_CMD_REG_ACCOUNT_FACEBOOK_ALREADY_CONNECTED(56013),

        //  FREE REMIND PASSWORD
        S_CMD_FREE_REMIND_PASSWORD_WRONG_DATA(58101),
        S_CMD_FREE_REMIND_PASSWORD_NOT_VERIFIED(58103),

        //  PLAYER PROFILE INFO
        S_CMD_PLAYER_PROFILE_INFO_PLAYER_REMOVED(63601),
        S_CMD_PLAYER_PROFILE_INFO_PLAYER_BANNED(63602),

        //  CALL ADMIN
        S_CMD_CALL_ADMIN_TOO_LOW_VIP(66401),
        S_CMD_CALL_ADMIN_REQUEST_DUPLICATED(66402),
        S_CMD_CALL_ADMIN_YOU_IGNORE(66403),

        //  CHANGE EMAIL
        S_CMD_CHANGE_EMAIL_WRONG(68301),
        S_CMD_CHANGE_EMAIL_TAKEN(68302),
        S_CMD_CHANGE_EMAIL_TIME_NOT_EXPIRED(68303),
        S_CMD_CHANGE_EMAIL_LIMIT(68304),
        S_CMD_CHANGE_EMAIL_TIME_LIMIT(68305),

        //  CHECK CHANGE EMAIL
        S_CMD_CHECK_CHANGE_EMAIL_WRONG(68501),
        S_CMD_CHECK_CHANGE_EMAIL_TAKEN(68502),

        //  VERIFY TEL
        S_CMD_VERIFY_TEL_USE_PAID_OPTION(68901),
        S_CMD_VERIFY_TEL_TIME_NOT_EXPIRED(68902),
        S_CMD_VERIFY_TEL_WRONG(68903),
        S_CMD_VERIFY_TEL_ALREADY_TAKEN(68904),
        S_CMD_VERIFY_TEL_EXCEEDED_MAX_NUMBER_SEND_SMS(68905),
        S_CMD_VERIFY_TEL_SEND_SMS_TIME_LIMIT(68906),

        //  CONFIRM TEL
        S_CMD_CONFIRM_TEL_WRONG_CODE(69101),
        S_CMD_CONFIRM_TEL_CODE_EXPIRED(69102),
        S_CMD_CONFIRM_TEL_ALREADY_TAKEN(69103),

        //  CHANGE PASSWORD
        S_CMD_CHANGE_PASSWORD_WRONG(69301),
        S_CMD_CHANGE_PASSWORD_CURRENT_WRONG(69302),

        //  CONFIRM EMAIL
        S_CMD_CONFIRM_EMAIL_RESULT_WRONG_CODE(69501),
        S_CMD_CONFIRM_EMAIL_RESULT_CODE_EXPIRED(69502),
        S_CMD_CONFIRM_EMAIL_RESULT_EMAIL_TAKEN(69503),

        //  CASH
        S_CMD_CASH_PLAYER_BANNED(71302),

        // OPEN SAFE
        S_CMD_OPEN_SAFE_RESULT_INCORRECT_PIN(73501),
        S_CMD_OPEN_SAFE_RESULT_TOO_SOON(73502),
        S_CMD_OPEN_SAFE_RESULT_TOO_LOW_VIP(73503),

        // SAFE MONEY MOVE
        S_CMD_SAFE_MONEY_MOVE_RESULT_NOT_ENOUGH_MONEY(74101),

        //  TRANSFER CHECK NICK
        S_CMD_TRANSFER_CHECK_NICK_NOT_EXIST(74501),
        S_CMD_TRANSFER_CHECK_NICK_ACCOUNT_BANNED(74502),

        //  TRANSFER TRANSFER
        S_CMD_TRANSFER_ACCOUNT_TOO_LOW_VIP(74701),
        S_CMD_TRANSFER_TRANSFER_TO_ITSELF(74702),
        S_CMD_TRANSFER_DISABLED(74703),
        S_CMD_TRANSFER_TODAY_TRANSFERS_LIMIT(74704),
        S_CMD_TRANSFER_TOO_SMALL(74705),
        S_CMD_TRANSFER_NOT_ENOUGH_CASH(74706),
        S_CMD_TRANSFER_PLAYER_NOT_EXIST(74707),
        S_CMD_TRANSFER_ACCOUNT_BANNED(74708),
        S_CMD_TRANSFER_END_GAME(74709),

        S_CMD_CHANGE_VIP_OPTIONS_RESULT_INCORRECT_DATA(77301),
        S_CMD_CHANGE_VIP_OPTIONS_RESULT_TOO_LOW_VIP(77302),

        S_CMD_GAME_ROOM_NOT_AVAILABLE(80601),

        S_CMD_FRIEND_ACCEPT_RESULT_ACCOUNT_REMOVED(81201),
        S_CMD_FRIEND_ACCEPT_RESULT_ACCOUNT_BANNED(81202),

        S_CMD_FRIEND_IGNORE_ADD_TOO_LOW_VIP(82501),
        S_CMD_FRIEND_IGNORE_ADD_ACCOUNT_REMOVED(82502),
        S_CMD_FRIEND_IGNORE_ADD_ACCOUNT_BANNED(82503),


        /************************* NOTIFICATION / WARNING ERRORS  ***********************/
        //  N Cmd DISCONNECTED
        WARNING_N_CMD_DISCONNECTED_KICKED(10302),
        WARNING_N_CMD_DISCONNECTED_ADMIN_BREAK(10303),
        WARNING_N_CMD_DISCONNECTED_BANNED(10304),
        WARNING_N_CMD_DISCONNECTED_SERVER_UNAVAILABLE(10305),
        WARNING_N_CMD_DISCONNECTED_NICK_CHANGED(10306),
        WARNING_N_CMD_DISCONNECTED_KICKED_BY_ADMIN_TABLE(10307),
        WARNING_N_CMD_DISCONNECTED_TABLE_CLOSED_NO_PLAYERS(10308),
        WARNING_N_CMD_DISCONNECTED_TABLE_CLOSED_BY_ADMIN(10309),
        WARNING_N_CMD_DISCONNECTED_TIMEOUT(10310),

        //  N Cmd LOBBY NEW VERSION
        WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_APP_UPDATE_RELEASED(190201),
        WARNING_N_CMD_LOBBY_NEW_VERSION_APP_NEED_UPDATE(190202),
        WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_MODULE_UPDATE_RELEASED(190203),
        WARNING_N_CMD_LOBBY_NEW_VERSION_MODULE_NEED_UPDATE(190204),
        WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_COMMON_MODULE_UPDATE_RELEASED(190205),
        WARNING_N_CMD_LOBBY_NEW_VERSION_COMMON_MODULE_NEED_UPDATE(190206),

        //  N Cmd SERVER
        WARNING_N_CMD_SERVER_UNAVAILABLE(190301),
        WARNING_N_CMD_SERVER_GAME_UNAVAILABLE(190302),
        WARNING_N_CMD_SERVER_AVAILABLE(190401),

        WARNING_RESOURCE_BUILD_ATLAS_IMAGE_TO_LARGE(190500),


        /************************* SET TOURNAMENT REGISTRATION STATE  ***********************/
        //in case of REGISTRATION error
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_NOT_ENOUGH_MONEY(46001),
        /**
         * The REGISTER_TO_TOURNAMENT codes (46001..46009 and 46050..46055) sit apart from the
         * SET_TOURNAMENT_REGISTRATION_STATE block (46101..46114), so each server reply maps to its
         * own constant.
         */
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_TOO_LOW_VIP (46002),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_ALREADY_REGISTERED(46003),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_TOURNAMENT_STARTED(46004),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_TOURNAMENT_IN_PROGRESS(46005),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_TOURNAMENT_FINISHED(46006),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_TOURNAMENT_CANCELED (46007),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_TOURNAMENT_NOT_EXISTS(46008),
        S_CMD_REGISTER_TO_TOURNAMENT_REGISTER_WRONG_PASSWORD(46009),

        //in case of UNREGISTRATION error
        S_CMD_REGISTER_TO_TOURNAMENT_UNREGISTER_USER_NOT_REGISTERED (46050),
        S_CMD_REGISTER_TO_TOURNAMENT_UNREGISTER_STARTED (46051),
        S_CMD_REGISTER_TO_TOURNAMENT_UNREGISTER_IN_PROGRESS (46052),
        S_CMD_REGISTER_TO_TOURNAMENT_UNREGISTER_FINISHED (46053),
        S_CMD_REGISTER_TO_TOURNAMENT_UNREGISTER_CANCELED (46054),
        S_CMD_REGISTER_TO_TOURNAMENT_UNREGISTER_NOT_EXISTS (46055),


        SERVER_INTERNAL_ERROR(1000001),
        SERVER_GAME_BALANCE_ERROR(1000004),
        SERVER_GAME_ERROR(1000005),
        SERVER_ERROR_INCORRECT_GAME_STATUS(1000006),
        SERVER_ERROR_PLAYER_CONNECTION_NOT_EXIST(1000007),
        SERVER_IS_IN_END_GAME_MODE(1000008),
        SERVER_ROOM_NOT_EXIST(1000009),
        SERVER_FUNCTIONALITY_NOT_FOR_GUEST(1000010);

        /**
         * Stored as long so that seven-digit server codes such as 1000001 and the six-digit
         * warning codes sit in the same field as the small local ones.
         */
        long code;

        ErrorCode(long code) {
            this.code = code;
        }

        /**
         * Scans every constant on each call, about three hundred of them, and returns the first
         * with an equal code; anything else gives UNKNOWN. Example: fromCode(50205) gives
         * S_CMD_AUTH_CONNECT_ERR_BANNED, and fromCode(50299) gives UNKNOWN, the same result
         * fromCode(-1) gives.
         */
        public static ErrorCode fromCode(long value) {
            for (ErrorCode error : ErrorCode.values()) {
                if (error.getCode() == value) {
                    return error;
                }
            }
            return ErrorCode.UNKNOWN;
        }

        private void setCode(long code) {
            this.code = code;
        }

        public long getCode() {
            return code;
        }

    }

    /**
     * Ids are not in ascending order (the 20s follow 111) and have gaps, but lookup is by exact
     * id, so order only matters if an id were repeated.
     */
    public enum BigWinId {
        NONE(-1),
        BIG_WIN_ID_JBSH_CHERRY_WALL(1),
        BIG_WIN_ID_JBSH_LEMON_WALL(2),
        BIG_WIN_ID_JBSH_PLUM_WALL(3),
        BIG_WIN_ID_JBSH_ORANGE_WALL(4),
        BIG_WIN_ID_JBSH_2x5_WATERMELON(5),
        BIG_WIN_ID_JBSH_3x5_WATERMELON(6),
        BIG_WIN_ID_JBSH_2x5_GRAPE(7),
        BIG_WIN_ID_JBSH_3x5_GRAPE(8),
        BIG_WIN_ID_JBSH_4x_SEVEN(9),
        BIG_WIN_ID_JBSH_BONUS_200(10),
        BIG_WIN_ID_JBSH_BONUS_500(11),
        BIG_WIN_ID_JBSH_BONUS_1000(12),
        BIG_WIN_ID_JBSH_4x5_WATERMELON(13),
        BIG_WIN_ID_JBSH_4x5_GRAPE(14),
        BIG_WIN_ID_JBSH_WATERMELON_WALL(15),
        BIG_WIN_ID_JBSH_GRAPE_WALL(16),
        BIG_WIN_ID_JBSH_1x5_WATERMELON(100),
        BIG_WIN_ID_JBSH_1x5_GRAPE(101),
        BIG_WIN_ID_JBSH_BONUS_100(102),
        BIG_WIN_ID_JBSH_3x5_CHERRY(103),
        BIG_WIN_ID_JBSH_4x5_CHERRY(104),
        BIG_WIN_ID_JBSH_3x5_LEMON(105),
        BIG_WIN_ID_JBSH_4x5_LEMON(106),
        BIG_WIN_ID_JBSH_3x5_PLUM(107),
        BIG_WIN_ID_JBSH_4x5_PLUM(108),
        BIG_WIN_ID_JBSH_3x5_ORANGE(109),
        BIG_WIN_ID_JBSH_4x5_ORANGE(110),
        BIG_WIN_ID_JBSH_BET_X_XXX(111),
        BIG_WIN_ID_JBHS_SEVENS_WALL(20),
        BIG_WIN_ID_JBHS_STARS_WALL(21),
        BIG_WIN_ID_JBHS_CHERRY_WALL(22),
        BIG_WIN_ID_JBHS_LEMON_WALL(23),
        BIG_WIN_ID_JBHS_PLUM_WALL(24),
        BIG_WIN_ID_JBHS_ORANGE_WALL(25),
        BIG_WIN_ID_JBHS_WATERMELON_WALL(26),
        BIG_WIN_ID_JBHS_GRAPES_WALL(27),
        BIG_WIN_ID_JBHS_BELL_WALL(28),
        BIG_WIN_ID_JBHS_BAR_WALL(29),
        BIG_WIN_ID_JBHS_14_SEVENS(30),
        BIG_WIN_ID_JBHS_13_STARS(31),
        BIG_WIN_ID_JBHS_14_STARS(32),
        BIG_WIN_ID_JBPJ_SEVENS_WALL(40),
        BIG_WIN_ID_JBPJ_LEMON_WALL(41),
        BIG_WIN_ID_JBPJ_PLUM_WALL(42),
        BIG_WIN_ID_JBPJ_ORANGE_WALL(43),
        BIG_WIN_ID_JBPJ_STRAWBERRY_WALL(44),
        BIG_WIN_ID_JBPJ_BELL_WALL(45),
        BIG_WIN_ID_JBPJ_BAR_WALL(46),
        BIG_WIN_ID_JBPJ_5x4_BELLS(47),
        BIG_WIN_ID_JBPJ_5x4_BARS(48),
        BIG_WIN_ID_JBPJ_5x4_SEVENS(49),
        BIG_WIN_ID_JBPJ_5x4_STRAWBERIES(50),
        BIG_WIN_ID_JBPJ_5x4_ORANGES(51),
        BIG_WIN_ID_JBPJ_5x4_PLUMS(52),
        BIG_WIN_ID_JBPJ_5x4_LEMONS(53),
        BIG_WIN_ID_JBPJ_BET_X_MULTIPLIER(54),
        BIG_WIN_ID_RT_ON_NUMBER(71),
        BIG_WIN_ID_VP_JACKPOT(80),
        BIG_WIN_ID_VP_ROYAL_FLUSH(81),
        BIG_WIN_ID_VP_LADDER_TWO_PAIR(82),
        BIG_WIN_ID_VP_LADDER_THREE_OF_KIND(83),
        BIG_WIN_ID_VP_LADDER_STRAIGHT(84),
        BIG_WIN_ID_VP_LADDER_FLUSH(85),
        BIG_WIN_ID_VP_LADDER_FULL_HOUSE(86),
        BIG_WIN_ID_VP_LADDER_FOUR_OF_KIND(87),
        BIG_WIN_ID_VP_LADDER_STRAIGHT_FLUSH(88),
        BIG_WIN_ID_VP_LADDER_BONUS(89),
        BIG_WIN_ID_VP_LADDER_ROYAL_FLUSH(90),
        BIG_WIN_ID_VP_LADDER_FIVES(91),
        BIG_WIN_ID_VP_STRAIGHT_FLUSH(92),
        BIG_WIN_ID_VP_FIVES(93),
        BIG_WIN_ID_VP_JACKPOT_FIVES_ACES(94),
        BIG_WIN_ID_JBUT_SEVEN_BLUE_WALL(120),
        BIG_WIN_ID_JBUT_CHERRY_WALL(121),
        BIG_WIN_ID_JBUT_LEMON_WALL(122),
        BIG_WIN_ID_JBUT_PLUM_WALL(123),
        BIG_WIN_ID_JBUT_ORANGE_WALL(124),
        BIG_WIN_ID_JBUT_3x3_BELL(125),
        BIG_WIN_ID_VP_JBUT_4x3_BELL(126),
        BIG_WIN_ID_VP_JBUT_BELL_WALL(127),
        BIG_WIN_ID_VP_JBUT_3x3_BAR(128),
        BIG_WIN_ID_VP_JBUT_4x3_BAR(129),
        BIG_WIN_ID_VP_JBUT_BAR_WALL(130),
        BIG_WIN_ID_VP_JBUT_1x3_SEVEN_RED(131),
        BIG_WIN_ID_VP_JBUT_2xREEL_SEVEN_BLUE(132),
        BIG_WIN_ID_JBGB_JACKPOT(150),
        BIG_WIN_ID_JBGB_BET_X_MULTIPLIER(151),
        BIG_WIN_ID_JBGB_BONUS_BET_X_MULTIPLIER(152),
        BIG_WIN_ID_JBGB_5_COINS(153),
        BIG_WIN_ID_JBGB_SCALES_1x4(154),
        BIG_WIN_ID_JBGB_HORSESHOE_1x5(155),
        BIG_WIN_ID_JBGB_DIAMOND_1x5(156),
        BIG_WIN_ID_JBME_JACKPOT(157),
        BIG_WIN_ID_JBME_BET_X_100(158),
        BIG_WIN_ID_JBME_BONUS_BET_X_100(159),
        BIG_WIN_ID_JBME_3REELS_LADY(160),
        BIG_WIN_ID_JBME_4REELS_LADY(161),
        BIG_WIN_ID_JBME_1LINE_5SCATTERS(162),
        BIG_WIN_ID_JBME_2LINES_5YING(163),
        BIG_WIN_ID_JBME_2LINES_5GOLD(164),
        BIG_WIN_ID_JBME_4REELS_FAN(165),
        BIG_WIN_ID_JBME_5REELS_FAN(166),
        BIG_WIN_ID_JBME_4REELS_GOLD(167),
        BIG_WIN_ID_JBME_5REELS_GOLD(168),
        BIG_WIN_ID_JBME_4REELS_YING(169),
        BIG_WIN_ID_JBME_5REELS_YING(179),
        BIG_WIN_ID_JBGS_JACKPOT(180),
        BIG_WIN_ID_JBGS_BET_X_MULTIPLIER(181),
        BIG_WIN_ID_JBGS_BONUS_BET_X_MULTIPLIER(182),
        BIG_WIN_ID_JBGS_PYRAMIDS_2x5(187),
        BIG_WIN_ID_JBGS_PYRAMIDS_3x5(188),
        BIG_WIN_ID_JBGS_PYRAMIDS_4x5(189),
        BIG_WIN_ID_JBGS_PYRAMIDS_5x5(190),
        BIG_WIN_ID_JBGS_PYRAMIDS_6x5(191),
        BIG_WIN_ID_JBGS_PYRAMIDS_7x5(192),
        BIG_WIN_ID_JBGS_PYRAMIDS_8x5(193),
        BIG_WIN_ID_JBGS_PYRAMIDS_9x5(194),
        BIG_WIN_ID_JBGS_PYRAMIDS_WALL(195),
        BIG_WIN_ID_JBGS_JACKPOT_1x4(196),
        BIG_WIN_ID_JBLC_JACKPOT(200),
        BIG_WIN_ID_JBLC_WALL_WIS(201),
        BIG_WIN_ID_JBLC_WALL_CYT(202),
        BIG_WIN_ID_JBLC_WALL_POM(203),
        BIG_WIN_ID_JBLC_WALL_SLI(204),
        BIG_WIN_ID_JBLC_WALL_ARB(205),
        BIG_WIN_ID_JBLC_WALL_WIN(206),
        BIG_WIN_ID_JBLC_WALL_SEVEN(207),
        BIG_WIN_ID_JBLC_1LINE_CROWN(208),
        BIG_WIN_ID_JBLC_2LINES_CROWN(209),
        BIG_WIN_ID_JBLC_2LINES_SEVEN(210),
        BIG_WIN_ID_JBLC_MULTI_90(211),
        BIG_WIN_ID_VP2_JACKPOT(220),
        BIG_WIN_ID_VP2_ROYAL_FLUSH_WITHOUT_JOKER(221),
        BIG_WIN_ID_VP2_VP_FOUR_OF_TWOS(222),
        BIG_WIN_ID_VP2_ROYAL_FLUSH_WITH_JOKER(223),
        BIG_WIN_ID_VP2_LADDER_ROYAL_FLUSH_WITHOUT_JOKER(224),
        BIG_WIN_ID_VP2_LADDER_FOUR_OF_TWOS(225),
        BIG_WIN_ID_VP2_LADDER_ROYAL_FLUSH_WITH_JOKER(226),
        BIG_WIN_ID_VP2_LADDER_FIVES(227),
        BIG_WIN_ID_VP2_LADDER_STRAIGHT_FLUSH(228),
        BIG_WIN_ID_VP2_LADDER_FOUR_OF_KIND(229),
        BIG_WIN_ID_VP2_LADDER_FULL_HOUSE(230),
        BIG_WIN_ID_VP2_LADDER_FLUSH(231),
        BIG_WIN_ID_VP2_LADDER_STRAIGHT(232),
        BIG_WIN_ID_VP2_LADDER_THREE_OF_KIND(233),
        BIG_WIN_ID_VP2_LADDER_BONUS(234),
        BIG_WIN_ID_JBVC_JACKPOT(240),
        BIG_WIN_ID_JBVC_BET_X_MULTIPLIER(241),
        BIG_WIN_ID_JBVC_BONUS_BET_X_MULTIPLIER(242),
        BIG_WIN_ID_JBVC_1LINE_4JACKPOTS(243),
        BIG_WIN_ID_JBVC_1LINE_5WARRIOR(244),
        BIG_WIN_ID_JBVC_1LINE_5QUEEN(245),
        BIG_WIN_ID_JBVC_BONUS_100(246),
        BIG_WIN_ID_JBVC_BONUS_250(247),
        BIG_WIN_ID_JBVC_BONUS_500(248),
        BIG_WIN_ID_JBVC_BONUS_1000(249);

        int id;

        BigWinId(int id) {
            this.id = id;
        }

        /**
         * Exact match on id. Example: fromId(71) gives BIG_WIN_ID_RT_ON_NUMBER, and fromId(170)
         * gives NONE, as does any id no constant carries.
         */
        public static BigWinId fromId(int value) {
            for (BigWinId id : BigWinId.values()) {
                if (id.getId() == value) {
                    return id;
                }
            }
            return BigWinId.NONE;
        }

        private void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

    }

    /**
     * Codes 0..7 stored in a public long field.
     */
    public enum GameCategory {

        GAME_CATEGORIES_COMMON(0L),
        GAME_CATEGORIES_AUTOMATIC(1L),
        GAME_CATEGORIES_VIDEO_POKER(2L),
        GAME_CATEGORIES_TABLE(3L),
        GAME_CATEGORIES_TOURNAMENT(4L),
        GAME_CATEGORIES_CLUB(5L),
        GAME_CATEGORIES_POKER_ROOM(6L),
        GAME_CATEGORIES_BONUS_GAMES(7L);

        public long value;

        GameCategory(long value) {
            this.value = value;
        }

        /**
         * Returns null, not a default category, for any id outside 0..7, so callers must
         * null-check.
         */
        public static GameCategory fromId(long id) {
            for (GameCategory category : GameCategory.values()) {
                if (category.value == id) {
                    return category;
                }
            }
            return null;

        }

    }

    /**
     * Each game pairs an id with a flags value. In these constants flags is always 1 or 32, and no
     * method of this enum reads it. NONE (-1) is the fallback of fromId, and LOBBY, MASTER and
     * STATS are treated by isRealGame as entries that are not games.
     */
    public enum GameId {
        NONE(-1L, 1L),
        LOBBY(0L, 32L),
        JBSH(1L, 32L),
        JBHS(2L, 32L),
        JBPJ(3L, 32L),
        JBUT(4L, 32L),
        JBGB(5L, 32L),
        JBLC(6L, 32L),
        GRAND_SPHINX(7L, 32L),
        MAGIC_ENERGY(8L, 32L),
        VIKING_CHESTS(9L, 32L),
        PREMIUM_SPIN(30L, 32L),
        LEGENDARY_SPIN(33L, 32L),
        VIDEO_POKER(31L, 32L),
        VIDEO_POKER_2(32L, 32L),
        ROULETTE(51L, 32L),
        POKER_LOBBY(60L, 1L),
        POKER_TEXAS_HOLDEM(61L, 1L),
        POKER_OMAHA(62L, 1L),
        POKER_OMAHA_HI_LO(63L, 1L),
        POKER_FIVE_CARD_DRAW(64L, 1L),
        BINGO(71L, 1L),
        MAHJONG(72L, 32L),
        COMMON(101L, 1L),
        COMMON_PROMO_GAME(300L, 1L),
        SOLITAIRE(301L, 32L),
        MINESWEEPER(302L, 32L),
        MASTER(1000L, 1L),
        STATS(1001L, 1L),
        TOURNAMENTS(1002L, 32L);

        public long id;
        public final long flags;

        GameId(long id, long flags) {
            this.id = id;
            this.flags = flags;
        }

        /**
         * Exact id match. Unknown ids and -1 both give NONE. Example: fromId(301) gives SOLITAIRE.
         */
        public static GameId fromId(long value) {
            for (GameId gameId : GameId.values()) {
                if (gameId.getId() == value) {
                    return gameId;
                }
            }
            return GameId.NONE;
        }
        /**
         * Works on a raw id, so it accepts ids with no constant. It is false only for 0, 1000 and
         * 1001. It is true for NONE's -1 and for any unlisted id such as 999.
         */
        public static boolean isRealGame(long id) {
            return id!= MASTER.getId() && id != STATS.getId() && id != LOBBY.getId();
        }

        private void setId(long id) {
            this.id = id;
        }

        /**
         * Groups the slot machines, video pokers, roulette, the two spin games, the poker
         * variants, and bingo with mahjong. Every other constant, including NONE, LOBBY, COMMON,
         * SOLITAIRE and TOURNAMENTS, falls to GAME_CATEGORIES_COMMON. No GameId maps to
         * GAME_CATEGORIES_TOURNAMENT here.
         */
        public GameCategory getCategory() {
            switch (this) {
                case JBSH:
                case JBHS:
                case JBPJ:
                case JBUT:
                case JBGB:
                case JBLC:
                case GRAND_SPHINX:
                case MAGIC_ENERGY:
                case VIKING_CHESTS:
                    return GameCategory.GAME_CATEGORIES_AUTOMATIC;
                case VIDEO_POKER:
                case VIDEO_POKER_2:
                    return GameCategory.GAME_CATEGORIES_VIDEO_POKER;
                case ROULETTE:
                    return GameCategory.GAME_CATEGORIES_TABLE;
                case PREMIUM_SPIN:
                case LEGENDARY_SPIN:
                    return GameCategory.GAME_CATEGORIES_BONUS_GAMES;
                case POKER_LOBBY:
                case POKER_TEXAS_HOLDEM:
                case POKER_OMAHA:
                case POKER_OMAHA_HI_LO:
                case POKER_FIVE_CARD_DRAW:
                    return GameCategory.GAME_CATEGORIES_POKER_ROOM;
                case BINGO:
                case MAHJONG:
                    return GameCategory.GAME_CATEGORIES_CLUB;
                default:
                    return GameCategory.GAME_CATEGORIES_COMMON;
            }
        }

        /**
         * SOLITAIRE and MINESWEEPER each name their own activity class; every other constant, NONE
         * included, shares the default activity class.
         */
        public String getActivityClass() {
            switch (this) {
                case SOLITAIRE: return "com.brilevia.pasjans.solitaire.classic.CardGameActivity";
                case MINESWEEPER: return "com.brilevia.minesweeper.GameActivity";
                default: return "com.garvirio.lobby.LobbyActivity";
            }
        }

        /**
         * Follows the same split as getActivityClass: two dedicated package names, and one default
         * for all the rest.
         */
        public String getPackageName() {
            switch (this) {
                case SOLITAIRE: return "com.brilevia.pasjans.solitaire.classic";
                case MINESWEEPER: return "club.saper.mine.sweeper.free";
                default: return "com.garvirio.lobby";
            }
        }

        /**
         * Only SOLITAIRE and MINESWEEPER get a version: 66 for PROD and 67 for any other build
         * type, including null, because BuildType.PROD.equals(null) is false. Every other game
         * logs a warning and returns -1. Example: MINESWEEPER with DEBUG gives 67, and JBSH with
         * PROD gives -1.
         */
        public long getMinFilesVersion(BuildType buildType) {
            if (BuildType.PROD.equals(buildType)) {
                if (isSolitaireOrMinesweeper()) return 66L;
            } else if (isSolitaireOrMinesweeper()) {
                return 67L;
            }
            Log.w("getMinFilesVersion() ", "gid " + this.name() + " not handled");
            return -1L;
        }

        public long getId() {
            return id;
        }

        /**
         * Covers 21 constants: the same list as isPlayable plus MAHJONG. Keep the two switches in
         * step when adding a game.
         */
        public boolean isArcade() {
            switch (this) {
                case JBSH:
                case JBHS:
                case JBPJ:
                case JBUT:
                case JBGB:
                case JBLC:
                case VIDEO_POKER:
                case ROULETTE:

                case GRAND_SPHINX:
                case MAGIC_ENERGY:
                case VIKING_CHESTS:

                case PREMIUM_SPIN:
                case LEGENDARY_SPIN:

                case VIDEO_POKER_2:

                case POKER_LOBBY:
                case POKER_TEXAS_HOLDEM:
                case POKER_OMAHA:
                case POKER_OMAHA_HI_LO:
                case POKER_FIVE_CARD_DRAW:

                case BINGO:
                case MAHJONG:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * The same as isArcade minus MAHJONG, so MAHJONG.isArcade() is true while
         * MAHJONG.isPlayable() is false.
         */
        public boolean isPlayable() {
            switch (this) {
                case JBSH:
                case JBHS:
                case JBPJ:
                case JBUT:
                case JBGB:
                case JBLC:
                case VIDEO_POKER:
                case ROULETTE:

                case GRAND_SPHINX:
                case MAGIC_ENERGY:
                case VIKING_CHESTS:

                case PREMIUM_SPIN:
                case LEGENDARY_SPIN:

                case VIDEO_POKER_2:

                case POKER_LOBBY:
                case POKER_TEXAS_HOLDEM:
                case POKER_OMAHA:
                case POKER_OMAHA_HI_LO:
                case POKER_FIVE_CARD_DRAW:

                case BINGO:
                    return true;
                default:
                    return false;
            }
        }

        public boolean isSpin() {
            return this == LEGENDARY_SPIN || this == PREMIUM_SPIN;
        }

        /**
         * Eight constants: the six JB slots, VIDEO_POKER and ROULETTE. VIDEO_POKER_2,
         * GRAND_SPHINX, MAGIC_ENERGY and VIKING_CHESTS are excluded even though isArcade includes
         * them.
         */
        public boolean isClassic() {
            switch (this) {
                case JBSH:
                case JBHS:
                case JBPJ:
                case JBUT:
                case JBGB:
                case JBLC:
                case VIDEO_POKER:
                case ROULETTE:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Compares this game's id with a raw id. Example: JBSH.hasId(1) is true.
         */
        public boolean hasId(long id) {
            return getId() == id;
        }

        public boolean isNone(){
            return this == GameId.NONE;
        }

        /**
         * The plain negation of hasId.
         */
        public boolean isNotId(long id) {
            return !hasId(id);
        }

        public boolean isSolitaireOrMinesweeper() {
            return this == SOLITAIRE || this == MINESWEEPER;
        }

        /**
         * Returns false only for SOLITAIRE. Every other constant, MINESWEEPER included, logs a
         * warning and returns true.
         */
        public boolean isRemoteFilesNotDownloaded() {
            if (SOLITAIRE.equals(this)) return false;
            Log.w("method ", "isRemoteFilesNotDownloaded() for gid " + name() + " not handled");
            return true;
        }

        /**
         * Asks AppUtils.getFeaturedGames() on every call, so the answer follows whatever that list
         * currently holds.
         */
        public boolean isFeatured() {
            return AppUtils.getFeaturedGames().contains(this);
        }

        public boolean isTournament() {
            return this == TOURNAMENTS;
        }

        /** Menu sections that are no game: the lobby, master and stats entries and the tournaments. */
        public boolean isSpecial() {
            // NONE is not special: its id -1 passes isRealGame and it is not TOURNAMENTS. Only
            // LOBBY, MASTER, STATS and TOURNAMENTS give true.
            return !isRealGame(getId()) || isTournament();
        }
    }

    /**
     * Build types carry short codes -1..4, but only the fromString mapping below turns text into a
     * type, and it yields only PROD or DEBUG.
     */
    public enum BuildType {
        NONE((short) -1),
        PROD((short) 0),
        RELEASE((short) 1),
        DEVEL((short) 2),
        DEBUG((short) 3),
        TRANSLATE((short) 4);

        short value;

        BuildType(short value) {
            this.value = value;
        }

        /**
         * Only "release" in any letter case gives PROD, not RELEASE; every other string, including
         * "devel" or "prod", gives DEBUG. A null value throws NullPointerException, because
         * equalsIgnoreCase is called on it. Example: "Release" gives PROD, and "debug" gives
         * DEBUG.
         */
        public static BuildType fromString(String value) {
            return value.equalsIgnoreCase("release") ? PROD : DEBUG;
        }

        public short getValue() {
            return value;
        }
    }


}
