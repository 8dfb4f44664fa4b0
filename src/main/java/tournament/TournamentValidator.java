/*
 * Checks tournament settings (entry fee, extra pot, VIP requirements, password, visibility change
 * and start time) through one shared stateless instance. Each method returns a
 * TournamentValidationResult whose isValid and localized message report the outcome. Within a
 * method the checks run in a fixed order and the first failing one decides the result.
 */
package tournament;

import app.lobby.AppTypes.VipLevel;
import app.lobby.AppTypes.JalsaLiaVisibility;
import app.text.AppUtils;
import app.text.FeatureFlags;

import validation.ValidationOutcome;

import java.util.Calendar;

public final class TournamentValidator {
    public static final TournamentValidator INSTANCE = new TournamentValidator();

    private TournamentValidator() {}

    /**
     * A nonzero playFee outside 100 to 100,000,000 fails first. A zero playFee then fails when
     * extraPot is in [0, 1,000,000), and an extraPot from 2,000,000 to 100,000,000 needs a playFee
     * of at least 20% of it, e.g. 5,000,000 needs 1,000,000. A zero playFee with an extraPot from
     * 1,000,000 to 1,999,999 passes these checks. Last, playFee plus fee must not exceed
     * userMoney.
     */
    public final TournamentValidationResult validateEntryFee(long playFee, long fee, long extraPot, long userMoney) {
        boolean correctPlayFee = playFee >= 100 && playFee <= 100 * 1000 * 1000;
        boolean correctEntryWithExtraPot = playFee >= (float) ((extraPot) * 0.2F) && playFee <= 100 * 1000 * 1000;

        if ((playFee != 0 && !correctPlayFee)) {
            return TournamentValidationResult.INVALID_ENTRYFEE;
        } else if (0 <= extraPot && extraPot < 1000 * 1000 && !correctPlayFee) {
            return TournamentValidationResult.INVALID_FREE_ENTRYFEE;
        } else if (2 * 1000 * 1000 <= extraPot && extraPot < 100 * 1000 * 1000 + 1 && !correctEntryWithExtraPot) {
            return TournamentValidationResult.INVALID_ENTRYFEE_WITH_EXTRAPOT;
        } else if (playFee + fee > userMoney) {
            return TournamentValidationResult.NOT_ENOUGH_MONEY;
        }
        return TournamentValidationResult.VALID;
    }

    /**
     * A zero extra pot with a zero play fee is rejected. The money check runs only for a positive
     * pot and adds all three amounts, e.g. 1,000 + 50 + 2,000 = 3,050 against 3,000 gives
     * NOT_ENOUGH_MONEY.
     */
    public final TournamentValidationResult validateExtraPot(long playFee, long fee, long userExtraPot, long userMoney) {
        if (userExtraPot == 0 && playFee == 0) {
            return TournamentValidationResult.INVALID_FREE_EXTRAPOT;
        } else if (userExtraPot > 0 && playFee + fee + userExtraPot > userMoney) {
            return TournamentValidationResult.NOT_ENOUGH_MONEY;
        }
        return TournamentValidationResult.VALID;
    }

    /**
     * Equal levels pass; only a userMinVip value below minVip's fails.
     */
    public final TournamentValidationResult validateMinVip(VipLevel userMinVip, VipLevel minVip) {
        if (userMinVip.getValue() < minVip.getValue()) {
            return TournamentValidationResult.INVALID_MIN_VIP;
        }
        return TournamentValidationResult.VALID;
    }

    public final TournamentValidationResult validatePassword(String password) {
        // Only the empty string fails; a whitespace-only password has length and passes.
        boolean emptyPassword = password.length() == 0;

        if (emptyPassword) {
            return TournamentValidationResult.EMPTY_PASSWORD;
        }
        return TournamentValidationResult.VALID;
    }

    public final TournamentValidationResult validateStatusChange(JalsaLiaVisibility currentStatus, VipLevel vipLevel) {
        // Any status other than PUBLIC needs a VIP value of at least GOLD's.
        if (currentStatus != JalsaLiaVisibility.PUBLIC) {
            int requiredVip = VipLevel.GOLD.getValue();
            if (vipLevel.getValue() < requiredVip) {
                return TournamentValidationResult.TOO_LOW_VIP_FOR_CHANGE_STATUS;
            }
        }
        return TournamentValidationResult.VALID;
    }

    public final TournamentValidationResult validateStartTime(long startTime) {
        // Example: at 22:00 HOUR_OF_DAY is 22, the correction is 2 and the upper limit uses 74
        // hours; at 00:30 the correction is 24 and the limit uses 96 hours.
        FeatureFlags s = FeatureFlags.FlagSet;
        // HOUR_OF_DAY is the 24-hour field (0 to 23), so the correction is the hours left until
        // midnight.
        int dateCorrectionHours = (24 - s.getElapsedCalendar().get(Calendar.HOUR_OF_DAY));

        // The start must be from 5 minutes ahead up to about three days plus that correction.
        if (startTime < s.minutesFromNowMillis(5)
                || startTime > s.hoursFromNowMillis(dateCorrectionHours + 72)) {
            return TournamentValidationResult.INVALID_START_TIME;
        }
        return TournamentValidationResult.VALID;
    }

    /* ---------------------------------------------
       --  STATUS ENUM
       --------------------------------------------- */

    public enum TournamentValidationResult implements ValidationOutcome {
        VALID(""),
        INVALID_START_TIME("tournament_invalid_start_time"),
        TOO_LOW_VIP_FOR_CHANGE_STATUS("tournament_too_low_vip_for_change_status"),
        EMPTY_PASSWORD("empty_password"),
        INVALID_MIN_VIP("min_vip_higher_than_user_vip"),
        INVALID_ENTRYFEE("invalid_entryfee"),
        INVALID_EXTRAPOT("invalid_extrapot"),
        INVALID_FREE_EXTRAPOT("invalid_free_extrapot"),
        INVALID_FREE_ENTRYFEE("invalid_free_entryfee"),
        INVALID_ENTRYFEE_WITH_EXTRAPOT("invalid_entryfee_with_extrapot"),
        NOT_ENOUGH_MONEY("create_tournament_not_enough_money");

        /**
         * Key that getMessage passes to AppUtils.localize.
         */
        private final String textId;

        TournamentValidationResult(String textId) {
            this.textId = textId;
        }

        @Override
        public boolean isValid() {
            return this == VALID;
        }

        @Override
        public String getMessage() {
            String s = AppUtils.localize(textId);
            return s;
        }
    }
}
