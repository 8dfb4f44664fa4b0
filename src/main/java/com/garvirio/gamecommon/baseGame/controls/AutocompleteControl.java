/*
 * A single-line autocomplete input held at 30dp height, with palette text and hint colors, a
 * custom cursor, no suggestions and no full-screen IME editing. Its look switches between three
 * background drawables. setNormalState and setHighlightState clear any error, while setInvalid can
 * show an error popup with the alert icon.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.main.DrawableIds;
import app.main.ResourceIds;
import app.text.AppUtils;
import app.text.ColorPalette;

public class AutocompleteControl extends AppCompatAutoCompleteTextView {

    protected Drawable alertIcon = null;

    public AutocompleteControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Sizing, colors, cursor and icon come from app singletons and assets, so the layout
        // editor only gets the state and single-line settings below.
        if (!isInEditMode()) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            int horizontalPadding = AppUtils.dpToPxInt(12);
            int verticalPadding = AppUtils.dpToPxInt(4);
            int minMaxHeight = AppUtils.dpToPxInt(30);
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            setTextColor(ColorPalette.getColor2(ResourceIds.textColor));
            setHintTextColor(ColorPalette.getColor2(ResourceIds.hintColor));

            // Equal min and max pin the height at 30dp, the same height onMeasure forces.
            setMinHeight(minMaxHeight);
            setMaxHeight(minMaxHeight);

            AppUtils.setCursorDrawable(this, DrawableIds.cursor);

            alertIcon = AssetManager.getInstance().getScaledDrawable("images/icon_alert_circle.png", 1.0F);

            if (alertIcon != null) {
                int margin = AppUtils.dpToPxInt(5);
                // The icon keeps its intrinsic size but is shifted right by the margin: if 5dp is
                // 10px and the icon is 24px wide, the bounds run from 10 to 34.
                alertIcon.setBounds(margin, 0, alertIcon.getIntrinsicWidth() + margin, alertIcon.getIntrinsicHeight());
            }
        }

        setNormalState();

        setMaxLines(1);
        setSingleLine();

        // OR-ing keeps the input type from XML and only adds no-suggestions; the IME flag below is
        // added the same way.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    /**
     * This goes through setInvalid, so the popup is removed but the invalid background stays; call
     * setNormalState to restore the normal look.
     */
    public void clearError() {
        setInvalid("");
    }

    public void setNormalState() {
        setBackgroundResource(DrawableIds.inputNormal);
        setError(null);
    }

    public void setHighlightState() {
        setBackgroundResource(DrawableIds.inputHighlight);
        setError(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // For AT_MOST and UNSPECIFIED heights the view is measured at exactly 30dp, whatever the
        // parent offers.
        super.onMeasure(
                widthMeasureSpec,
                heightMode == MeasureSpec.EXACTLY
                        ? MeasureSpec.makeMeasureSpec(
                                heightMeasureSpec,
                                MeasureSpec.EXACTLY)

                        : MeasureSpec.makeMeasureSpec(
                                AppUtils.dpToPxInt(30),
                                MeasureSpec.EXACTLY));
    }

    public void setInvalid(String errorText) {
        setBackgroundResource(DrawableIds.inputInvalid);

        // errorText must not be null, since isEmpty is called on it; an empty string removes the
        // popup.
        if (!errorText.isEmpty()) {
            SpannableString spannableErrorText = new SpannableString(errorText);
            spannableErrorText.setSpan(new AbsoluteSizeSpan(14, true), 0, errorText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setError(spannableErrorText, alertIcon);
        } else {
            setError(null);
        }
    }

    /**
     * Every input filter is replaced by a single length filter, so filters set earlier are
     * dropped.
     */
    public void setMaxLenght(int maxLenght) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLenght);
        setFilters(filterArray);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        // Outside the editor the passed typeface is ignored: only Typeface.BOLD picks Roboto Bold,
        // and any other style gets Roboto Regular, loaded from assets on each call.
        if (isInEditMode()) {
            super.setTypeface(typeface, style);
        } else if (style == Typeface.BOLD) {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
        } else {
            super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
        }
    }

}
