/*
 * Builds a pay form with three exclusive amount options kept in one radio group: minimum, maximum,
 * and a custom value typed into an amount field. Row clicks, touching or focusing the field, and
 * the delayed default on show all lead to a radio button being checked. The group's change
 * listener then hides or shows the keyboard. The action button or the keyboard's done key resolves
 * the amount from the checked option and hands it to submitPayIn. Cash displays, default amount,
 * maximum and the submit step are hooks that a subclass fills in, reading the PayModel given
 * through setGameModel.
 */
package app.payin;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RadioButton;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.AmountEditText;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.baseGame.managers.BankManager;

import app.analytics.Analytics;
import app.lobby.AppTypes;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.text.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

@SuppressLint("ClickableViewAccessibility")
public class PayFragment extends NavigationFragment {

    /**
     * Singleton fetched in the constructor; this class only exposes it through getManager and
     * never uses it itself.
     */
    private final BankManager manager;

    /**
     * Shared singleton state that subclasses read and write through getPayMode, for example to
     * remember the last custom amount.
     */
    private  PayInCashState payMode;

    public AmountEditText amountEditText;

    public AmountTextView currentCashTextView;

    public AmountTextView minCashTextView;

    public AmountTextView maxCashTextView;

    public Button payActionButton;

    public RichTextControl payInNotEnoughMoneyInfo;

    /**
     * Emptied by this class's clearViews; LinkedHashMap keeps insertion order.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    private RadioGroupPlus radioGroupPlus;
    private View minRow;
    private View maxRow;
    private View valueRow;

    /**
     * Null until setGameModel is called and reset to null in onDestroyView, so each read in these
     * files checks for null first.
     */
    private PayModel gameModel;


    /**
     * Supplies the amounts the form works from; the base class reads only getAvailableAmount, as
     * the amount for the min option.
     */
    public interface PayModel {

        long getAvailableAmount();

        long getReservedAmount();

        long getAvailableCash();
    }

    /**
     * Only labels the three radio buttons; subclasses call super first and then set their own
     * texts.
     */
    @Override
    protected void onViewInflated(View pView) {
        ((RadioButton)pView.findViewById(ViewIds2.minRbBtn)).setText(AppUtils.localize("min.:"));
        ((RadioButton)pView.findViewById(ViewIds2.maxRbBtn)).setText(AppUtils.localize("max.:"));
        ((RadioButton)pView.findViewById(ViewIds2.valueRbBtn)).setText(AppUtils.localize("custom_amount"));
    }

    @Override
    protected void onNetworkChange(boolean pIsNetworkAvailable) {
        super.onNetworkChange(pIsNetworkAvailable);
        // Refreshes the amounts after the base class has handled the connectivity change.
        updateCashDisplays();
    }

    @Override
    public void onIntEvent(int pNotificationType) {
        // notification types that change the displayed cash amounts
        switch (pNotificationType) {
            case 21:
            case 74:
                updateCashDisplays();
                break;
            // Any other type goes to the base class so its own handling still runs.
            default:
                super.onIntEvent(pNotificationType);
                break;
        }
    }


    /**
     * Posting on the amount field runs the reset on the UI thread 250 ms later, so each showing
     * starts from the max option, whatever was checked before.
     */
    @Override
    public void onShow2() {
        super.onShow2();
        // selects the max option after a short delay
        getAmountEditText().postDelayed(() -> restoreDefaultSelection(this), 250);
    }



    /**
     * Both singletons are taken eagerly, so manager and payMode are set for the fragment's whole
     * lifetime.
     */
    public PayFragment() {
        manager = BankManager.getInstance();
        payMode = PayInCashState.instance;
    }

    @Override
    protected View createContentView(LayoutInflater pInflater, View pFirstView, Bundle pSavedInstanceState) {
        final View root = pInflater.inflate(UiResourceIds.payInLayout, null, false);

        // Views are stored through the setters, so subclasses reach them through the final
        // getters.
        setCurrentCashTextView(root.findViewById(ViewIds2.currentCash));
        setMinCashTextView(root.findViewById(ViewIds2.minCash));
        setMaxCashTextView(root.findViewById(ViewIds2.maxCash));
        setAmountEditText(root.findViewById(ViewIds2.cashEdit));
        setPayActionButton(root.findViewById(ViewIds2.payInButton));
        radioGroupPlus = root.findViewById(ViewIds2.radioGroupPlus);
        setPayInNotEnoughMoneyInfo(root.findViewById(ViewIds2.payInNotEnoughMoneyInfo));

        minRow = root.findViewById(ViewIds2.minRow);
        maxRow = root.findViewById(ViewIds2.maxRow);
        valueRow = root.findViewById(ViewIds2.valueRow);

        // Gaining focus switches to the custom option; the group listener then shows the keyboard
        // only if the field is not already focused.
        getAmountEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (v != null) {
                onAmountFocus(hasFocus);
            }
        });

        // Only IME_ACTION_DONE submits; other actions return false so the default editor handling
        // still runs.
        getAmountEditText().setOnEditorActionListener((v, actionId, event) -> onEditorDone(actionId));

        // Every selection change, whatever triggered it, goes through updateFocusForSelection.
        radioGroupPlus.setOnCheckedChangeListener((group, checkedId) -> {
            updateFocusForSelection(checkedId);
        });

        // Whole rows are clickable, not just the radio buttons, and each row click is logged.
        minRow.setOnClickListener(v -> {
            selectPayOption(ViewIds2.minRow);
        });
        maxRow.setOnClickListener(v -> {
            selectPayOption(ViewIds2.maxRow);
        });
        valueRow.setOnClickListener(v -> {
            selectPayOption(ViewIds2.valueRow);
        });

        getPayActionButton().setOnClickListener(v -> {
            submitPayment();
        });


        // Each touch event checks the custom option; returning false leaves the event unconsumed,
        // so the field still handles it normally.
        getAmountEditText().setOnTouchListener(createTouchListener());

        // Prefills the field before the first display refresh; the base version does nothing.
        applyDefaultAmount();


        // When pFirstView is null, no tiled background is set.
        if (pFirstView != null)
            pFirstView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));

        updateCashDisplays();

        return root;
    }

    /**
     * Hook for subclasses to redraw the cash figures; it runs on creation, on network changes and
     * on notification types 21 and 74.
     */
    public void updateCashDisplays() { }

    private View.OnTouchListener createTouchListener() {
        return (view, event) -> {
            radioGroupPlus.check(ViewIds2.valueRbBtn);
            return false;
        };
    }

    /**
     * Takes a row id, not a radio id, and maps it to the matching radio button plus an analytics
     * event; any other id does nothing.
     */
    private void selectPayOption(int checkedId) {
        if(checkedId == ViewIds2.minRow) {
            radioGroupPlus.check(ViewIds2.minRbBtn);
            Analytics.logEvent("menu_payin_minvalue");
        } else if(checkedId == ViewIds2.maxRow) {
            radioGroupPlus.check(ViewIds2.maxRbBtn);
            Analytics.logEvent("menu_payin_maxvalue");
        } else if(checkedId == ViewIds2.valueRow) {
            radioGroupPlus.check(ViewIds2.valueRbBtn);
            Analytics.logEvent("menu_payin_customvalue");
        }
    }


    /**
     * Without a game helper nothing happens; while a game runs, a warning is reported instead of
     * moving money.
     */
    private void submitPayment() {
        if (getGameHelper() != null) {
            if (getGameHelper().isGameRunning()) {
                app.errors.ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_USER_CANT_MOVE_MONEY_DURING_GAME);
            } else {
                final long amount = getSelectedAmount();

                // The checked id is passed along so the subclass can tell a typed amount from a
                // preset one.
                submitPayIn(amount, radioGroupPlus.getCheckedRadioButtonId());
            }
        }
    }

    /**
     * Empty hook; subclasses validate and send the amount.
     */
    public void submitPayIn(long amount, int checkedId) { }

    /**
     * Min uses getAvailableAmount, custom reads the field, and max uses getAvailableCash2. With no
     * option checked, the id matches none of the three and falls back to the min amount. Without a
     * model, both min cases give 0.
     */
    private long getSelectedAmount() {
        final int checkedRadioButtonId = radioGroupPlus.getCheckedRadioButtonId();

        final long amount;

        if(checkedRadioButtonId == ViewIds2.minRbBtn) {
            amount = gameModel != null ? gameModel.getAvailableAmount() : 0;
        } else if(checkedRadioButtonId == ViewIds2.valueRbBtn) {
            amount = getAmountEditText().getCash();

        } else if(checkedRadioButtonId == ViewIds2.maxRbBtn) {
            amount = getAvailableCash2();

        } else {
            amount = gameModel != null ? gameModel.getAvailableAmount() : 0;
        }

        return amount;
    }

    /**
     * The base maximum is 0; subclasses compute the real payable maximum.
     */
    public long getAvailableCash2() {
        return 0;
    }

    private boolean onEditorDone(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPayment();
        } else {
            return false;
        }

        return true;
    }

    /**
     * Losing focus changes nothing; the last selection stays.
     */
    private void onAmountFocus(boolean hasFocus) {
        if (hasFocus)
            radioGroupPlus.check(ViewIds2.valueRbBtn);
    }

    /**
     * Hook to prefill the amount field; empty here.
     */
    public void applyDefaultAmount() { }

    /**
     * Checking max fires the group listener, which hides the keyboard and clears the field's error
     * mark.
     */
    private static void restoreDefaultSelection(PayFragment _this) {
        final RadioGroupPlus gr = _this.radioGroupPlus;

        gr.check(ViewIds2.maxRbBtn);
    }

    /**
     * Preset options need no typing, so the keyboard is hidden and any earlier field error is
     * cleared. The custom option opens the keyboard unless the field already has focus.
     */
    private void updateFocusForSelection (int pCheckedId) {
        if (pCheckedId == ViewIds2.minRbBtn || pCheckedId == ViewIds2.maxRbBtn) {
            AppUtils.hideKeyboard(getActivity());
            getAmountEditText().clearInvalid();
        } else if (pCheckedId == ViewIds2.valueRbBtn) {
            if (!getAmountEditText().hasFocus()) {
                AppUtils.showKeyboard(getAmountEditText());
            }
        }
    }

    public final void setPayActionButton(Button pPayActionButton) {
        payActionButton = pPayActionButton;
    }

    public final void setCurrentCashTextView(AmountTextView pCurrentCashTextView) {
        currentCashTextView = pCurrentCashTextView;
    }

    public final void setPayInNotEnoughMoneyInfo(RichTextControl pPayInNotEnoughMoneyInfo) {
        payInNotEnoughMoneyInfo = pPayInNotEnoughMoneyInfo;
    }

    public final void setMinCashTextView(AmountTextView pMinCashTextView) {
        minCashTextView = pMinCashTextView;
    }

    public final void setMaxCashTextView(AmountTextView pMaxCashTextView) {
        maxCashTextView = pMaxCashTextView;
    }

    public final void setAmountEditText(AmountEditText pAmountEditText) {
        amountEditText = pAmountEditText;
    }

    /**
     * Until this is set, min amounts resolve to 0 and PayOutFragment only logs instead of paying.
     */
    public void setGameModel(PayModel pGameModel) {
        gameModel = pGameModel;
    }


    /**
     * Detaches the listeners set in createContentView and drops the model before the base
     * teardown. clearViews is overridable, so a subclass decides what gets cleared.
     */
    @Override
    public void onDestroyView() {
        getAmountEditText().setOnFocusChangeListener(null);
        getAmountEditText().setOnEditorActionListener(null);
        radioGroupPlus.setOnCheckedChangeListener(null);
        minRow.setOnClickListener(null);
        maxRow.setOnClickListener(null);
        valueRow.setOnClickListener(null);
        getPayActionButton().setOnClickListener(null);

        gameModel = null;

        super.onDestroyView();
        clearViews();
    }



    public final BankManager getManager() {
        return manager;
    }

    public final PayInCashState getPayMode() {
        return payMode;
    }


    public final PayModel getGameModel() {
        return gameModel;
    }


    public final AmountEditText getAmountEditText() {
        return amountEditText;
    }

    public final Button getPayActionButton() {
        return payActionButton;
    }

    public final AmountTextView getCurrentCashTextView() {
        return currentCashTextView;
    }

    public final RichTextControl getPayInNotEnoughMoneyInfo() {
        return payInNotEnoughMoneyInfo;
    }

    public final AmountTextView getMinCashTextView() {
        return minCashTextView;
    }

    public final AmountTextView getMaxCashTextView() {
        return maxCashTextView;
    }


    /**
     * Empties the views map; subclasses may override it.
     */
    public void clearViews() {
        views.clear();
    }

}
