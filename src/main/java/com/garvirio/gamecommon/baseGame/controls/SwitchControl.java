/*
 * Tints a SwitchCompat's thumb and track with palette colours, which XML attributes can override,
 * and keeps its own enabled flag. The constructor reads the attributes when present, and that
 * applies the enabled tint. setEnabled then switches between checked and unchecked tints and a
 * single disabled tint. isEnabled reports the private flag rather than the view's platform state.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.text.ColorPalette;

public class SwitchControl extends SwitchCompat {

	/**
	 * Both apply methods change this flag without calling super.setEnabled, so calling either one
	 * directly can make isEnabled differ from the platform enabled state.
	 */
	private boolean enabledState = true;
	private int thumbUncheckedColor = ColorPalette.getColor2(ResourceIds.switchThumbUnchecked);
	private int trackUncheckedColor = ColorPalette.getColor2(ResourceIds.switchTrackUnchecked);
	private int thumbCheckedColor = ColorPalette.getColor2(ResourceIds.switchThumbChecked);
	private int trackCheckedColor = ColorPalette.getColor2(ResourceIds.switchTrackChecked);
	
	public SwitchControl(Context context, AttributeSet attrs){
		super(context, attrs);
		if (attrs != null) {
			readAttributes(attrs);
		}
	}
	
	public void applyDisabledColors() {
		enabledState = false;
		int thumbColor = ColorPalette.getColor2(ResourceIds.switchThumbDisabled);
		int trackColor = ColorPalette.getColor2(ResourceIds.switchTrackDisabled);
		// The checked row is matched first and the empty row is the fallback. Both rows hold the
		// same colour, so a disabled switch looks the same whether it is checked or not.
		DrawableCompat.setTintList(getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
				new int[]{thumbColor, thumbColor}));
		DrawableCompat.setTintList(getTrackDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
				new int[]{trackColor, trackColor}));
	}

	public void applyEnabledColors() {
		enabledState = true;
		DrawableCompat.setTintList(getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
				new int[]{thumbCheckedColor, thumbUncheckedColor}));
		DrawableCompat.setTintList(getTrackDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
				new int[]{trackCheckedColor, trackUncheckedColor}));
	}

	/**
	 * The palette colours act as defaults, so any attribute missing from the XML keeps its palette
	 * value. The TypedArray is recycled in finally even if a read throws.
	 */
	public void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.SwitchControl,0,0);
		try {
			thumbUncheckedColor = a.getColor(StyleableAttrs.SwitchControl_thumbUncheckedColor, thumbUncheckedColor);
			trackUncheckedColor = a.getColor(StyleableAttrs.SwitchControl_trackUncheckedColor, trackUncheckedColor);
			thumbCheckedColor = a.getColor(StyleableAttrs.SwitchControl_thumbCheckedColor, thumbCheckedColor);
			trackCheckedColor = a.getColor(StyleableAttrs.SwitchControl_trackCheckedColor, trackCheckedColor);
		} finally {
			a.recycle();
		}
		applyEnabledColors();
	}
	
	@Override
	public boolean isEnabled() {
		return enabledState;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.enabledState = enabled;
		if (enabled) {
			applyEnabledColors();
		}
		else {
			applyDisabledColors();
		}
	}

	@Override
	public void setTypeface(Typeface tf, int style) {
		if (isInEditMode()) {
			super.setTypeface(tf, style);
		}
		else {
			// Style 1 is Typeface.BOLD. Every other style, italic included, gets the regular asset
			// font, and tf is ignored outside the layout editor preview.
			if (style == 1) {
				super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
			} else {
				super.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
			}
		}
	}

}
