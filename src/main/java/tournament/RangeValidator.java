/*
 * Checks that a numeric range or a VIP level range is ordered, through one shared stateless
 * instance, returning an enum result whose message is a localized text id.
 */
package tournament;

import app.lobby.AppTypes.VipLevel;
import app.text.AppUtils;

import validation.ValidationOutcome;

public final class RangeValidator {
    public static final RangeValidator INSTANCE = new RangeValidator();

    private RangeValidator() {}

    /**
     * Equal bounds pass: (5, 5) is VALID, (6, 5) is INVALID_DATA.
     */
    public final RangeValidationResult validateRange(long min, long max) {
        if (min > max) {
            return RangeValidationResult.INVALID_DATA;
        }

        return RangeValidationResult.VALID;
    }

    public final RangeValidationResult validateVipRange(VipLevel minVip, VipLevel maxVip) {
        // A null bound counts as HIDDEN, and the order check runs only when both bounds are above
        // HIDDEN.
        VipLevel safeMinVip = minVip != null ? minVip : VipLevel.HIDDEN;
        VipLevel safeMaxVip = maxVip != null ? maxVip : VipLevel.HIDDEN;

        if (safeMinVip.isAbove(VipLevel.HIDDEN) && safeMaxVip.isAbove(VipLevel.HIDDEN)
                && safeMinVip.isAtLeast(safeMaxVip)) {
            return RangeValidationResult.INVALID_DATA;
        }
        return RangeValidationResult.VALID;
    }

    /* ---------------------------------------------
       --  STATUS ENUM
       --------------------------------------------- */

    public enum RangeValidationResult implements ValidationOutcome {
        VALID(""),
        INVALID_DATA("invalid_data");

        private final String textId;

        RangeValidationResult(String textId) {
            this.textId = textId;
        }

        @Override
        public boolean isValid() {
            return this == VALID;
        }

        @Override
        public String getMessage() {
            // Looks up the text id through AppUtils.localize on every call.
            String s = AppUtils.localize(textId);
            return s;
        }
    }
}
