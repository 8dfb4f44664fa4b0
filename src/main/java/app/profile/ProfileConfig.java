/*
 * Describes one editable profile field through accessors for its text, allowed values and limits,
 * plus the integer lookup getIntOr. DefaultImpls holds static fallback bodies that an
 * implementation can delegate to.
 */
package app.profile;

import app.text.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public interface ProfileConfig {
    String getKey();

    String getLabel();

    String getHint();

    LineMode getLineMode();

    String[] getValues();

    int getMaxLength();

    String[] getChoices();

    int getIntOr(String option, int defaultValue);

    public static final class DefaultImpls {
        public static LineMode getLineMode(ProfileConfig config) {
            return LineMode.SINGLE;
        }

        // Applies the default for the omitted second argument (bit 2 of the mask)
        public static int getDefaultIntOr(ProfileConfig config, String option, int defaultValue, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDataIndexFromCollection");
            }
            // With mask 2 the default becomes 0, so getDefaultIntOr(c, s, 7, 2, null) calls
            // c.getIntOr(s, 0); with mask 0 it passes 7 through.
            return config.getIntOr(option, (mask & 2) != 0 ? 0 : defaultValue);
        }

        /**
         * The fallback limit is 200 converted through AppUtils.dpToPxInt.
         */
        public static int getMaxLength(ProfileConfig config) {
            return AppUtils.dpToPxInt(200);
        }

        public static String[] getChoices(ProfileConfig config) {
            return new String[0];
        }

        public static String getKey(ProfileConfig config) {
            return "";
        }

        /**
         * Only checks that value is non-null.
         */
        public static void validateValue(ProfileConfig config, String value) {
            Intrinsics.checkNotNullParameter(value, "value");
        }
    }
}
