/*
 * Holds one row of the stats list as mutable state: it is built with defaults or given values and
 * then filled through setters such as setAll, setMissingVipPoints, setComplete and setText.
 * GarmeTroStatsAdapter reads text first, so a non-empty text overrides the values, and complete
 * and missingVipPoints are stored beside vipPoints rather than computed from it. equals and
 * hashCode cover only jackpotPercent, startWheelValue, vipPoints and the package, so rows that
 * differ only in text, complete or missing points compare equal. Three of those four fields have
 * setters, so changing one changes the hash.
 */
package app.garmetro;

import app.lobby.AppTypes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GarmeTroStatsData extends GarmeTroBase {
    private boolean complete;
    private final AppTypes.GemType todayPurchasePackage;
    private String text;
    private float jackpotPercent;
    private long missingVipPoints;
    private short startWheelValue;
    private long vipPoints;

    /**
     * Delegates with mask 15 (binary 1111), so all four arguments take their defaults: percent 0,
     * wheel 0, points 0 and UNDEFINED; the null package passed here is replaced before the null
     * check runs.
     */
    public GarmeTroStatsData() {
        this(0.0f, (short) 0, 0L, null, 15, null);
    }

    /**
     * text starts empty, so a new row shows as a value row; complete starts false and
     * missingVipPoints at 0 by field default.
     */
    public GarmeTroStatsData(float jackpotPercent, short startWheelValue, long vipPoints, AppTypes.GemType todayPurchasePackage) {
        Intrinsics.checkNotNullParameter(todayPurchasePackage, "todayPurchasePackage");
        this.jackpotPercent = jackpotPercent;
        this.startWheelValue = startWheelValue;
        this.vipPoints = vipPoints;
        this.todayPurchasePackage = todayPurchasePackage;
        this.text = "";
    }

    public void setStartWheelValue(short startWheelValue) {
        this.startWheelValue = startWheelValue;
    }

    public short getStartWheelValue() {
        return this.startWheelValue;
    }

    public void setVipPoints(long vipPoints) {
        this.vipPoints = vipPoints;
    }

    public long getVipPoints() {
        return this.vipPoints;
    }

    public AppTypes.GemType getTodayPurchasePackage() {
        return this.todayPurchasePackage;
    }

    public void setJackpotPercent(float jackpotPercent) {
        this.jackpotPercent = jackpotPercent;
    }

    @Override
    public float getJackpotPercent() {
        return this.jackpotPercent;
    }

    public final long getMissingVipPoints() {
        return this.missingVipPoints;
    }

    public final void setMissingVipPoints(long missingVipPoints) {
        this.missingVipPoints = missingVipPoints;
    }

    public final boolean isComplete() {
        return this.complete;
    }

    public final void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Updates the three mutable values together; the package, text, complete flag and missing
     * points are left unchanged.
     */
    public final void setAll(float jackpotPercent, short startWheelValue, long vipPoints) {
        setJackpotPercent(jackpotPercent);
        setStartWheelValue(startWheelValue);
        setVipPoints(vipPoints);
    }

    public final String getText() {
        return this.text;
    }

    /**
     * Null is rejected, so removing the info message means setting an empty string.
     */
    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    // Bits of mask mark the arguments that take their default value.
    public GarmeTroStatsData(float jackpotPercent, short startWheelValue, long vipPoints, AppTypes.GemType todayPurchasePackage, int mask, DefaultConstructorMarker marker) {
        // For example, mask 8 keeps the given percent, wheel and points but uses UNDEFINED for the
        // package; bits 1, 2 and 4 default the percent, wheel and points in that order.
        this((mask & 1) != 0 ? 0.0f : jackpotPercent, (mask & 2) != 0 ? (short) 0 : startWheelValue, (mask & 4) != 0 ? 0L : vipPoints, (mask & 8) != 0 ? AppTypes.GemType.UNDEFINED : todayPurchasePackage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GarmeTroStatsData)) {
            return false;
        }
        GarmeTroStatsData garmeTroStatsData = (GarmeTroStatsData) obj;
        // Float comparison goes through Float.equals, so NaN matches itself while 0.0f and -0.0f
        // differ, in line with floatToIntBits in hashCode.
        if (!Intrinsics.areEqual(Float.valueOf(getJackpotPercent()), Float.valueOf(garmeTroStatsData.getJackpotPercent()))) {
            return false;
        }
        if (getStartWheelValue() != garmeTroStatsData.getStartWheelValue()) {
            return false;
        }
        if (getVipPoints() != garmeTroStatsData.getVipPoints()) {
            return false;
        }
        return getTodayPurchasePackage() == garmeTroStatsData.getTodayPurchasePackage();
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals; changing the percent, wheel or points after the
        // object is in a hash-based collection moves its hash.
        return (((((Float.floatToIntBits(getJackpotPercent()) * 31) + Short.hashCode(getStartWheelValue())) * 31) + Long.hashCode(getVipPoints())) * 31) + getTodayPurchasePackage().hashCode();
    }

    @Override
    public String toString() {
        return "GarmeTroStatsData(jackpotPercent=" + getJackpotPercent() + ", startWheelValue=" + ((int) getStartWheelValue()) + ", vipPoints=" + getVipPoints() + ", todayPurchasePackage=" + getTodayPurchasePackage() + ")";
    }
}
