/*
 * Inflates the cash panel layout into this win control and hands its prize label, amount view,
 * pay-in button and the ids of the win and pay-in layouts to the inherited fields that the base
 * control works with; a win of zero hides the panel.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

public class CashBalancePanel extends BaseWinControl {

    public CashBalancePanel(Context ctx) {
        super(ctx);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        // Passing this as the root attaches the inflated layout to the panel itself.
        View rootView = inflater.inflate(R.layout.cash_panel, this);
        prizeLabel = (TextControl) rootView.findViewById(R.id.prizeLabel);
        amountView = (AmountTextView) rootView.findViewById(R.id.amount);
        winLayoutId = R.id.winLayout;
        payInButton = (TextControl) rootView.findViewById(R.id.payInButton);
        payInLayoutId = R.id.payInLayout;
    }

    @Override
    public void showWin(final long winAmount) {
        // Only an exact zero hides; any other amount, negative included, goes to the base display.
        if (winAmount == 0) {
            hideLayout();
        } else {
            super.showWin(winAmount);
        }
    }
}
