/*
 * Adapts a TournamentPicker to ProfileConfig: options become values, display options become
 * choices, the first value is the hint and the second value is the key. The label is chosen by
 * comparing the picker with the singleton pickers, and getIntOr maps an option string to its
 * position. The wrapper holds only the picker reference, so every call reads the picker's current
 * state.
 */
package app.currency;

import app.profile.LineMode;
import app.profile.ProfileConfig;
import app.text.AppUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class PickerWrapper implements ProfileConfig {
    private final TournamentPicker picker;

    /**
     * Keeps the first option of the greatest length; on a tie the earlier option stays. An empty
     * options array throws ArrayIndexOutOfBoundsException at options[0], and getMaxLength passes
     * that on.
     */
    private final String getLongestOption() {
        String[] options = getValues();
        String ret = options[0];

        for (String option : options) {
            if (option.length() > ret.length()) {
                ret = option;
            }
        }
        return ret;
    }

    public PickerWrapper(TournamentPicker tournamentPicker) {
        Intrinsics.checkNotNullParameter(tournamentPicker, "tournamentPicker");
        this.picker = tournamentPicker;
    }

    @Override // app.profile.ProfileConfig
    public String getLabel() {
        String label;
        // The picker is compared with areEqual against each singleton in turn. GamePicker and
        // GameFilter share the "game" key, and any other picker gets an empty label.
        if (Intrinsics.areEqual(this.picker, GamePicker.instance) || Intrinsics.areEqual(this.picker, GameFilter.instance)) {
            label = AppUtils.localize("game");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"game\")");
        } else if (Intrinsics.areEqual(this.picker, DurationPicker.instance)) {
            label = AppUtils.localize("time");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"time\")");
        } else if (Intrinsics.areEqual(this.picker, StartInPicker.instance)) {
            label = AppUtils.localize("startIn");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"startIn\")");
        } else if (Intrinsics.areEqual(this.picker, DatePicker.instance)) {
            label = AppUtils.localize("date");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"date\")");
        } else if (Intrinsics.areEqual(this.picker, TimePicker.instance)) {
            label = AppUtils.localize("hour");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"hour\")");
        } else if (Intrinsics.areEqual(this.picker, MinVipFilter.instance)) {
            label = AppUtils.localize("minVipFilter");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"minVipFilter\")");
        } else if (Intrinsics.areEqual(this.picker, CurrencyFilter.INSTANCE)) {
            label = AppUtils.localize("rewards");
            Intrinsics.checkNotNullExpressionValue(label, "LS(\"rewards\")");
        } else {
            label = "";
        }
        return label;
    }

    @Override // app.profile.ProfileConfig
    public String[] getChoices() {
        return this.picker.getDisplayOptions();
    }

    @Override // app.profile.ProfileConfig
    public LineMode getLineMode() {
        // DOUBLE for TimePicker, which lists hours and minutes, and for MinVipFilter, which has
        // two selections; SINGLE for every other picker.
        return !(this.picker instanceof TimePicker) && !(this.picker instanceof MinVipFilter) ? LineMode.SINGLE : LineMode.DOUBLE;
    }

    @Override // app.profile.ProfileConfig
    public int getIntOr(String element, int defaultValue) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Returns the position of the first equal option, or defaultValue if there is none.
        // Example: with TimePicker's options "00" to "23", "07" gives 7 and "7" gives
        // defaultValue.
        return !ArraysKt.contains(getValues(), element) ? defaultValue : ArraysKt.indexOf(getValues(), element);
    }

    @Override // app.profile.ProfileConfig
    public String getHint() {
        // Reads getValue, so a subclass override that stores a default on first read takes effect
        // here.
        return this.picker.getValue();
    }

    @Override // app.profile.ProfileConfig
    public int getMaxLength() {
        return getLongestOption().length();
    }

    @Override // app.profile.ProfileConfig
    public String getKey() {
        // The second value, for example the minute on TimePicker.
        return this.picker.getSecondValue();
    }

    @Override // app.profile.ProfileConfig
    public String[] getValues() {
        return this.picker.getOptions();
    }

    public final TournamentPicker getPicker() {
        return this.picker;
    }
}
