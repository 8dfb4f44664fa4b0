/*
 * Holds one row of the info list: VIP points, today's purchase package, a jackpot percent and a
 * start wheel value, all set in the constructor and never changed by this class.
 * GarmeTroInfoAdapter reads the package and points to choose a row style, uses
 * getTodayPurchaseAmount as its color source, and renders the percent through the inherited
 * formatter. equals, hashCode and toString all cover the same four fields in the same order.
 */
package app.garmetro;

import app.lobby.AppTypes;
import app.ui.NorleLor;

import kotlin.jvm.internal.Intrinsics;

public final class GarmeTroInfoData extends GarmeTroBase {
    private final float jackpotPercent;
    private final AppTypes.GemType todayPurchasePackage;
    /**
     * vipPoints has no setter, and -1 is shown as a gift row by GarmeTroInfoAdapter.
     */
    private long vipPoints;
    private final short startWheelValue;

    /**
     * A null package fails the Kotlin check at once; a row without a purchase passes UNDEFINED
     * instead.
     */
    public GarmeTroInfoData(long vipPoints, AppTypes.GemType todayPurchasePackage, float jackpotPercent, short startWheelValue) {
        Intrinsics.checkNotNullParameter(todayPurchasePackage, "todayPurchasePackage");
        this.vipPoints = vipPoints;
        this.todayPurchasePackage = todayPurchasePackage;
        this.jackpotPercent = jackpotPercent;
        this.startWheelValue = startWheelValue;
    }

    @Override
    public float getJackpotPercent() {
        return this.jackpotPercent;
    }

    /**
     * Returns the same package name the adapter shows on a package row.
     */
    public final String getTodayPurchaseText() {
        return getTodayPurchasePackage().getName();
    }

    public final int getTodayPurchaseAmount() {
        // The amount is later used as a color key by GarmeTroInfoAdapter.
        return NorleLor.instance.getPackageIconRes(getTodayPurchasePackage());
    }

    public short getStartWheelValue() {
        return this.startWheelValue;
    }

    public AppTypes.GemType getTodayPurchasePackage() {
        return this.todayPurchasePackage;
    }

    public long getVipPoints() {
        return this.vipPoints;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GarmeTroInfoData)) {
            return false;
        }
        GarmeTroInfoData garmeTroInfoData = (GarmeTroInfoData) obj;
        if (getVipPoints() != garmeTroInfoData.getVipPoints()) {
            return false;
        }
        if (getTodayPurchasePackage() != garmeTroInfoData.getTodayPurchasePackage()) {
            return false;
        }
        // Compares boxed floats through equals, so NaN equals NaN while 0.0f and -0.0f differ,
        // matching the floatToIntBits used in hashCode.
        if (!Intrinsics.areEqual(Float.valueOf(getJackpotPercent()), Float.valueOf(garmeTroInfoData.getJackpotPercent()))) {
            return false;
        }
        return getStartWheelValue() == garmeTroInfoData.getStartWheelValue();
    }

    /**
     * Folds the four fields with the multiplier 31 in the order points, package, percent, wheel;
     * equal rows therefore hash alike.
     */
    @Override
    public int hashCode() {
        return (((((Long.hashCode(getVipPoints()) * 31) + getTodayPurchasePackage().hashCode()) * 31) + Float.floatToIntBits(getJackpotPercent())) * 31) + Short.hashCode(getStartWheelValue());
    }

    /**
     * The wheel value is cast to int before concatenation, so it prints as a plain number.
     */
    @Override
    public String toString() {
        return "GarmeTroInfoData(vipPoints=" + getVipPoints() + ", todayPurchasePackage=" + getTodayPurchasePackage() + ", jackpotPercent=" + getJackpotPercent() + ", startWheelValue=" + ((int) getStartWheelValue()) + ")";
    }
}
