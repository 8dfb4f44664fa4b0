/*
 * Fills the gift card from a cash-limit status. Each bind() cancels any running countdown, maps
 * the raw status through CashLimitStatus.fromValue, and then shows the gift amount, a reason the
 * gift is unavailable, or a countdown to the next gift. The countdown is a CountDownTimer whose
 * ticks write to the time text only while the SwipeStateListener reports the panel as open and not
 * dragged right. cancelCountdown() stops the timer from outside.
 */
package app.carousel;

import android.os.CountDownTimer;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.lobby.AppTypes;
import app.resources2.R;
import app.text.AppUtils;
import app.text.ColorPalette;
import app.ui.Formatter;

public final class LastGiftViewHolder extends BaseViewHolder {
    private final SwipeStateListener listener;
    private TextControl titleText;
    private TextControl infoText;
    private AmountTextView amountText;
    private TextControl timeText;
    private TextControl reasonText;
    /**
     * Timer created by the last TIME_NOT_EXPIRED bind, and null until then.
     */
    private CountDownTimer countdownTimer;


    public LastGiftViewHolder(View view, SwipeStateListener lobbyInfoControlListener) {
        super(view);
        this.listener = lobbyInfoControlListener;
        this.titleText = view.findViewById(R.id.last_gift);
        this.infoText = view.findViewById(R.id.last_gift_info);
        this.timeText = view.findViewById(R.id.last_gift_time);
        this.reasonText = view.findViewById(R.id.last_gift_reason);
        this.amountText = view.findViewById(R.id.last_gift_amount);
    }

    public final void bind(boolean pIsVerified, long cashLimitStatus, long pCash, long pTimeLimit) {
        if (pIsVerified)
            this.titleText.setText(AppUtils.localize("lb_gift_info"));
        else
            this.titleText.setText(AppUtils.localize("lb_gift_info_unverified"));

        // Cancelling first keeps an older timer from overwriting the time text after a rebind.
        CountDownTimer countDownTimer1 = this.countdownTimer;
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }

        AppTypes.CashLimitStatus status = AppTypes.CashLimitStatus.fromValue(cashLimitStatus);
        // An unknown status value leaves the views as the previous bind set them, with its timer
        // already cancelled.
        if (status == null)
            return;
        switch (status) {
            // The gift can be taken now, so the amount shows and the time and reason texts are
            // hidden.
            case OK:
                this.infoText.setText(AppUtils.localize("lb_gift_info_available_take_gift"));
                this.infoText.setTextColor(ColorPalette.getColor2(R.color.gift_info_text));
                this.timeText.setVisibility(View.GONE);
                this.reasonText.setVisibility(View.GONE);
                this.amountText.setVisibility(View.VISIBLE);
                this.amountText.setCash(pCash);
                break;

            case TOO_MUCH_CASH:
                this.infoText.setText(AppUtils.localize("lb_gift_info_unavailable"));
                this.infoText.setTextColor(ColorPalette.getColor2(R.color.gift_info_text));
                this.timeText.setVisibility(View.GONE);
                this.reasonText.setVisibility(View.VISIBLE);
                this.reasonText.setText(AppUtils.localize("lb_gift_info_balance_too_high"));
                this.amountText.setVisibility(View.GONE);
                break;

            // The gift is still waiting, so the remaining time shows at once and the timer then
            // refreshes it.
            case TIME_NOT_EXPIRED:
                this.infoText.setText(AppUtils.localize("lb_gift_info_take_gift"));
                this.infoText.setTextColor(ColorPalette.getColor2(R.color.gift_info_timer));
                this.timeText.setVisibility(View.VISIBLE);
                this.timeText.setText(Formatter.formatMinuteSecond(pTimeLimit));

                // pTimeLimit is the remaining time in milliseconds. Ticks come every 10 ms, and
                // onTick receives the milliseconds left.
                this.countdownTimer = new CountDownTimer(pTimeLimit, (long) 10) {

                    @Override
                    public void onTick(long timeLimit) {
                        // Ticks are skipped while the panel is closed or dragged to a positive x,
                        // so the text can jump when the panel reopens.
                        if (listener.isOpen() && listener.getDragPosX() <= 0) {
                            timeText.setText(Formatter.formatMinuteSecond(timeLimit));
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };

                this.countdownTimer.start();
                this.reasonText.setVisibility(View.GONE);
                this.amountText.setVisibility(View.VISIBLE);
                this.amountText.setCash(pCash);
                break;

            case LOCKED:
                this.infoText.setText(AppUtils.localize("lb_gift_info_unavailable"));
                this.infoText.setTextColor(ColorPalette.getColor2(R.color.gift_info_text));
                this.timeText.setVisibility(View.GONE);
                this.reasonText.setVisibility(View.VISIBLE);
                this.reasonText.setText(AppUtils.localize("lb_gift_info_admin_lock"));
                this.amountText.setVisibility(View.GONE);
                break;

        }
    }

    public final SwipeStateListener getListener() {
        return this.listener;
    }

    /**
     * Does nothing before any countdown has been created, because the field is checked for null.
     */
    public final void cancelCountdown() {
        CountDownTimer countDownTimer1 = this.countdownTimer;
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
    }
}
