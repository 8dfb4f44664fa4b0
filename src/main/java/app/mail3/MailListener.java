/*
 * Callbacks that mail rows use to reach their host for reads, deletes, badges, scrolling and back
 * navigation.
 */
package app.mail3;

public interface MailListener {
    void onDeleteServiceMail(long mailId);

    void onInviteSeen(long id);

    void onMailSeen(long mailId);

    void onThreadMarkedRead(long threadId);

    void refreshServiceBadge();

    void scrollServicesTo(int position);

    void handleBackNavigation();
}
