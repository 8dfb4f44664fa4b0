/*
 * Shared constant tables: an ascending ladder of step values with a reverse lookup to each index,
 * compiled regular expressions for checking user input and parsing tagged text, a list of game ids
 * and a list of reward amounts. The static block fills valueToIndex from timeSteps when the class
 * loads, so the two always agree.
 */
package app.text;

import app.lobby.AppTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BetValues {

    /**
     * Strictly ascending with no duplicates: 30 entries from 10 to 100000000.
     */
    public static final long[] timeSteps = new long[] {
        10, 20 , 30, 50,
        100, 200, 300, 500,
        750, 1000, 2000, 3000, 5000, 7500,
        10000, 20000, 30000, 50000,
        100000, 200000, 300000, 500000,
        1000000,2000000,3000000,5000000,
        10000000,20000000, 50000000,
        100000000
    };

    /**
     * Maps each ladder value to its position, e.g. 10 to 0 and 750 to 8. A value not in the ladder
     * gives null from get.
     */
    public static final Map<Long, Integer> valueToIndex = new HashMap<>();

    static {
        int i = 0;
        while (i < timeSteps.length)
        {
            valueToIndex.put(timeSteps[i], i);
            i++;
        }
    }

        /**
         * Allows only the listed characters and needs at least one letter somewhere, so abc_1
         * matches but 12345 does not.
         */
        public static final Pattern usernamePattern = Pattern.compile("^[a-zA-Z0-9_\\-.$+=@]*[a-zA-Z]+[a-zA-Z0-9_\\-.$+=@]*$");
        /**
         * Needs 8 to 32 allowed characters, of which the lookaheads demand at least two letters
         * and two digits. ab12cdef matches; abcdefgh does not.
         */
        public static final Pattern passwordPattern = Pattern.compile("^(?=(?:.*?[A-Za-z]){2})(?=(?:.*?[0-9]){2})[\\w~@#$%^&*+=`\'|{}:;!.,?\"()\\[\\]-]{8,32}$");
        public static final Pattern urlSafeCharsPattern = Pattern.compile("^[\\w~@#$%^&*+=`\'|{}:;!.,?\"()\\[\\]-]*$");
        public static final Pattern oneToFiveDigitsPattern = Pattern.compile("^[0-9]{1,5}$");
        public static final Pattern digitsFiveToTwentyPattern = Pattern.compile("^[0-9]{5,20}$");
        /**
         * A bracketed prefix of 1 to 5 digits, then 5 to 20 digits, e.g. (44)1234567.
         */
        public static final Pattern phonePrefixPattern = Pattern.compile("^\\([0-9]{1,5}\\)[0-9]{5,20}$");
        /**
         * Unanchored, so find reports whether any listed character appears anywhere in the text.
         */
        public static final Pattern unsafeCharsPattern = Pattern.compile("[/\'\"&*{}<>]");
        public static final Pattern safeNamePattern = Pattern.compile("^[^/\'\"&*{}<>]{3,20}$");
        public static final Pattern noUnsafeCharsPattern = Pattern.compile("^[^/\'\"&*{}<>]*$");
        public static final Pattern urlPattern = Pattern.compile("(?:(http(s?)://|www\\.)(([\\w\\-]+\\.)+?([\\w\\-.~]+/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]*$~@!:/{};\']*))", 42);
        public static final Pattern timeTagPattern = Pattern.compile("\\[TIME:(.*?)]");
        /**
         * Accepts H:MM or HH:MM up to 23:59, or HH:MM:SS, inside [TIME:...]. Because the group is
         * starred, [TIME:] with nothing inside also matches.
         */
        public static final Pattern timeTagFormatPattern = Pattern.compile("\\[TIME:(([01]?[0-9]:[0-5][0-9]|2[0-3]:[0-5][0-9])|(([01]?[0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]))*]");
        /**
         * Unanchored, so it finds a code like AB1-C2D-3EF inside longer text; lowercase letters do
         * not match.
         */
        public static final Pattern codePattern = Pattern.compile("[A-Z0-9]{3}-[A-Z0-9]{3}-[A-Z0-9]{3}");
        /**
         * The capture is greedy, so with two quoted gift tags on one line it runs to the last
         * quote.
         */
        public static final Pattern giftTagPattern = Pattern.compile("\"gift:(.*)\"");
        public static final AppTypes.GameId[] gameTypes = new AppTypes.GameId[] { AppTypes.GameId.JBSH, AppTypes.GameId.JBHS, AppTypes.GameId.JBPJ, AppTypes.GameId.JBUT, AppTypes.GameId.JBGB, AppTypes.GameId.JBLC, AppTypes.GameId.GRAND_SPHINX, AppTypes.GameId.MAGIC_ENERGY, AppTypes.GameId.VIKING_CHESTS, AppTypes.GameId.VIDEO_POKER, AppTypes.GameId.VIDEO_POKER_2, AppTypes.GameId.ROULETTE, AppTypes.GameId.MAHJONG, AppTypes.GameId.TOURNAMENTS};
        public static final long[] rewardAmounts = new long[] { 1000L, 2000L, 5000L, 10000L, 20000L, 50000L, 100000L, 200000L, 500000L, 1000000L};
}
