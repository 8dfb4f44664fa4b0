/*
 * Drives the pay-in screen on top of PayFragment. On inflation it fills the title, labels and
 * button with localized text, and updateCashDisplays shows the user's cash, the maximum from
 * getAvailableCash2 and the model's minimum, swapping the pay button for a not-enough-money notice
 * when cash is below that minimum. submitPayIn checks an amount against the same maximum and
 * minimum, then either sends it through the game engine or marks the amount field invalid.
 */
package app.payin;

import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.AppUtils;
import app.text.Log2;

import app.main.AttrIds;
import app.main.GameController;
import app.main.ViewIds2;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.AnalyticsEvent2;
import app.analytics.Analytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PayInFragment extends PayFragment {

    /**
     * Built through the marker constructor with null; newInstance goes through this factory.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Insertion-ordered map keyed by int; the shown code only empties it, in clearViews.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void updateCashDisplays() {
        super.updateCashDisplays();
        final PayFragment.PayModel payModel = getGameModel();
        if (payModel != null) {
            // The value from getManager().getTimestamp() serves as the user's own cash here and in
            // the checks of getAvailableCash2 and submitPayIn.
            long userCash = getManager().getTimestamp();
            getCurrentCashTextView().setCash(userCash);
            getMaxCashTextView().setCash(getAvailableCash2());
            getMinCashTextView().setCash(payModel.getAvailableAmount());
            // 8 and 0 are View.GONE and View.VISIBLE. With 300 cash and a minimum of 500 the
            // button is removed and the notice shown; at 500 or more it is the reverse.
            if (getManager().getTimestamp() < payModel.getAvailableAmount()) {
                getPayActionButton().setVisibility(8);
                getPayInNotEnoughMoneyInfo().setVisibility(0);
                return;
            }
            getPayActionButton().setVisibility(0);
            getPayInNotEnoughMoneyInfo().setVisibility(8);
        }
    }

    @Override
    protected void onViewInflated(View pView) {
        Intrinsics.checkNotNullParameter(pView, "pView");
        super.onViewInflated(pView);
        // Each found view is cast to TextControl, so a view of another type under that ID throws
        // ClassCastException; the title uses the upper-cased form of the pay_in_game key.
        View viewById = pView.findViewById(ViewIds2.textViewPayInTitle);

        ((TextControl) viewById).setText(AppUtils.localizeUpperCase("pay_in_game"));

        View viewById2 = pView.findViewById(ViewIds2.textViewCurrentlyAvailable);

        ((TextControl) viewById2).setText(AppUtils.localize("currently_available"));
        View viewById3 = pView.findViewById(ViewIds2.textViewPayInGame);

        ((TextControl) viewById3).setText(AppUtils.localize("pay_in_game"));
        getPayActionButton().setText(AppUtils.localize("pay_in"));
        getPayInNotEnoughMoneyInfo().setText(AppUtils.localize("pay_in_not_enough_money_rich_info"));
    }

    @Override
    public void onShow2() {
        super.onShow2();
        // Logged each time the screen is shown, after the parent's own show handling.
        Analytics.logEvent(new AnalyticsEvent2("game_payin"));
    }

    @Override
    public void applyDefaultAmount() {
        Number defaultAmount = getPayMode().getPendingCash();
        long pendingCash = defaultAmount.longValue();
        // A pending amount of 0 counts as none and leaves the field untouched; 2500 would be
        // written in.
        if (!(pendingCash != 0)) {
            defaultAmount = null;
        }
        if (defaultAmount != null) {
            long amount = defaultAmount.longValue();
            getAmountEditText().setCash(amount);
            EditText amountEditText = getAmountEditText();
            Editable text = getAmountEditText().getText();
            // Puts the cursor after the written text, or at 0 when the Editable is null.
            amountEditText.setSelection(text != null ? text.length() : 0);
        }
    }

    @Override
    public long getAvailableCash2() {
        PayFragment.PayModel payModel = getGameModel();
        // Without a model the bonus balance stands in for the amount in play. With cash 3,000 and
        // model available 9,999,999,000 minus reserved 0, the headroom is 1,000, so the result is
        // min(3,000, 1,000) = 1,000; an in-play amount over the ceiling gives a negative headroom,
        // clamped to 0.
        long available = payModel != null ? payModel.getAvailableCash() - payModel.getReservedAmount() : getManager().getBonusBalance();
        // never more than the user owns, and never past the 10,000,000,000 ceiling
        return Math.max(0L, Math.min(getManager().getTimestamp(), 10000000000L - available));
    }

    @Override
    public void submitPayIn(final long amount, int sourceId) {
        super.submitPayIn(amount, sourceId);
        final PayFragment.PayModel gameModel = getGameModel();
        Unit unit = null;
        if (gameModel != null) {
            // With cash 1,000, maximum 800 and minimum 100: 50 is too low, 500 is sent, 900 is too
            // high, and 1,200 exceeds cash.
            if (amount <= getAvailableCash2()) {
                if ((gameModel.getAvailableAmount() <= amount) == true) {
                    final PayInFragment fragment = this;
                    // The pending amount changes only when the engine calls the listener, while
                    // the switch-back notification below is posted at once.
                    GameController.getInstance().getGameEngine().sendRequestWithListener(amount, () -> applyCashChange(sourceId, fragment, amount));
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK, Boolean.TRUE);
                } else {
                    // The too-low message appears only for the custom amount. Other sources fail
                    // silently.
                    if ((sourceId == ViewIds2.valueRbBtn)) {
                        String localize = AppUtils.localize("pay_in_too_low_amount");
                        Intrinsics.checkNotNullExpressionValue(localize, "LS(\"pay_in_too_low_amount\")");
                        getAmountEditText().setInvalid(localize);
                    }
                }
            } else if (amount > getManager().getTimestamp()) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), AttrIds.backgroundAttr);
                getCurrentCashTextView().startAnimation(animation);
                String localize2 = AppUtils.localize("pay_in_error_not_enough_money");
                Intrinsics.checkNotNullExpressionValue(localize2, "LS(\"pay_in_error_not_enough_money\")");
                getAmountEditText().setInvalid(localize2);
            } else {
                if (sourceId == ViewIds2.valueRbBtn) {
                    String localize3 = AppUtils.localize("pay_in_too_high_amount");
                    Intrinsics.checkNotNullExpressionValue(localize3, "LS(\"pay_in_too_high_amount\")");
                    getAmountEditText().setInvalid(localize3);
                }
            }
            // unit stays null only when there was no model, which is logged below.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            Log2.verbose("PayInFragment gameModel == null");
        }
    }

    public static PayInFragment newInstance() {
        return factory.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    private static final void applyCashChange(int sourceId, PayInFragment payInFragment, long amount) {
        // Runs as the engine listener with the fragment captured at submit time.
        Intrinsics.checkNotNullParameter(payInFragment, "this$0");
        // Only the custom amount is stored as pending. Other sources leave it unchanged.
        if (sourceId == ViewIds2.valueRbBtn) {
            payInFragment.getPayMode().setPendingCash(amount);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker argument is ignored; this only forwards to the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PayInFragment create() {
            return new PayInFragment();
        }
    }
}
