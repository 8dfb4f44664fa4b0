/*
 * A win panel that inflates the bonus choice layout into itself, binds the prize label, amount
 * view and pay-in button, and records the win and pay-in layout ids. showPrompt then reuses the
 * pay-in button and layout for the bonus choice.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.text.AppUtils;
import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

public class BonusChoiceView extends BaseWinControl
{
    public BonusChoiceView(Context context)
    {
        super(context);
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater)
    {
        // Passing this as the root attaches the inflated layout to this control, so the
        // findViewById lookups below search its children.
        View view = inflater.inflate(Layouts.BONUS_CHOICE, this);
        prizeLabel = (TextControl) view.findViewById(ViewIds.PRIZE_LABEL);
        amountView = (AmountTextView) view.findViewById(ViewIds.AMOUNT_VIEW);
        winLayoutId = ViewIds.WIN_LAYOUT;
        payInButton = (TextControl) view.findViewById(ViewIds.PAY_IN_BUTTON);
        payInLayoutId = ViewIds.PAY_IN_LAYOUT;
    }

    // shows the localized bonus choice prompt
    public void showPrompt()
    {
        // This needs inflateLayout to have run first, because payInButton is only assigned there.
        payInButton.setText(AppUtils.localize("choose_bonus"));
        showLayout(payInLayoutId);
    }
}
