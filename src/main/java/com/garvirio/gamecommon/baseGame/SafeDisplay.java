/*
 * Custom layout that draws a four-slot masked PIN box and a formatted cash value, each centered on
 * the view over its own scaled background, as chosen by two visibility flags. It acts as the
 * KeyboardListener for SafeKeyboardControl: digits, delete and clear edit the pin string and
 * request a redraw. Once four digits are in, a delayed callback reports the pin to the
 * PinEntryListener, and any edit before it runs cancels it.
 */
package com.garvirio.gamecommon.baseGame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.main.ResourceIds;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.Formatter;
import app.ui.ThreadUtils;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Safe display showing the entered PIN and the cash value.
 */
public final class SafeDisplay extends RelativeLayout implements SafeKeyboardControl.KeyboardListener {
    /**
     * Handed to AssetManager with each background; onDraw uses their width and height to size and
     * center the boxes.
     */
    private final Rect pinBounds = new Rect();
    private final Rect valueBounds = new Rect();
    public Map<Integer, View> views;
    private final Drawable pinBackground;
    private final Drawable valueBackground;

    private boolean showPin = true;
    private boolean showValue;
    /**
     * Holds 0 to 4 digits.
     */
    private String pin = "";
    private long cashValue;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PinEntryListener safeDisplayListener;

    /**
     * One instance, so ThreadUtils.cancel removes exactly the callback that onDigit posted.
     */
    private final Runnable pinCallback = () -> notifyPinEntered(this);

    public SafeDisplay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        views = new LinkedHashMap<>();

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AppUtils.dpToPx(27));
        setBackground(AssetManager.getInstance().getScaledDrawable("images/safe_display_background.png", 1.12f));

        pinBackground = AssetManager.getInstance().getScaledDrawableWithBounds("images/safe_pin_background.png", 1.12f, pinBounds);
        valueBackground = AssetManager.getInstance().getScaledDrawableWithBounds("images/safe_value_background.png", 1.12f, valueBounds);
    }

    /**
     * Reads pin when the callback runs, not when it was posted; with no listener set, nothing
     * happens.
     */
    private static void notifyPinEntered(SafeDisplay this$0) {
        if (this$0.safeDisplayListener != null) {
            this$0.safeDisplayListener.onPinEntered(this$0.pin);
        }
    }

    @Override
    public void onDelete() {
        // An empty pin has nothing to remove; removing a digit cancels any pending report, so a
        // pin shorter than 4 is never reported.
        if (!(pin.length() == 0)) {
            pin = pin.substring(0, pin.length() - 1);
            invalidate();
            ThreadUtils.cancel(pinCallback);
        }
    }

    @Override
    public void onClear() {
        pin = "";
        invalidate();
        ThreadUtils.cancel(pinCallback);
    }

    @Override
    public void onDigit(String pNumber) {
        // Digits after the fourth are ignored; reaching exactly 4 posts the report with a 500
        // delay, so typing 1, 2, 3, 4 reports "1234" unless edited first.
        if (pin.length() < 4) {
            pin += pNumber;
            invalidate();
            if (pin.length() == 4) {
                ThreadUtils.postDelayed(pinCallback, 500);
            }
        }
    }

    public final void setVisibility(boolean pShowPin, boolean pShowValue) {
        showPin = pShowPin;
        showValue = pShowValue;
        invalidate();
    }

    /*
    PROPERTIES
     */

    public final long getCashValue() {
        return cashValue;
    }

    public final PinEntryListener getSafeDisplayListener() {
        return safeDisplayListener;
    }

    public final boolean getShowPin() {
        return showPin;
    }

    public final boolean getShowValue() {
        return showValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showPin) {
            // Centers the box: a 300-high view and a 60-high box give top 120 and bottom 180; left
            // and right follow from the widths.
            pinBackground.getBounds().top = (getMeasuredHeight() - pinBounds.height()) / 2;
            pinBackground.getBounds().bottom = pinBackground.getBounds().top + pinBounds.height();
            pinBackground.getBounds().left = (getMeasuredWidth() - pinBounds.width()) / 2;
            pinBackground.getBounds().right = pinBackground.getBounds().left + pinBounds.width();
            if (canvas != null) pinBackground.draw(canvas);

            // Font, size and color are reset on every draw because textPaint is shared with the
            // value text below.
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular.ttf"));
            textPaint.setTextSize(AppUtils.dpToPx(23));
            textPaint.setColor(-16342);

            // The box is split into four equal slots and each character sits mid-slot, so in a
            // 200-wide box x lands 25, 75, 125 and 175 from the left edge.
            final float keyGap = pinBounds.width() / 4f;
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs are centered on the box's middle.
            final float baseY = pinBackground.getBounds().top + pinBounds.height() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;

            for (int i = 0; i < 4; i++) {
                final String key = i < pin.length() ? "*" : "_";
                float x = pinBackground.getBounds().left + pinBounds.width() / 8f + i * keyGap;
                if (canvas != null) canvas.drawText(key, x, baseY, textPaint);
            }
        }

        if (showValue) {
            valueBackground.getBounds().top = (getMeasuredHeight() - valueBounds.height()) / 2;
            valueBackground.getBounds().bottom = valueBackground.getBounds().top + valueBounds.height();
            valueBackground.getBounds().left = (getMeasuredWidth() - valueBounds.width()) / 2;
            valueBackground.getBounds().right = valueBackground.getBounds().left + valueBounds.width();
            if (canvas != null) valueBackground.draw(canvas);

            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-EvenDigits_v3.ttf"));
            textPaint.setTextSize(AppUtils.dpToPx(15));
            textPaint.setColor(ColorPalette.getColor2(ResourceIds.safeValueText));

            float baseX = valueBackground.getBounds().left + valueBounds.width() / 2f;
            float baseY = valueBackground.getBounds().top + valueBounds.height() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            if (canvas != null) canvas.drawText(Formatter.formatDollars(cashValue), baseX, baseY, textPaint);
        }
    }

    public final void setCashValue(long pValue) {
        cashValue = pValue;
        invalidate();
    }

    public final void setSafeDisplayListener(PinEntryListener pSafeDisplayListener) {
        safeDisplayListener = pSafeDisplayListener;
    }

    /**
     * Unlike setVisibility, this setter doesn't request a redraw; the change shows on the next
     * draw.
     */
    public final void setShowPin(boolean pShowPin) {
        showPin = pShowPin;
    }

    public final void setShowValue(boolean pShowValue) {
        showValue = pShowValue;
    }

    public interface PinEntryListener {
        void onPinEntered(String pin);
    }
}
