/*
 * Mutable counters for the user's social state: friends online, wall comments, unread threads, and
 * the bank-promo and gift flags. All values start from the constructor. Four of them can be
 * changed later through setters, while the gift flag can only be set at construction.
 */
package app.game2;

public final class UserSocialStats {

	private int friendsOnlineCount;

	/**
	 * Written through setCommentsOnWallCount and read by equals, hashCode and toString; no getter
	 * is defined.
	 */
	private int commentsOnWallCount;

	private int threadsUnreadCount;

	private boolean bankPromoActive;


	private boolean unreadGiftMessage;

	public final int getFriendsOnlineCount() {
		return this.friendsOnlineCount;
	}


	public final int getThreadsUnreadCount() {
		return this.threadsUnreadCount;
	}

	public final boolean isBankPromoActive() {
		return this.bankPromoActive;
	}

	public final boolean isUnreadGiftMessage() {
		return this.unreadGiftMessage;
	}

	public final void setBankPromoActive(boolean bankPromoActive) {
		this.bankPromoActive = bankPromoActive;
	}

	public final void setCommentsOnWallCount(int commentsOnWallCount) {
		this.commentsOnWallCount = commentsOnWallCount;
	}

	public final void setFriendsOnlineCount(int friendsOnlineCount) {
		this.friendsOnlineCount = friendsOnlineCount;
	}

	public final void setThreadsUnreadCount(int threadsUnreadCount) {
		this.threadsUnreadCount = threadsUnreadCount;
	}


	/**
	 * Argument order differs from field order: comments first, then threads, friends and the two
	 * flags.
	 */
	public UserSocialStats(int commentsOnWallCount, int threadsUnreadCount, int friendsOnlineCount,
						   boolean bankPromoActive, boolean unreadGiftMessage) {
		super();
		this.commentsOnWallCount = commentsOnWallCount;
		this.threadsUnreadCount = threadsUnreadCount;
		this.friendsOnlineCount = friendsOnlineCount;
		this.bankPromoActive = bankPromoActive;
		this.unreadGiftMessage = unreadGiftMessage;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof UserSocialStats)) {
			return false;
		} else {
			UserSocialStats that = (UserSocialStats) other;
			return this.commentsOnWallCount == that.commentsOnWallCount &&
					this.threadsUnreadCount == that.threadsUnreadCount &&
					this.friendsOnlineCount == that.friendsOnlineCount &&
					this.bankPromoActive == that.bankPromoActive &&
					this.unreadGiftMessage == that.unreadGiftMessage;
		}
	}

	/**
	 * Depends on fields that the setters change, so an instance used as a hash key must not be
	 * modified while it is stored. Flags add 1 or 0; for example, counts 2, 0 and 1 with both
	 * flags false give 1848003.
	 */
	public int hashCode() {
		int result = this.commentsOnWallCount;
		result = result * 31 + this.threadsUnreadCount;
		result = result * 31 + this.friendsOnlineCount;
		result = result * 31 + ((this.bankPromoActive) ? 1 : 0);
		return result * 31 + ((this.unreadGiftMessage) ? 1 : 0);
	}

	public String toString() {
		return "UserSocialStats(commentsOnWallCount=" + this.commentsOnWallCount + ", threadsUnreadCount=" + this.threadsUnreadCount + ", friendsOnlineCount=" + this.friendsOnlineCount +
				", " +
				"isBankPromoActive=" + this.bankPromoActive + ", isUnreadGiftMessage=" + this.unreadGiftMessage + ")";
	}
}
