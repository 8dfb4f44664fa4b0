/*
 * Checkbox view built from an image toggle and a text label inflated into this layout. It has
 * three visible states, each with a replaceable image path: unchecked, checked, and indeterminate,
 * which is checked with the indeterminate flag set. Tapping the image flips checked and runs
 * checkAndNotify or uncheckAndNotify, which set both flags, swap the image and tell the listener.
 * Programmatic callers choose whether the listener is notified.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.R;
import app.main.ResourceIds;
import app.text.ColorPalette;
import app.text2.ViewUtilsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckBoxControl extends ConstraintLayout {

    private boolean checked;
    /**
     * Only meaningful together with checked: setIndeterminateState sets both flags, and every
     * check or uncheck clears this one.
     */
    private boolean indeterminate;
    private CheckBoxListener listener;

    private ImageControl imageControlCheckBox;
    private TextControl textControlCheckBox;
    private final int defaultTextColor;

    /**
     * Current image for each state; the getDefault getters return the same starting values.
     */
    private String checkImagePath = "images/settings_check_disabled.png";
    private String uncheckImagePath = "images/settings_nocheck_disabled.png";
    private String indeterminateImagePath = "images/settings_check_indeterminate_disabled.png";

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public CheckBoxControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultTextColor = ColorPalette.getColor2(ResourceIds.ID_BLACK_DARK);

        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.ctrl_checkbox, this, true);

        imageControlCheckBox = this.findViewById(R.id.imageControlCheckBox);
        imageControlCheckBox.setClickable(true);
        imageControlCheckBox.setFocusable(true);
        // checked is flipped before branching, so from the indeterminate state (checked true) a
        // tap goes to unchecked.
        imageControlCheckBox.setOnClickListener((v) -> {
            checked = !checked;
            if (checked) {
                checkAndNotify(true);
            } else {
                uncheckAndNotify(true);
            }
        });

        textControlCheckBox = this.findViewById(R.id.textControlCheckBox);
        textControlCheckBox.setTextColor(defaultTextColor);
    }

    /**
     * Two-argument form for inflation from XML; passes 0 as the default style attribute.
     */
    public CheckBoxControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected final ImageControl getImageControlCheckBox() {
        return imageControlCheckBox;
    }

    protected final void setImageControlCheckBox(ImageControl imageControlCheckBox) {
        this.imageControlCheckBox = imageControlCheckBox;
    }

    protected final TextControl getTextControlCheckBox() {
        return textControlCheckBox;
    }

    protected final void setTextControlCheckBox(TextControl textControlCheckBox) {
        this.textControlCheckBox = textControlCheckBox;
    }

    public final void setTextColor(int color) {
        this.textControlCheckBox.setTextColor(color);
    }

    protected final int getDefaultTextColor() {
        return defaultTextColor;
    }

    protected final CheckBoxListener getListener() {
        return listener;
    }

    protected final void setListener(CheckBoxListener listener) {
        this.listener = listener;
    }

    public final String getCheckImagePath() {
        return checkImagePath;
    }

    public final String getUncheckImagePath() {
        return uncheckImagePath;
    }

    public final String getIndeterminateImagePath() {
        return indeterminateImagePath;
    }

    protected final String getDefaultCheckImagePath() {
        return "images/settings_check_disabled.png";
    }

    protected final String getDefaultUncheckImagePath() {
        return "images/settings_nocheck_disabled.png";
    }

    protected final String getDefaultIndeterminateImagePath() {
        return "images/settings_check_indeterminate_disabled.png";
    }

    public final void setCheckBoxListener(CheckBoxListener pListener) {
        listener = pListener;
    }

    /**
     * Also makes the label visible, so the text view shows once text is set.
     */
    public final void setText(CharSequence text) {
        textControlCheckBox.setText(text);
        ViewUtilsKt.setVisible(textControlCheckBox);
    }

    public final void setTextSize(float pTextSize) {
        textControlCheckBox.setTextSize(pTextSize);
    }

    public final void setCheckImagePath(String path) {
        // An equal path does nothing. A new path is shown at once only in the plain checked state;
        // otherwise it waits for the next checkAndNotify.
        if (!path.equals(checkImagePath)) {
            checkImagePath = path;
            if (checked && !indeterminate) {
                imageControlCheckBox.setImage(checkImagePath);
            }
        }
    }

    public final void setUncheckImagePath(String path) {
        if (!path.equals(uncheckImagePath)) {
            uncheckImagePath = path;
            // Unchecked never pairs with indeterminate, so checked alone decides whether the new
            // image shows now.
            if (!checked) {
                imageControlCheckBox.setImage(uncheckImagePath);
            }
        }
    }

    public final void setIndeterminateImagePath(String path) {
        if (!path.equals(indeterminateImagePath)) {
            indeterminateImagePath = path;
            if (checked && indeterminate) {
                imageControlCheckBox.setImage(indeterminateImagePath);
            }
        }
    }

    /**
     * Changes the flag only; the image is not redrawn until the next state method runs.
     */
    protected final void setChecked(boolean checked) {
        this.checked = checked;
    }

    protected final void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    /**
     * Sets both flags and the image without notifying the listener.
     */
    public final void setIndeterminateState() {
        checked = true;
        indeterminate = true;
        imageControlCheckBox.setImage(indeterminateImagePath);
    }

    public final void checkAndNotify(boolean notifyListener) {
        checked = true;
        indeterminate = false;

        imageControlCheckBox.setImage(checkImagePath);

        // notifyListener false lets callers set the visible state without triggering a callback.
        if (notifyListener && (listener != null)) {
            listener.onChecked();
        }
    }

    public final void uncheckAndNotify(boolean notifyListener) {
        checked = false;
        indeterminate = false;

        imageControlCheckBox.setImage(uncheckImagePath);

        if (notifyListener && (listener != null)) {
            listener.onUnchecked();
        }
    }

    public final void clearListener() {
        listener = null;
    }

    public interface CheckBoxListener {
        void onChecked();
        void onUnchecked();
    }

}
