package app.text;

import android.util.Patterns;

import app.lobby.CommentValidity;
import app.lobby.TransferCommentError;

import java.util.regex.Matcher;

/**
 * Singleton validator; most checks delegate to patterns in BetValues.
 */
public final class InputValidator {
    public static final InputValidator instance = new InputValidator();
    private InputValidator() {
    }



    private final boolean containsForbiddenWord(String str) {
        return BetValues.unsafeCharsPattern.matcher(str).find();
    }


    /**
     * Uses find, so one matching character anywhere is enough.
     */
    public static final boolean hasBlockedChars(String str) {
        return BetValues.noUnsafeCharsPattern.matcher(str).find();
    }


    public static final boolean isValidEmail(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pEmail");
        // The length check keeps an empty string from counting as valid even if the pattern
        // allowed it.
        return str.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }


    private final boolean isValidRoomName(String str) {
        int length = str.length();
        // Room names must be 4 to 32 characters long.
        return 4 <= length && length < 33;
    }


    private final boolean containsIllegalChars(String str) {
        return BetValues.unsafeCharsPattern.matcher(str).find();
    }


    public static final boolean isRoomPasswordSet(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pRoomPassword");
        return str.length() > 0;
    }


    /**
     * A forbidden word takes precedence. Otherwise a commentPattern match or an empty comment
     * counts as no error, and anything else is an incorrect comment.
     */
    public final TransferCommentError getCommentType(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pComment");
        Matcher matcher = BetValues.safeNamePattern.matcher(str);
        if (containsForbiddenWord(str)) {
            return TransferCommentError.ISpecialSignsError.SPECIAL_SIGNS;
        } else {
            if (matcher.find() || str.length() == 0) {
                return TransferCommentError.NoCommentError.NO_COMMENT;
            }
            return TransferCommentError.IncorrectCommentError.INCORRECT_COMMENT;
        }
    }


    /**
     * For these optional-field validators, null or empty gives NORMAL, meaning no verdict yet
     * rather than invalid.
     */
    public final CommentValidity validateEmail(String str) {
        if (str != null && str.length() != 0) {
            if (isValidEmail(str)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    /**
     * This checks a password with the nick rules: the length is checked first, then the nick
     * pattern. Empty or null input is INVALID, not NORMAL.
     */
    public final CommentValidity validatePassword(String str) {
        if (str != null && str.length() != 0) {
            if (!isValidNickLength(str)) {
                return CommentValidity.INVALID;
            }
            if (isValidNick(str)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INCORRECT;
        }
        return CommentValidity.INVALID;
    }


    public final CommentValidity validateRoomName(String str) {
        if (str != null && str.length() != 0) {
            if (isValidRoomName(str)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    public final CommentValidity validateFriendName(String str) {
        // A null value fails this first check and then reaches containsIllegalChars, which calls
        // matcher on null and throws.
        if (str != null && str.length() != 0 && hasLetters(str)) {
            return CommentValidity.VALID;
        }
        if (containsIllegalChars(str)) {
            return CommentValidity.INVALID;
        }
        return CommentValidity.INCORRECT;
    }


    public final CommentValidity validateDisplayName(String str) {
        if (str != null && str.length() != 0) {
            if (hasLetters(str)) {
                return CommentValidity.VALID;
            }
            if (containsIllegalChars(str)) {
                return CommentValidity.INVALID;
            }
            return CommentValidity.INCORRECT;
        }
        return CommentValidity.NORMAL;
    }


    public final CommentValidity validateCode(String str) {
        if (str != null && str.length() != 0) {
            if (hasDigits(str)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    public final CommentValidity validateTag(String str) {
        if (str != null && str.length() != 0) {
            if (hasAlphanumeric(str)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    /**
     * The first argument must be non-null. The result is VALID only when the second is non-empty
     * and equal to it.
     */
    public final CommentValidity validateMatchingPassword(String str, String str2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "str");
        return (str2 == null || str2.length() <= 0) || str.compareTo(str2) != 0 ? CommentValidity.INVALID : CommentValidity.VALID;
    }

    public final CommentValidity validateConfirmPassword(String str, String str2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "str");
        return (str2 == null || !(str2.length() > 0) || str.compareTo(str2) != 0) ? CommentValidity.INVALID : CommentValidity.VALID;
    }
    /**
     * Unlike the two checks above, an empty or null second value gives NORMAL, not INVALID.
     */
    public final CommentValidity validateOptionalMatch(String str, String str2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "str");
        return (str2 != null && str2.length() != 0) ? str.compareTo(str2) != 0 ? CommentValidity.INVALID : CommentValidity.VALID : CommentValidity.NORMAL;
    }


    public final boolean isValidNickLength(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pNick");
        int length = str.length();
        // Nicks must be 3 to 14 characters long.
        return 3 <= length && length < 15;
    }

    public final boolean isValidNick(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pNick");
        return BetValues.usernamePattern.matcher(str).find() && isValidNickLength(str);
    }


    public final boolean hasLetters(String str) {
        return BetValues.passwordPattern.matcher(str).find();
    }


    public final boolean hasDigits(String str) {
        return BetValues.digitsFiveToTwentyPattern.matcher(str).find();
    }


    public final boolean hasAlphanumeric(String str) {
        return BetValues.oneToFiveDigitsPattern.matcher(str).find();
    }


    public final boolean hasSpecialChars(String str) {
        return BetValues.codePattern.matcher(str).find();
    }


    public final boolean isTournamentPasswordSet(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "pTournamentPassword");
        return str.length() > 0;
    }


    public final boolean containsInvalidChars(String str) {
        return BetValues.phonePrefixPattern.matcher(str).find();
    }
}
