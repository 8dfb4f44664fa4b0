/*
 * Draws a nine-digit odometer-style counter with a dot after every third digit and a trailing
 * dollar sign, rolling digits vertically when the value changes. setValue splits the value into
 * nine DigitColumn objects, one per decimal place from 10^8 down to 1, and either snaps them or
 * gives each a range that CountAnimation drives from 0 to 1 over three seconds. onDraw lays the
 * columns out left to right with the separators. Columns read each other's last drawn digit to
 * hide leading zeros, so they must be drawn in list order. A value set while an animation runs
 * waits in targetValue until that animation ends.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.main.ResourceIds;
import app.main.StyleableAttrs;

import app.ui.Animations;
import app.ui.ThreadUtils;

import java.util.ArrayList;

public class JackpotControl extends View
{
    private class DigitColumn
    {
        /**
         * Last digit this column drew, written in drawDigits and read by lower columns in the same
         * frame.
         */
        private long digit;
        private double startValue = 0.0;
        private double currentValue = 0.0;
        private double endValue = 0.0;

        void applyProgress(float progress)
        {
            // Runs linearly from endValue at progress 0 to startValue at 1; setRange puts the old
            // value in endValue and the new one in startValue, so the roll goes from old to new.
            currentValue = (startValue - endValue) * progress + endValue;
        }

        void drawDigits(Canvas canvas, int y)
        {
            // A column holds the whole prefix of the value down to its place, not one digit, so
            // the shown digit is that prefix modulo 10 and the fraction says how far the roll to
            // the next digit has gone. Example: 123.4 shows 3 moved 0.4 of a row toward 4.
            this.digit = (long) currentValue % 10;
            double progress = currentValue - ((long) (currentValue));

            boolean allHigherAreZeros = true;
            // Earlier entries hold higher places and were drawn earlier in this frame, so their
            // digit fields are current.
            for (int i = 0; i < digitColumns.indexOf(this); ++i)
            {
                allHigherAreZeros &= digitColumns.get(i).digit == 0;
            }

            // Leading zeros are not drawn
            if (digit != 0 || !allHigherAreZeros)
            {
                drawGlyph(digit, progress, y, canvas);
            }
            // The incoming digit is drawn one row lower, at offset progress - 1, so digits roll
            // upward; 9 is followed by 0.
            if (digit != 9)
            {
                drawGlyph(digit + 1, progress - 1, y, canvas);
            }
            else
            {
                drawGlyph(0, progress - 1, y, canvas);
            }
        }

        void drawGlyph(long value, double offset, int y, Canvas canvas)
        {
            drawCentered(String.valueOf(value), textHeight, digitPaint, offset, columnX, digitWidth, y, textBounds, canvas);
        }

        void snapTo(long value)
        {
            // With all three values equal, applyProgress leaves the column still at any progress.
            startValue = endValue = currentValue = value;
        }

        void setRange(long start, long end)
        {
            endValue = currentValue = start;
            startValue = end;
        }
    }

    private class CountAnimation extends Animations.FloatAnimator
    {
        CountAnimation()
        {
            super(0, 1);
            this.setDuration(3000);
        }

        private void pushTarget()
        {
            // Starts another smooth setValue toward the value that arrived while this animation
            // ran.
            JackpotControl.this.setJackpotValue(JackpotControl.this.targetValue);
        }

        @Override
        protected void onFloatValue(float progress)
        {
            for (int i = 0; i < digitColumns.size(); ++i)
            {
                digitColumns.get(i).applyProgress(progress);
            }
            invalidate();
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);
            // currentValue already equals the value just animated to, so a difference means
            // setValue got a new value mid-animation; that call goes through ThreadUtils.post
            // instead of being made inside the end callback.
            if (currentValue != targetValue)
            {
                ThreadUtils.post(this::pushTarget);
            }
        }

        @Override
        public void start()
        {
            super.start();
        }
    }

    /**
     * Scratch rectangle reused for text measurement and for the clip bounds in onDraw and
     * drawCentered.
     */
    private Rect textBounds = new Rect();
    private Paint digitPaint;
    private Typeface digitTypeface;

    private long currentValue = 0;
    private long targetValue = 0;
    private float textSize = 0;
    /**
     * Font ascent-to-descent height, assigned only in onMeasure's non-exact height branch; glyphs
     * and separators use it for vertical centring.
     */
    private int textHeight;
    /**
     * 1 aligns the counter left, 2 centres it and 3 aligns it right, as handled in onDraw.
     */
    private int gravityMode = 1;
    private int digitWidth = 0;
    /**
     * Left edge of the next glyph cell; onDraw sets it from the gravity and then advances it cell
     * by cell.
     */
    private int columnX = 0;

    private CountAnimation countAnimator;

    private ArrayList<DigitColumn> digitColumns;

    public JackpotControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray customWidgetProps = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.JackpotControl, 0, 0);
            // When attributes exist but lack textSize the size is 0; the 21 dp fallback applies
            // only when there are no attributes at all.
            textSize = customWidgetProps.getDimension(StyleableAttrs.JackpotControl_textSize, 0);

            gravityMode = customWidgetProps.getInt(StyleableAttrs.JackpotControl_gravity, 1);

            customWidgetProps.recycle();
        }
        else
        {
            textSize = AppUtils.dpToPx(21);
        }

        digitTypeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Montserrat-Bold-Cash.ttf");

        digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setColor(ColorPalette.getColor2(ResourceIds.jackpotText));
        digitPaint.setTextSize(textSize);
        digitPaint.setTypeface(digitTypeface);

        String[] digits = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "$"};

        for (String digit : digits)
        {
            digitPaint.getTextBounds(digit, 0, digit.length(), textBounds);
            if (textBounds.width() > digitWidth)
            {
                digitWidth = textBounds.width();
            }
        }

        // Each cell is 15% wider than the widest digit or dollar glyph, truncated to whole pixels.
        digitWidth *= 1.15f;

        digitColumns = new ArrayList<>();

        // Nine columns, so only the last nine decimal digits appear; for 1,234,567,890 the top
        // column holds 12 and shows 2.
        for (int i = 0; i < 9; ++i)
        {
            digitColumns.add(new DigitColumn());
        }

        countAnimator = new CountAnimation();
    }


    public void setValue(long newValue, boolean smoothAnimation)
    {
        if (currentValue != newValue)
        {
            // 10^8, the place value of the first column; each later column uses a divisor ten
            // times smaller.
            long divisor = 100000000;
            if (smoothAnimation)
            {
                if (countAnimator.isRunning())
                {
                    // Picked up again when the running animation ends
                    targetValue = newValue;
                }
                else
                {
                    for (int i = 0; i < digitColumns.size(); ++i)
                    {
                        DigitColumn chain = digitColumns.get(i);

                        // Example: from 1,200 to 1,250 the hundreds column gets 12 to 12 and stays
                        // still, the tens column rolls 120 to 125, and the units column rolls
                        // through fifty digits.
                        long startValue = currentValue / divisor;
                        long endValue = newValue / divisor;

                        chain.setRange(startValue, endValue);

                        divisor /= 10;
                    }

                    countAnimator.start();

                    // currentValue takes the final value at once, so a later call with that same
                    // value does nothing even while the roll is still moving.
                    currentValue = newValue;
                    targetValue = newValue;
                }
            }
            else
            {
                if (countAnimator.isRunning())
                {
                    // A smooth roll in progress is abandoned so the snapped values are not
                    // overwritten by further animation frames.
                    countAnimator.cancel();
                }

                for (int i = 0; i < digitColumns.size(); ++i)
                {
                    DigitColumn chain = digitColumns.get(i);
                    chain.snapTo(newValue / divisor);
                    divisor /= 10;
                }
                invalidate();

                targetValue = newValue;
                currentValue = newValue;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        digitPaint.getTextBounds("1.234.567.890$", 0, 14, textBounds);
        // Inset that leaves a band 1.2 times the height of a sample amount around the vertical
        // centre; everything outside that band is clipped.
        int boundsY = (int) ((double) (this.getHeight()) * 0.5 - (textBounds.height() * 0.60));

        canvas.getClipBounds(textBounds);
        textBounds.top += boundsY;
        textBounds.bottom -= boundsY;

        canvas.clipRect(textBounds);

        switch (gravityMode)
        {
            case 1:
            {
                columnX = 0;
                break;
            }
            case 2:
            {
                // The content is 11 cells wide: nine digits, two half-width dots and the dollar
                // sign.
                columnX = (this.getWidth() - digitWidth * 11) / 2;
                break;
            }
            case 3:
            {
                columnX = this.getWidth() - digitWidth * 11;
                break;
            }

        }

        // Read now because drawCentered overwrites textBounds; this band height is how far a digit
        // moves over one row of roll.
        int textHeight = textBounds.height();

        for (int i = 0; i < digitColumns.size(); i++)
        {
            DigitColumn chain = digitColumns.get(i);

            chain.drawDigits(canvas, textHeight);

            columnX += digitWidth;

            // Dots follow the third and sixth digits to make groups of three, and each takes half
            // a cell.
            if (i == 2 || i == 5)
            {
                drawCentered(".", this.textHeight, digitPaint, 0.0, columnX, (int) (digitWidth * 0.5f), textHeight, textBounds, canvas);
                columnX = (int) (columnX + digitWidth * 0.5f);
            }
            if (i == 8)
            {
                drawCentered("$", this.textHeight, digitPaint, 0.0, columnX, digitWidth, textHeight, textBounds, canvas);
            }
        }
    }

    private static void drawCentered(String digit, int textHeight, Paint paint, double offset, int x, int w, int y, final Rect textBounds, final Canvas canvas)
    {
        paint.getTextBounds(digit, 0, digit.length(), textBounds);
        // Centres the glyph horizontally in its cell; the baseline sits near the middle of the
        // canvas and rises by y times offset, so offset 1 lifts a glyph one full row.
        canvas.drawText(digit, x + (w - textBounds.width()) / 2, (canvas.getHeight() + textHeight / 2) / 2 - (int) (y * offset), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width, height;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
        {
            width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        }
        else
        {
            // Without exact constraints the width fits the 11 cells and the height fits one line
            // of the font.
            width = MeasureSpec.makeMeasureSpec(digitWidth * 11, MeasureSpec.EXACTLY);
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
        {
            height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        }
        else
        {
            digitPaint.getTextBounds("1.234.567.890$", 0, 14, textBounds);

            Paint.FontMetrics fm = digitPaint.getFontMetrics();
            textHeight = (int) (fm.descent - fm.ascent);

            height = MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(width, height);

    }

    public void setGravity(int gravityMode)
    {
        this.gravityMode = gravityMode;
        invalidate();
    }

    public void setJackpotValue(long value)
    {
        // Goes through setValue, so an unchanged value does nothing and any other value animates.
        setValue(value, true);
    }
}
