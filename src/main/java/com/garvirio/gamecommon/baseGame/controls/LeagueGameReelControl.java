/*
 * Shows one square reel that displays an en dash until a value is set, then either snaps to a
 * symbol or spins to one and settles with a short bounce. setSymbols supplies the symbols as byte
 * values turned into strings, and positions are kept as offsets in which each symbol spans
 * symbolHeight units. setResult starts a spin through ReelState and SpinAnimation. When the spin
 * ends, the callback from setOnSpinEndCallback runs and a 50 ms jump back by half a symbol
 * follows. onDraw paints the back image, the clipped reel and the frame image in that order.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.ui.Animations;
import app.ui.ThreadUtils;

public class LeagueGameReelControl extends View
{

    private class ReelState
    {
        private long startValue = 0;
        private long currentOffset = 0;
        private long endValue = 0;
        /**
         * While true a fixed dash is drawn instead of symbols; startSpin and setMult clear it and
         * nothing sets it again.
         */
        private boolean showDash = true;

        void applyProgress(float progress)
        {
            // Runs from endValue at progress 0 to startValue at 1.
            currentOffset = (long) ((startValue - endValue) * progress + endValue);
        }

        void drawReel(Canvas canvas)
        {
            // Whole symbols passed and the fraction of the next one. Example: with 3 symbols
            // symbolHeight is 3000, so offset 7500 gives index 2 and progress 0.5.
            int currentSymbolIndex = (int) (currentOffset / symbolHeight);
            double currentFrameProgress = (currentOffset / (double)symbolHeight) % 1.0;

            drawSymbolAt(canvas, currentSymbolIndex % symbols.length, currentFrameProgress);
            // The following symbol is drawn one canvas height higher, at offset progress - 1, so
            // symbols come in from the top as the offset grows.
            drawSymbolAt(canvas, (currentSymbolIndex + 1) % symbols.length, currentFrameProgress - 1.0);
        }

        void drawSymbolAt(Canvas canvas, int i, double offset)
        {
            // While the dash shows, both calls draw it at the same fixed offset and the roll has
            // no effect.
            LeagueGameReelControl.drawSymbol(showDash ? "\u2013" : symbols[i], symbolPaint, showDash ? 0.135f : offset, symbolRect, canvas);
        }

        // Short bounce of half a symbol after the spin has stopped
        void startJump()
        {
            if (!spinAnimation.isRunning())
            {
                // Starts from the half symbol left over after the spin and moves back by half a
                // symbol, landing exactly on the result.
                startValue = endValue = currentOffset;

                startValue -= symbolHeight / 2;

                spinAnimation.startJump();
            }
        }

        void snapTo(long start)
        {
            // Example: index 2 with symbolHeight 3000 gives offset 6000.
            startValue = endValue = currentOffset = start * symbolHeight;
        }

        void startSpin(long end)
        {
            // Requests that arrive during a spin or a jump are ignored.
            if (!spinAnimation.isRunning())
            {
                currentOffset = endValue = end * symbolHeight;
                // At progress 0 the reel already sits on the result; by progress 1 it has passed
                // symbolCount symbols, nine full turns, plus half a symbol, ending halfway past
                // the result until startJump brings it back.
                startValue = (end + symbolCount) * symbolHeight + (symbolHeight / 2);
                spinAnimation.startSpin();

                showDash = false;
            }
        }
    }

    private enum SpinMode
    {
        SPIN, JUMP
    }

    private class SpinAnimation extends Animations.FloatAnimator
    {
        private SpinMode mode;

        SpinAnimation()
        {
            super(0, 1);
        }

        private void onSpinFinished()
        {
            // setOnSpinEndCallback must have been called before any spin ends, since the callback
            // is run here directly.
            LeagueGameReelControl.this.spinEndCallback.run();
            reelState.startJump();
        }

        @Override
        protected void onFloatValue(float progress)
        {
            reelState.applyProgress(progress);
            invalidate();
        }

        void startJump()
        {
            mode = SpinMode.JUMP;
            setDuration(jumpDuration);
            start();
        }

        public void startSpin()
        {
            mode = SpinMode.SPIN;
            setDuration(spinDuration);
            start();
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            super.onAnimationEnd(animation);

            // Only the end of a spin runs the callback and starts the jump, so the end of the jump
            // does not loop back.
            if (mode == SpinMode.SPIN)
            {
                ThreadUtils.post(this::onSpinFinished);
            }
        }
    }

    private String[] symbols;
    /**
     * Offset units per symbol, 0 until setSymbols runs; drawReel divides by it, so setSymbols must
     * come before the first draw.
     */
    private long symbolHeight;
    /**
     * Symbols passed during one spin, nine times the number of symbols.
     */
    private long symbolCount;
    private long spinDuration;
    private long jumpDuration;

    private Paint symbolPaint;
    private Rect symbolRect;
    private Rect backRect;
    private ReelState reelState;
    private SpinAnimation spinAnimation;

    private Bitmap backBitmap;
    private Bitmap frameBitmap;
    private Runnable spinEndCallback;

    public LeagueGameReelControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        symbolRect = new Rect();
        backRect = new Rect();
        initReel();
    }

    private void initReel()
    {
        symbols = null;
        symbolHeight = 0;

        spinDuration = 3600;
        jumpDuration = 50;
        symbolCount = 0;

        backBitmap = AssetManager.getInstance().decodeBitmap("images/gl_number_back.png");
        frameBitmap = AssetManager.getInstance().decodeBitmap("images/gl_number_frame.png");

        float textSize = AppUtils.dpToPx(46);
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Montserrat-Bold-Cash.ttf");

        symbolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        symbolPaint.setARGB(255, 255, 138, 0);
        symbolPaint.setTextSize(textSize);
        symbolPaint.setTypeface(typeface);
        symbolPaint.setTextAlign(Paint.Align.CENTER);
        symbolPaint.setShadowLayer(25, 0, 0, ColorPalette.getColor2(android.R.color.black));

        reelState = new ReelState();
        spinAnimation = new SpinAnimation();
    }

    private static void drawSymbol(String digit, Paint paint, double offset, final Rect symbolRect, final Canvas canvas)
    {
        paint.getTextBounds(digit, 0, digit.length(), symbolRect);
        // The paint's CENTER alignment centres the text horizontally; at offset 0 the text is
        // about centred vertically, and a positive offset moves it down by that fraction of the
        // canvas height.
        canvas.drawText(digit, canvas.getWidth() / 2, canvas.getHeight() - ((canvas.getHeight() - symbolRect.height()) / 2) + (int) (canvas.getHeight() * offset), paint);
    }

    // Index of the symbol equal to the given value, 0 if none matches
    private int findSymbolIndex(short targetValue)
    {
        int symbolIndex = 0;
        for (int i = 0; i < symbols.length; ++i)
        {
            // Compares the whole symbol text, so a value of 2 does not match "25".
            if (symbols[i].equals(String.valueOf(targetValue)))
            {
                symbolIndex = i;
                break;
            }
        }
        return symbolIndex;
    }

    public void setResult(short value)
    {
        reelState.startSpin(findSymbolIndex(value));
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        backRect.set(0, 0, getWidth(), getHeight());
        // The background and frame images are stretched 3% past each edge of the view.
        backRect.set((int) (getWidth() * -0.03f), (int) (getHeight() * -0.03f), (int) (getWidth() * 1.03f), (int) (getHeight() * 1.03f));

        canvas.drawBitmap(backBitmap, null, backRect, symbolPaint);

        canvas.save();

        // Symbols are clipped to the inner 80% of each side; save and restore keep this clip off
        // the frame drawn over them.
        canvas.clipRect(getWidth() * 0.10f, getHeight() * 0.10f, getWidth() * 0.90f, getHeight() * 0.90f, Region.Op.INTERSECT);

        reelState.drawReel(canvas);

        canvas.restore();

        canvas.drawBitmap(frameBitmap, null, backRect, symbolPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Paint.FontMetrics fm = symbolPaint.getFontMetrics();

        int symbolSize = (int) (fm.descent - fm.ascent);

        // The view is a square 1.2 times the font's line height, whatever the parent's
        // constraints.
        symbolSize *= 1.2;

        int size = MeasureSpec.makeMeasureSpec(symbolSize, MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    public void setMult(short value)
    {
        // Places the reel on the matching symbol with no spin and switches the dash off.
        reelState.snapTo(findSymbolIndex(value));
        reelState.showDash = false;
        invalidate();
    }

    public void setOnSpinEndCallback(Runnable spinEndCallback)
    {
        this.spinEndCallback = spinEndCallback;
    }

    public void setSymbols(byte[] values)
    {
        symbols = new String[values.length];
        for (int i = 0; i < values.length; ++i)
        {
            symbols[i] = String.valueOf(values[i]);
        }

        // Example: 4 symbols give symbolHeight 4000 and symbolCount 36.
        symbolHeight = 1000L * symbols.length;
        symbolCount = 9 * symbols.length;
        jumpDuration = 50;
    }
}
