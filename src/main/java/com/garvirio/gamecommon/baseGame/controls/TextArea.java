/*
 * A fixed-height, multi-line text input styled from the palette, with separate backgrounds for the
 * normal, focused and invalid states. The constructor applies sizes, colours and input flags, then
 * starts in the normal state. Callers switch state with setNormalState, setFocusedState,
 * setInvalid and clearInvalid, and only setInvalid with a non-empty message shows an error popup.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import app.main.DrawableIds;
import app.main.ResourceIds;
import app.text.AppUtils;
import app.text.ColorPalette;

public class TextArea extends AppCompatEditText {

	/**
	 * The constructor's setNormalState call reads these ids before any subclass field initialisers
	 * run. A subclass that assigns new values here therefore does not change the starting
	 * background.
	 */
	protected int normalBackground = DrawableIds.textAreaNormal;
	protected int focusBackground = DrawableIds.textAreaFocused;
	protected int invalidBackground = DrawableIds.textAreaInvalid;

	public TextArea(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public TextArea(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (!isInEditMode()) {
			// base settings
			setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			int xPadding = AppUtils.dpToPxInt(12);
			int yPadding = AppUtils.dpToPxInt(4);
			int minHeight = AppUtils.dpToPxInt(30);
			setPadding(xPadding, yPadding, xPadding, yPadding);
			setTextColor(ColorPalette.getColor2(ResourceIds.textAreaText));
			setHintTextColor(ColorPalette.getColor2(ResourceIds.textAreaHint));
			// Setting min and max height to the same value pins the view at 30 dp, which matches
			// the onMeasure fallback.
			setMinHeight(minHeight);
			setMaxHeight(minHeight);
		}
		setNormalState();
		setGravity(Gravity.TOP|Gravity.LEFT);
		setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		AppUtils.setCursorDrawable(this, DrawableIds.textAreaCursor);
		// Stops the keyboard from opening its full-screen extract editor, for example in
		// landscape.
		setImeOptions(getImeOptions()|EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// setTextCursorDrawable exists only from API 29; older versions get only the
		// AppUtils.setCursorDrawable call above.
		if (Build.VERSION.SDK_INT >= 29) {
			this.setTextCursorDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.textCursor, null));
		}
	}

	/**
	 * An empty message still switches to the invalid background; only the error popup is removed.
	 */
	public void clearInvalid(){
		setInvalid("");
	}

	public void setNormalState(){
		setBackgroundResource(normalBackground);
		setError(null);
	}

	public void setFocusedState(){
		setBackgroundResource(focusBackground);
		setError(null);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		int h;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			h = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
		}
		else {
			h = MeasureSpec.makeMeasureSpec(AppUtils.dpToPxInt(30), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, h);
	}

	public void setInvalid(String errorMessage){
		setBackgroundResource(invalidBackground);
		// errorMessage must not be null. The span sizes the whole message at 14 units, and the
		// true flag makes those units dip.
		if (!errorMessage.isEmpty()) {
			SpannableString ss = new SpannableString(errorMessage);
			ss.setSpan(new AbsoluteSizeSpan(14, true), 0, errorMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setError(ss);
		}
		else {
			setError(null);
		}
	}

	/**
	 * Replaces every existing input filter with this single length limit.
	 */
	public void setMaxLenght(int lenght){
		setFilters(new InputFilter[] {new InputFilter.LengthFilter(lenght)});
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		if (isInEditMode()) {
			super.setTypeface(tf, style);
		}
		else {
			if (style == 1) {
				super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
			} else {
				super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
			}
		}
	}
}
