package app.lobby;

/**
 * Only VALID counts as valid; INVALID, INCORRECT and NORMAL all make isValid return false.
 */
public enum CommentValidity {
    VALID,
    INVALID,
    INCORRECT,
    NORMAL;

    /**
     * @return whether this value is {@link #VALID}.
     */
    public final boolean isValid() {
        return this == CommentValidity.VALID;
    }
}
