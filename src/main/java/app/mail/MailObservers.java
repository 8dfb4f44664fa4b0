/*
 * Empty default handlers for MailModel.MailObserver callbacks, letting an observer skip the
 * updates it does not need.
 */
package app.mail;

public final class MailObservers {

	public static void onMailsUpdatedDefault(MailModel.MailObserver o) {
	}

	public static void onThreadsUpdatedDefault(MailModel.MailObserver o) {
	}

	public static void onUnreadUpdatedDefault(MailModel.MailObserver o) {
	}

	public static void onNotificationsUpdatedDefault(MailModel.MailObserver o) {
	}

	public static void onInvitationsUpdatedDefault(MailModel.MailObserver o) {
	}
}
