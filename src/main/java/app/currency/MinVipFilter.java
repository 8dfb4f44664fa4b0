/*
 * Singleton filter with two selections, a first and a second value, that share one option list: a
 * localized "choose" entry followed by VIP level display names. Each selection is stored as
 * display text and turned back into an index with getDefaultIntOr. That index is then turned into
 * a VipLevel with fromValue(index + 1), where index 0 gives null. The same array is returned as
 * both options and display options, which PickerWrapper exposes as values and choices.
 */
package app.currency;

import app.lobby.AppTypes;
import app.profile.ProfileConfig;
import app.text.AppUtils;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MinVipFilter extends BaseFilter {
    public static final MinVipFilter instance = new MinVipFilter();
    /**
     * One shorter than the number of VipLevel values: the first two levels are left out and the
     * "choose" entry is added.
     */
    private static final String[] options = new String[AppTypes.VipLevel.values().length - 1];

    static {
        // first entry is the "no filter" choice, the rest are VIP levels from the third one on
        for (int index = 0; index < options.length; index++) {
            // For i of at least 1, option i shows VipLevel.values()[i + 1], so option 1 is the
            // third declared level.
            options[index] = index == 0 ? AppUtils.localize("choose_filter") :
                    AppTypes.VipLevel.values()[index + 1].getDisplayName();
        }
    }

    private MinVipFilter() {
    }

    @Override
    public String[] getOptions() {
        return options;
    }

    @Override
    public String[] getDisplayOptions() {
        return options;
    }

    @Override
    protected String getFirstOption() {
        return ArraysKt.first(options);
    }

    @Override
    protected String getFirstDisplayOption() {
        return ArraysKt.first(options);
    }

    public final int getValueIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getValue(), 0, 2, null);
    }

    public final int getSecondValueIndex() {
        return ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getSecondValue(), 0, 2, null);
    }

    /**
     * Option index i is passed as fromValue(i + 1), so option 2 asks for value 3. Index 0, the
     * "choose" entry, and any lower index give null.
     */
    public final AppTypes.VipLevel getSelectedLevel() {
        AppTypes.VipLevel ret = null;
        int indexOfSelected = ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getValue(), 0, 2, null);
        int levelNumberValue = indexOfSelected + 1;

        if (levelNumberValue > 1) {
            ret = AppTypes.VipLevel.fromValue((short) (indexOfSelected + 1));
        }
        return ret;
    }

    /**
     * Same conversion as getSelectedLevel, applied to the second value.
     */
    public final AppTypes.VipLevel getSecondSelectedLevel() {
        AppTypes.VipLevel ret = null;
        int indexOfSelected = ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getSecondValue(), 0, 2, null);
        int levelNumberValue = indexOfSelected + 1;

        if (levelNumberValue > 1) {
            ret = AppTypes.VipLevel.fromValue((short) (indexOfSelected + 1));
        }
        return ret;
    }

    /**
     * True only when both selections are at index 0.
     */
    public final boolean isNoneSelected() {
        int indexOfSelected = ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getValue(), 0, 2, null);
        int secondIndexOfSelected = ProfileConfig.DefaultImpls.getDefaultIntOr(this.toWrapper(), getSecondValue(), 0, 2, null);

        return indexOfSelected == 0 && secondIndexOfSelected == 0;
    }
    /**
     * pIndex must lie within options. The label is stored, not the index.
     */
    public final void selectValue(int pIndex) {
        String selectedValueToDisplay = options[pIndex];
        Intrinsics.checkNotNullExpressionValue(selectedValueToDisplay, "collectionToDisplay[pIndex]");
        setValue(selectedValueToDisplay);
    }

    /**
     * Same as selectValue, but writes the second value.
     */
    public final void selectSecondValue(int pIndex) {
        String selectedValueToDisplay = options[pIndex];
        Intrinsics.checkNotNullExpressionValue(selectedValueToDisplay, "collectionToDisplay[pIndex]");
        setSecondValue(selectedValueToDisplay);
    }
}
