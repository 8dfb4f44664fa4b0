/*
 * Drives the bank gift panel. A stored status value and a remaining time select which of four
 * states the gift controls show, and a tap on the take button is passed to a listener.
 * bindGiftViews collects the controls into a holder and hooks the button, and setGiftTimes stores
 * new values and redraws. Each redraw cancels any running countdown, and only the TIME_NOT_EXPIRED
 * state starts a new one, which rewrites the time text as it ticks. clearViews drops the root view
 * and listener, and cancelTimer stops the countdown.
 */
package app.bank;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ScrollView;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.main.ResourceIds;
import app.main.ViewIds2;

import app.lobby.AppTypes;

import app.ui.Formatter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * The panel is its own click listener; bindGiftViews registers it on the take button.
 */
public final class BankGiftPanel implements View.OnClickListener {
    private final Context context;
    /**
     * Set to null by clearViews, after which onClick forwards nothing.
     */
    private BankGiftListener listener;
    /**
     * Null until bindGiftViews stores a holder; redraws and clicks do nothing while it is null.
     */
    private BankGiftViews giftViews;
    /**
     * Remaining milliseconds last passed to setGiftTimes; used as the countdown length in the
     * TIME_NOT_EXPIRED state.
     */
    private long timeRemaining;
    /**
     * Last value passed to setGiftTimes. CashLimitStatus.fromValue converts it to choose the
     * displayed state; it is not shown as an amount.
     */
    private long balance;
    /**
     * Timer started by the most recent TIME_NOT_EXPIRED redraw, kept so it can be cancelled before
     * another one starts.
     */
    private CountDownTimer countDownTimer;

    /**
     * May be null, in which case the constructor skips the background and bindGiftViews builds
     * nothing.
     */
    private View rootView;

    /**
     * Throws if context is null; a null root view is accepted. The gift scroll view, if found,
     * gets a tiled pattern background.
     */
    public BankGiftPanel(@NotNull final Context context, View rootView, final BankGiftListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
        final ScrollView giftViewsWindow = rootView != null ? rootView.findViewById(ViewIds2.scrollView_bankGift) : null;
        if (giftViewsWindow != null) {
            giftViewsWindow.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        }
    }

    /**
     * Redraws the gift controls from the stored status value and remaining time. It needs a stored
     * holder and a non-null status.
     */
    private final void updateGiftState() {
        // Cancelling first keeps an old countdown from writing into the time text after the state
        // has changed, even when nothing is redrawn below.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // If fromValue returns null, every control keeps its previous content, but the old
        // countdown has already been stopped.
        final AppTypes.CashLimitStatus fromValue = AppTypes.CashLimitStatus.fromValue(this.balance);
        final long timeRemaining = this.timeRemaining;

        final BankGiftViews giftViews = this.giftViews;
        if (giftViews != null && fromValue != null) {
            // Only TIME_NOT_EXPIRED starts a countdown; only OK shows the take button
            switch (fromValue) {
                // Statuses other than the four handled below leave the controls unchanged.
                default: {
                    break;
                }
                // Locked gift: shows the unavailable heading and a locked reason, and hides the
                // time and the take button.
                case LOCKED: {
                    giftViews.getAvailabilityText().setText(AppUtils.localizeFormat("gift_unavailable"));
                    giftViews.getGiftUnavailableText().setVisibility(0);
                    giftViews.getGiftUnavailableText().setText(AppUtils.localize("gift_locked_by_admin"));
                    // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so hidden controls
                    // still keep their layout space.
                    giftViews.getTimeText().setVisibility(4);
                    giftViews.getTakeCreditButton().setVisibility(4);
                    giftViews.getInfoText().setText(AppUtils.localize("gift_info_1"));
                    break;
                }
                // Waiting state: the reason text is hidden, and the time text shows a live
                // countdown while the take button stays hidden.
                case TIME_NOT_EXPIRED: {
                    giftViews.getAvailabilityText().setText(AppUtils.localizeFormat("gift_will_be_available"));
                    giftViews.getGiftUnavailableText().setVisibility(4);
                    giftViews.getTimeText().setVisibility(0);
                    // Writes the full remaining time at once, so the text is right before the
                    // timer delivers its first tick.
                    giftViews.getTimeText().setText(Formatter.formatMinuteSecond(timeRemaining));
                    // The timer runs from the same remaining time, and the reference is stored so
                    // the next redraw or cancelTimer can stop it.
                    this.countDownTimer = new BankGiftCountDownTimer(timeRemaining, giftViews).start();
                    giftViews.getTakeCreditButton().setVisibility(4);
                    giftViews.getInfoText().setText(AppUtils.localize("gift_info_2"));
                    break;
                }
                // Same layout as the locked state, but with the balance-too-high reason.
                case TOO_MUCH_CASH: {
                    giftViews.getAvailabilityText().setText(AppUtils.localizeFormat("gift_unavailable"));
                    giftViews.getGiftUnavailableText().setVisibility(0);
                    giftViews.getGiftUnavailableText().setText(AppUtils.localize("balance_too_high"));
                    giftViews.getTimeText().setVisibility(4);
                    giftViews.getTakeCreditButton().setVisibility(4);
                    giftViews.getInfoText().setText(AppUtils.localize("gift_info_1"));
                    break;
                }
                // The only state that shows the take button; the reason text and the time are
                // hidden.
                case OK: {
                    giftViews.getAvailabilityText().setText(AppUtils.localizeFormat("gift_available"));
                    giftViews.getGiftUnavailableText().setVisibility(4);
                    giftViews.getTimeText().setVisibility(4);
                    giftViews.getTakeCreditButton().setVisibility(0);
                    giftViews.getInfoText().setText(AppUtils.localize("gift_info_1"));
                    break;
                }
            }
        }
    }

    /**
     * Builds the holder from six controls under the root view. It tints the coin image with the
     * palette's cash filter colour and makes it visible, then hooks the take button to this panel
     * with its localized label. Does nothing with a null root view.
     */
    public final void bindGiftViews() {
        final View rootView = this.rootView;
        if (rootView != null) {
            final BankGiftViews bankGiftViews = new BankGiftViews(rootView.findViewById(ViewIds2.imageControl_bankGift_coins), rootView.findViewById(ViewIds2.textControl_availability), rootView.findViewById(ViewIds2.buttonControl_takeCredit), rootView.findViewById(ViewIds2.textControl_timeText), rootView.findViewById(ViewIds2.textControl_giftUnavailable), rootView.findViewById(ViewIds2.richTextControl_infoText));
            bankGiftViews.getImageCoins().setColorFilter(ColorPalette.getColor2(ResourceIds.CASH_IMAGE_FILTER_COLOR));
            bankGiftViews.getImageCoins().setVisibility(0);
            bankGiftViews.getTakeCreditButton().setOnClickListener(this);
            bankGiftViews.getTakeCreditButton().setText(AppUtils.localize("take_gift"));
            this.updateGiftState();
            this.giftViews = bankGiftViews;
        }
    }

    /**
     * Stores the status value and the remaining milliseconds, then redraws. With no holder yet,
     * the values are only stored.
     */
    public final void setGiftTimes(final long balance, final long timeRemaining) {
        this.balance = balance;
        this.timeRemaining = timeRemaining;
        this.updateGiftState();
    }

    /**
     * Drops the root view and the listener. The holder and any running countdown remain, so call
     * cancelTimer as well to stop ticks writing to the time text.
     */
    public final void clearViews() {
        this.rootView = null;
        this.listener = null;
    }

    /**
     * Stops the current countdown if one was started. The field keeps the stopped timer, and the
     * next redraw cancels it again.
     */
    public final void cancelTimer() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * Forwards a tap only when it comes from the current holder's take button and a listener is
     * still set, so taps after clearViews are dropped.
     */
    @Override
    public void onClick(final View view) {
        final BankGiftViews giftViews = this.giftViews;
        if (giftViews != null && Intrinsics.areEqual(view, giftViews.getTakeCreditButton())) {
            final BankGiftListener listener = this.listener;
            if (listener != null) {
                listener.onTakeGiftClick();
            }
        }
    }

    /**
     * Receives take-button taps forwarded by onClick.
     */
    public interface BankGiftListener
    {
        void onTakeGiftClick();
    }

    /**
     * Holder for the six gift controls; its fields are final, so rebinding builds a new holder.
     */
    static final class BankGiftViews
    {
        private final ImageControl imageCoins;
        private final TextControl availabilityText;
        private final ButtonControl takeCreditButton;
        private final TextControl timeText;
        private final TextControl giftUnavailableText;
        private final RichTextControl infoText;

        @NotNull
        public final ButtonControl getTakeCreditButton() {
            return this.takeCreditButton;
        }

        @NotNull
        public final ImageControl getImageCoins() {
            return this.imageCoins;
        }

        @NotNull
        public final RichTextControl getInfoText() {
            return this.infoText;
        }

        @NotNull
        public final TextControl getAvailabilityText() {
            return this.availabilityText;
        }

        @NotNull
        public final TextControl getGiftUnavailableText() {
            return this.giftUnavailableText;
        }

        @NotNull
        public final TextControl getTimeText() {
            return this.timeText;
        }

        /**
         * Throws on the first null control, so bindGiftViews fails if the layout lacks any of the
         * six ids it looks up.
         */
        public BankGiftViews(@NotNull final ImageControl imageControlCoins, @NotNull final TextControl textControlAvailability, @NotNull final ButtonControl buttonControlTakeCredit, @NotNull final TextControl textControlTimeText, @NotNull final TextControl textControlGiftUnavailable, @NotNull final RichTextControl richTextControlInfoText) {
            Intrinsics.checkNotNullParameter(imageControlCoins, "imageControl_bankGift_coins");
            Intrinsics.checkNotNullParameter(textControlAvailability, "textControl_availability");
            Intrinsics.checkNotNullParameter(buttonControlTakeCredit, "buttonControl_takeCredit");
            Intrinsics.checkNotNullParameter(textControlTimeText, "textControl_timeText");
            Intrinsics.checkNotNullParameter(textControlGiftUnavailable, "textControl_giftUnavailable");
            Intrinsics.checkNotNullParameter(richTextControlInfoText, "richTextControl_infoText");
            this.imageCoins = imageControlCoins;
            this.availabilityText = textControlAvailability;
            this.takeCreditButton = buttonControlTakeCredit;
            this.timeText = textControlTimeText;
            this.giftUnavailableText = textControlGiftUnavailable;
            this.infoText = richTextControlInfoText;
        }
    }
}
