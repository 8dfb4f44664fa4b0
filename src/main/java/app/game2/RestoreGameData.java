/*
 * Describes one restorable game entry: a long wid plus room status and room name. The game, the
 * tournament flag and the status icon path are worked out from wid through PackedTime on each call
 * rather than stored. The no-argument constructor creates a placeholder entry, marked by a flag
 * that equality and hashing ignore.
 */
package app.game2;

import app.lobby.AppTypes;

import app.text.AppUtils;
import app.text.PackedTime;

import kotlin.jvm.internal.Intrinsics;

import tournament2.TournamentModel;

public final class RestoreGameData {
	private final long wid;

	private final AppTypes.JalsaLiaVisibility roomStatus;

	private final String roomName;

	private boolean placeholder;

	/**
	 * Chains through getGame, so it throws when either the game lookup or the short-code lookup
	 * yields null.
	 */
	public final String getExtraShortName() {
		String extraShortGameNameByGid = AppUtils.getGameShortCode(this.getGame());
		Intrinsics.checkNotNullExpressionValue(extraShortGameNameByGid, "extraShortGameNameByGid(getGid())");
		return extraShortGameNameByGid;
	}

	public final AppTypes.GameId getGame() {
		AppTypes.GameId fromValue = AppTypes.GameId.fromId(PackedTime.getHigh(this.wid));
		Intrinsics.checkNotNullExpressionValue(fromValue, "fromValue(Wid.getGid(wid))");
		return fromValue;
	}

	public final String getRoomName() {
		return this.roomName;
	}

	public final String getStatusText() {
		return TournamentModel.formatter.formatStatusIconPath(this.roomStatus, (PackedTime.isLowRange(this.wid) && this.isTournament()));
	}

	/**
	 * Returns TOURNAMENTS for high-range wids without calling fromId, so for those wids the id
	 * lookup is skipped entirely.
	 */
	public final AppTypes.GameId getGameOrTournament() {
		return (PackedTime.isHighRange(this.wid)) ? AppTypes.GameId.TOURNAMENTS : AppTypes.GameId.fromId(PackedTime.getHigh(this.wid));
	}

	public final long getWid() {
		return this.wid;
	}

	public final boolean isPlaceholder() {
		return this.placeholder;
	}

	public final boolean isTournament() {
		return PackedTime.isHighRange(this.wid);
	}

	public RestoreGameData(long wid, AppTypes.JalsaLiaVisibility roomStatus, String roomName) {
		Intrinsics.checkNotNullParameter(roomStatus, "roomStatus");
		Intrinsics.checkNotNullParameter(roomName, "roomName");
		this.wid = wid;
		this.roomStatus = roomStatus;
		this.roomName = roomName;
	}

	/**
	 * Placeholder with wid -1 and NONE status. Because placeholder is left out of equals, it
	 * equals any real entry built with the same three values.
	 */
	public RestoreGameData() {
		this(-1, AppTypes.JalsaLiaVisibility.NONE, "");
		this.placeholder = true;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof RestoreGameData)) {
			return false;
		} else {
			RestoreGameData that = (RestoreGameData) other;
			return this.wid == that.wid &&
					this.roomStatus == that.roomStatus &&
					Intrinsics.areEqual(this.roomName, that.roomName);
		}
	}

	public int hashCode() {
		return ((Long.hashCode(this.wid) * 31 + this.roomStatus.hashCode()) * 31 + this.roomName.hashCode());
	}

	public String toString() {
		return "RestoreGameData(wid=" + this.wid + ", roomStatus=" + this.roomStatus + ", roomName=" + this.roomName + ")";
	}

}
