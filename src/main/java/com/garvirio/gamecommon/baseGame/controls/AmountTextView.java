/*
 * Text control that shows a long amount, either as a plain number or as a currency string, and can
 * count it up or down to a new value over a set time. The setters and both animation methods share
 * the cash field as the target value. Each one cancels any running animator first, then stores the
 * new target, so getCash already returns the end value while the digits are still moving.
 * setAmount and animateAmount format through formatValue (plain or points style), while setCash,
 * animateCash and animateCashFrom format with the current currency. An optional end listener hears
 * when an animation finishes.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import app.lobby.AppTypes.Currency;
import app.ui.Animations;
import app.ui.Formatter;

import java.text.DecimalFormatSymbols;

/**
 * Shows amounts and animates changes between them.
 */
public class AmountTextView extends TextControl {
    /**
     * Target amount: set before an animation starts, read on every frame, and shown as-is when a
     * plain-format animation is cancelled.
     */
    private long cash;
    /**
     * Value the running animation counts from. It is a field rather than a local, so the per-frame
     * code reads whatever the latest animate call stored.
     */
    private long startValue;
    private Animations.EndListener endListener = null;
    private Animations.FloatAnimator animator = null;
    private Currency currency = Currency.DOLLARS;
    private boolean pointsFormat = false;

    public AmountTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountTextView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');

        setFont("fonts/Montserrat-EvenDigits_v3.ttf");
    }

    /**
     * Points style goes through formatDashIfZero, otherwise formatInteger; the currency setting is
     * not used here.
     */
    private String formatValue(long val) {
        if (pointsFormat) {
            return Formatter.formatDashIfZero(val);
        }
        return Formatter.formatInteger(val);
    }

    private String formatCurrency(long val, Currency currency) {
        return Formatter.formatByType(val, currency);
    }

    public long getCash() {
        return cash;
    }

    /**
     * Counts the text from fromValue to toValue in plain or points format, calling the end
     * listener when the animator ends.
     */
    public void animateAmount(final long fromValue, final long toValue, final long durationInMs) {
        if (animator != null) {
            animator.cancel();
        }
        this.cash = toValue; //start assigning new value which would will "overlap" old while animating

        this.startValue = fromValue;//start from old value
        // The animator produces an integer progress from 0 to 100000, which each frame maps onto
        // the amount range.
        animator = new Animations.FloatAnimator(0, 100000) {
            @Override
            protected void onIntValue(int progress) {
                // Linear interpolation in long: from 200 to 1200 at progress 25000 gives 200 +
                // 1000 * 25000 / 100000 = 450, and progress 100000 gives exactly 1200.
                long value = startValue + (long) ((cash - startValue) * progress / 100000);
                setText(formatValue(value));
            }

            @Override
            public void start() {
                // The duration is applied inside start, so it is set right before the animator
                // runs.
                setDuration(durationInMs);
                super.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel jumps straight to the target, so no intermediate number stays on
                // screen.
                setText(formatValue(cash));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener runs before the base class's own end handling.
                if (endListener != null) {
                    endListener.onEnd();
                }

                super.onAnimationEnd(animation);
            }
        };
        animator.start();
    }

    public void animateCash(final long value, final long durationInMs) {
        // Starts from the stored cash, which during a running animation is already its target. A
        // second call therefore jumps from that target rather than from the number currently
        // shown.
        animateCashFrom(this.cash, value, durationInMs);
    }

    public void animateCashFrom(final long fromValue, final long toValue, final long durationInMs) {
        if (animator != null) {
            animator.cancel();
        }
        this.cash = toValue; //start assigning new value which would will "overlap" old while animating

        this.startValue = fromValue;//start from old value
        animator = new Animations.FloatAnimator(0, 100000) {
            @Override
            protected void onIntValue(int progress) {
                long value = startValue + (long) ((cash - startValue) * progress / 100000);
                setText(formatCurrency(value, currency));
            }

            @Override
            public void start() {
                setDuration(durationInMs);
                super.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Unlike animateAmount, the cancel shows this animation's own toValue, captured at
                // creation, not the shared cash field.
                setText(formatCurrency(toValue, currency));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onEnd();
                }

                super.onAnimationEnd(animation);
            }
        };
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The cancel handler writes the final text. Nulling the field makes the next call create a
        // fresh animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    public void setAmount(long cash) {
        if (animator != null) { //interrupt animation, if any
            animator.cancel();
        }

        // The cancel above runs before cash changes, so a cancelled plain animation briefly writes
        // its old target before this text replaces it.
        this.cash = cash;
        setText(formatValue(cash));
    }

    public void setCash(long cash) {
        if (animator != null) { //interrupt animation, if any
            animator.cancel();
        }

        this.cash = cash;

        setText(formatCurrency(cash, currency));
    }

    /**
     * Shows the balance the same way as setCash; the win and the bet of the round are not part of
     * this text.
     */
    public void setAmounts(long balance, long win, long bet) {
        setCash(balance);
    }

    /**
     * Only stored; the text is reformatted with it on the next setCash or animateCash call.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setOnAnimationEndListener(Animations.EndListener listener) {
        this.endListener = listener;
    }

    /**
     * Affects only setAmount and animateAmount, which use formatValue; currency-based calls ignore
     * it.
     */
    public void setPointsFormatter(boolean usePointsFormat) {
        this.pointsFormat = usePointsFormat;
    }
}
