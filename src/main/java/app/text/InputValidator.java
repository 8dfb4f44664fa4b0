/*
 * Validates user-entered text, mostly by searching it with regex patterns held in BetValues, and
 * maps each outcome to CommentValidity or TransferCommentError values. Several validate methods
 * return NORMAL for null or empty input, then let a length or pattern test choose VALID, INVALID
 * or INCORRECT. Pattern tests use find, so they pass when any part of the text matches, unless the
 * pattern itself is anchored. Parameters checked with Intrinsics throw on null instead.
 */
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



    /**
     * containsForbiddenWord and containsIllegalChars run the same unsafeCharsPattern, while
     * hasBlockedChars uses noUnsafeCharsPattern.
     */
    private final boolean containsForbiddenWord(String text) {
        return BetValues.unsafeCharsPattern.matcher(text).find();
    }


    public static final boolean hasBlockedChars(String text) {
        return BetValues.noUnsafeCharsPattern.matcher(text).find();
    }


    public static final boolean isValidEmail(String email) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "pEmail");
        // Unlike the find-based tests, matches requires the whole string to fit Android's email
        // pattern.
        return email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    private final boolean isValidRoomName(String roomName) {
        int length = roomName.length();
        // Accepts 4 to 32 characters: a 3-character name fails, 32 passes and 33 fails.
        return 4 <= length && length < 33;
    }


    private final boolean containsIllegalChars(String text) {
        return BetValues.unsafeCharsPattern.matcher(text).find();
    }


    /**
     * Any non-empty string counts as set, including one made only of spaces.
     */
    public static final boolean isRoomPasswordSet(String roomPassword) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roomPassword, "pRoomPassword");
        return roomPassword.length() > 0;
    }


    /**
     * The order of tests matters. An unsafe character wins over everything else; after that, an
     * empty comment or any safeNamePattern hit gives NO_COMMENT, and anything else gives
     * INCORRECT_COMMENT.
     */
    public final TransferCommentError getCommentType(String comment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(comment, "pComment");
        Matcher matcher = BetValues.safeNamePattern.matcher(comment);
        if (containsForbiddenWord(comment)) {
            return TransferCommentError.ISpecialSignsError.SPECIAL_SIGNS;
        } else {
            if (matcher.find() || comment.length() == 0) {
                return TransferCommentError.NoCommentError.NO_COMMENT;
            }
            return TransferCommentError.IncorrectCommentError.INCORRECT_COMMENT;
        }
    }


    public final CommentValidity validateEmail(String email) {
        if (email != null && email.length() != 0) {
            if (isValidEmail(email)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    /**
     * Applies the nickname rules. A length outside 3 to 14 gives INVALID, then usernamePattern
     * decides between VALID and INCORRECT. Null or empty input gives INVALID, not NORMAL.
     */
    public final CommentValidity validatePassword(String text) {
        if (text != null && text.length() != 0) {
            if (!isValidNickLength(text)) {
                return CommentValidity.INVALID;
            }
            if (isValidNick(text)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INCORRECT;
        }
        return CommentValidity.INVALID;
    }


    public final CommentValidity validateRoomName(String roomName) {
        if (roomName != null && roomName.length() != 0) {
            if (isValidRoomName(roomName)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    /**
     * Non-empty text with a passwordPattern hit is VALID. Otherwise an unsafeCharsPattern hit
     * gives INVALID and anything else gives INCORRECT. Null input skips the first test and reaches
     * matcher, which throws.
     */
    public final CommentValidity validateFriendName(String password) {
        if (password != null && password.length() != 0 && hasLetters(password)) {
            return CommentValidity.VALID;
        }
        if (containsIllegalChars(password)) {
            return CommentValidity.INVALID;
        }
        return CommentValidity.INCORRECT;
    }


    public final CommentValidity validateDisplayName(String password) {
        if (password != null && password.length() != 0) {
            if (hasLetters(password)) {
                return CommentValidity.VALID;
            }
            if (containsIllegalChars(password)) {
                return CommentValidity.INVALID;
            }
            return CommentValidity.INCORRECT;
        }
        return CommentValidity.NORMAL;
    }


    public final CommentValidity validateCode(String text) {
        if (text != null && text.length() != 0) {
            if (hasDigits(text)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    public final CommentValidity validateTag(String prefix) {
        if (prefix != null && prefix.length() != 0) {
            if (hasAlphanumeric(prefix)) {
                return CommentValidity.VALID;
            }
            return CommentValidity.INVALID;
        }
        return CommentValidity.NORMAL;
    }


    /**
     * Gives INVALID when the confirmation is null or empty or differs in any character, since
     * compareTo is case-sensitive, and VALID only on an exact match. validateConfirmPassword
     * applies the same rule.
     */
    public final CommentValidity validateMatchingPassword(String value, String confirmation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "str");
        return (confirmation == null || confirmation.length() <= 0) || value.compareTo(confirmation) != 0 ? CommentValidity.INVALID : CommentValidity.VALID;
    }

    public final CommentValidity validateConfirmPassword(String value, String confirmation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "str");
        return (confirmation == null || !(confirmation.length() > 0) || value.compareTo(confirmation) != 0) ? CommentValidity.INVALID : CommentValidity.VALID;
    }
    /**
     * Unlike the two methods above, a missing confirmation gives NORMAL here. Otherwise an exact
     * match gives VALID and any difference gives INVALID.
     */
    public final CommentValidity validateOptionalMatch(String value, String confirmation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "str");
        return (confirmation != null && confirmation.length() != 0) ? value.compareTo(confirmation) != 0 ? CommentValidity.INVALID : CommentValidity.VALID : CommentValidity.NORMAL;
    }


    public final boolean isValidNickLength(String nick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nick, "pNick");
        int length = nick.length();
        // Accepts 3 to 14 characters inclusive, so a 15-character nick fails.
        return 3 <= length && length < 15;
    }

    public final boolean isValidNick(String nick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nick, "pNick");
        // Both the pattern hit and the length rule must hold.
        return BetValues.usernamePattern.matcher(nick).find() && isValidNickLength(nick);
    }


    public final boolean hasLetters(String password) {
        return BetValues.passwordPattern.matcher(password).find();
    }


    /**
     * Like the other has and contains helpers, this reports whether its BetValues pattern is found
     * anywhere in the text. A null argument throws from matcher.
     */
    public final boolean hasDigits(String phone) {
        return BetValues.digitsFiveToTwentyPattern.matcher(phone).find();
    }


    public final boolean hasAlphanumeric(String prefix) {
        return BetValues.oneToFiveDigitsPattern.matcher(prefix).find();
    }


    public final boolean hasSpecialChars(String code) {
        return BetValues.codePattern.matcher(code).find();
    }


    /**
     * Any non-empty string counts as set.
     */
    public final boolean isTournamentPasswordSet(String tournamentPassword) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tournamentPassword, "pTournamentPassword");
        return tournamentPassword.length() > 0;
    }


    public final boolean containsInvalidChars(String phone) {
        return BetValues.phonePrefixPattern.matcher(phone).find();
    }
}
