/*
 * Counts down a given number of milliseconds and on each tick writes the remaining time, formatted
 * as minutes and seconds, into the gift panel's time text; reaching zero changes nothing.
 */
package app.bank;

import android.os.CountDownTimer;

import app.ui.Formatter;

public final class BankGiftCountDownTimer extends CountDownTimer {
    final BankGiftPanel.BankGiftViews views;

    BankGiftCountDownTimer(final long millisInFuture, final BankGiftPanel.BankGiftViews views) {
        // Ticks every 10 ms
        super(millisInFuture, 10L);
        this.views = views;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        this.views.getTimeText().setText(Formatter.formatMinuteSecond(millisUntilFinished));
    }

    @Override
    public void onFinish() {
    }
}
