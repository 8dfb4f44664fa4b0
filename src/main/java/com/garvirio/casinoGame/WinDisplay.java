/*
 * Binds the win layout's prize label, amount view, pay-in button and their layout ids into the
 * base win control, and hides the layout instead of showing a win of zero.
 */
package com.garvirio.casinoGame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.BaseWinControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import res.LayoutIds;
import res.ViewIds;

public class WinDisplay extends BaseWinControl {

  public WinDisplay(Context context) {
    super(context);
  }

  @Override
  protected void inflateLayout(LayoutInflater inflater) {
    View view = inflater.inflate(LayoutIds.winControl, this);
    prizeLabel = (TextControl) view.findViewById(ViewIds.prizeLabel);
    amountView = (AmountTextView) view.findViewById(ViewIds.amountView);
    winLayoutId = ViewIds.winLayout;
    payInButton = (TextControl) view.findViewById(ViewIds.payInButton);
    payInLayoutId=ViewIds.payInLayout;
  }

  @Override
  public void showWin(long value) {
    // Only exactly zero hides the layout; every other value, negative ones included, goes to the
    // base showWin.
    if (value == 0) {
      hideLayout();
    } else {
      super.showWin(value);
    }
  }
}
