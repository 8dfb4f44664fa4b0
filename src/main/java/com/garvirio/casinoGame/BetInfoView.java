/*
 * Builds a panel that keeps the base win control's prize and pay-in views and adds a row with a
 * label and an amount, which shows either a balance string or a bet amount. setup inflates the
 * layout and binds every view reference. showBalance and showBet only fill that row and switch the
 * visible layout to it, so setup must run before either is called.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import app.text.AppUtils;

/**
 * Info panel showing either the player's balance or the current bet.
 */
public class BetInfoView extends BaseWinControl {

    /**
     * These stay null from the constructor until inflateLayout binds them.
     */
    private TextControl infoLabel;
    private AmountTextView infoAmount;
    private int infoLayoutId;

    public BetInfoView(Context context) {
        super(context);
        this.infoLabel = null;
        this.infoAmount = null;
    }

    @Override
    public void setup() {
        this.inflateLayout(LayoutInflater.from(this.getContext()));
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        // Inflating with this as the parent attaches the panel's views directly to this control.
        // The inherited prize and pay-in fields are filled here along with the info row.
        View layout = inflater.inflate(R.layout.bet_info_panel, this);
        this.prizeLabel = (TextControl) layout.findViewById(R.id.prizeLabel);
        this.amountView = (AmountTextView) layout.findViewById(R.id.prizeAmount);
        this.winLayoutId = R.id.prizeLayout;
        this.payInButton = (TextControl) layout.findViewById(R.id.payInLabel);
        this.payInLayoutId = R.id.payInLayout;
        this.infoLabel = (TextControl) layout.findViewById(R.id.infoLabel);
        this.infoAmount = (AmountTextView) layout.findViewById(R.id.infoAmount);
        this.infoLayoutId = R.id.infoLayout;
    }

    public void showBalance(String balance) {
        this.infoLabel.setText(AppUtils.localize("balance:"));
        this.infoAmount.setText(balance);
        this.showLayout(this.infoLayoutId);
    }

    /**
     * showBalance shows its text as given, but the bet goes through setCash as a raw long.
     */
    public void showBet(long bet) {
        this.infoLabel.setText(AppUtils.localize("current_bet:"));
        this.infoAmount.setCash(bet);
        this.showLayout(this.infoLayoutId);
    }
}
