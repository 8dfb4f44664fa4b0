/*
 * Maps each criterion kind to a short code, with codes 1 to 4 in declaration order, and turns
 * codes back into constants through the static lookup field.
 */
package app.legendary;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum CriterionType {
    LEVEL((short) 1),               // Уровень
    CRAZY_MISSION((short) 2),
    PREMIUM_SPIN((short) 3),
    MASTERS_CUP((short) 4);

    public static final CriterionType.Lookup lookup = new CriterionType.Lookup(null);

    private short value;

    public final short getValue() {
        return this.value;
    }

    CriterionType(short value) {
        this.value = value;
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches;
         * an unknown code such as 5 yields null, so callers must handle that case.
         */
        public final CriterionType fromValue(short value) {
            CriterionType[] criterionTypes = CriterionType.values();
            int length = criterionTypes.length;
            int index = 0;

            while(index < length) {
                CriterionType criterionType = criterionTypes[index];
                ++index;
                if (criterionType.getValue() == value) {
                    return criterionType;
                }
            }

            return null;
        }

        public Lookup(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
