/*
 * Settings row with a label, an info button and two checkboxes, whose check changes are forwarded
 * to one Listener as first or second option changes. Layout attributes can set the label text,
 * which is treated as a localization key, and whether the first checkbox is shown. bindOptions
 * sets both boxes from counts in a NotificationOptionsData, and setOption sets one box directly.
 * reset drops the forwarding listener along with the checkbox listeners.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.text2.ViewUtilsKt;

import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;

public final class SettingsNotificationsChooseControl extends FrameLayout {

    private SettingsCheckBoxControl firstOption;

    private SettingsCheckBoxControl secondOption;

    private TextControl label;

    private InfoButton infoButton;

    private ConstraintLayout container;

    /**
     * Null until setListener is called; the checkbox callbacks check for null, so changes made
     * before then are not reported.
     */
    private Listener listener = null;

    public SettingsNotificationsChooseControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsNotificationsChooseControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = inflate(context, UiResourceIds.settingsNotificationsChooseControl, this);

        container = view.findViewById(ViewIds2.settingsNotificationsContainer);
        label = view.findViewById(ViewIds2.settingsNotificationsLabel);
        infoButton = view.findViewById(ViewIds2.settingsNotificationsDetails);

        firstOption = view.findViewById(ViewIds2.settingsCheckBox_firstOption);
        // Each callback reads the listener field when it fires, so a listener set later still
        // receives changes.
        firstOption.setCheckBoxListener(new CheckBoxControl.CheckBoxListener() {
            @Override
            public void onUnchecked() {
                if (listener != null) listener.onFirstChanged(false);
            }

            @Override
            public void onChecked() {
                if (listener != null) listener.onFirstChanged(true);
            }
        });

        secondOption = view.findViewById(ViewIds2.settingsCheckBox_secondOption);
        secondOption.setCheckBoxListener(new CheckBoxControl.CheckBoxListener() {
            @Override
            public void onUnchecked() {
                if (listener != null) listener.onSecondChanged(false);
            }

            @Override
            public void onChecked() {
                if (listener != null) listener.onSecondChanged(true);
            }
        });

        // Attributes are skipped in the layout editor and when no attribute set is given; the
        // first option then keeps the visibility from the inflated layout.
        if (((!view.isInEditMode()) && attrs != null)) {
            TypedArray typedArray = view.getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.notificationsChooseControl, 0, 0);

            String labelText = typedArray.getString(StyleableAttrs.notificationsChooseControlLabel);

            // When the attribute is absent the first option is hidden as gone, taking no space in
            // the row.
            boolean firstVisible = typedArray.getBoolean(StyleableAttrs.notificationsChooseControlShowFirst, false);

            typedArray.recycle();

            // A non-empty value is passed through localize; an empty or missing one leaves the
            // label text from the layout.
            if (!TextUtils.isEmpty(labelText)) {
                label.setText(AppUtils.localize(labelText));
            }

            if (firstVisible) {
                ViewUtilsKt.setVisible(firstOption);
            } else {
                ViewUtilsKt.setGone(firstOption);
            }
        }
    }

    /**
     * The container set here is the one setRowHeight resizes.
     */
    public void setContainer(ConstraintLayout constraintLayout) {
        this.container = constraintLayout;
    }

    public ConstraintLayout getContainer() {
        return container;
    }

    public void setInfoButtonDetails(InfoButton infoButton) {
        this.infoButton = infoButton;
    }

    public InfoButton getInfoButtonDetails() {
        return infoButton;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * After this, check changes are no longer passed to the previous listener.
     */
    public void reset() {
        this.firstOption.clearListener();
        this.secondOption.clearListener();
        this.listener = null;
    }

    /**
     * Normal style uses the base checkbox images; the alt style below switches back to the
     * settings images the checkboxes start with.
     */
    public void applyNormalStyle() {
        this.label.setTextColor(ColorPalette.getColor2(ResourceIds.settingsLabelNormal));
        this.firstOption.useDefaultImages();
        this.secondOption.useDefaultImages();
    }

    public void showFirstOption() {
        ViewUtilsKt.setVisible(this.firstOption);
    }

    public void applyAltStyle() {
        this.label.setTextColor(ColorPalette.getColor2(ResourceIds.settingsLabelAlt));
        this.firstOption.useEnabledImages();
        this.secondOption.useEnabledImages();
    }

    /**
     * The first box reflects enabled items: unchecked when none are enabled, checked when every
     * enabled item is also visible, otherwise indeterminate, as with 3 enabled and 2 visible. The
     * second box applies the same rule to selected versus selected-and-available items. The false
     * argument is the same notifyChange flag that setOption passes through.
     */
    public void bindOptions(NotificationOptionsData notificationsOptionData) {

        if (notificationsOptionData.countEnabled() == 0) {
            firstOption.uncheckAndNotify(false);
        } else {
            if (notificationsOptionData.countEnabledAndVisible() == notificationsOptionData.countEnabled()) {
                firstOption.checkAndNotify(false);
            } else {
                firstOption.setIndeterminateState();
            }
        }

        if (notificationsOptionData.countSelected() == 0) {
            secondOption.uncheckAndNotify(false);
        } else {
            if (notificationsOptionData.countSelectedAndAvailable() == notificationsOptionData.countSelected()) {
                secondOption.checkAndNotify(false);
            } else {
                secondOption.setIndeterminateState();
            }
        }
    }

    /**
     * height is given in dp and converted to pixels; nothing changes while the container is null.
     */
    public void setRowHeight(int height) {
        if (this.container != null) {
            ViewGroup.LayoutParams lParams = this.container.getLayoutParams();
            lParams.height = AppUtils.dpToPxInt(height);
            this.container.setLayoutParams(lParams);
        }
    }

    public void setFirstCheckBoxText(CharSequence text) {
        firstOption.setText(text);
    }

    public void setSecondCheckBoxText(CharSequence text) {
        secondOption.setText(text);
    }

    public void setText(CharSequence text) {
        this.label.setText(text);
    }

    /**
     * option 0 addresses the first box and any other value the second. A box that is not visible
     * is made invisible, keeping its space, unlike the gone state the constructor may set.
     */
    public void setOption(boolean checked, int option, boolean notifyChange, boolean visible) {
        if (option == 0) {
            if (checked) {
                firstOption.checkAndNotify(notifyChange);
            } else {
                firstOption.uncheckAndNotify(notifyChange);
            }
            if (visible) ViewUtilsKt.setVisible(firstOption);
            else ViewUtilsKt.setInvisible(firstOption);
        } else {
            if (checked) {
                secondOption.checkAndNotify(notifyChange);
            } else {
                secondOption.uncheckAndNotify(notifyChange);
            }
            if (visible) ViewUtilsKt.setVisible(secondOption);
            else ViewUtilsKt.setInvisible(secondOption);
        }
    }


    /**
     * Both methods have empty defaults, so a listener can implement only the option it needs.
     */
    public interface Listener {
        default void onFirstChanged(boolean newValue) {}

        default void onSecondChanged(boolean newValue) {}
    }

    // Bits 2, 4 and 8 of the mask select the defaults for option, notifyChange and visible
    public static void setOptionDefaults(SettingsNotificationsChooseControl control, boolean checked, int option, boolean notifyChange, boolean visible, int mask, Object marker) {
        // Example: mask 6 with option 0 and notifyChange false calls setOption with option 1 and
        // notifyChange true; visible keeps the passed value because bit 8 is clear.
        if ((mask & 2) != 0) option = 1;

        if ((mask & 4) != 0) notifyChange = true;

        if ((mask & 8) != 0) visible = true;

        control.setOption(checked, option, notifyChange, visible);
    }

}
