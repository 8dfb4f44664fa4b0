/*
 * Shows the hold state of a win panel: the number of spins left and, when positive, the prize won
 * so far. inflateLayout fills both the inherited base fields and this class's own views. It must
 * run before updateHoldState or setCurrency, because the views those methods use start out null.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.lobby.AppTypes;
import powerhold.PowerHoldIds;
import powerhold.PowerHoldLayouts;
import app.text.AppUtils;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

public class PowerHoldControl extends BaseWinControl {

    private TextControl spinsLeftText = null;
    private TextControl prizeText = null;
    private AmountTextView prizeAmount = null;
    private int stateId;

    public PowerHoldControl(Context context) {
        super(context);
    }

    @Override
    protected void inflateLayout(LayoutInflater layoutInflater) {
        View layout = layoutInflater.inflate(PowerHoldLayouts.power_hold_control, this);
        prizeLabel = layout.findViewById(PowerHoldIds.winLabel);
        amountView = layout.findViewById(PowerHoldIds.winAmount);
        winLayoutId = PowerHoldIds.winLayout;

        payInButton = layout.findViewById(PowerHoldIds.payInButton);
        payInLayoutId = PowerHoldIds.payInLayout;

        spinsLeftText = layout.findViewById(PowerHoldIds.spinsLeftText);
        prizeText = layout.findViewById(PowerHoldIds.prizeText);
        prizeAmount = layout.findViewById(PowerHoldIds.prizeAmount);
        // Remembered so that updateHoldState can switch the panel to the hold layout through
        // showLayout.
        stateId = PowerHoldIds.holdLayout;
    }

    /**
     * Stores the prize as winValue, then refreshes the texts. For example, prize 0 and spins 3
     * shows the three-spins text, while the prize label and amount go INVISIBLE and keep their
     * space; the amount is still set to 0.
     */
    public void updateHoldState(long prize, long spins) {
        winValue  = prize;
        spinsLeftText.setText(AppUtils.localizeFormat("power_hold_spin_left_number", String.valueOf(spins)));
        prizeText.setText(AppUtils.localize("PRIZE"));
        if (winValue > 0) {
            prizeText.setVisibility(View.VISIBLE);
            prizeAmount.setVisibility(View.VISIBLE);
        } else {
            prizeText.setVisibility(View.INVISIBLE);
            prizeAmount.setVisibility(View.INVISIBLE);
        }
        prizeAmount.setCash(winValue);

        showLayout(stateId);
    }

    @Override
    public void setCurrency(AppTypes.Currency currency) {
        super.setCurrency(currency);
        // Keeps the prize amount formatted in the same currency as the base win amount.
        prizeAmount.setCurrency(currency);
    }
}
