/*
 * Inflates a layout holding a spades amount text and a plus button, and exposes two calls on them:
 * setAmount passes the amount to the text control, and clickPlus plays the plus button's slide
 * animation. clickPlus only animates; no click listener is set or called here.
 */
package com.garvirio.lobby.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.garvirio.gamecommon.baseGame.controls.PlusButtonControl;
import com.garvirio.gamecommon.baseGame.controls.text.SpadesAmountTextControl;

public final class SpadesAmountControl extends
		ConstraintLayout {
	
	private PlusButtonControl plusButton;

	private SpadesAmountTextControl amountText;

	public SpadesAmountControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
	}

	public SpadesAmountControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
			var root = inflater.inflate(LayoutIds.layoutSpadesAmount, this, true);
			
			amountText = root.findViewById(ResourceIds.spadesAmount_vipStore);
			plusButton = root.findViewById(ResourceIds.imageControl_spades_plus);	
			
	}

	public void clickPlus() {
		plusButton.animateSlide();
	}

	public void setAmount(long pAmount) {
		amountText.setAmount(pAmount);
	}
}
