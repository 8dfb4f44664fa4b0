/*
 * Singleton picker for how many minutes ahead something starts. The minute choices are fixed,
 * their localized labels are built once when the class loads, and the picker's value is one of
 * those labels.
 */
package app.currency;

import app.profile.ProfileConfig;
import app.text.AppUtils;
import app.text.FeatureFlags;
import kotlin.jvm.internal.Intrinsics;

public final class StartInPicker extends TournamentPicker {
    public static final StartInPicker instance = new StartInPicker();
    /**
     * Index i here matches labels[i], which selectOption and getDurationMillis rely on.
     */
    private static final Integer[] minuteOptions = {6, 10, 20, 30, 40, 50, 60};
    private static final String[] labels;
    private static long selectedValue;

    static {
        Integer[] options = minuteOptions;
        String[] texts = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            texts[i] = AppUtils.localizeFormat("short_minutes", minuteOptions[i]);
        }
        labels = texts;
    }

    private StartInPicker() {
        super(null);
    }

    @Override
    public String[] getOptions() {
        return labels;
    }

    /**
     * Turns the current value into an index through getDefaultIntOr and adds one minute to the
     * chosen count; for example, index 1 gives 10 + 1 = 11 minutes from now.
     */
    public final long getDurationMillis() {
        return FeatureFlags.FlagSet.minutesFromNowMillis(minuteOptions[ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null)].intValue() + 1);
    }

    /**
     * Integer division truncates, so 90500 gives 90.
     */
    public final long getSelectedSeconds() {
        return selectedValue / 1000;
    }

    public final long getSelectedValue() {
        return selectedValue;
    }

    public final void setSelectedValue(long value) {
        selectedValue = value;
    }

    /**
     * An index outside 0..6 throws before the value changes.
     */
    public final void selectOption(int index) {
        String label = labels[index];
        Intrinsics.checkNotNullExpressionValue(label, "collectionToDisplay[pIndex]");
        setValue(label);
    }

    public final int getSelectedIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(toWrapper(), getValue(), 0, 2, null);
    }
}
