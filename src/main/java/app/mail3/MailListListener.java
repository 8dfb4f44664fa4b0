/*
 * Callbacks from the mail list to its host for item clicks, long clicks and list refreshes.
 */
package app.mail3;

public interface MailListListener {
    void onItemLongClicked(long messageId);
    void onItemClicked(long uid);
    void onListRefreshed();
}
