/*
 * Abstract ConstraintLayout for a countdown display; subclasses render the digits, separators and
 * progress through the abstract hooks. startCountdownWithListener replaces the controller with a
 * CountdownTicker for the remaining time plus a 1000 ms buffer. Each seconds tick is split into
 * days, hours, minutes and seconds for updateDisplay, passed to updateProgress and an optional
 * listener, and onFinish runs once. Attaching to a window starts the ticker and detaching pauses
 * it; start and resume also start it, while pause resets it.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.TimeValidator;

import kotlin.Unit;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class CountdownLayout extends ConstraintLayout {
    /**
     * Null until a countdown is started; every control method does nothing while it is null.
     */
    private CountdownController ticker;

    public abstract void updateDisplay(long remainingTime, NumberFormat formatter, long days, long hours, long minutes, long seconds);
    public abstract void updateProgress(long remainingTime);
    public abstract void setCounterColor(int color);
    public abstract void setSeparatorColor(int color);
    public abstract void setCounterFontPath(String fontPath);
    public abstract void setCounterTextSize(float textSize);
    public abstract void setSeparatorTextSize(float textSize);

    /**
     * Added to the remaining time given to each new ticker: 60000 ms becomes 61000.
     */
    private int bufferMillis = 1000;
    public Map<Integer, View> viewsById;

    public CountdownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewsById = new LinkedHashMap<>();
    }

    public CountdownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * toDays truncates, so this is true only from 86 400 000 ms up; the hour and minute checks
     * work the same way.
     */
    protected final boolean hasDays(long remainingTime) {
        return TimeUnit.MILLISECONDS.toDays(remainingTime) > 0;
    }

    protected final boolean hasHours(long remainingTime) {
        return TimeUnit.MILLISECONDS.toHours(remainingTime) > 0;
    }

    protected final boolean hasMinutes(long remainingTime) {
        return TimeUnit.MILLISECONDS.toMinutes(remainingTime) > 0;
    }

    public final boolean isRunning() {
        CountdownController countdownController = ticker;
        return countdownController != null ? countdownController.isRunning() : false;
    }

    /**
     * start() calls start() on the controller, and pause() calls reset().
     */
    public final void start() {
        CountdownController countdownController = ticker;
        if (countdownController != null) {
            countdownController.start();
        }
    }

    public final void pause() {
        CountdownController countdownController = ticker;
        if (countdownController != null) {
            countdownController.reset();
        }
    }

    public final void startCountdown(TimeValidator validator, long remainingTime, Function0<Unit> onFinish) {
        startCountdownWithListener(validator, remainingTime, onFinish, null);
    }

    public final void startCountdownWithListener(TimeValidator validator, long remainingTime, Function0<Unit> onFinish, Function1<? super Long, Unit> listener) {
        CountdownController countdownController = ticker;
        // Only a running controller is released; a stopped one is simply replaced.
        if (countdownController != null && countdownController.isRunning()) {
            countdownController.release();
        }
        // Pattern "00" pads each unit to two digits: 5 prints as "05".
        DecimalFormat formatter = new DecimalFormat("00");
        // The new ticker is not started here; it runs after start, resume or the next attach to a
        // window.
        this.ticker = new CountdownTicker(validator, this, formatter, listener, onFinish, remainingTime + bufferMillis);
    }

    public final void resume() {
        CountdownController countdownController = ticker;
        if (countdownController != null) {
            countdownController.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CountdownController countdownController = ticker;
        if (countdownController != null) {
            countdownController.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing on detach, together with start on attach, keeps the ticker running only while
        // the layout is in a window, unless start or resume is called while detached.
        CountdownController countdownController = ticker;
        if (countdownController != null) {
            countdownController.pause();
        }
    }

    /**
     * Sets counters and separators to the same colour; setTextSize does the same for sizes.
     */
    public final void setTextColor(int color) {
        setCounterColor(color);
        setSeparatorColor(color);
    }

    public final void setTextSize(float size) {
        setCounterTextSize(size);
        setSeparatorTextSize(size);
    }

    /**
     * Bridges controller callbacks to the layout's display hooks, the optional listener and the
     * finish action.
     */
    public static final class CountdownTicker extends CountdownController {
        final CountdownLayout layout;
        final NumberFormat format;
        final Function1<Long, Unit> listener;

        final Function0<Unit> onFinish;
        private boolean finishInvoked;

        CountdownTicker(TimeValidator validator,
                        CountdownLayout layout,
                        NumberFormat format,
                        Function1<? super Long, Unit> listener,
                        Function0<Unit> onFinish,
                        long remainingTime) {
            super(validator, remainingTime);
            this.layout = layout;
            this.format = format;
            // The unchecked cast from Function1<? super Long, Unit> holds, because only Long
            // values are ever passed to invoke.
            this.listener = (Function1<Long, Unit>) listener;
            this.onFinish = onFinish;
        }

        @Override
        public void onSecondsTick(long remainingSeconds) {
            // Example: 90061 seconds gives 90 061 000 ms, which is 1 day, 1 hour, 1 minute and 1
            // second after the divisions and remainders below.
            long remainingMillis = remainingSeconds * 1000;
            long days = remainingMillis / (1000 * 60 * 60 * 24);
            long hours = (remainingMillis / (1000 * 60 * 60)) % 24;
            long minutes = (remainingMillis / (1000 * 60)) % 60;
            long seconds = (remainingMillis / 1000) % 60;

            layout.updateDisplay(
                    remainingMillis,
                    format,
                    days,
                    hours,
                    minutes,
                    seconds
            );

            layout.updateProgress(remainingMillis);

            Function1<Long, Unit> listener = this.listener;
            if (listener != null) {
                listener.invoke(remainingSeconds);
            }

            // A tick below one second also invokes onFinish; it still runs only once even if
            // onFinished follows.
            if (remainingMillis < 1000) {
                invokeFinishOnce();
            }
        }

        @Override
        public void onFinished() {
            invokeFinishOnce();
        }

        /**
         * finishInvoked makes onFinish run once per ticker, whichever of the two paths reaches it
         * first.
         */
        private void invokeFinishOnce() {
            if (!finishInvoked) {
                finishInvoked = true;
                onFinish.invoke();
            }
        }

        @Override
        public void onTimeUpdated(long remainingTime) {
        }
    }
}
