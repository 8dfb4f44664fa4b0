package app.friends;

/**
 * Row actions of the friends list, handed from FriendsAdapter to the screen that hosts it
 * (GamersFragment). Each takes the uid of the friend on that row.
 */
public interface PlayerActionListener {
    /** Long press on a row: flips the row's selection, which shows or hides its delete overlay. */
    void onUserBlocked(long playerId);

    /** Delete pressed on a selected row. */
    void onFriendRemoved(long playerId);

    /** Tap on a row. */
    void onOpenProfile(long id);

    /** The message button on a row. */
    void onOpenMessages(long uid);
}
