/*
 * Shows a win amount in a layout inflated from Layouts.prizeDisplay, adding a second prize
 * caption, a second amount view and a remaining-games line to BaseWinControl. inflateLayout must
 * run first, because it binds the inherited and own views that updatePrize and
 * updatePrizeWithGames then write to. Both updates store the amount in winValue, show the prize
 * caption only for positive amounts, set both amount views and end by passing the amount layout id
 * to showLayout.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.lobby.AppTypes;
import app.text.AppUtils;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import res.Ids;
import res.Layouts;

/**
 * PrizeDisplay is class that shows amounts for game states
 */
public class PrizeDisplay extends BaseWinControl{

	private TextControl remainingGamesText = null;
	private TextControl prizeText = null;
	private AmountTextView prizeAmountView = null;

	/**
	 * Layout id passed to the inherited showLayout at the end of each update.
	 */
	private int amountLabelId;

	public PrizeDisplay(Context context) {
		super(context);
	}
	
	@Override
	protected void inflateLayout(LayoutInflater inflater){
		final View mainView = inflater.inflate(Layouts.prizeDisplay, this);

		this.prizeLabel = (TextControl)mainView.findViewById(Ids.prizeLabel);
		this.amountView = (AmountTextView)mainView.findViewById(Ids.amountView);
		this.winLayoutId = Ids.winLayout;	

		this.payInButton = (TextControl)mainView.findViewById(Ids.payInButton);	
		this.payInLayoutId = Ids.payInLayout;

		remainingGamesText = (TextControl) mainView.findViewById(Ids.remainingGames);
		prizeText = (TextControl) mainView.findViewById(Ids.prizeText);
		prizeAmountView = (AmountTextView) mainView.findViewById(Ids.prizeAmount);		

		amountLabelId = Ids.amountLayout;
	}
	
	public void updatePrize(final long amount){
		winValue = amount;
		prizeText.setText(AppUtils.localize("PRIZE"));

		// Zero or negative amounts hide the caption and the prize amount with INVISIBLE, which
		// keeps their space in the layout; amountView is still set, for example to 0.
		if(winValue > 0 ){
			prizeText.setVisibility(View.VISIBLE);
			prizeAmountView.setVisibility(View.VISIBLE);
		}
		else{
			prizeText.setVisibility(View.INVISIBLE);
			prizeAmountView.setVisibility(View.INVISIBLE);
		}

		amountView.setCash(winValue);	
		prizeAmountView.setCash(winValue);	
		showLayout(amountLabelId);
	}
	
	public void updatePrizeWithGames(final long amount, final long subgames){
		winValue = amount;
		// Same steps as updatePrize, but the remaining-games line is filled first: subgames is
		// turned into a string and passed to the "bucks_remaining_games" format, so 3 becomes "3".
		remainingGamesText.setText(AppUtils.localizeFormat("bucks_remaining_games",String.valueOf(subgames)));
		prizeText.setText(AppUtils.localize("PRIZE"));

		if(winValue > 0 ){
			prizeText.setVisibility(View.VISIBLE);
			prizeAmountView.setVisibility(View.VISIBLE);
		}
		else{
			prizeText.setVisibility(View.INVISIBLE);
			prizeAmountView.setVisibility(View.INVISIBLE);
		}

		amountView.setCash(winValue);	
		prizeAmountView.setCash(winValue);	
		showLayout(amountLabelId);
	}

	@Override
	public void setCurrency(final AppTypes.Currency currency) {
		// prizeAmountView is this class's own view, so it gets the currency here as well as
		// through super.
		super.setCurrency(currency);
		prizeAmountView.setCurrency(currency);
	}	
}
