/*
 * Holds one row of the rank info table: a payment package of type GemType and its chest count,
 * already formatted as text. The chest rank, image path and color resource are not stored but
 * derived from the package on each call, through toStone() and NorleLor.instance. equals, hashCode
 * and toString cover both fields, so rows with the same package and the same count text are equal.
 */
package app.lobby.rewardsrank;

import app.lobby.AppTypes;

import app.ui.NorleLor;

import kotlin.jvm.internal.Intrinsics;

public final class RankInfoTableData {
    private final AppTypes.GemType paymentPackage;
    private final String boxToOpenCount;

    public RankInfoTableData(AppTypes.GemType paymentPackage, String boxToOpenCount) {
        Intrinsics.checkNotNullParameter(paymentPackage, "paymentPackage");
        Intrinsics.checkNotNullParameter(boxToOpenCount, "boxToOpenCount");
        this.paymentPackage = paymentPackage;
        this.boxToOpenCount = boxToOpenCount;
    }

    public final String getBoxToOpenCount() {
        return this.boxToOpenCount;
    }

    /**
     * Throws if toStone() returns null, since the result is checked as non-null before it is
     * returned.
     */
    public final AppTypes.LootboxType getPackageChest() {
        AppTypes.LootboxType packageChest = this.paymentPackage.toStone();
        Intrinsics.checkNotNullExpressionValue(packageChest, "paymentPackage.packageChest");
        return packageChest;
    }

    public final String getPackageImage() {
        return NorleLor.instance.getPackageImagePath(this.paymentPackage);
    }

    public final int getPackageColor() {
        return NorleLor.instance.getPackageIconRes(this.paymentPackage);
    }

    public final AppTypes.GemType getPaymentPackage() {
        return this.paymentPackage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankInfoTableData)) {
            return false;
        }
        RankInfoTableData rankInfoTableData = (RankInfoTableData) obj;
        if (this.paymentPackage != rankInfoTableData.paymentPackage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.boxToOpenCount, rankInfoTableData.boxToOpenCount)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.paymentPackage.hashCode() * 31) + this.boxToOpenCount.hashCode();
    }

    @Override
    public String toString() {
        return "RankInfoTableData(paymentPackage=" + this.paymentPackage + ", boxToOpenCount=" + this.boxToOpenCount + ")";
    }
}
