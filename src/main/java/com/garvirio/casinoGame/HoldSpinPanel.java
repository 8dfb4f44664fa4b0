/*
 * Binds the hold-and-spin win panel. inflateLayout inflates its layout into this control and fills
 * both the base class's win and pay-in fields and this panel's own spin counter, prize label and
 * cash amount. updateHoldState writes the current win and spins left into those views and switches
 * to the indicator layout. setCurrency keeps the extra cash view in step with the base control's
 * currency.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;

import holdspin.Ids;
import holdspin.Layouts;
import app.lobby.AppTypes;
import app.text.AppUtils;

public class HoldSpinPanel extends BaseWinControl {
    private TextControl spinLeftText = null;
    private TextControl prizeText = null;
    private AmountTextView cashAmount = null;
    private int indicatorResId;

    public HoldSpinPanel(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        View layoutView = inflater.inflate(Layouts.hold_spin_panel, this);

        prizeLabel = (TextControl) layoutView.findViewById(Ids.prize_label);
        amountView = (AmountTextView) layoutView.findViewById(Ids.amount_view);
        // Layout ids are stored, not views, so that showLayout can switch between the win, pay-in
        // and indicator layouts later.
        winLayoutId = Ids.win_layout;

        payInButton = (TextControl) layoutView.findViewById(Ids.pay_in_button);
        payInLayoutId = Ids.pay_in_layout;

        spinLeftText = (TextControl) layoutView.findViewById(Ids.spin_left_text);
        prizeText = (TextControl) layoutView.findViewById(Ids.prize_text);
        cashAmount = (AmountTextView) layoutView.findViewById(Ids.cash_amount);

        indicatorResId = Ids.indicator_layout;
    }

    public void updateHoldState(long currentWin, long currentSpinLeft) {
        // Also stored in the inherited winValue, which the base control can use after this call.
        winValue = currentWin;
        spinLeftText.setText(AppUtils.localizeFormat("hold_spin_left_number", String.valueOf(currentSpinLeft)));
        prizeText.setText(AppUtils.localize("PRIZE"));
        cashAmount.setCash(winValue);
        // Switches to the indicator layout on every update, whatever the values are.
        showLayout(indicatorResId);
    }

    @Override
    public void setCurrency(AppTypes.Currency c) {
        super.setCurrency(c);
        // Without this, cashAmount would keep its own currency while the base amount changed.
        cashAmount.setCurrency(c);
    }
}
