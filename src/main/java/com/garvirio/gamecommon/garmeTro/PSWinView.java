/*
 * Shows a win panel with a cash amount and, for the premium spin, up to four star images. The
 * layout is inflated lazily on the first show call, and bindViews reads the theme, so setStyle has
 * to run before the first premium show.
 */
package com.garvirio.gamecommon.garmeTro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;

import app.lobby.AppTypes;

import app.main.UiResourceIds;
import res.ViewIds;

public class PSWinView extends ConstraintLayout {

	private AmountTextView amountView;

	/**
	 * Sized from starCount when the view is built; for the legendary layout these slots stay null
	 * and are never touched.
	 */
	private ImageControl[] slotImages = new ImageControl[starCount];

	private WheelTheme theme;

	static int starCount = 4;
	static final int JACKPOT_INDEX = 4;	// a jackpot win shows every star

	public PSWinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindViews(AppTypes.GameId gType) {
		this.amountView = this.findViewById(ViewIds.win_amount);

		if( gType == AppTypes.GameId.PREMIUM_SPIN) {
			this.slotImages[0] = this.findViewById(ViewIds.star_1);
			this.slotImages[1] = this.findViewById(ViewIds.star_2);
			this.slotImages[2] = this.findViewById(ViewIds.star_3);
			this.slotImages[3] = this.findViewById(ViewIds.star_4);
			this.slotImages[0].setImage(this.theme.imagePaths.starIcon);
			this.slotImages[1].setImage(this.theme.imagePaths.starIcon);
			this.slotImages[2].setImage(this.theme.imagePaths.starIcon);
			this.slotImages[3].setImage(this.theme.imagePaths.starIcon);
		}
	}

	private void inflateLayout( AppTypes.GameId gameType ) {
		int layoutId = ( gameType == AppTypes.GameId.PREMIUM_SPIN ) ? UiResourceIds.ps_win_view : UiResourceIds.ls_win_view;
		LayoutInflater.from(this.getContext()).inflate(layoutId, this);
		this.bindViews(gameType);
	}

	public void setStyle(WheelTheme theme) {
		this.theme = theme;
	}

	public void show(AppTypes.GameId gameType, long amount, int count) {
		// A panel already on screen keeps its current amount and stars, and this call is dropped.
		if( this.getVisibility() == VISIBLE )
			return;
		if( this.amountView == null )
			this.inflateLayout(gameType);
		this.amountView.setCash(amount);
		if( gameType == AppTypes.GameId.PREMIUM_SPIN ) {
			// Shows the first count stars and hides the rest: count 2 shows star_1 and star_2,
			// while count 4 or more shows all of them.
			for (int i = 0; i < slotImages.length; ++i)
				this.slotImages[i].setVisibility((i < count) ? VISIBLE : GONE);
		}
		this.setVisibility(VISIBLE);
	}
}
