/*
 * Sets a seat's nickname label from a player. A locked seat shows the localized "locked" text in
 * the locked-seat color and returns early. Otherwise the label shows the player's display name,
 * and the player's VIP level index goes to setTextColor.
 */
package com.garvirio.gamecommon.baseGame.controls.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text.AppUtils;
import app.text.ColorPalette;

import res.R;

import app.ui.Player2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NickTextControl extends TextControl {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public NickTextControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.NickText);
    }

    public final void setNickTextAndColor(Player2 player) {
        if (player.isLocked()) {
            setText(AppUtils.localize("locked"));
            setTextColor(ColorPalette.getColor2(R.color.nickTextColorLockedSeat));
            return;
        }
        setText(player.getDisplayName());
        setTextColor(player.getVipLevelIndex());
    }
}
