/*
 * Checkbox for settings screens that switches between two image sets for its checked, unchecked
 * and indeterminate states: the base class defaults, or the settings images held in the fields
 * below. The constructor starts with the settings images and applies the settings text color to
 * the checkbox label.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.main.ResourceIds;

import app.text.ColorPalette;

public final class SettingsCheckBoxControl extends CheckBoxControl {

    private final String checkImagePath = "images/settings_check_enabled.png";

    private final String uncheckImagePath = "images/settings_nocheck_enabled.png";

    private final String indeterminateImagePath = "images/settings_check_indeterminate.png";

    /**
     * Read from the palette once per instance, when the control is created.
     */
    private final int textColor = ColorPalette.getColor2(ResourceIds.settingsCheckBoxText);

    public SettingsCheckBoxControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsCheckBoxControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers have run by this point, so the image paths and the text color are
        // already set.
        useEnabledImages();
        getTextControlCheckBox().setTextColor(textColor);
    }

    public void useDefaultImages() {

        setCheckImagePath(getDefaultCheckImagePath());
        setUncheckImagePath(getDefaultUncheckImagePath());
        setIndeterminateImagePath(getDefaultIndeterminateImagePath());
    }

    public void useEnabledImages() {

        setCheckImagePath(checkImagePath);
        setUncheckImagePath(uncheckImagePath);
        setIndeterminateImagePath(indeterminateImagePath);
    }

}
