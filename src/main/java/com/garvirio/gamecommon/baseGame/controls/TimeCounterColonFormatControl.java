/*
 * Countdown layout that shows days, hours, minutes and seconds separated by colon views, inflated
 * from a fixed layout. The constructor finds the seven text controls and then applies color, font
 * and size from XML attributes. On each update, updateDisplay sets digit visibility and text, and
 * updateProgress sets colon visibility. The minute colon depends on the seconds visibility that
 * updateDisplay leaves behind. The setters restyle digits and separators separately, and only the
 * minute and second references can be swapped by subclasses.
 */
package com.garvirio.gamecommon.baseGame.controls;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.main.DimenIds;
import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.ColorPalette;

import java.text.NumberFormat;

public class TimeCounterColonFormatControl extends CountdownLayout {
    private TextControl textControlMins;
    private TextControl textControlSec;
    private TextControl textControlDay;
    private TextControl textControlHour;
    private TextControl textControlDayColon;
    private TextControl textControlHourColon;
    private TextControl textControlMinsColon;

    public TimeCounterColonFormatControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCounterColonFormatControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attaches the inflated children to this layout, so the findViewById calls below resolve
        // inside it; every later method assumes these lookups succeeded.
        LayoutInflater
                .from(context)
                .inflate(UiResourceIds.time_counter_colon_format, this, true);

        textControlDay        = findViewById(ViewIds2.textControl_counter_day);
        textControlHour       = findViewById(ViewIds2.textControl_counter_hour);


        textControlMins       = findViewById(ViewIds2.textControl_counter_min);
        textControlSec        = findViewById(ViewIds2.textControl_counter_sec);

        textControlDayColon   = findViewById(ViewIds2.textControl_counter_dayColon);
        textControlHourColon  = findViewById(ViewIds2.textControl_counter_hourColon);
        textControlMinsColon  = findViewById(ViewIds2.textControl_counter_minColon);

        // Styling is skipped in the layout editor and when no attributes are given, so the
        // controls keep the look set in the inflated layout.
        if(!isInEditMode() && attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.TimeCounterControl, 0, 0);
            // Digits and separators both fall back to the same default palette color when their
            // attribute is absent.
            int counterColor = a.getColor(StyleableAttrs.TimeCounterControl_counterColor, ColorPalette.getColor2(ResourceIds.time_counter_default));
            int separatorColor = a.getColor(StyleableAttrs.TimeCounterControl_separatorColor, ColorPalette.getColor2(ResourceIds.time_counter_default));
            String counterFontPath = a.getString(StyleableAttrs.TimeCounterControl_counterFontPath);
            // The size is a raw pixel dimension, with the dimension resource as the fallback; it
            // is later applied with COMPLEX_UNIT_PX so no extra scaling happens.
            float textSize = a.getDimension(StyleableAttrs.TimeCounterControl_counterTextSize, getResources().getDimension(DimenIds.time_counter_text_size));
            // Values are read out before recycle because the TypedArray must not be used after it.
            a.recycle();

            setCounterColor(counterColor);
            setSeparatorColor(separatorColor);
            if (counterFontPath != null) {
                setCounterFontPath(counterFontPath);
            }
            // The same size goes to digits and separators, so both rows stay the same height.
            setCounterTextSize(textSize);
            setSeparatorTextSize(textSize);
        }
    }

    @Override
    public void updateDisplay(long remainMs, NumberFormat numberFormat, long days, long hours, long minutes, long seconds) {
        // Seconds are hidden only when hasMinutes is false and the seconds value is 0; in every
        // other case they are shown, including when minutes are present and seconds are 0.
        if (!hasMinutes(remainMs) && seconds == 0) {
            hideSeconds();
        } else {
            showSeconds();
        }

        // Each unit's visibility comes from the has* checks on remainMs alone, not from the
        // passed-in counts.
        textControlDay.setVisibility(hasDays(remainMs) ? VISIBLE : GONE);
        textControlHour.setVisibility(hasHours(remainMs) ? VISIBLE : GONE);
        textControlMins.setVisibility(hasMinutes(remainMs) ? VISIBLE : GONE);

        // Every unit goes through numberFormat, so padding or locale digits come from the caller;
        // hidden units still receive text.
        textControlDay.setText(numberFormat.format(days));
        textControlHour.setText(numberFormat.format(hours));
        textControlMins.setText(numberFormat.format(minutes));
        textControlSec.setText(numberFormat.format(seconds));
    }

    @Override
    public void updateProgress(long remainMs) {
        // The day and hour colons follow their own unit's visibility rule.
        textControlDayColon.setVisibility(hasDays(remainMs) ? VISIBLE : GONE);
        textControlHourColon.setVisibility(hasHours(remainMs) ? VISIBLE : GONE);

        // This depends on the seconds visibility last set by updateDisplay. If updateProgress runs
        // first for a new value, the minute colon reflects the previous tick's seconds state.
        boolean shouldShowMinutes = hasMinutes(remainMs) && textControlSec.getVisibility() == VISIBLE;
        textControlMinsColon.setVisibility(shouldShowMinutes ? VISIBLE : GONE);
    }

    public void hideSeconds() {
        textControlSec.setVisibility(GONE);
    }

    public void showSeconds() {
        textControlSec.setVisibility(VISIBLE);
    }

    protected final TextControl getTextControlMins() {
        return textControlMins;
    }

    protected final TextControl getTextControlMinsColon() {
        return textControlMinsColon;
    }

    protected final TextControl getTextControlSec() {
        return textControlSec;
    }

    /**
     * Only the digit views are recolored; the colons keep the separator color.
     */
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
        textControlDayColon.setFont(path);
        textControlHourColon.setFont(path);
        textControlMinsColon.setFont(path);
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
        textControlDayColon.setTextColor(color);
        textControlHourColon.setTextColor(color);
        textControlMinsColon.setTextColor(color);
    }

    @Override
    public void setSeparatorTextSize(float size) {
        textControlDayColon.setTextSize(COMPLEX_UNIT_PX, size);
        textControlHourColon.setTextSize(COMPLEX_UNIT_PX, size);
        textControlMinsColon.setTextSize(COMPLEX_UNIT_PX, size);
    }

    /**
     * Lets a subclass replace the minutes view. updateDisplay, updateProgress and the styling
     * setters all use whichever view is stored here.
     */
    protected final void setTextControlMins(TextControl control) {
        textControlMins = control;
    }

    protected final void setTextControlMinsColon(TextControl control) {
        textControlMinsColon = control;
    }

    protected final void setTextControlSec(TextControl control) {
        textControlSec = control;
    }
}
