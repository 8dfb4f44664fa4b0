/*
 * Immutable value describing a user's admin role, VIP state and promo flags. Three VipInfo objects
 * hold the general, promo and bets VIP data, and the three derived nick-colour getters read the
 * level from each one on every call. A separately stored VipLevel is kept alongside them. All
 * object arguments are rejected when null, so the stored references are never null.
 */
package app.game2;

import app.ui.VipInfo;

import app.lobby.AppTypes;

import kotlin.jvm.internal.Intrinsics;

public final class UserProperties {
	private final AppTypes.AdminRole adminLevel;

	private final AppTypes.VipLevel vipNickColor;

	private final VipInfo vipInfo;

	private final boolean isOtherNickColor;

	private final long infiniteTimeStamp;

	private final VipInfo vipPromoInfo;

	private final short vipLegendCount;

	private final VipInfo vipBetsInfo;

	private final boolean isShowPromoVipDialog;

	public final AppTypes.AdminRole getAdminLevel() {
		return this.adminLevel;
	}

	public final long getInfiniteTimeStamp() {
		return this.infiniteTimeStamp;
	}

	/**
	 * Reads the level from vipInfo on each call, so it can differ from getVipNickColor, which
	 * returns the separately stored value.
	 */
	public final AppTypes.VipLevel getVipInfoNickColor() {
		return this.vipInfo.getVipLevel();
	}

	public final AppTypes.VipLevel getVipBetsNickColor() {
		return this.vipBetsInfo.getVipLevel();
	}

	public final VipInfo getVipBetsInfo() {
		return this.vipBetsInfo;
	}

	public final VipInfo getVipInfo() {
		return this.vipInfo;
	}

	public final short getVipLegendCount() {
		return this.vipLegendCount;
	}

	public final AppTypes.VipLevel getVipNickColor() {
		return this.vipNickColor;
	}

	public final AppTypes.VipLevel getVipPromoNickColor() {
		return this.vipPromoInfo.getVipLevel();
	}

	public final VipInfo getVipPromoInfo() {
		return this.vipPromoInfo;
	}

	public final boolean isOtherNickColor() {
		return this.isOtherNickColor;
	}

	public final boolean isShowPromoVipDialog() {
		return this.isShowPromoVipDialog;
	}

	/**
	 * Takes nine values in field order. The five object arguments throw at once when null, while
	 * the boolean, long and short ones accept any value.
	 */
	public UserProperties(AppTypes.AdminRole adminLevel, AppTypes.VipLevel vipNickColor,
						  VipInfo vipInfo, boolean isOtherNickColor, long infiniteTimeStamp,
						  VipInfo vipPromoInfo, short vipLegendCount, VipInfo vipBetsInfo,
						  boolean isShowPromoVipDialog) {

		Intrinsics.checkNotNullParameter(adminLevel, "adminLevel");
		Intrinsics.checkNotNullParameter(vipNickColor, "vipNickColor");
		Intrinsics.checkNotNullParameter(vipInfo, "vipInfo");
		Intrinsics.checkNotNullParameter(vipPromoInfo, "vipPromoInfo");
		Intrinsics.checkNotNullParameter(vipBetsInfo, "vipBetsInfo");
		this.adminLevel = adminLevel;
		this.vipNickColor = vipNickColor;
		this.vipInfo = vipInfo;
		this.isOtherNickColor = isOtherNickColor;
		this.infiniteTimeStamp = infiniteTimeStamp;
		this.vipPromoInfo = vipPromoInfo;
		this.vipLegendCount = vipLegendCount;
		this.vipBetsInfo = vipBetsInfo;
		this.isShowPromoVipDialog = isShowPromoVipDialog;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof UserProperties)) {
			return false;
		} else {
			UserProperties that = (UserProperties) other;

			// Enums compare by identity and VipInfo objects through their own equals, so equality
			// here depends on how VipInfo defines equality.
			return this.adminLevel == that.adminLevel &&
					this.vipNickColor == that.vipNickColor &&
					Intrinsics.areEqual(this.vipInfo, that.vipInfo) &&
					this.isOtherNickColor == that.isOtherNickColor &&
					this.infiniteTimeStamp == that.infiniteTimeStamp &&
					Intrinsics.areEqual(this.vipPromoInfo, that.vipPromoInfo) &&
					this.vipLegendCount == that.vipLegendCount &&
					Intrinsics.areEqual(this.vipBetsInfo, that.vipBetsInfo) &&
					this.isShowPromoVipDialog == that.isShowPromoVipDialog;
		}
	}

	public int hashCode() {
		// Combines fields in constructor order with multiplier 31. Booleans add 1 or 0, and the
		// short legend count is widened to int, so 3 legends adds 3.
		int result = this.adminLevel.hashCode();
		result = result * 31 + this.vipNickColor.hashCode();
		result = result * 31 + this.vipInfo.hashCode();
		result = result * 31 + ((this.isOtherNickColor) ? 1 : 0);
		result = result * 31 + Long.hashCode(this.infiniteTimeStamp);
		result = result * 31 + this.vipPromoInfo.hashCode();
		result = result * 31 + this.vipLegendCount;
		result = result * 31 + this.vipBetsInfo.hashCode();
		return result * 31 + ((this.isShowPromoVipDialog) ? 1 : 0);
	}

	/**
	 * Prints all nine fields, with VipInfo objects rendered through their own toString.
	 */
	public String toString() {
		return "UserProperties(adminLevel=" + this.adminLevel + ", vipNickColor=" + this.vipNickColor + ", vipInfo=" + this.vipInfo + ", isOtherNickColor=" + this.isOtherNickColor + ", " +
				"infiniteTimeStamp=" + this.infiniteTimeStamp + ", vipPromoInfo=" + this.vipPromoInfo + ", vipLegendCount=" + this.vipLegendCount + ", vipBetsInfo=" + this.vipBetsInfo + ", " +
				"isShowPromoVipDialog=" + this.isShowPromoVipDialog + ")";
	}

}
