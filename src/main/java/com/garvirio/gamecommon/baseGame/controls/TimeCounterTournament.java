/*
 * Colon-format counter that always keeps the minutes digits and the minute colon visible. It does
 * this by re-showing them after the parent's update has applied its visibility rules.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.text2.ViewUtilsKt;

import java.text.NumberFormat;

public class TimeCounterTournament extends TimeCounterColonFormatControl {
    public TimeCounterTournament(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TimeCounterTournament(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateDisplay(long remainMs, NumberFormat numberFormat, long days, long hours, long minutes, long seconds) {
        super.updateDisplay(remainMs, numberFormat, days, hours, minutes, seconds);
        // Runs after super so it overrides the parent's hasMinutes-based hiding.
        ViewUtilsKt.setVisible(getTextControlMins());
    }

    @Override
    public void updateProgress(long remainMs) {
        super.updateProgress(remainMs);
        // The minute colon is forced visible even when the parent hid it because seconds were
        // gone.
        ViewUtilsKt.setVisible(getTextControlMinsColon());
    }
}
