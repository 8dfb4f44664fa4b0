/*
 * Describes progress on one criterion as its CriterionType, a current count and a ceiling, all
 * fixed at construction, with value-based equals, hashCode and toString over those three fields.
 */
package app.legendary;

import kotlin.jvm.internal.Intrinsics;

public final class Criterion {

    private final CriterionType type;

    private final short realizationCount;

    /**
     * потолок счёта
     */
    private final short maxRealizationCount;

    public Criterion(CriterionType type, short realizationCount, short maxRealizationCount) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.realizationCount = realizationCount;
        this.maxRealizationCount = maxRealizationCount;
    }

    public final short getMaxRealizationCount() {
        return maxRealizationCount;
    }

    public final short getRealizationCount() {
        return realizationCount;
    }

    public final CriterionType getType() {
        return type;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Criterion)) return false;
        Criterion criterion = (Criterion) other;
        // CriterionType is an enum, so reference comparison is enough for equality.
        if (type != criterion.type) return false;
        if (realizationCount != criterion.realizationCount) return false;
        if (maxRealizationCount != criterion.maxRealizationCount) return false;
        return true;
    }

    public int hashCode() {
        // Enum hashCode is the identity hash, so this value can differ between runs even for equal
        // criteria; with type hash h, count 2 and ceiling 5 the result is (h*31+2)*31+5.
        int result = type.hashCode();
        result = result * 31 + realizationCount;
        result = result * 31 + maxRealizationCount;
        return result;
    }

    public String toString() {
        return "Criterion(type=" + type + ", realizationCount=" + realizationCount + ", maxRealizationCount=" + maxRealizationCount + ')';
    }
}
