/*
 * Label-format counter that drops the minutes pair whenever days remain. It also recolors its text
 * into one of three palette colors by remaining time, unless updateTimerColor is turned off.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.main.ResourceIds;
import app.text.ColorPalette;
import app.text2.ViewUtilsKt;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class TimeCounterTournamentStart extends TimeCounterLabelFormatControl {
    /**
     * Starts true, so a new counter recolors itself on every updateDisplay until a caller disables
     * it.
     */
    private boolean updateTimerColor = true;

    public TimeCounterTournamentStart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCounterTournamentStart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Picks the color from three bands. If hasHours is false, the less-than-hour color is used.
     * Otherwise whole hours decide: 5 h gives toHours 5, under 12, so the under-12 color; 13 h
     * gives the over-12 color.
     */
    private void setTimerProperColor(long remainMs) {
        if(!hasHours(remainMs)) {
            setTextColor(ColorPalette.getColor2(ResourceIds.timer_less_than_hour));
        } else if (TimeUnit.MILLISECONDS.toHours(remainMs) < 12) {
            setTextColor(ColorPalette.getColor2(ResourceIds.timer_less_than_12_hours));
        } else {
            setTextColor(ColorPalette.getColor2(ResourceIds.timer_more_than_12_hours));
        }
    }

    @Override
    public void updateDisplay(long remainMs, NumberFormat numberFormat, long days, long hours, long minutes, long seconds) {
        super.updateDisplay(remainMs, numberFormat, days, hours, minutes, seconds);

        // Runs after super, so it overrides the parent's visibility for the minutes number and its
        // label when days remain.
        if (hasDays(remainMs)) {
            ViewUtilsKt.setGone(getTextControlMins());
            ViewUtilsKt.setGone(getTextControlMinsLabel());
        }

        if (updateTimerColor) {
            setTimerProperColor(remainMs);
        }
    }

    @Override
    public void updateProgress(long remainMs) {
        super.updateProgress(remainMs);
        // updateProgress also re-hides the minutes label, because the parent's updateProgress
        // shows it again whenever hasMinutes is true.
        if (hasDays(remainMs)) {
            ViewUtilsKt.setGone(getTextControlMinsLabel());
        }
    }

    public final boolean getUpdateTimerColor() {
        return updateTimerColor;
    }

    public final void setUpdateTimerColor(boolean updateTimerColor) {
        this.updateTimerColor = updateTimerColor;
    }
}
