/*
 * Compound view that inflates the jackpot layout into itself, looks up its image, title and amount
 * children, and sets its own background drawable. The three child views are public fields that
 * outside code fills directly, as the game activity does with the icon, display name and cash.
 */
package com.garvirio.gamecommon.garmeTro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.text.ResizableTextControl;

import app.main.DrawableIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;

public class PSJackpotView extends ConstraintLayout
{
	public ImageControl jackpotImage;
	public ResizableTextControl jackpotTitle;
	public AmountTextView jackpotAmount;

	public PSJackpotView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(UiResourceIds.viewGarmeTroJackpot, this);

		// Must run after the inflate call, because findViewById searches only the children that
		// the inflate just added.
		bindViews();

		setBackgroundResource(DrawableIds.garmeTroJackpotBackground);
	}

	/* PRIVATE METHODS */

	private void bindViews()
	{
		jackpotImage = findViewById(ViewIds2.jackpotImage);
		jackpotTitle = findViewById(ViewIds2.jackpotTitle);
		jackpotAmount = findViewById(ViewIds2.jackpotAmount);
	}
}
