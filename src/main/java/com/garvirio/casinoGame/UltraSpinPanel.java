/*
 * Binds the ultra-spin win panel in the same way as the hold panel: inflateLayout fills the base
 * control's fields and this panel's spin counter, prize label and cash amount.
 * updateUltraSpinState writes the win and spins left, shows the prize label and amount only for a
 * positive win, and then switches to the indicator layout. setCurrency also applies the currency
 * to the extra cash view.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;

import app.lobby.AppTypes;
import app.text.AppUtils;
import ultraspin.Ids;
import ultraspin.Layouts;

public class UltraSpinPanel extends BaseWinControl {
    private TextControl spinLeftText = null;
    private TextControl prizeText = null;
    private AmountTextView cashAmount = null;
    private int indicatorResId;

    public UltraSpinPanel(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater) {
        View layoutView = inflater.inflate(Layouts.ultra_spin_panel, this);

        prizeLabel = (TextControl) layoutView.findViewById(Ids.prize_label);
        amountView = (AmountTextView) layoutView.findViewById(Ids.amount_view);
        winLayoutId = Ids.win_layout;

        payInButton = (TextControl) layoutView.findViewById(Ids.pay_in_button);
        payInLayoutId = Ids.pay_in_layout;

        spinLeftText = (TextControl) layoutView.findViewById(Ids.spin_left_text);
        prizeText = (TextControl) layoutView.findViewById(Ids.prize_text);
        cashAmount = (AmountTextView) layoutView.findViewById(Ids.cash_amount);

        indicatorResId = Ids.indicator_layout;
    }

    public void updateUltraSpinState(long currentWin, long currentSpinLeft) {
        winValue = currentWin;

        spinLeftText.setText(AppUtils.localizeFormat("ultra_spin_left_number", String.valueOf(currentSpinLeft)));
        prizeText.setText(AppUtils.localize("PRIZE"));
        // INVISIBLE rather than GONE keeps their space in the layout, so the other views do not
        // shift as the win goes from 0 to positive; a win of 0 or less hides both.
        if (winValue > 0) {
            prizeText.setVisibility(VISIBLE);
            cashAmount.setVisibility(VISIBLE);
        } else {
            prizeText.setVisibility(INVISIBLE);
            cashAmount.setVisibility(INVISIBLE);
        }
        // Unlike the hold panel, this one also updates the base amountView, so both amount views
        // show the same value.
        amountView.setCash(winValue);
        cashAmount.setCash(winValue);

        showLayout(indicatorResId);
    }

    @Override
    public void setCurrency(AppTypes.Currency c) {
        super.setCurrency(c);
        cashAmount.setCurrency(c);
    }
}
