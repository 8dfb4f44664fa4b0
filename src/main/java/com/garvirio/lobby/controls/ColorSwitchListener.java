/*
 * Wraps another switch listener so that each switch change is first passed on unchanged and then
 * recolors the owner's two captions: switching on lights the sent text and dims the received text,
 * and switching off does the reverse.
 */
package com.garvirio.lobby.controls;

import lobbyres.ColorIds;
import app.text.ColorPalette;

import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl;

final class ColorSwitchListener implements LobbySwitchControl.SwitchListener {
    final LobbySwitchControl.SwitchListener listener;
    final JalsaLiaSwitchControl owner;
    

	ColorSwitchListener(LobbySwitchControl.SwitchListener delegate, JalsaLiaSwitchControl owner) {
		listener = delegate;
		this.owner = owner;
	}

	@Override
	public void onSwitchOff() {
		// The delegate runs before the recolor on both paths.
		listener.onSwitchOff();
		owner.getSentText().setTextColor(ColorPalette.getColor2(ColorIds.textColorDim));
		owner.getReceivedText().setTextColor(ColorPalette.getColor2(ColorIds.textColorLight));		
	}

	@Override
	public void onSwitchOn() {
		listener.onSwitchOn();
		owner.getSentText().setTextColor(ColorPalette.getColor2(ColorIds.textColorLight));	
		owner.getReceivedText().setTextColor(ColorPalette.getColor2(ColorIds.textColorDim));
	}		
}
