/*
 * Shows a bonus symbol image with a localized bonus caption and, only for a positive bonus, a
 * prize label and amount. It plugs into BaseWinControl by filling the base class's prize, amount,
 * pay-in and layout-id fields during inflation. setBonus writes winValue, picks the caption size
 * and the visibility of the prize views, then switches to the bonus layout.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;

import bonusres.DimenIds;
import bonusres.LayoutIds;
import bonusres.ViewIds;

public class BonusSymbolView extends BaseWinControl
{

	public BonusSymbolView(Context context)
	{
		super(context);
	}

	private RichTextControl bonusText = null;
	private ImageControl symbolImage = null;
	private TextControl prizeText = null;
	private AmountTextView bonusAmountView = null;
	/**
	 * Layout id passed to showLayout so setBonus can switch the base control to the bonus panel.
	 */
	private int bonusLabelId;

	@Override
	protected void inflateLayout(LayoutInflater inflater)
	{
		// Assigns the base class's shared fields (prizeLabel, amountView, winLayoutId,
		// payInButton, payInLayoutId) so inherited win and pay-in handling works on this layout.
		View view = inflater.inflate(LayoutIds.bonusSymbolView, this);

		this.prizeLabel = (TextControl)view.findViewById(ViewIds.prizeLabel);
		this.amountView = (AmountTextView)view.findViewById(ViewIds.amountView);
		this.winLayoutId = ViewIds.winLayout;

		this.payInButton = (TextControl)view.findViewById(ViewIds.payInButton);
		this.payInLayoutId = ViewIds.payInLayout;

		this.bonusText = (RichTextControl)view.findViewById(ViewIds.bonusText);
		this.symbolImage = (ImageControl)view.findViewById(ViewIds.symbolImage);
		this.prizeText = (TextControl) view.findViewById(ViewIds.prizeText);
		this.bonusAmountView = (AmountTextView)view.findViewById(ViewIds.bonusAmount);

		this.bonusLabelId = ViewIds.bonusLayout;
	}

	public void setBonus(long bonus, int symbolId)
	{
		winValue = bonus;

		// A zero or negative bonus hides the prize text and amount and uses the plain caption
		// size. Only a positive value selects the larger "with prize" size and shows both views.
		if(winValue > 0L)
		{
			bonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.bonusTextSizeWithPrize));
			prizeText.setVisibility(VISIBLE);
			bonusAmountView.setVisibility(VISIBLE);
		}
		else
		{
			bonusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenIds.bonusTextSize));
			prizeText.setVisibility(GONE);
			bonusAmountView.setVisibility(GONE);
		}

		bonusText.setText(AppUtils.localizeFormat("bonus_to", ""));
		// The int is formatted with %s, so symbolId 3 yields images/lc_symbol_3.png.
		symbolImage.setImage(String.format("images/lc_symbol_%s.png", symbolId));

		prizeText.setText(AppUtils.localize("PRIZE"));

		// Both amount views receive the value even when the bonus amount view is hidden.
		amountView.setCash(winValue);
		bonusAmountView.setCash(winValue);

		showLayout(bonusLabelId);
	}

}
