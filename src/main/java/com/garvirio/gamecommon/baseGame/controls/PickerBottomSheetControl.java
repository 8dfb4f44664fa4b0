/*
 * Bottom sheet that lets the user pick a profile option value on one or two NumberPickers. setup
 * must run first: it inflates the layout and binds both pickers, and setData or setInfiniteScroll
 * called earlier throw on the unset picker. setData fills the primary picker from the config's
 * values, preselecting its hint. In DOUBLE line mode it also fills the secondary picker from its
 * choices, preselecting its key; otherwise it hides the secondary picker. It then expands the
 * sheet. Picker moves reach setPrimaryDisplayValue and setSecondaryDisplayValue through the two
 * updater classes.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.text.AppUtils;

import app.main.StyleableAttrs;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.profile.LineMode;
import app.profile.ProfileConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PickerBottomSheetControl extends BottomSheetControl {
    private final AttributeSet attrs;
    private NumberPicker primaryPicker;
    private NumberPicker secondaryPicker;
    /**
     * Whether the picker wheels wrap around. It defaults to true and can be overridden by the XML
     * attribute or by setInfiniteScroll.
     */
    private boolean infiniteScroll;
    public Map<Integer, View> views = new LinkedHashMap<>();

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    public PickerBottomSheetControl(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        infiniteScroll = true;
        attrs = attributeSet;
        // Skipped in the layout editor preview and when no attribute set is given, leaving the
        // default of true.
        if (attrs != null && !isInEditMode()) {
            final TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.PickerBottomSheetControl, 0, 0);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.theme.obtainStyl\u2026BottomSheetControl, 0, 0)");
            final int infiniteScrollAttr = StyleableAttrs.PickerBottomSheetControl_infiniteScroll;
            if (attributes.hasValue(infiniteScrollAttr)) {
                infiniteScroll = attributes.getBoolean(infiniteScrollAttr, true);
            }
            // A TypedArray must be recycled once read.
            attributes.recycle();
        }
    }

    /**
     * Fills one picker with labels, sizes it, selects the initial entry, reports that entry to
     * valueUpdater, and then routes later wheel moves to the same updater.
     */
    private final void setupPicker(final NumberPicker numberPicker, final String selectedValue, final ProfileConfig profileConfig, final String[] displayedValues, final Function1<? super String, Unit> valueUpdater) {
        numberPicker.setVisibility(View.VISIBLE);
        // Clearing the old labels first keeps the picker from indexing the previous, possibly
        // shorter, array while its range changes to 0..length-1.
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(0);
        // displayedValues must be non-empty: an empty array gives max -1, and the blank branch
        // below reads element 0.
        numberPicker.setMaxValue(displayedValues.length - 1);
        numberPicker.setDisplayedValues(displayedValues);
        final ViewGroup.LayoutParams layoutParams = numberPicker.getLayoutParams();
        if (profileConfig.getLineMode() == LineMode.SINGLE) {
            // In single-line mode the width follows the longest text, e.g. maxLength 6 gives 60
            // dp. Other modes use a fixed 100 dp.
            layoutParams.width = profileConfig.getMaxLength() * AppUtils.dpToPxInt(10);
        } else {
            layoutParams.width = AppUtils.dpToPxInt(100);
        }
        numberPicker.setLayoutParams(layoutParams);
        if (!StringsKt.isBlank(selectedValue)) {
            // indexOf gives -1 for a missing value, and that is clamped to 0. The updater still
            // receives selectedValue itself, not the label at the clamped index.
            final int index = ArraysKt.indexOf(displayedValues, selectedValue);
            int selectedIndex = index;
            if (index <= 0) {
                selectedIndex = 0;
            }
            numberPicker.setValue(selectedIndex);
            valueUpdater.invoke(selectedValue);
        }
        else {
            // With no preselection, the first label is both selected and reported.
            numberPicker.setValue(0);
            valueUpdater.invoke(displayedValues[0]);
        }
        // Registered after the initial setValue, so only later user moves go through
        // onValueChanged.
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onValueChanged(valueUpdater, displayedValues, picker, oldVal, newVal));
    }

    public final void setData(final ProfileConfig profileConfig) {
        Intrinsics.checkNotNullParameter(profileConfig, "option");
        this.setTitle(profileConfig.getLabel());
        Function1<String, Unit> valueUpdater;

        if (profileConfig.getLineMode() == LineMode.DOUBLE) {
            NumberPicker secondaryPicker;
            if ((secondaryPicker = this.secondaryPicker) == null) {
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it is never reached. The same pattern guards each picker access below.
                Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlSecondary");
                secondaryPicker = null;
            }

            valueUpdater = new SecondaryValueUpdater();

            // The secondary picker preselects by the config key among its choices, and its changes
            // go to setSecondaryDisplayValue.
            this.setupPicker(secondaryPicker, profileConfig.getKey(), profileConfig, profileConfig.getChoices(), valueUpdater);
        }
        else {
            NumberPicker secondaryPicker;
            if ((secondaryPicker = this.secondaryPicker) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlSecondary");
                secondaryPicker = null;
            }
            secondaryPicker.setVisibility(View.GONE);
        }
        // Shows the hint before the picker is built. setupPicker then reports the selected label
        // again.
        this.setPrimaryDisplayValue(profileConfig.getHint());
        NumberPicker numberPicker;
        if ((numberPicker = this.primaryPicker) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlPrimary");
            numberPicker = null;
        }
        final String[] values = profileConfig.getValues();

        this.setupPicker(numberPicker, profileConfig.getHint(), profileConfig, values, new PrimaryValueUpdater());
        // Expanded only after both pickers are populated.
        this.expand();
    }

    /**
     * Applies wrap to both pickers immediately, so it needs setup to have run.
     */
    public final void setInfiniteScroll(final boolean infiniteScroll) {
        this.infiniteScroll = infiniteScroll;
        NumberPicker primaryPicker;
        if ((primaryPicker = this.primaryPicker) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlPrimary");
            primaryPicker = null;
        }
        primaryPicker.setWrapSelectorWheel(this.infiniteScroll);
        NumberPicker secondaryPicker;
        if ((secondaryPicker = this.secondaryPicker) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlSecondary");
            secondaryPicker = null;
        }
        secondaryPicker.setWrapSelectorWheel(this.infiniteScroll);
    }

    private static final void onValueChanged(final Function1 valueUpdater, final String[] collection, final NumberPicker numberPicker, final int oldIndex, final int newIndex) {
        Intrinsics.checkNotNullParameter(valueUpdater, "$valueUpdater");
        Intrinsics.checkNotNullParameter(collection, "$collection");
        // The updater sees the value at newIndex, the one the wheel landed on.
        valueUpdater.invoke(collection[newIndex]);
    }

    @Override
    public void setup(final ControlCallback controlCallback) {
        super.setup(controlCallback);
        final View view = LayoutInflater.from(this.getContext()).inflate(UiResourceIds.pickerBottomSheet, null, false);
        final View viewById = view.findViewById(ViewIds2.numberPickerPrimary);
        Intrinsics.checkNotNullExpressionValue(viewById, "view.findViewById(R.id.n\u2026ontrolBottomSheetPrimary)");
        this.primaryPicker = (NumberPicker) viewById;
        final View viewById2 = view.findViewById(ViewIds2.numberPickerSecondary);
        Intrinsics.checkNotNullExpressionValue(viewById2, "view.findViewById(R.id.n\u2026trolBottomSheetSecondary)");
        this.secondaryPicker = (NumberPicker) viewById2;
        // Only the false setting needs applying here; with true, the pickers keep their inflated
        // setting.
        if (!this.infiniteScroll) {
            NumberPicker primaryPicker;
            if ((primaryPicker = this.primaryPicker) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlPrimary");
                primaryPicker = null;
            }
            primaryPicker.setWrapSelectorWheel(this.infiniteScroll);
            NumberPicker secondaryPicker;
            if ((secondaryPicker = this.secondaryPicker) == null) {
                Intrinsics.throwUninitializedPropertyAccessException("numberPickerBottomSheetControlSecondary");
                secondaryPicker = null;
            }
            secondaryPicker.setWrapSelectorWheel(this.infiniteScroll);
        }
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.setContentView(view);
    }

    /**
     * Function1 adapter with arity 1 that forwards a chosen label to the primary display value.
     */
    private final class PrimaryValueUpdater extends Lambda<Unit> implements Function1<String, Unit> {
        PrimaryValueUpdater() {
            super(1);
        }

        @Override
        public Unit invoke(String  it) {
            applyValue(it);
            return Unit.INSTANCE;
        }

        public final void applyValue(String it) {
            Intrinsics.checkNotNullParameter( it, "it");
            PickerBottomSheetControl.this.setPrimaryDisplayValue(it);
        }
    }

    /**
     * Same adapter for the secondary picker, forwarding to the secondary display value.
     */
    private final class SecondaryValueUpdater extends Lambda<Unit> implements Function1<String, Unit> {
        SecondaryValueUpdater() {
            super(1);
        }

        @Override
        public Unit invoke(String  it) {
            applyValue(it);
            return Unit.INSTANCE;
        }

        public final void applyValue(String it) {
            Intrinsics.checkNotNullParameter( it, "it");
            PickerBottomSheetControl.this.setSecondaryDisplayValue(it);
        }
    }
}
