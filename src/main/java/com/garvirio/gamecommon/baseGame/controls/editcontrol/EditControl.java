/*
 * An edit field with its own padding, colors and cursor, plus three background drawables that
 * follow its error state. Layout attributes can turn off the padding and color setup and swap any
 * of the three backgrounds. clearError shows the normal background, resetError the focused one,
 * and setInvalid the invalid one plus an error popup carrying an alert icon.
 */
package com.garvirio.gamecommon.baseGame.controls.editcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.main.ResourceIds;
import app.main.DrawableIds;
import app.main.StyleableAttrs;

import app.ui.Animations;

public class EditControl extends BaseEditControl {

	public EditControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if ( !isInEditMode() ) {
			int hPadding = AppUtils.dpToPxInt(12);
			int vPadding = AppUtils.dpToPxInt(4);
			int minHeight = AppUtils.dpToPxInt(30);

			boolean bSetPadding = true;
			boolean bSetColors = true;

			if (attrs != null) {
				// BaseEditControl already applied font and hint from the same attributes; this
				// pass applies them again along with the flags and backgrounds.
				TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.EditControl, 0, 0);

				String sFont = a.getString(StyleableAttrs.EditControl_font);
				String sHint = a.getString(StyleableAttrs.EditControl_hint);
				bSetPadding = a.getBoolean(StyleableAttrs.EditControl_usePadding, bSetPadding);
				bSetColors = a.getBoolean(StyleableAttrs.EditControl_useColors, bSetColors);
				// The field defaults are already in place here, because Java runs field
				// initializers right after super(...) returns. A missing attribute therefore keeps
				// the DrawableIds default.
				this.normalBackground = a.getResourceId(StyleableAttrs.EditControl_normalBackground, normalBackground);
				this.focusedBackground = a.getResourceId(StyleableAttrs.EditControl_focusedBackground, focusedBackground);
				this.invalidBackground = a.getResourceId(StyleableAttrs.EditControl_invalidBackground, invalidBackground);
				a.recycle();

				setFont(sFont);
				if (sHint != null && !sHint.isEmpty()) {
					setHint( AppUtils.localize(sHint) );
				}
			}

			// setError with an icon needs bounds already set. These shift the icon 5dp right and
			// keep its intrinsic size; a null icon reaches setError as null.
			errorIcon = AssetManager.getInstance().getScaledDrawable("images/icon_alert_circle.png", 1.0f);
			if (errorIcon != null) {
				int iconHPadding = AppUtils.dpToPxInt(5);
				errorIcon.setBounds(iconHPadding, 0, iconHPadding + errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
			}

			// With usePadding false the text size, padding and height lock are skipped, leaving
			// the layout's values.
			if (bSetPadding) {
				setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
				setPadding(hPadding, vPadding, hPadding, vPadding);
				setMinHeight(minHeight);
				// Equal min and max pin the height at 30dp.
				setMaxHeight(minHeight);
			}

			if (bSetColors) {
				setTextColor( ColorPalette.getColor2( ResourceIds.editTextColor ) );
				setHintTextColor( ColorPalette.getColor2( ResourceIds.editHintColor ));
				if ( Build.VERSION.SDK_INT >= 29 ) {
					Drawable drawable = ResourcesCompat.getDrawable( getResources(), DrawableIds.cursorDrawable, null);
					setTextCursorDrawable( drawable );
				}
			}

		}

		// Runs in edit mode too, so every instance starts on normalBackground with no error.
		clearError();
		setSingleLine();
		AppUtils.setCursorDrawable(this, DrawableIds.editCursor);
		// ORs in the flag so the existing input class survives. A subclass calling setInputType
		// later, as AmountEditText does, replaces it.
		setInputType( getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

	/**
	 * In dp; applied only when usePadding is true.
	 */
	protected static final float TEXT_SIZE = 12.0f;

	protected int normalBackground = DrawableIds.editNormalBackground;
	protected int focusedBackground = DrawableIds.editFocusedBackground;
	protected int invalidBackground = DrawableIds.editInvalidBackground;
	/**
	 * Stays null in edit mode or when the asset cannot be loaded.
	 */
	protected Drawable errorIcon = null;

	@Override
	public void clearError() {
		super.clearError();
		setBackgroundResource(normalBackground);
	}

	@Override
	public void resetError() {
		super.resetError();
		setBackgroundResource(focusedBackground);
	}

	public void clearInvalid() {
		// The empty text clears the popup through showError, yet the background still switches to
		// invalidBackground.
		setInvalid("");
	}

	public void shakeInvalid() {
		setInvalid("");
		// Keyframes swing ±20, then ±10, then ±5 and settle at 0, giving a damped shake that ends
		// where it began.
		Animations.animateTranslationX(this, 0.0f, 20.0f, -20.0f, 20.0f, -20.0f, 10.0f, -10.0f, 5.0f, -5.0f, 0.0f);
	}

	@Override
	public void setInvalid(String pErrorMessage) {
		// The background changes first, for empty messages too; showError then sets or clears the
		// popup with errorIcon.
		setBackgroundResource(invalidBackground);
		super.showError(pErrorMessage, errorIcon);
	}
}
