package app.lobby;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Validation state of a transfer comment, carrying an optional message key.
 */
public abstract class TransferCommentError {
    /**
     * The message is a string resource key, or null when the state has nothing to show.
     */
    private TransferCommentError(String message) {
        this.message = message;
    }

    private final String message;

    public final String getMessage() {
        return this.message;
    }

    /**
     * @return whether this is the {@link NoCommentError} instance.
     */
    public final boolean isNoComment() {
        // Compares by equality against the single shared instance; the subclasses only expose
        // singletons.
        return Intrinsics.areEqual(this, NoCommentError.NO_COMMENT);
    }

    /**
     * Bit 1 of the mask means the key was not supplied, so the message becomes null whatever message
     * holds.
     */
    public TransferCommentError(String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message,  null);
    }

    public TransferCommentError(String message, DefaultConstructorMarker marker) {
        this(message);
    }

    public static final class ISpecialSignsError extends TransferCommentError {
        public static final ISpecialSignsError SPECIAL_SIGNS = new ISpecialSignsError();

        /**
         * Creates the error for a comment that includes special signs.
         */
        private ISpecialSignsError() {
            super("sv_incorrect_transfer_comment_special_signs", null);
        }
    }

    /**
     * State without a message key.
     */
    public static final class NoCommentError extends TransferCommentError {
        public static final NoCommentError NO_COMMENT = new NoCommentError();

        private  NoCommentError() {
            // Passes mask 1 so the message is null, which isNoComment and callers can use to tell
            // the empty state apart.
            super(null, 1, null);
        }
    }

    public static final class IncorrectCommentError extends TransferCommentError {
        /**
         * Represents an incorrect comment for the transfer.
         */
        public static final IncorrectCommentError INCORRECT_COMMENT = new IncorrectCommentError();

        /**
         * Creates a new error representing an incorrect comment.
         */
        private IncorrectCommentError() {
            super("sv_incorrect_transfer_comment", null);
        }
    }
}
