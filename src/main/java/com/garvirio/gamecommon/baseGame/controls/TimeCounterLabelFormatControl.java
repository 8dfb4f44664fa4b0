/*
 * Countdown layout that shows each time unit with its own label view, inflated from a fixed
 * layout. It hides seconds whenever hours are present. It writes small values without the number
 * format unless a larger unit is present or the value has two digits. The constructor reads color
 * and font attributes but no text size. updateDisplay handles digits and the seconds pair, and
 * updateProgress handles the day, hour and minute labels. The protected accessors let subclasses
 * hide the minutes pair afterwards.
 */
package com.garvirio.gamecommon.baseGame.controls;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.ColorPalette;

import java.text.NumberFormat;

public class TimeCounterLabelFormatControl extends CountdownLayout {
    private TextControl textControlMins;
    private TextControl textControlSec;
    private TextControl textControlDay;
    private TextControl textControlHour;
    private TextControl textControlDayLabel;
    private TextControl textControlHourLabel;
    private TextControl textControlMinsLabel;
    private TextControl textControlSecLabel;

    public TimeCounterLabelFormatControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCounterLabelFormatControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater
                .from(context)
                .inflate(UiResourceIds.time_counter_label_format, this, true);

        // The same view ids as the colon format are reused, so both layouts must declare these
        // ids.
        textControlDay        = findViewById(ViewIds2.textControl_counter_day);
        textControlHour       = findViewById(ViewIds2.textControl_counter_hour);

        textControlMins       = findViewById(ViewIds2.textControl_counter_min);
        textControlSec        = findViewById(ViewIds2.textControl_counter_sec);

        textControlDayLabel   = findViewById(ViewIds2.textControl_counter_dayLabel);
        textControlHourLabel  = findViewById(ViewIds2.textControl_counter_hourLabel);
        textControlMinsLabel  = findViewById(ViewIds2.textControl_counter_minLabel);
        textControlSecLabel   = findViewById(ViewIds2.textControl_counter_secLabel);

        // No text-size attribute is read here, so digit and label sizes stay as the inflated
        // layout defines them unless the setters are called.
        if(!isInEditMode() && attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.TimeCounterControl, 0, 0);
            int counterColor = a.getColor(StyleableAttrs.TimeCounterControl_counterColor, ColorPalette.getColor2(ResourceIds.time_counter_default));
            int separatorColor = a.getColor(StyleableAttrs.TimeCounterControl_separatorColor, ColorPalette.getColor2(ResourceIds.time_counter_default));
            String counterFontPath = a.getString(StyleableAttrs.TimeCounterControl_counterFontPath);
            a.recycle();

            // Labels count as separators here, so separatorColor recolors the unit labels.
            setCounterColor(counterColor);
            setSeparatorColor(separatorColor);
            if (counterFontPath != null) {
                setCounterFontPath(counterFontPath);
            }
        }
    }

    @Override
    public void updateDisplay(long remainMs, NumberFormat numberFormat, long days, long hours, long minutes, long seconds) {
        // The seconds number and its label are toggled together through hideSeconds and
        // showSeconds.
        if (!hasHours(remainMs)) {
            // seconds are hidden while hours are shown and once the time has run out
            if (!hasMinutes(remainMs) && seconds == 0) {
                hideSeconds();
            } else {
                showSeconds();
            }
        } else {
            hideSeconds();
        }

        textControlDay.setVisibility(hasDays(remainMs) ? VISIBLE : GONE);
        textControlHour.setVisibility(hasHours(remainMs) ? VISIBLE : GONE);
        textControlMins.setVisibility(hasMinutes(remainMs) ? VISIBLE : GONE);
        // Days are always plain, so 3 days shows as "3" whatever numberFormat is.
        textControlDay.setText(String.valueOf(days));
        // Hours use numberFormat when days are present or the value is 10 or more; otherwise they
        // are plain. For example, 5 hours with no days gives "5", and with days present gives
        // numberFormat.format(5), which is "05" for a two-digit minimum.
        textControlHour.setText((hasDays(remainMs) || (hours >= 10)) ? numberFormat.format(hours) : String.valueOf(hours));
        // The same rule one unit down: minutes are formatted when hours are present or when the
        // value is at least 10.
        textControlMins.setText((hasHours(remainMs) || (minutes >= 10)) ? numberFormat.format(minutes) : String.valueOf(minutes));
        // Seconds are formatted when minutes are present or when the value is at least 10. With 0
        // minutes and 7 seconds this gives "7".
        textControlSec.setText((hasMinutes(remainMs) || (seconds >= 10)) ? numberFormat.format(seconds) : String.valueOf(seconds));
    }

    @Override
    public void updateProgress(long remainMs) {
        // The seconds label is left out here because hideSeconds and showSeconds in updateDisplay
        // already set it.
        textControlDayLabel.setVisibility(hasDays(remainMs) ? VISIBLE : GONE);
        textControlHourLabel.setVisibility(hasHours(remainMs) ? VISIBLE : GONE);
        textControlMinsLabel.setVisibility(hasMinutes(remainMs) ? VISIBLE : GONE);
    }

    /**
     * Hides the number and its label together so no orphan label remains.
     */
    public void hideSeconds() {
        textControlSec.setVisibility(GONE);
        textControlSecLabel.setVisibility(GONE);
    }

    public void showSeconds() {
        textControlSec.setVisibility(VISIBLE);
        textControlSecLabel.setVisibility(VISIBLE);
    }

    protected final TextControl getTextControlMins() {
        return textControlMins;
    }

    protected final TextControl getTextControlMinsLabel() {
        return textControlMinsLabel;
    }

    protected final TextControl getTextControlSec() {
        return textControlSec;
    }

    protected final TextControl getTextControlSecLabel() {
        return textControlSecLabel;
    }

    @Override
    public void setCounterColor(int color) {
        textControlDay.setTextColor(color);
        textControlHour.setTextColor(color);
        textControlMins.setTextColor(color);
        textControlSec.setTextColor(color);
    }

    @Override
    public void setCounterFontPath(String path) {
        textControlDay.setFont(path);
        textControlHour.setFont(path);
        textControlMins.setFont(path);
        textControlSec.setFont(path);
        // The font is applied to the labels too, matching the digits.
        textControlDayLabel.setFont(path);
        textControlHourLabel.setFont(path);
        textControlMinsLabel.setFont(path);
        textControlSecLabel.setFont(path);
    }

    @Override
    public void setCounterTextSize(float size) {
        textControlDay.setTextSize(COMPLEX_UNIT_PX, size);
        textControlHour.setTextSize(COMPLEX_UNIT_PX, size);
        textControlMins.setTextSize(COMPLEX_UNIT_PX, size);
        textControlSec.setTextSize(COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setSeparatorColor(int color) {
        textControlDayLabel.setTextColor(color);
        textControlHourLabel.setTextColor(color);
        textControlMinsLabel.setTextColor(color);
        textControlSecLabel.setTextColor(color);
    }

    @Override
    public void setSeparatorTextSize(float size) {
        // Only this setter sizes the labels; the constructor never calls it.
        textControlDayLabel.setTextSize(COMPLEX_UNIT_PX, size);
        textControlHourLabel.setTextSize(COMPLEX_UNIT_PX, size);
        textControlMinsLabel.setTextSize(COMPLEX_UNIT_PX, size);
        textControlSecLabel.setTextSize(COMPLEX_UNIT_PX, size);
    }

    /**
     * Subclass hook to swap the minutes view; the getters and update methods then use the
     * replacement.
     */
    protected final void setTextControlMins(TextControl control) {
        textControlMins = control;
    }

    protected final void setTextControlMinsLabel(TextControl control) {
        textControlMinsLabel = control;
    }

    protected final void setTextControlSec(TextControl control) {
        textControlSec = control;
    }

    protected final void setTextControlSecLabel(TextControl control) {
        textControlSecLabel = control;
    }
}
