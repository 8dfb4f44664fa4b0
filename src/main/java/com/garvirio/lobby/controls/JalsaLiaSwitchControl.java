/*
 * Inflates a labeled two-state switch with sent and received captions, and gives it one track
 * drawable and one thumb drawable for both of its states. A caller's listener is wrapped in
 * ColorSwitchListener, which reads the captions through the package-private getters, so the
 * caption colors follow the switch. The captions start with sent dimmed and received lit, the same
 * colors the wrapper sets when the switch turns off.
 */
package com.garvirio.lobby.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import lobbyres.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

public final class JalsaLiaSwitchControl extends ConstraintLayout {
	private LobbySwitchControl.SwitchListener switchListener;

	private final TextControl receivedText;
	private final TextControl sentText;
	private final LobbySwitchControl switchControl;

	public JalsaLiaSwitchControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
	}

	public JalsaLiaSwitchControl(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
			
		LayoutInflater inflater = LayoutInflater.from(context);
			 var root = inflater.inflate(LayoutIds.layoutSwitch, this, true);
			TextControl receivedText = root.findViewById(ResourceIds.textControl_switch_received);
			TextControl sentTextLocal = root.findViewById(ResourceIds.textControl_switch_sent);			 
							
			LobbySwitchControl x = root.findViewById(ResourceIds.switchControl_jalsaLia);
			// Track and thumb use the same drawable whether active or not.
			x.setTrackDrawable(ResourcesCompat.getDrawable(context.getResources(),DrawableIds.switchTrack, null));
			x.setTrackActiveDrawable(ResourcesCompat.getDrawable(context.getResources(),DrawableIds.switchTrack, null));
			x.setThumbDrawable(ResourcesCompat.getDrawable(context.getResources(),DrawableIds.switchThumb, null));
			x.setThumbActiveDrawable(ResourcesCompat.getDrawable(context.getResources(),DrawableIds.switchThumb, null));
			
			this.switchControl = x;
			
			this.sentText = sentTextLocal;
			this.receivedText = receivedText;

		sentText.setTextColor(ColorPalette.getColor2(ColorIds.textColorDim));
		this.receivedText.setTextColor(ColorPalette.getColor2(ColorIds.textColorLight));

	}

	TextControl getReceivedText() {
		return this.receivedText;
	}

	TextControl getSentText() {
		return this.sentText;
	}

	public void reset() {
		this.switchListener = null;
		this.switchControl.release();
	}

	/**
	 * Both state queries read the inner switch's checked flag; off simply means not checked.
	 */
	public boolean isOff() {
		return !this.switchControl.isChecked();
	}

	public boolean isOn() {
		return this.switchControl.isChecked();
	}

	/**
	 * Clicks the inner switch only when it is not already checked, so calling this while the
	 * switch is on does nothing.
	 */
	public void turnOn() {
		if (this.isOn() == false) {
			this.switchControl.performClick();
		}
	}

	/**
	 * Each call installs a new ColorSwitchListener around the given listener, replacing the
	 * previous one, so recoloring only happens once a listener has been set.
	 */
	public void setSwitchListener( LobbySwitchControl.SwitchListener pListener) {
		this.switchListener = pListener;
		this.switchControl.setSwitchListener(new ColorSwitchListener(pListener,JalsaLiaSwitchControl.this));
	}
	
	
}
