/*
 * Holds one snapshot of account and lobby figures: cash, counts, flags and timestamps, plus three
 * collections of rooms, long-keyed entries and restorable games. Instances come either from the
 * fifteen-argument constructor or from the nested builder. The builder's build() goes through the
 * marker constructor to a private constructor, which reads every builder getter into the main one.
 * Fields are final, but the three collections are stored by reference, so their contents can still
 * change after construction. Equality and hashing cover all fifteen fields.
 */
package app.game2;

import app.game.GameSession;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tournament2.TournamentPrize;

import java.util.ArrayList;
import java.util.HashMap;

public final class FirstStatisticsResponse {

	/**
	 * An int rather than a boolean; no range is enforced anywhere here, and equals and hashCode
	 * use the raw number.
	 */
	private final int isOnline;
	/**
	 * Assigned by reference in the constructor, so the list the caller or builder passed in is the
	 * same object getGameRooms returns; changes through either reference show in both.
	 */
	private final ArrayList<GameSession> gameRooms;
	/**
	 * Its equality follows HashMap equality, so two responses match here when they hold the same
	 * key-value pairs, whatever the insertion order.
	 */
	private final HashMap<Long, TournamentPrize> gameEntries;
	private final ArrayList<RestoreGameData> restoreGameData;
	private final long requestedGid;
	private final long uid;
	private final int unreadComments;
	private final long vipPointsMultiplierTimestamp;
	private final int unreadMails;
	private final long availableCash;
	private final long cashInGames;
	private final long timestamp;
	private final int friendsOnline;

	private final int spadesValue;

	private final int playersCount;

	public int getSpadesValue() {
		return spadesValue;
	}

	public long getAvailableCash() {
		return availableCash;
	}

	public long getCashInGames() {
		return cashInGames;
	}

	public int getFriendsOnline() {
		return friendsOnline;
	}

	public HashMap<Long, TournamentPrize> getGameEntries() {
		return gameEntries;
	}

	public ArrayList<GameSession> getGameRooms() {
		return gameRooms;
	}

	public int getPlayersCount() {
		return playersCount;
	}

	public long getRequestedGid() {
		return requestedGid;
	}

	public ArrayList<RestoreGameData> getRestoreGameData() {
		return restoreGameData;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getUid() {
		return uid;
	}

	public int getUnreadComments() {
		return unreadComments;
	}

	public int getUnreadMails() {
		return unreadMails;
	}

	public long getVipPointsMultiplierTimestamp() {
		return vipPointsMultiplierTimestamp;
	}

	public int isOnline() {
		return isOnline;
	}

	/**
	 * Parameter order differs from field declaration order, and the private builder constructor
	 * passes values by position, so any change to this list must be mirrored there. The three
	 * collection arguments throw at once when null; primitive arguments accept any value,
	 * including zero and negatives.
	 */
	public FirstStatisticsResponse(long requestedGid, long availableCash, long cashInGames, int isOnline,
								   long uid, long timestamp, int unreadComments, int unreadMails, int friendsOnline,
								   int playersCount, ArrayList<GameSession> gameRooms,
								   HashMap<Long, TournamentPrize> gameEntries,
								   ArrayList<RestoreGameData> restoreGameData,
								   long vipPointsMultiplierTimestamp, int spadesValue) {
		super();
		Intrinsics.checkNotNullParameter(gameRooms, "gameRooms");
		Intrinsics.checkNotNullParameter(gameEntries, "gameEntries");
		Intrinsics.checkNotNullParameter(restoreGameData, "restoreGameData");

		this.requestedGid = requestedGid;
		this.availableCash = availableCash;
		this.cashInGames = cashInGames;
		this.isOnline = isOnline;
		this.uid = uid;
		this.timestamp = timestamp;
		this.unreadComments = unreadComments;
		this.unreadMails = unreadMails;
		this.friendsOnline = friendsOnline;
		this.playersCount = playersCount;
		this.gameRooms = gameRooms;
		this.gameEntries = gameEntries;
		this.restoreGameData = restoreGameData;
		this.vipPointsMultiplierTimestamp = vipPointsMultiplierTimestamp;
		this.spadesValue = spadesValue;
	}

	/**
	 * Reads every builder field through its getter in exactly this constructor's positional order.
	 * Collections are handed over by reference, so two responses built from one builder share the
	 * same lists and map.
	 */
	private FirstStatisticsResponse(FirstStatisticsResponseBuilder builder) {
		this(
				builder.getRequestedGid(),
				builder.getAvailableCash(),
				builder.getCashInGames(),
				builder.isOnline(),
				builder.getUid(),
				builder.getTimestamp(),
				builder.getUnreadComments(),
				builder.getUnreadMails(),
				builder.getFriendsOnline(),
				builder.getPlayersCount(),
				builder.getGameRooms(),
				builder.getGameEntries(),
				builder.getRestoreGameData(),
				builder.getVipPointsMultiplierTimestamp(),
				builder.getSpadesValue()
		);
	}

	/**
	 * Entry point used by build(); the marker argument is ignored and may be null, which is what
	 * build() passes.
	 */
	public FirstStatisticsResponse(FirstStatisticsResponseBuilder builder, DefaultConstructorMarker marker) {
		this(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof FirstStatisticsResponse)) {
			return false;
		}
		FirstStatisticsResponse that = (FirstStatisticsResponse) other;
		// Primitive fields compare by value, and the three collections compare with their own
		// equals through Intrinsics.areEqual, so the lists must hold equal elements in the same
		// order.
		return this.requestedGid == that.requestedGid
				&& this.availableCash == that.availableCash
				&& this.cashInGames == that.cashInGames
				&& this.isOnline == that.isOnline
				&& this.uid == that.uid
				&& this.timestamp == that.timestamp
				&& this.unreadComments == that.unreadComments
				&& this.unreadMails == that.unreadMails
				&& this.friendsOnline == that.friendsOnline
				&& this.playersCount == that.playersCount
				&& Intrinsics.areEqual(this.gameRooms, that.gameRooms)
				&& Intrinsics.areEqual(this.gameEntries, that.gameEntries)
				&& Intrinsics.areEqual(this.restoreGameData, that.restoreGameData)
				&& this.vipPointsMultiplierTimestamp == that.vipPointsMultiplierTimestamp
				&& this.spadesValue == that.spadesValue;
	}

	@Override
	public int hashCode() {
		// Folds the fields in constructor order with multiplier 31, and int overflow wraps
		// silently. Long.hashCode folds the high and low halves, so requestedGid 5 gives 5, and
		// availableCash 0 then gives 5*31+0 = 155.
		int result = Long.hashCode(this.requestedGid);
		result = result * 31 + Long.hashCode(this.availableCash);
		result = result * 31 + Long.hashCode(this.cashInGames);
		result = result * 31 + this.isOnline;
		result = result * 31 + Long.hashCode(this.uid);
		result = result * 31 + Long.hashCode(this.timestamp);
		result = result * 31 + this.unreadComments;
		result = result * 31 + this.unreadMails;
		result = result * 31 + this.friendsOnline;
		result = result * 31 + this.playersCount;
		// Collections contribute their content hash, so mutating a list after the response is used
		// as a hash key changes this value and breaks lookup.
		result = result * 31 + this.gameRooms.hashCode();
		result = result * 31 + this.gameEntries.hashCode();
		result = result * 31 + this.restoreGameData.hashCode();
		result = result * 31 + Long.hashCode(this.vipPointsMultiplierTimestamp);
		return result * 31 + this.spadesValue;
	}

	@Override
	public String toString() {
		// Prints every field in constructor order, with collections rendered through their own
		// toString.
		return "FirstStatisticsDataResponse(requestedGid=" + this.requestedGid + ", availableCash=" + this.availableCash
				+ ", cashInGames=" + this.cashInGames + ", isOnline=" + this.isOnline + ", uid=" + this.uid
				+ ", timestamp=" + this.timestamp + ", unreadedComments=" + this.unreadComments + ", unreadedMails="
				+ this.unreadMails + ", friendsOnline=" + this.friendsOnline + ", playersCount=" + this.playersCount
				+ ", gameRooms=" + this.gameRooms + ", gameEntries=" + this.gameEntries + ", restoreGameData="
				+ this.restoreGameData + ", vipPointsMultiplierTimestamp=" + this.vipPointsMultiplierTimestamp
				+ ", spadesValue=" + this.spadesValue + ")";
	}

	/**
	 * Mutable builder whose setters return this for chaining, and each setter overwrites the
	 * earlier value. Unset numbers stay zero and unset collections start empty, so build() never
	 * meets a null collection.
	 */
	final static public class FirstStatisticsResponseBuilder {
		private long requestedGid;
		/**
		 * Each builder gets fresh empty collections. The getters return these live objects, so
		 * callers may add to them directly before calling build().
		 */
		private ArrayList<GameSession> gameRooms = new ArrayList<GameSession>();
		private HashMap<Long, TournamentPrize> gameEntries = new HashMap<Long, TournamentPrize>();
		private ArrayList<RestoreGameData> restoreGameData = new ArrayList<RestoreGameData>();
		private int isOnline;
		private long uid;
		private int unreadComments;
		private long vipPointsMultiplierTimestamp;
		private int unreadMails;
		private long availableCash;
		private long cashInGames;
		private long timestamp;
		private int friendsOnline;
		private int spadesValue;
		private int playersCount;

		public long getAvailableCash() {
			return availableCash;
		}

		public long getCashInGames() {
			return cashInGames;
		}

		public int getFriendsOnline() {
			return friendsOnline;
		}

		public HashMap<Long, TournamentPrize> getGameEntries() {
			return gameEntries;
		}

		public ArrayList<GameSession> getGameRooms() {
			return gameRooms;
		}

		public int getPlayersCount() {
			return playersCount;
		}

		public long getRequestedGid() {
			return requestedGid;
		}

		public ArrayList<RestoreGameData> getRestoreGameData() {
			return restoreGameData;
		}

		public int getSpadesValue() {
			return spadesValue;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public int isOnline() {
			return isOnline;
		}

		public long getUid() {
			return uid;
		}

		public int getUnreadComments() {
			return unreadComments;
		}

		public int getUnreadMails() {
			return unreadMails;
		}

		public long getVipPointsMultiplierTimestamp() {
			return vipPointsMultiplierTimestamp;
		}

		public FirstStatisticsResponseBuilder setAvailableCash(long availableCash) {
			this.availableCash = availableCash;
			return this;
		}

		/**
		 * Passes the builder itself with a null marker, and the builder stays usable afterwards.
		 * Later setter calls do not affect responses already built, but changes made to the shared
		 * collections do.
		 */
		public FirstStatisticsResponse build() {
			return new FirstStatisticsResponse(this, null);
		}

		public FirstStatisticsResponseBuilder setCashInGames(long cashInGames) {
			this.cashInGames = cashInGames;
			return this;
		}

		public FirstStatisticsResponseBuilder setFriendsOnline(int friendsOnline) {
			this.friendsOnline = friendsOnline;
			return this;
		}

		/**
		 * Rejecting null here keeps the builder's collection fields non-null, so the constructor's
		 * null checks cannot fail during build().
		 */
		public FirstStatisticsResponseBuilder setGameEntries(HashMap<Long, TournamentPrize> gameEntries) {
			Intrinsics.checkNotNullParameter(gameEntries, "gameEntries");
			this.gameEntries = gameEntries;
			return this;
		}

		public FirstStatisticsResponseBuilder setGameRooms(ArrayList<GameSession> gameRooms) {
			Intrinsics.checkNotNullParameter(gameRooms, "gameRooms");
			this.gameRooms = gameRooms;
			return this;
		}

		/**
		 * Stores into isOnline; the value is an int, not a boolean.
		 */
		public FirstStatisticsResponseBuilder setOnline(int isOnline) {
			this.isOnline = isOnline;
			return this;
		}

		public FirstStatisticsResponseBuilder setPlayersCount(int playersCount) {
			this.playersCount = playersCount;
			return this;
		}

		public FirstStatisticsResponseBuilder setRequestedGid(long requestedGid) {
			this.requestedGid = requestedGid;
			return this;
		}

		public FirstStatisticsResponseBuilder setRestoreGameData(ArrayList<RestoreGameData> restoreGameData) {
			Intrinsics.checkNotNullParameter(restoreGameData, "restoreGameData");
			this.restoreGameData = restoreGameData;
			return this;
		}

		public FirstStatisticsResponseBuilder setSpadesValue(int spadesValue) {
			this.spadesValue = spadesValue;
			return this;
		}

		public FirstStatisticsResponseBuilder setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public FirstStatisticsResponseBuilder setUid(long uid) {
			this.uid = uid;
			return this;
		}

		public FirstStatisticsResponseBuilder setUnreadComments(int unreadComments) {
			this.unreadComments = unreadComments;
			return this;
		}

		public FirstStatisticsResponseBuilder setUnreadMails(int unreadMails) {
			this.unreadMails = unreadMails;
			return this;
		}

		public FirstStatisticsResponseBuilder setVipPointsMultiplierTimestamp(long vipPointsMultiplierTimestamp) {
			this.vipPointsMultiplierTimestamp = vipPointsMultiplierTimestamp;
			return this;
		}

	}

}
