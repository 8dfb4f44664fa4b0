/*
 * Specialises the pay form for paying money out. The payable maximum is the available cash minus
 * the reserved amount, and the minimum shown is capped by that maximum. Submitting checks the
 * amount against that maximum and sends a negated request through the game engine. When the
 * request succeeds, a custom amount is stored in the shared pay state, and applyDefaultAmount
 * later puts it back into the field.
 */
package app.payin;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;
import app.main.AttrIds;
import app.main.GameController;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.Log2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PayOutFragment extends PayFragment {
    /**
     * Shared factory that create() delegates to.
     */
    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {}

        public final PayOutFragment createFragment() {
            return new PayOutFragment();
        }
    }

    public Map<Integer, View> views4 = new LinkedHashMap<>();

    @Override
    public void updateCashDisplays() {
        super.updateCashDisplays();

        final PayModel model = getGameModel();

        // Without a model the labels keep whatever they showed before.
        if (model != null) {
            long amount = this.getAvailableCash2();

            getCurrentCashTextView().setCash(amount);
            getMaxCashTextView().setCash(amount);
            // The min row shows the smaller of the maximum and getAvailableAmount: with a maximum
            // of 400, an amount of 250 stays 250 but 600 becomes 400.
            getMinCashTextView().setCash(amount > model.getAvailableAmount() ? model.getAvailableAmount() : amount);

        }
    }

    @Override
    protected void onViewInflated(View pView) {
        super.onViewInflated(pView);

        ((TextControl) pView.findViewById(ViewIds2.titleText)).setText(AppUtils.localizeUpperCase("pay_out_game"));
        ((TextControl) pView.findViewById(ViewIds2.currentlyAvailableText)).setText(AppUtils.localize("currently_available"));
        ((TextControl) pView.findViewById(ViewIds2.payInLabel)).setText(AppUtils.localize("pay_out_game"));
        getPayActionButton().setText(AppUtils.localize("pay_out"));
    }

    @Override
    public void onShow2() {
        super.onShow2();
        Analytics.logEvent(new AnalyticsEvent2("game_payout"));
    }

    @Override
    public void applyDefaultAmount() {
        // The shared balance holds the last custom amount set after a successful payout; a 0
        // leaves the field untouched.
        long amount = getPayMode().getBalance();

        if (amount != 0) {
            getAmountEditText().setCash(amount);

            // Moves the cursor to the end of the filled text; a null text gives position 0.
            getAmountEditText().setSelection(getAmountEditText().getText() != null ? getAmountEditText().getText().length() : 0);

        }
    }

    @Override
    public long getAvailableCash2() {
        final PayModel model = getGameModel();

        // Reserved money is not payable: 500 cash with 100 reserved allows 400.
        if (model != null)
            return model.getAvailableCash() - model.getReservedAmount();

        return 0;
    }

    @Override
    public void submitPayIn(long amount, int checkedId) {
        super.submitPayIn(amount, checkedId);

        PayModel gameModel = getGameModel();

        if (gameModel != null) {
            // Amounts above the maximum are rejected first, so a non-positive amount is reported
            // only once it fits.
            if (amount <= getAvailableCash2()) {
                if (0 < amount) {
                    // The request carries the amount negated, so 300 becomes -300; only in the
                    // callback is a custom amount stored as the next default.
                    GameController.getInstance().getGameEngine().sendRequestWithListener(-1 * amount, () -> {
                        if (checkedId == ViewIds2.valueRbBtn) {
                            getPayMode().setBalance(amount);
                        }
                    });

                    // The menu switches back right after the request is sent, without waiting for
                    // the callback.
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK, true);
                } else {
                    // Zero or negative amounts are flagged only for the custom option; presets
                    // fail without a message.
                    if (checkedId == ViewIds2.valueRbBtn) {
                        String errText = AppUtils.localize("pay_out_empty_amount");
                        // Without a localized text, the error mark is cleared rather than shown
                        // empty.
                        if (errText != null) {
                            getAmountEditText().setInvalid(errText);
                        } else {
                            getAmountEditText().clearInvalid();
                        }
                    }
                }
            } else {
                // Shakes the current cash figure to point at the limit that was exceeded.
                Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), AttrIds.shake);
                getCurrentCashTextView().startAnimation(shakeAnimation);
                if (checkedId == ViewIds2.valueRbBtn) {
                    String errText = AppUtils.localize("pay_out_too_high_amount");
                    if (errText != null) {
                        getAmountEditText().setInvalid(errText);
                    } else {
                        getAmountEditText().clearInvalid();
                    }
                }
            }
        } else {
            Log2.verbose("PayOutFragment gameModel == null");
        }
    }

    public static final PayOutFragment create() {
        return FACTORY.createFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Replaces the base method rather than extending it, so only views4 is emptied here.
     */
    @Override
    public void clearViews() {
        views4.clear();
    }
}
