/*
 * A compact error indicator that inflates an error image into itself and shows or hides itself
 * from validation outcomes or FormEditControl error text. Tapping the image hides the keyboard and
 * shows the stored message as a tooltip anchored to that image.
 */
package com.garvirio.gamecommon.baseGame.controls.editcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;

import app.main.ViewIds2;
import app.main.UiResourceIds;

import app.text2.ViewUtilsKt;

import validation.ValidationOutcome;

public final class
ValidationErrorControl extends ConstraintLayout implements FormEditControl.ErrorStateListener {
    private final ImageControl errorImage;
    /**
     * hideError leaves it untouched, so the last message survives hiding.
     */
    private String errorText;

    public ValidationErrorControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private static final void showErrorTooltip(ValidationErrorControl control, View view) {
        ViewUtilsKt.hideKeyboard(view);
        // Reads errorText at tap time, so the latest reported message is shown.
        ViewUtilsKt.showTooltip(view, control.errorText, view);
    }

    public final void hideError() {
        ViewUtilsKt.setGone(this);
    }

    @Override
    public void onErrorChanged(String pErrorText) {
        // Any text, even empty, makes the view visible; hiding needs hideError or a valid outcome.
        this.errorText = pErrorText;
        ViewUtilsKt.setVisible(this);
    }

    public final void setValidationResult(ValidationOutcome result) {
        // A valid outcome only hides the view; the previous message stays stored.
        if (result.isValid()) {
            hideError();
            return;
        }
        this.errorText = result.getMessage();
        ViewUtilsKt.setVisible(this);
    }

    public ValidationErrorControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.errorText = "";
        // With attach true, inflate returns this layout, so findViewById searches the children
        // just added.
        ImageControl imageControl = (ImageControl) LayoutInflater.from(context).inflate(UiResourceIds.validationErrorLayout, this, true).findViewById(ViewIds2.imageControlError);
        this.errorImage = imageControl;
        imageControl.setOnClickListener(view -> showErrorTooltip(this, view));
    }
}
