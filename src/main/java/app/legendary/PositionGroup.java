/*
 * Holds one group's type code, draw count and minimum lot threshold as final fields, with
 * value-based equals, hashCode and toString over those three values.
 */
package app.legendary;

public final class PositionGroup {

    private final short groupType;

    private final short drawsCount;

    private final long minLotsInGroup;

    public PositionGroup(short groupType,
                         short drawsCount,
                         long minLotsInGroup) {
        this.groupType = groupType;
        this.drawsCount = drawsCount;
        this.minLotsInGroup = minLotsInGroup;
    }

    public final short getDrawsCount() {
        return drawsCount;
    }

    public final short getGroupType() {
        return groupType;
    }

    public final long getMinLotsInGroup() {
        return minLotsInGroup;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PositionGroup)) return false;

        PositionGroup positionGroup = (PositionGroup) other;
        if (groupType != positionGroup.groupType) return false;
        if (drawsCount != positionGroup.drawsCount) return false;
        if (minLotsInGroup != positionGroup.minLotsInGroup) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from groupType and folds in the rest with multiplier 31. For groupType 1,
        // drawsCount 2 and minLotsInGroup 10 the result is (1*31+2)*31+10 = 1033, since
        // Long.hashCode of a small non-negative long equals the value.
        int result = groupType;
        result = result * 31 + drawsCount;
        result = result * 31 + Long.hashCode(minLotsInGroup);
        return result;
    }

    @Override
    public String toString() {
        return "PositionGroup(groupType=" + groupType + ", drawsCount=" + drawsCount + ", minLotsInGroup=" + minLotsInGroup + ')';
    }


}
