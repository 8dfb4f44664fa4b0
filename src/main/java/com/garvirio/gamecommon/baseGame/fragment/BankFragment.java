/*
 * Runs the bank screen as a set of lobby tabs (summary, purchase, premium codes, safe, transfer,
 * gift and history), each driven by its own controller. A tab's controller is built lazily in
 * onTabViewReady, when the tab's view first exists, and until then its field stays null. Each
 * controller reports user actions back through the listener methods here, which mostly forward
 * them as requests to BankViewModel. Results return as BankViewModel states that onBankEvent
 * routes to the controller that owns them. LoginViewModel events, lifecycle calls and
 * notifications also reach the controllers. BankManager supplies cached values that are read
 * directly.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account.LoginViewModel;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;
import app.bank.BankGiftPanel;
import app.bank.BankHistoryTab;
import app.bank.BankPaymentView;
import app.bank.BankSafeController;
import app.bank.BankSummaryPanel;
import app.bank.BankTransferController;
import app.bank.BankViewModel;
import app.bank.PremiumCodeController;
import app.ui.ChatUserState;
import app.ui.ThreadUtils;
import app.dialog.BankPaymentDetailsDialog;
import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.stats.LobbyTabsFragment;
import app.main.GameApplication;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.lobby.AppTypes;
import app.norlelor.BankPackageItem;
import app.text.AppUtils;
import app.text.FingerprintAuthenticator;

import com.android.billingclient.api.ProductDetails;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl;
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One fragment implements every panel's listener interface, so each controller is given `this` as
 * its callback target. The touch-handling lint warning is suppressed for the whole class.
 */
@SuppressLint("ClickableViewAccessibility")
public final class BankFragment extends LobbyTabsFragment implements BankPaymentView.BankPaymentListener, BankHistoryTab.BankHistoryTabListener, BankSafeController.SafeListener, BankTransferController.BankTransferListener, PremiumCodeController.PremiumCodeListener, BankGiftPanel.BankGiftListener, BankSummaryPanel.BankSummaryListener {
    /**
     * Shared entry point for creating the fragment. Its newInstance attaches the caller's bundle,
     * and onCreate later reads the "nick" key from it.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Filled from BankManager.getInstance() in the constructor and never reassigned. Methods here
     * read cached figures from it synchronously (safe message, PIN-set flag, timestamp, balances,
     * spades), while fresh data is requested through bankViewModel.
     */
    private final BankManager bankManager;
    /**
     * Each controller field stays null until onTabViewReady sees its tab's view id. Tabs that
     * createContentView does not add outside the lobby scene leave their fields null for the
     * fragment's life. Every use therefore null-checks, and data aimed at a missing controller is
     * dropped.
     */
    private BankPaymentView purchaseController;
    private BankHistoryTab historyController;
    private BankSafeController safeController;
    private LobbyTabsIndicator lobbyTabsIndicator;
    private BankSummaryPanel summaryController;
    private BankTransferController transferController;
    private PremiumCodeController premiumCodesController;
    private BankGiftPanel giftController;
    private ConstraintLayout rootView;
    /**
     * Assigned only in onCreate. Each access goes through a check that throws
     * UninitializedPropertyAccessException naming "bankViewModel" if it is still unset, so
     * listener methods must not run before onCreate.
     */
    private BankViewModel bankViewModel;
    /**
     * Built and started in onCreate, set to null in onDestroy. Callers null-check it, so late
     * events after destroy do nothing.
     */
    private FingerprintAuthenticator biometricAuthenticator;
    /**
     * Nick to prefill on the transfer form. It starts empty, is set from arguments in onCreate or
     * from a TRANSFER sub-menu bundle, and is handed to the transfer controller when its tab is
     * built. A nick that arrives before the tab exists is therefore still applied.
     */
    private String transferNick = "";
    /**
     * Insertion-ordered map that clearViews empties when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Reads the BankManager singleton once. The check throws NullPointerException at construction
     * if getInstance() returns null.
     */
    public BankFragment() {
        BankManager bankManager = BankManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(bankManager, "getInstance()");
        this.bankManager = bankManager;
    }

    /**
     * Static accessor used by the biometric listener in onCreate. It reads safeController at
     * callback time rather than at registration, so a safe tab built after onCreate still receives
     * the result. It returns null if the safe tab was never built.
     */
    public static final BankSafeController getSafeController(BankFragment fragment) {
        return fragment.safeController;
    }

    /**
     * Points the shared info button at a tab-specific dialog. PURCHASE, TRANSFER and SAFE each
     * install a click listener that replaces any earlier one. Every other screen hides the button.
     * It is called from onTabSelected, onShow2 and onShowSubMenu so the button follows whichever
     * tab is current.
     */
    private final void setupTabAction(AppTypes.Screen screen) {
        switch (screen) {
            case PURCHASE:
                setInfoButtonListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BankFragment.onPurchaseInfoClicked(BankFragment.this, view);
                    }
                });
                return;
            case TRANSFER:
                setInfoButtonListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BankFragment.onTransferInfoClicked(BankFragment.this, view);
                    }
                });
                return;
            case SAFE:
                setInfoButtonListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BankFragment.onSafeInfoClicked(BankFragment.this, view);
                    }
                });
                return;
            default:
                hideInfoButton();
                return;
        }
    }

    /**
     * Shows the "safe_info" dialog, then tells the safe controller to cancel through notifyCancel
     * when that tab has been built.
     */
    private static final void onSafeInfoClicked(BankFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dialogManager2.showDefaultDialog(this$0.requireActivity(), "safe_info");
        BankSafeController bankSafeController = this$0.safeController;
        if (bankSafeController != null) {
            bankSafeController.notifyCancel();
        }
    }

    /**
     * Shows the purchase help dialog. The clicked view is not used.
     */
    private static final void onPurchaseInfoClicked(BankFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dialogManager2.showDefaultDialog(this$0.requireActivity(), "bank_payment_info_dialog");
    }

    /**
     * Shows the transfer help dialog, in the same way as the purchase handler.
     */
    private static final void onTransferInfoClicked(BankFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dialogManager2.showDefaultDialog(this$0.requireActivity(), "bank_transfer_info_dialog");
    }

    /**
     * Logs one analytics event named after the tab at the rounded current pager position. SUMMARY
     * maps to "bank_summary", for example. Nothing is logged when tabsControl is null, when the
     * position has no menu id, or for screens outside the seven bank tabs.
     */
    private final void reportBankTab() {
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        if (lobbyTabsControl != null) {
            AppTypes.Screen menuId = lobbyTabsControl.getTabMenuId(lobbyTabsControl.getCurrentItemRounded());
            if (menuId == null) {
                return;
            }
            switch (menuId) {
                case SUMMARY:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_summary"));
                    return;
                case PURCHASE:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_purchase"));
                    return;
                case PREMIUM_CODES:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_premiumcodes"));
                    return;
                case TRANSFER:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_transfer"));
                    return;
                case GIFT:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_gift"));
                    return;
                case SAFE:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_safe"));
                    return;
                case TRANSACTION_HISTORY:
                    Analytics.logEventObject(new AnalyticsEvent2("bank_history"));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Single dispatcher for every BankViewModel state. It is registered in onCreate against the
     * fragment's own lifecycle, so states can arrive before a given tab is built. In that case the
     * branch finds a null controller and the state is not kept. The tab-creation code in
     * onTabViewReady then issues its own requests instead.
     */
    private static final void onBankEvent(BankFragment this$0, BankViewModel.BankState state) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The same bank info goes to both the summary panel (safe message plus the PIN-set flag
        // read from bankManager at this moment) and the safe controller. Each update is skipped
        // independently if its panel does not exist.
        if (state instanceof BankViewModel.BankState.BankInfoLoaded) {
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                String safeMsg = ((BankViewModel.BankState.BankInfoLoaded) state).getBankInfoData().message;
                Intrinsics.checkNotNullExpressionValue(safeMsg, "it.bankInfoData.safeMsg");
                bankSummaryPanel.setSafeMessage(safeMsg, this$0.bankManager.isPinSet());
            }
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                bankSafeController.onBankInfoReceived(((BankViewModel.BankState.BankInfoLoaded) state).getBankInfoData());
            }
        } else if (state instanceof BankViewModel.BankState.TransfersLoaded) {
            // Transfer data is combined with bankManager's current timestamp and the current
            // player. This is the same call onViewsBound and event code 21 make with cached data.
            BankTransferController bankTransferController = this$0.transferController;
            if (bankTransferController != null) {
                BankManager.TransfersInfo transfersInfoData = ((BankViewModel.BankState.TransfersLoaded) state).getTransfersInfoData();
                long timestamp = this$0.bankManager.getTimestamp();
                ChatUserState currentUser = this$0.currentPlayer;
                Intrinsics.checkNotNullExpressionValue(currentUser, "currentUser");
                bankTransferController.setTransferData(transfersInfoData, timestamp, currentUser);
            }
        } else if (state instanceof BankViewModel.BankState.ListRefreshed) {
            // Clears the selected target, resets the form, then asks for the nick list again. The
            // nick-list request runs even when the transfer tab was never built.
            BankTransferController bankTransferController = this$0.transferController;
            if (bankTransferController != null) {
                bankTransferController.clearTargetUid();
            }
            BankTransferController bankTransferController2 = this$0.transferController;
            if (bankTransferController2 != null) {
                bankTransferController2.resetForm();
            }
            // The check on the next lines cannot fail here, because onCreate assigns bankViewModel
            // before it registers this observer. The pattern repeats wherever the field is read.
            BankViewModel bankViewModel = this$0.bankViewModel;
            if (bankViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel = null;
            }
            bankViewModel.requestNicksList();
        } else if (state instanceof BankViewModel.BankState.TransferSelected) {
            // Forwards the new target id to the transfer form only.
            BankTransferController bankTransferController = this$0.transferController;
            if (bankTransferController != null) {
                bankTransferController.onTargetUidChanged(((BankViewModel.BankState.TransferSelected) state).getTransferId());
            }
        } else if (state instanceof BankViewModel.BankState.Loading) {
            // Three states drive the history tab's refresh indicator. Loading calls
            // hideRefreshing, Idle calls showRefreshing, and TransfersStarted calls
            // stopRefreshing. Keep this mapping if the states are renamed.
            BankHistoryTab bankHistoryTab = this$0.historyController;
            if (bankHistoryTab != null) {
                bankHistoryTab.hideRefreshing();
            }
        } else if (state instanceof BankViewModel.BankState.TransactionsUpdated) {
            BankHistoryTab bankHistoryTab = this$0.historyController;
            if (bankHistoryTab != null) {
                bankHistoryTab.addItems(((BankViewModel.BankState.TransactionsUpdated) state).getItems());
            }
        } else if (state instanceof BankViewModel.BankState.TransactionsLoaded) {
            BankHistoryTab bankHistoryTab = this$0.historyController;
            if (bankHistoryTab != null) {
                bankHistoryTab.setItems(((BankViewModel.BankState.TransactionsLoaded) state).getItems());
            }
        } else if (state instanceof BankViewModel.BankState.Idle) {
            BankHistoryTab bankHistoryTab = this$0.historyController;
            if (bankHistoryTab != null) {
                bankHistoryTab.showRefreshing();
            }
        } else if (state instanceof BankViewModel.BankState.TransfersStarted) {
            BankHistoryTab bankHistoryTab = this$0.historyController;
            if (bankHistoryTab != null) {
                bankHistoryTab.stopRefreshing();
            }
        } else if (state instanceof BankViewModel.BankState.UserUpdated) {
            // UserUpdated refreshes only the VIP card's user part. UserChanged, below, refreshes
            // the general user info on the same panel.
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                BankViewModel.BankState.UserUpdated balancesLoaded = (BankViewModel.BankState.UserUpdated) state;
                bankSummaryPanel.updateVipCardUser(balancesLoaded.getPUser());
            }
        } else if (state instanceof BankViewModel.BankState.UserChanged) {
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                BankViewModel.BankState.UserChanged balancesChanged = (BankViewModel.BankState.UserChanged) state;
                bankSummaryPanel.updateUserInfo(balancesChanged.getPUser());
            }
        } else if (state instanceof BankViewModel.BankState.SafeMessage) {
            // SafeMessage, TransferPair, Empty, Done and ErrorMessage all target the safe
            // controller. Each passes along only the fields it needs (an id with a message, two
            // ids, nothing, nothing, and a message with a code).
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                BankViewModel.BankState.SafeMessage safeDeposit = (BankViewModel.BankState.SafeMessage) state;
                bankSafeController.updateSafeCash(safeDeposit.getId(), safeDeposit.getPSafeMsg());
            }
        } else if (state instanceof BankViewModel.BankState.TransferPair) {
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                BankViewModel.BankState.TransferPair safeWithdrawal = (BankViewModel.BankState.TransferPair) state;
                bankSafeController.onMoveMoney(safeWithdrawal.getFirstId(), safeWithdrawal.getSecondId());
            }
        } else if (state instanceof BankViewModel.BankState.Empty) {
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                bankSafeController.requestSafeDataRefresh();
            }
        } else if (state instanceof BankViewModel.BankState.Done) {
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                bankSafeController.showForgotPinDialog();
            }
        } else if (state instanceof BankViewModel.BankState.ErrorMessage) {
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                BankViewModel.BankState.ErrorMessage safeMoneyMoved = (BankViewModel.BankState.ErrorMessage) state;
                bankSafeController.setSafeMessage(safeMoneyMoved.getPSafeMsg(), safeMoneyMoved.getCode());
            }
        } else if (state instanceof BankViewModel.BankState.Disconnected) {
            // The only state that touches no controller. It posts SIDE_MENU_SWITCH_BACK with TRUE,
            // so it works even before any tab has been built.
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK, Boolean.TRUE);
        } else if (state instanceof BankViewModel.BankState.TransferRange) {
            // The pair's first and second ids become the gift panel's two times.
            BankGiftPanel bankGiftPanel = this$0.giftController;
            if (bankGiftPanel != null) {
                BankViewModel.BankState.TransferRange giftLoaded = (BankViewModel.BankState.TransferRange) state;
                bankGiftPanel.setGiftTimes(giftLoaded.getFirstId(), giftLoaded.getSecondId());
            }
        } else if (state instanceof BankViewModel.BankState.CountChanged) {
            // The count carried by the state sets the VIP level on the summary panel.
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                bankSummaryPanel.setVipLevel(((BankViewModel.BankState.CountChanged) state).getCount());
            }
        } else if (state instanceof BankViewModel.BankState.UserRefreshed) {
            // The VIP card is redrawn from the state's user plus bankManager's spades figure read
            // at this moment.
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                bankSummaryPanel.updateVipCard(((BankViewModel.BankState.UserRefreshed) state).getPUser(), this$0.bankManager.getSpades());
            }
        } else if (state instanceof BankViewModel.BankState.TransactionStatus) {
            // TransactionStatus and RankLoaded both end in showRankValue. This one passes the
            // state's id and code, while RankLoaded passes the rank info's expiry time and
            // quantity.
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                bankSummaryPanel.showRankValue(((BankViewModel.BankState.TransactionStatus) state).getId(), ((BankViewModel.BankState.TransactionStatus) state).getCode());
            }
        } else if (state instanceof BankViewModel.BankState.RankLoaded) {
            BankSummaryPanel bankSummaryPanel = this$0.summaryController;
            if (bankSummaryPanel != null) {
                bankSummaryPanel.showRankValue(((BankViewModel.BankState.RankLoaded) state).getRankInfo().getExpiryTime(), ((BankViewModel.BankState.RankLoaded) state).getRankInfo().getQuantity());
            }
        } else if (state instanceof BankViewModel.BankState.NicksUpdated) {
            // Only tells the transfer form to rebuild its suggestions. The nick data itself is not
            // carried by this state.
            BankTransferController bankTransferController = this$0.transferController;
            if (bankTransferController != null) {
                bankTransferController.updateNickSuggestions();
            }
        } else if (state instanceof BankViewModel.BankState.Refreshing) {
            // Reloads the purchase tab's payment list when it exists.
            BankPaymentView bankPaymentView = this$0.purchaseController;
            if (bankPaymentView != null) {
                bankPaymentView.reloadPayments();
            }
        } else if (state instanceof BankViewModel.BankState.ConnectionChanged) {
            // With biometrics enabled, the authenticator runs; its result comes back through the
            // listener set up in onCreate. Otherwise the default-PIN info dialog is shown. If the
            // authenticator has already been reset in onDestroy, nothing happens.
            if (((BankViewModel.BankState.ConnectionChanged) state).getAvailable()) {
                FingerprintAuthenticator fingerprintAuthenticator = this$0.biometricAuthenticator;
                if (fingerprintAuthenticator != null) {
                    Context requireContext = this$0.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    fingerprintAuthenticator.authenticate(requireContext);
                }
            } else {
                this$0.dialogManager2.showDefaultDialog(this$0.requireActivity(), "bank_safe_default_pin_info");
            }
        } else if (state instanceof BankViewModel.BankState.Finished) {
            // Refreshes transfer limits once the view model reports Finished.
            BankTransferController bankTransferController = this$0.transferController;
            if (bankTransferController != null) {
                bankTransferController.refreshLimits();
            }
        }
    }

    /**
     * Runs 100 ms after the premium-codes tab is unselected, from onTabUnselected. It resets that
     * controller if it is still present at that time.
     */
    private static final void onRefreshGift(BankFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PremiumCodeController premiumCodeController = this$0.premiumCodesController;
        if (premiumCodeController != null) {
            premiumCodeController.reset();
        }
    }

    /**
     * Reacts to LoginViewModel events observed from onViewCreated. A loaded user sets the
     * connection flag and fires three data requests. Logout clears the transfer form and premium
     * codes and marks the model disconnected. A profile update only re-derives the connection
     * flag. Navigate refreshes the safe session.
     */
    private static final void onBankStateChanged(BankFragment this$0, LoginViewModel.LoginEvent loginEvent) {
        BankViewModel bankViewModel;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (loginEvent instanceof LoginViewModel.LoginEvent.UserLoaded) {
            BankViewModel bankViewModel2 = this$0.bankViewModel;
            if (bankViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel2 = null;
            }
            // The view model's connection flag is derived from whether the current player has a
            // page id. The same rule is reused for UserProfile below.
            bankViewModel2.setConnected(this$0.currentPlayer.hasPageId());
            BankViewModel bankViewModel3 = this$0.bankViewModel;
            if (bankViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel3 = null;
            }
            bankViewModel3.requestTransferHistory();
            BankViewModel bankViewModel4 = this$0.bankViewModel;
            if (bankViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel4 = null;
            }
            bankViewModel4.requestNicksList();
            BankViewModel bankViewModel5 = this$0.bankViewModel;
            if (bankViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel = null;
            } else {
                bankViewModel = bankViewModel5;
            }
            bankViewModel.requestTransferCatalog();
        } else if (loginEvent instanceof LoginViewModel.LoginEvent.Logout) {
            // On logout, local form state is cleared before the model is marked disconnected. A
            // tab that was never built is skipped.
            BankTransferController bankTransferController = this$0.transferController;
            if (bankTransferController != null) {
                bankTransferController.resetForm();
            }
            PremiumCodeController premiumCodeController = this$0.premiumCodesController;
            if (premiumCodeController != null) {
                premiumCodeController.reset();
            }
            BankViewModel bankViewModel6 = this$0.bankViewModel;
            if (bankViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel6 = null;
            }
            bankViewModel6.setConnected(false);
        } else if (loginEvent instanceof LoginViewModel.LoginEvent.UserProfile) {
            BankViewModel bankViewModel7 = this$0.bankViewModel;
            if (bankViewModel7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel7 = null;
            }
            bankViewModel7.setConnected(this$0.currentPlayer.hasPageId());
        } else if (loginEvent instanceof LoginViewModel.LoginEvent.Navigate) {
            BankSafeController bankSafeController = this$0.safeController;
            if (bankSafeController != null) {
                bankSafeController.onSessionRefresh();
            }
        }
    }

    /**
     * Sets the title text control (looked up by id) to the localized, upper-cased "bank" string.
     */
    @Override
    protected void onViewInflated(View pView) {
        Intrinsics.checkNotNullParameter(pView, "pView");
        ((TextControl) pView.findViewById(ViewIds2.Rm)).setText(AppUtils.localizeUpperCase("bank"));
    }

    /**
     * Builds the tab strip. The order is summary, purchase, then premium codes and safe only in
     * the lobby scene, then transfer, gift, and history only in the lobby. For example, outside
     * the lobby the tabs are summary, purchase, transfer, gift. Index 1 is PURCHASE in both
     * layouts, which onFragmentReady relies on.
     */
    @Override
    public View createContentView(LayoutInflater inflater, View root, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(root, "root");
        // Inflated without a parent and without attaching, so the caller decides where the
        // returned view goes.
        View view = inflater.inflate(UiResourceIds.bank_fragment, (ViewGroup) null, false);
        View findViewById = view.findViewById(ViewIds2.lobbyTabsLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.lobbyTabsLayout)");
        this.rootView = (ConstraintLayout) findViewById;
        // Cast directly from findViewById. If the layout lacks this id the field is null, and
        // every later use checks for that.
        this.tabsControl = (LobbyTabsControl) view.findViewById(ViewIds2.lobbyTabsControl);
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        if (lobbyTabsControl != null) {
            lobbyTabsControl.setLobbyTabsListener(this);
            lobbyTabsControl.addTab(AppTypes.Screen.SUMMARY, AppUtils.localize("lb_summary"), UiResourceIds.tab_bank_summary);
            lobbyTabsControl.addTab(AppTypes.Screen.PURCHASE, AppUtils.localize("purechase"), UiResourceIds.tab_bank_purchase);
            if (GameApplication.getCurrentScene() == AppTypes.GameId.LOBBY) {
                lobbyTabsControl.addTab(AppTypes.Screen.PREMIUM_CODES, AppUtils.localize("premium_codes"), UiResourceIds.tab_bank_premium_codes);
                lobbyTabsControl.addTab(AppTypes.Screen.SAFE, AppUtils.localize("safe_tab"), UiResourceIds.tab_bank_safe);
            }
            lobbyTabsControl.addTab(AppTypes.Screen.TRANSFER, AppUtils.localize("transfer"), UiResourceIds.tab_bank_transfer);
            lobbyTabsControl.addTab(AppTypes.Screen.GIFT, AppUtils.localize("gift"), UiResourceIds.tab_bank_gift);
            if (GameApplication.getCurrentScene() == AppTypes.GameId.LOBBY) {
                lobbyTabsControl.addTab(AppTypes.Screen.TRANSACTION_HISTORY, AppUtils.localize("transaction_history"), UiResourceIds.tab_bank_history);
            }
            // The indicator and the pager are wired both ways: indicator taps go to the tabs
            // control and page changes go to the indicator. onDestroy removes only the page-change
            // link.
            View findViewById2 = view.findViewById(ViewIds2.lobbyTabsIndicator);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById<LobbyT…(R.id.lobbyTabsIndicator)");
            this.lobbyTabsIndicator = (LobbyTabsIndicator) findViewById2;
            LobbyTabsIndicator lobbyTabsIndicator = this.lobbyTabsIndicator;
            if (lobbyTabsIndicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lobbyTabsIndicator");
                lobbyTabsIndicator = null;
            }
            lobbyTabsIndicator.setLobbyTabsIndicatorListener(lobbyTabsControl);
            LobbyTabsIndicator lobbyTabsIndicator2 = this.lobbyTabsIndicator;
            if (lobbyTabsIndicator2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lobbyTabsIndicator");
                lobbyTabsIndicator2 = null;
            }
            lobbyTabsControl.setOnPageChangeListener(lobbyTabsIndicator2);
        }
        // The tab strip starts invisible. The first onTabViewReady call makes it visible, so the
        // tabs appear only once a tab's content is ready.
        ViewGroup viewGroup = this.tabsControl;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.INVISIBLE);
        }
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    /**
     * The enum name "PURCHASE" is returned as a string, matching the tab that onFragmentReady
     * selects.
     */
    @Override
    protected String getDefaultMenuItemId() {
        return AppTypes.Screen.PURCHASE.name();
    }

    /**
     * LoginViewModel is obtained with the activity as owner, so other fragments of the same
     * activity get the same instance. Its observer is tied to the view lifecycle and stops at
     * onDestroyView. A rebuilt view registers it again here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "this");
        this.viewModel = new ViewModelProvider(activity).get(LoginViewModel.class);
        this.viewModel.getState().observe(getViewLifecycleOwner(), loginEvent -> onBankStateChanged(this, loginEvent));
        // User data is requested only after the observer is attached, so the resulting event has a
        // listener ready. The arguments, which may be null, are then passed to the base class.
        this.viewModel.emitUserData();
        onStateRestored(getArguments());
    }

    /**
     * Called per tab view. It matches the view id, builds that tab's controller, binds it, and
     * requests the data the tab needs. Results come back later through onBankEvent. A null view
     * gives id 0. The tab strip is made visible at the end whatever the id was.
     */
    @Override
    public void onTabViewReady(View tabId) {
        BankViewModel bankViewModel;
        super.onTabViewReady(tabId);
        int menuId = tabId != null ? tabId.getId() : 0;
        // Summary needs both the transfer catalog and the bank summary. The panel field is
        // assigned only after both requests are issued.
        if (menuId == ViewIds2.bankSummaryTab) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            BankSummaryPanel panel = new BankSummaryPanel(requireContext, tabId, this);
            panel.bindViews();
            BankViewModel bankViewModel2 = this.bankViewModel;
            if (bankViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel2 = null;
            }
            bankViewModel2.requestTransferCatalog();
            BankViewModel bankViewModel3 = this.bankViewModel;
            if (bankViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel = null;
            } else {
                bankViewModel = bankViewModel3;
            }
            bankViewModel.requestBankSummary();
            this.summaryController = panel;
        } else if (menuId == ViewIds2.bankPurchaseTab) {
            // The purchase view also receives the base class's server manager and error handler.
            // It needs no data request here.
            Context requireContext2 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            BankPaymentView payment = new BankPaymentView(requireContext2, tabId, this.serverManager, this.errorHandler, this);
            payment.bindViews();
            this.purchaseController = payment;
        } else if (menuId == ViewIds2.bankPremiumCodesTab) {
            Context requireContext3 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
            PremiumCodeController premium = new PremiumCodeController(requireContext3, tabId, this);
            premium.bindViews();
            this.premiumCodesController = premium;
        } else if (menuId == ViewIds2.bankTransferTab) {
            // The pending nick is filled before the nick list is requested. If no nick was passed,
            // the empty string is filled.
            Context requireContext4 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
            BankTransferController transfer = new BankTransferController(requireContext4, tabId, this);
            transfer.bindViews();
            transfer.fillNick(this.transferNick);
            BankViewModel bankViewModel4 = this.bankViewModel;
            if (bankViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel = null;
            } else {
                bankViewModel = bankViewModel4;
            }
            bankViewModel.requestNicksList();
            this.transferController = transfer;
        } else if (menuId == ViewIds2.bankGiftTab) {
            // The gift panel uses bindGiftViews rather than bindViews, and it reuses the
            // bank-summary request.
            Context requireContext5 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
            BankGiftPanel gift = new BankGiftPanel(requireContext5, tabId, this);
            gift.bindGiftViews();
            BankViewModel bankViewModel5 = this.bankViewModel;
            if (bankViewModel5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel5 = null;
            }
            bankViewModel5.requestBankSummary();
            this.giftController = gift;
        } else if (menuId == ViewIds2.bankHistoryTab) {
            // The history field is assigned before its request, unlike most other branches.
            Context requireContext6 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext6, "requireContext()");
            BankHistoryTab history = new BankHistoryTab(requireContext6, tabId, this);
            history.setUpViews();
            this.historyController = history;
            BankViewModel bankViewModel6 = this.bankViewModel;
            if (bankViewModel6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel6 = null;
            }
            bankViewModel6.requestTransferHistory();
        } else if (menuId == ViewIds2.bankSafeTab) {
            // The safe controller is the only one given the shared bankManager directly.
            Context requireContext7 = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext7, "requireContext()");
            BankSafeController safe = new BankSafeController(requireContext7, tabId, this.bankManager, this);
            safe.bindViews();
            BankViewModel bankViewModel7 = this.bankViewModel;
            if (bankViewModel7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
                bankViewModel7 = null;
            }
            bankViewModel7.requestTransferCatalog();
            this.safeController = safe;
        }
        ViewGroup viewGroup = this.tabsControl;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always hides the keyboard and updates the info button. The refresh and the analytics event
     * run only for tabs already loaded; an unloaded tab is set up later in onTabViewReady. SUMMARY
     * re-reads the safe message and PIN flag from bankManager before a resume refresh. PURCHASE
     * hides bonus details. SAFE marks a PIN change as required.
     */
    @Override
    public void onTabSelected(int pTabIndex, LobbyTabsControl.TabItem pTabStruct) {
        Intrinsics.checkNotNullParameter(pTabStruct, "pTabStruct");
        super.onTabSelected(pTabIndex, pTabStruct);
        AppUtils.hideKeyboard(getActivity());
        setupTabAction(pTabStruct.menuId);
        if (pTabStruct.loaded) {
            reportBankTab();
            switch (pTabStruct.menuId) {
                case SUMMARY:
                    BankSummaryPanel bankSummaryPanel = this.summaryController;
                    if (bankSummaryPanel != null) {
                        String safeMsg = this.bankManager.getSafeMessage();
                        Intrinsics.checkNotNullExpressionValue(safeMsg, "bankManager.safeMsg");
                        bankSummaryPanel.setSafeMessage(safeMsg, this.bankManager.isPinSet());
                    }
                    BankSummaryPanel bankSummaryPanel2 = this.summaryController;
                    if (bankSummaryPanel2 != null) {
                        bankSummaryPanel2.onResumeRefresh();
                        return;
                    }
                    return;
                case PURCHASE:
                    BankPaymentView bankPaymentView = this.purchaseController;
                    if (bankPaymentView != null) {
                        bankPaymentView.hideBonusDetails();
                        return;
                    }
                    return;
                case SAFE:
                    BankSafeController bankSafeController = this.safeController;
                    if (bankSafeController != null) {
                        bankSafeController.markPinChangeRequired();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Cleanup when leaving a loaded tab. Premium codes are reset after a 100 ms post, transfer
     * errors are cleared, and the safe's PIN-change flag is cleared, pairing with
     * markPinChangeRequired in onTabSelected. A null menu id skips everything.
     */
    @Override
    public void onTabUnselected(int pTabIndex, LobbyTabsControl.TabItem pTabStruct) {
        Intrinsics.checkNotNullParameter(pTabStruct, "pTabStruct");
        super.onTabUnselected(pTabIndex, pTabStruct);
        if (pTabStruct.loaded && pTabStruct.menuId != null) {
            switch (pTabStruct.menuId) {
                case PREMIUM_CODES:
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            BankFragment.onRefreshGift(BankFragment.this);
                        }
                    }, 100L);
                    return;
                case TRANSFER:
                    BankTransferController bankTransferController = this.transferController;
                    if (bankTransferController != null) {
                        bankTransferController.clearErrors();
                        return;
                    }
                    return;
                case SAFE:
                    BankSafeController bankSafeController = this.safeController;
                    if (bankSafeController != null) {
                        bankSafeController.clearPinChangeFlag();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * SIDE_MENU_OPENED refreshes the safe session and clears transfer errors, and it is not passed
     * on. Every other notification goes to the base class with a copy of the parameter array.
     */
    @Override
    public void onNotification(NotificationCenter.NotificationType pNotify, Object... pParams) {
        Intrinsics.checkNotNullParameter(pNotify, "pNotify");
        Intrinsics.checkNotNullParameter(pParams, "pParams");
        switch (pNotify) {
            case SIDE_MENU_OPENED:
                BankSafeController bankSafeController = this.safeController;
                if (bankSafeController != null) {
                    bankSafeController.onSessionRefresh();
                }
                BankTransferController bankTransferController = this.transferController;
                if (bankTransferController != null) {
                    bankTransferController.clearErrors();
                }
                return;
            default:
                super.onNotification(pNotify, Arrays.copyOf(pParams, pParams.length));
                return;
        }
    }

    /**
     * The reward shortcuts below each open one rewards sub-screen by screen id and change no bank
     * state.
     */
    @Override
    public void onRankClick() {
        openSubMenu(AppTypes.Screen.REWARDS_RANKS);
    }

    @Override
    public void onGarmeTroClick() {
        openSubMenu(AppTypes.Screen.REWARDS_PREMIUM_SPIN);
    }

    @Override
    public void onBelriTecClick() {
        openSubMenu(AppTypes.Screen.REWARDS_LEGENDARY_SPIN);
    }

    @Override
    public void onDailyLeagueClick() {
        openSubMenu(AppTypes.Screen.REWARDS_SUPERCUP);
    }

    @Override
    public void onCrazyMissionClick() {
        openSubMenu(AppTypes.Screen.REWARDS_DAILY_CRAZY);
    }

    /**
     * Asks for bank accounts before logging the gift-take event. The event is logged whether or
     * not the request later succeeds.
     */
    @Override
    public void onTakeGiftClick() {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestBankAccounts();
        Analytics.logEvent("menu_gift_take_gift");
    }

    /**
     * Only when the current tab is SAFE does resuming retry the safe controller. Other tabs do
     * nothing extra here.
     */
    @Override
    public void onResume() {
        super.onResume();
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        if (lobbyTabsControl != null && AppTypes.Screen.SAFE == lobbyTabsControl.getTabMenuId(lobbyTabsControl.getCurrentItemRounded())) {
            BankSafeController bankSafeController = this.safeController;
            if (bankSafeController != null) {
                bankSafeController.onRetry();
            }
        }
    }

    /**
     * Moving money to the safe is handled as a fee request for the given amount.
     */
    @Override
    public void onMoveToSafe(long amount) {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestTransferFee(amount);
    }

    /**
     * bankManager's pending transfer id is cleared first, then the view model is asked about the
     * nick.
     */
    @Override
    public void onNickValidated(String nick) {
        Intrinsics.checkNotNullParameter(nick, "nick");
        this.bankManager.clearPendingTransferId();
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestNicksAvailability(nick);
    }

    /**
     * A withdrawal amount is forwarded as a transfer-details request.
     */
    @Override
    public void onCashWithdraw(long cashAmount) {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestTransferDetails(cashAmount);
    }

    /**
     * Opens the verification sub-screen with the caller's bundle passed through as is.
     */
    @Override
    public void onTransferConfirmed(Bundle args) {
        Intrinsics.checkNotNullParameter(args, "args");
        openSubMenuWithBundle(AppTypes.Screen.TRANSFER_VERIFY, args);
    }

    /**
     * Fills the summary panel entirely from cached values (current player, safe message,
     * timestamp, bonus balance, spades) without asking the view model. Nothing happens if the
     * panel is absent.
     */
    @Override
    public void onPanelReady() {
        BankSummaryPanel bankSummaryPanel = this.summaryController;
        if (bankSummaryPanel != null) {
            ChatUserState currentUser = this.currentPlayer;
            Intrinsics.checkNotNullExpressionValue(currentUser, "currentUser");
            String safeMsg = this.bankManager.getSafeMessage();
            Intrinsics.checkNotNullExpressionValue(safeMsg, "bankManager.safeMsg");
            bankSummaryPanel.updateUser(currentUser, safeMsg, this.bankManager.getTimestamp(), this.bankManager.getBonusBalance(), this.bankManager.getSpades());
        }
    }

    @Override
    public long getBalance() {
        return this.currentPlayer.getUid();
    }

    /**
     * Returns bankManager's cached safe balance, not a freshly fetched one.
     */
    @Override
    public long getAvailableCash() {
        return this.bankManager.getSafeBalance();
    }

    /**
     * onBalanceChanged and onCashMoveConfirmed both send their long argument to
     * requestTransferStatus.
     */
    @Override
    public void onBalanceChanged(long balance) {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestTransferStatus(balance);
    }

    /**
     * The message and the short amount are forwarded together to sendTransferMessage.
     */
    @Override
    public void submitSafePin(String msg, short cashAmount) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.sendTransferMessage(msg, cashAmount);
    }

    @Override
    public void onCashMoveConfirmed(long amount) {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestTransferStatus(amount);
    }

    /**
     * onSummaryRefresh calls refreshAccounts, while onSummaryRefreshEnd calls reloadAccounts. They
     * are two different view model calls.
     */
    @Override
    public void onSummaryRefresh() {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.refreshAccounts();
    }

    /**
     * Writes the muted flag straight onto the current player, bypassing the view model.
     */
    @Override
    public void onNickCheckChanged(boolean muted) {
        this.currentPlayer.setMuted(muted);
    }

    /**
     * A pull-to-refresh resets the view model's state rather than fetching directly.
     */
    @Override
    public void onRefresh() {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.resetState();
    }

    /**
     * Only hides the keyboard. The redemption itself is handled elsewhere.
     */
    @Override
    public void onRedeemStarted() {
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onSummaryRefreshEnd() {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.reloadAccounts();
    }

    /**
     * Opens the package details dialog with the two colour strings. When the user picks a product
     * there, its ProductDetails is passed to the caller's listener, which completes the purchase
     * flow outside this fragment.
     */
    @Override
    public void purchasePackage(BankPackageItem bankPaymentPackage, String virtualCashColor, String spadesColor, Function1<? super ProductDetails, Unit> listener) {
        Intrinsics.checkNotNullParameter(bankPaymentPackage, "bankPaymentPackage");
        Intrinsics.checkNotNullParameter(virtualCashColor, "virtualCashColor");
        Intrinsics.checkNotNullParameter(spadesColor, "spadesColor");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.dialogManager2.showBankPaymentDetails(requireActivity(), bankPaymentPackage, virtualCashColor, spadesColor, new BankPaymentDetailsDialog.BankDetailsDialogListener() {
            @Override
            public void onDialogClosed() {
                DialogListeners.addListener(this);
            }

            @Override
            public void onDialogOpened() {
                DialogListeners.removeListener(this);
            }

            @Override
            public void onPackageSelected(ProductDetails skuDetails) {
                listener.invoke(skuDetails);
            }
        });
    }

    /**
     * A reminder request re-fetches bank info through the view model.
     */
    @Override
    public void onReminderRequested() {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.requestBankInfo();
    }

    /**
     * Runs when the fragment is shown again. It logs the current tab and repeats onTabSelected's
     * per-tab refresh, except that SUMMARY does not re-read the safe message here. Unlike
     * reportBankTab, a current position without a menu id throws NullPointerException at the
     * check.
     */
    @Override
    public void onShow2() {
        super.onShow2();
        reportBankTab();
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        if (lobbyTabsControl != null) {
            AppTypes.Screen menuId = lobbyTabsControl.getTabMenuId(lobbyTabsControl.getCurrentItemRounded());
            Intrinsics.checkNotNullExpressionValue(menuId, "menuId");
            setupTabAction(menuId);
            switch (menuId) {
                case SUMMARY:
                    BankSummaryPanel bankSummaryPanel = this.summaryController;
                    if (bankSummaryPanel != null) {
                        bankSummaryPanel.onResumeRefresh();
                        return;
                    }
                    return;
                case PURCHASE:
                    BankPaymentView bankPaymentView = this.purchaseController;
                    if (bankPaymentView != null) {
                        bankPaymentView.hideBonusDetails();
                        return;
                    }
                    return;
                case SAFE:
                    BankSafeController bankSafeController = this.safeController;
                    if (bankSafeController != null) {
                        bankSafeController.markPinChangeRequired();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Event code 21 refreshes, from bankManager's cache, only those of the transfer, summary and
     * safe tabs that are already loaded, and it is not passed to the base class. Every other code
     * goes to the base class.
     */
    @Override
    public void onIntEvent(int pEventCode) {
        if (pEventCode == 21) {
            LobbyTabsControl lobbyTabsControl = this.tabsControl;
            if (lobbyTabsControl != null) {
                // Transfer data is pushed with the current timestamp and player, as in the
                // TransfersLoaded state.
                if (lobbyTabsControl.isTabLoaded(AppTypes.Screen.TRANSFER)) {
                    BankTransferController bankTransferController = this.transferController;
                    if (bankTransferController != null) {
                        BankManager.TransfersInfo transfersInfoData = this.bankManager.getTransfersInfo();
                        Intrinsics.checkNotNullExpressionValue(transfersInfoData, "bankManager.transfersInfoData");
                        long timestamp = this.bankManager.getTimestamp();
                        ChatUserState currentUser = this.currentPlayer;
                        Intrinsics.checkNotNullExpressionValue(currentUser, "currentUser");
                        bankTransferController.setTransferData(transfersInfoData, timestamp, currentUser);
                    }
                }
                if (lobbyTabsControl.isTabLoaded(AppTypes.Screen.SUMMARY)) {
                    BankSummaryPanel bankSummaryPanel = this.summaryController;
                    if (bankSummaryPanel != null) {
                        bankSummaryPanel.updateCashValues(this.bankManager.getTimestamp(), this.bankManager.getBonusBalance());
                    }
                }
                // The safe tab asks for a PIN refresh rather than taking data directly.
                if (lobbyTabsControl.isTabLoaded(AppTypes.Screen.SAFE)) {
                    BankSafeController bankSafeController = this.safeController;
                    if (bankSafeController != null) {
                        bankSafeController.requestPinRefresh();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        super.onIntEvent(pEventCode);
    }

    @Override
    public void onShowSubMenu(AppTypes.Screen showMenuItem, Bundle bundle) {
        // The base class runs first, then the per-screen refresh, then the info button update, and
        // finally the tab switch.
        super.onShowSubMenu(showMenuItem, bundle);
        if (showMenuItem != null) {
            switch (showMenuItem) {
                case SUMMARY:
                    BankSummaryPanel bankSummaryPanel = this.summaryController;
                    if (bankSummaryPanel != null) {
                        bankSummaryPanel.onResumeRefresh();
                        break;
                    }
                    break;
                case PURCHASE:
                    BankPaymentView bankPaymentView = this.purchaseController;
                    if (bankPaymentView != null) {
                        bankPaymentView.hideBonusDetails();
                        break;
                    }
                    break;
                case TRANSFER:
                    // A TRANSFER bundle always replaces transferNick with its "nick" value, or
                    // with "" when the key is missing. Only a non-empty nick is pushed into an
                    // existing form. For example, a bundle with nick "" clears the stored nick and
                    // leaves the form as it is.
                    if (bundle != null) {
                        String nick = bundle.getString("nick", "");
                        Intrinsics.checkNotNullExpressionValue(nick, "pBundle.getString(KEY_BANK_TRANSFER_NICK, \"\")");
                        this.transferNick = nick;
                        if (this.transferNick.length() > 0) {
                            BankTransferController bankTransferController = this.transferController;
                            if (bankTransferController != null) {
                                bankTransferController.fillNick(this.transferNick);
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        if (showMenuItem != null) {
            setupTabAction(showMenuItem);
        }
        // The tab switches to showMenuItem only when showSubMenuFromBundle did not handle the
        // bundle. A null showMenuItem is still passed to setCurrentItemByMenuId.
        if (!showSubMenuFromBundle(bundle)) {
            LobbyTabsControl lobbyTabsControl = this.tabsControl;
            if (lobbyTabsControl != null) {
                lobbyTabsControl.setCurrentItemByMenuId(showMenuItem);
            }
        }
    }

    /**
     * Jumps the pager to the SAFE tab.
     */
    @Override
    public void onSafeClick() {
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        if (lobbyTabsControl != null) {
            lobbyTabsControl.setCurrentItemByMenuId(AppTypes.Screen.SAFE);
        }
    }

    /**
     * Once payments are ready, the base class's navigation is refreshed.
     */
    @Override
    public void onPaymentsReady() {
        refreshNavigation();
    }

    /**
     * Asks the view model to post its connection state.
     */
    @Override
    public void onCloseRequested() {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.postConnectionState();
    }

    /**
     * Stops the gift timer and the safe session timer. The safe session timer is cancelled only
     * here, while the gift timer is cancelled again in onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        BankGiftPanel bankGiftPanel = this.giftController;
        if (bankGiftPanel != null) {
            bankGiftPanel.cancelTimer();
        }
        BankSafeController bankSafeController = this.safeController;
        if (bankSafeController != null) {
            bankSafeController.cancelSessionTimer();
        }
    }

    /**
     * Notifies the safe controller before the base class stops.
     */
    @Override
    public void onStop() {
        BankSafeController bankSafeController = this.safeController;
        if (bankSafeController != null) {
            bankSafeController.notifyClose();
        }
        super.onStop();
    }

    /**
     * Refreshes the safe session before the base class pauses. onHide, below, pauses the safe
     * controller instead.
     */
    @Override
    public void onPause() {
        BankSafeController bankSafeController = this.safeController;
        if (bankSafeController != null) {
            bankSafeController.onSessionRefresh();
        }
        super.onPause();
    }

    /**
     * Throws NullPointerException if tabsControl was never found. Navigation is attached to
     * rootView only while PURCHASE is the selected tab, and onDestroy detaches it from the same
     * root.
     */
    @Override
    public void onAttached() {
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        Intrinsics.checkNotNull(lobbyTabsControl);
        if (lobbyTabsControl.isTabSelected(AppTypes.Screen.PURCHASE)) {
            ConstraintLayout constraintLayout = this.rootView;
            if (constraintLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                constraintLayout = null;
            }
            attachNavigation(constraintLayout);
        }
    }

    /**
     * Pauses the safe controller after the base class hides the fragment.
     */
    @Override
    public void onHide() {
        super.onHide();
        BankSafeController bankSafeController = this.safeController;
        if (bankSafeController != null) {
            bankSafeController.onPause();
        }
    }

    /**
     * Runs before the view exists. It reads the prefilled nick, creates the bank view model,
     * observes it and prepares biometrics. The order matters: every listener method reads
     * bankViewModel, so it must be set before any controller can call back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        BankViewModel bankViewModel;
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String nick = args.getString("nick", "");
            Intrinsics.checkNotNullExpressionValue(nick, "args.getString(KEY_BANK_TRANSFER_NICK, \"\")");
            this.transferNick = nick;
        }
        // This view model is scoped to the fragment, unlike LoginViewModel, and is observed with
        // the fragment as owner. States therefore flow from creation to destruction even while no
        // view or tab exists.
        BankViewModel bankViewModel2 = new ViewModelProvider(this).get(BankViewModel.class);
        this.bankViewModel = bankViewModel2;
        if (bankViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        } else {
            bankViewModel = bankViewModel2;
        }
        bankViewModel.getState().observe(this, state -> onBankEvent(this, state));
        // The authenticator is stored on every API level but started only on API 23 and above.
        // Below that it is stored without start having been called.
        FingerprintAuthenticator fingerprintAuthenticator2 = new FingerprintAuthenticator();
        if (Build.VERSION.SDK_INT >= 23) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            fingerprintAuthenticator2.start(this, requireContext, this.errorHandler, new FingerprintAuthenticator.Listener() {
                @Override
                public void onUnavailable(int code) {
                    // Only codes 1 and 11 show a dialog, each opening the system settings screen
                    // from its primary button. Any other unavailability code is ignored silently.
                    if (code == 1) {
                        BankFragment.this.dialogManager2.showDefaultDialogWithListener(BankFragment.this.requireActivity(), "biometric_error_hw_unavailable_dialog", new DefaultDialog.DefaultDialogListener() {
                            @Override
                            public void onDialogClosed() {
                                DialogListeners.addListener(this);
                            }

                            @Override
                            public void onDialogOpened() {
                                DialogListeners.removeListener(this);
                            }

                            @Override
                            public void onPrimaryClicked() {
                                BankFragment.this.startActivity(new Intent("android.settings.SETTINGS"));
                            }

                            @Override
                            public void onSecondaryClicked() {
                            }
                        });
                    } else if (code == 11) {
                        BankFragment.this.dialogManager2.showDefaultDialogWithListener(BankFragment.this.requireActivity(), "biometric_error_none_enrolled_dialog", new DefaultDialog.DefaultDialogListener() {
                            @Override
                            public void onDialogClosed() {
                                DialogListeners.addListener(this);
                            }

                            @Override
                            public void onDialogOpened() {
                                DialogListeners.removeListener(this);
                            }

                            @Override
                            public void onPrimaryClicked() {
                                BankFragment.this.startActivity(new Intent("android.settings.SETTINGS"));
                            }

                            @Override
                            public void onSecondaryClicked() {
                            }
                        });
                    }
                }

                // Success and error both go to the safe controller's showMessage: success with
                // true and an empty string, error with false and the error text. Nothing happens
                // if the safe tab was never built.
                @Override
                public void onSuccess() {
                    BankSafeController bankSafeController = BankFragment.getSafeController(BankFragment.this);
                    if (bankSafeController != null) {
                        bankSafeController.showMessage(true, "");
                    }
                }

                @Override
                public void onError(String error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    BankSafeController bankSafeController = BankFragment.getSafeController(BankFragment.this);
                    if (bankSafeController != null) {
                        bankSafeController.showMessage(false, error);
                    }
                }
            });
        }
        // Stored after start so that the ConnectionChanged state and onSafeClosed can reach it.
        this.biometricAuthenticator = fingerprintAuthenticator2;
    }

    /**
     * When the fragment has a parent view, index 1 is selected. By the tab order built in
     * createContentView this is PURCHASE in both scene layouts.
     */
    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        if (hasParentView()) {
            LobbyTabsControl lobbyTabsControl = this.tabsControl;
            if (lobbyTabsControl != null) {
                lobbyTabsControl.setCurrentItem(1);
            }
        }
    }

    /**
     * Paging is left to the view model, which decides whether more transactions are needed.
     */
    @Override
    public void onLoadMore(Integer num) {
        BankViewModel bankViewModel = this.bankViewModel;
        if (bankViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankViewModel");
            bankViewModel = null;
        }
        bankViewModel.refreshTransactionsIfNeeded();
    }

    /**
     * Once the safe tab signals it is loaded, it is given bankManager's cached bank info, the same
     * data a BankInfoLoaded state would bring.
     */
    @Override
    public void onSafeLoaded() {
        BankSafeController bankSafeController = this.safeController;
        if (bankSafeController != null) {
            BankManager.BankInfo bankInfoData = this.bankManager.getBankInfo();
            Intrinsics.checkNotNullExpressionValue(bankInfoData, "bankManager.bankInfoData");
            bankSafeController.onBankInfoReceived(bankInfoData);
        }
    }

    /**
     * Called after the transfer views are bound. It seeds the form from cached transfer info so it
     * shows data before any TransfersLoaded state arrives.
     */
    @Override
    public void onViewsBound() {
        BankTransferController bankTransferController = this.transferController;
        if (bankTransferController != null) {
            BankManager.TransfersInfo transfersInfoData = this.bankManager.getTransfersInfo();
            Intrinsics.checkNotNullExpressionValue(transfersInfoData, "bankManager.transfersInfoData");
            long timestamp = this.bankManager.getTimestamp();
            ChatUserState currentUser = this.currentPlayer;
            Intrinsics.checkNotNullExpressionValue(currentUser, "currentUser");
            bankTransferController.setTransferData(transfersInfoData, timestamp, currentUser);
        }
    }

    /**
     * Routes known server errors to the owning tab, and only when that tab is loaded. These errors
     * are not passed to the base class, so an error for an unloaded tab is dropped. Any other
     * error goes to the base class.
     */
    @Override
    public void onError2(AppTypes.ErrorCode pError, String pParams) {
        Intrinsics.checkNotNullParameter(pError, "pError");
        Intrinsics.checkNotNullParameter(pParams, "pParams");
        switch (pError) {
            // Nick and transfer availability errors go to the transfer form.
            case S_CMD_TRANSFER_CHECK_NICK_NOT_EXIST:
            case S_CMD_TRANSFER_CHECK_NICK_ACCOUNT_BANNED:
            case S_CMD_TRANSFER_PLAYER_NOT_EXIST:
            case S_CMD_TRANSFER_DISABLED:
                LobbyTabsControl lobbyTabsControl = this.tabsControl;
                if (lobbyTabsControl != null && lobbyTabsControl.isTabLoaded(AppTypes.Screen.TRANSFER)) {
                    BankTransferController bankTransferController = this.transferController;
                    if (bankTransferController != null) {
                        bankTransferController.onTransferError(pError);
                    }
                }
                return;
            // PIN, timing, VIP-level and insufficient-funds errors go to the safe controller.
            case S_CMD_OPEN_SAFE_RESULT_INCORRECT_PIN:
            case S_CMD_OPEN_SAFE_RESULT_TOO_SOON:
            case S_CMD_OPEN_SAFE_RESULT_TOO_LOW_VIP:
            case S_CMD_SAFE_MONEY_MOVE_RESULT_NOT_ENOUGH_MONEY:
                LobbyTabsControl lobbyTabsControl2 = this.tabsControl;
                if (lobbyTabsControl2 != null && lobbyTabsControl2.isTabLoaded(AppTypes.Screen.SAFE)) {
                    BankSafeController bankSafeController = this.safeController;
                    if (bankSafeController != null) {
                        bankSafeController.onError(pError);
                    }
                }
                return;
            // A disabled-payments error is shown on the purchase tab.
            case ERROR_PAYMENTS_DISABLED:
                LobbyTabsControl lobbyTabsControl3 = this.tabsControl;
                if (lobbyTabsControl3 != null && lobbyTabsControl3.isTabLoaded(AppTypes.Screen.PURCHASE)) {
                    BankPaymentView bankPaymentView = this.purchaseController;
                    if (bankPaymentView != null) {
                        bankPaymentView.showError(pError);
                    }
                }
                return;
            default:
                super.onError2(pError, pParams);
                return;
        }
    }

    /**
     * Empties the view cache. onDestroyView calls it after the base class has torn down the view.
     */
    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Teardown in order: detach navigation from rootView, release each built controller, clear the
     * tabs, unlink the indicator, then reset the authenticator before the base class. rootView
     * throws if createContentView never ran.
     */
    @Override
    public void onDestroy() {
        ConstraintLayout constraintLayout = this.rootView;
        LobbyTabsIndicator lobbyTabsIndicator = null;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            constraintLayout = null;
        }
        detachNavigation(constraintLayout);
        // Each controller has its own release call (release, onDestroy, onDestroyView,
        // unbindViews, detach, cancelTimer), and each is skipped if that tab was never built.
        BankPaymentView bankPaymentView = this.purchaseController;
        if (bankPaymentView != null) {
            bankPaymentView.release();
        }
        BankHistoryTab bankHistoryTab = this.historyController;
        if (bankHistoryTab != null) {
            bankHistoryTab.onDestroy();
        }
        BankSafeController bankSafeController = this.safeController;
        if (bankSafeController != null) {
            bankSafeController.onDestroyView();
        }
        BankTransferController bankTransferController = this.transferController;
        if (bankTransferController != null) {
            bankTransferController.unbindViews();
        }
        PremiumCodeController premiumCodeController = this.premiumCodesController;
        if (premiumCodeController != null) {
            premiumCodeController.detach();
        }
        BankGiftPanel bankGiftPanel = this.giftController;
        if (bankGiftPanel != null) {
            bankGiftPanel.cancelTimer();
        }
        LobbyTabsControl lobbyTabsControl = this.tabsControl;
        if (lobbyTabsControl != null) {
            lobbyTabsControl.clearTabs();
        }
        // Removes the page-change link made in createContentView. The indicator check throws if
        // the indicator was never assigned.
        LobbyTabsControl lobbyTabsControl2 = this.tabsControl;
        if (lobbyTabsControl2 != null) {
            LobbyTabsIndicator lobbyTabsIndicator2 = this.lobbyTabsIndicator;
            if (lobbyTabsIndicator2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lobbyTabsIndicator");
            } else {
                lobbyTabsIndicator = lobbyTabsIndicator2;
            }
            lobbyTabsControl2.removeOnPageChangeListener(lobbyTabsIndicator);
        }
        // The authenticator made in onCreate is reset and dropped with the fragment, so a view
        // built again keeps it.
        FingerprintAuthenticator fingerprintAuthenticator = this.biometricAuthenticator;
        if (fingerprintAuthenticator != null) {
            fingerprintAuthenticator.reset();
        }
        this.biometricAuthenticator = null;
        super.onDestroy();
    }

    /**
     * The view cache is cleared after the base class finishes destroying the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Closing the safe cancels any biometric prompt in progress. Nothing happens once onDestroy
     * has dropped the authenticator.
     */
    @Override
    public void onSafeClosed() {
        FingerprintAuthenticator fingerprintAuthenticator = this.biometricAuthenticator;
        if (fingerprintAuthenticator != null) {
            fingerprintAuthenticator.cancel();
        }
    }

    /**
     * Holds newInstance. The public constructor accepts a marker argument and delegates to the
     * private one, and the static field above passes null for it.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * With a null bundle no arguments are set, so onCreate skips the nick lookup and
         * transferNick stays empty.
         */
        public final BankFragment newInstance(Bundle bundle) {
            BankFragment bankFragment = new BankFragment();
            if (bundle != null) {
                bankFragment.setArguments(bundle);
            }
            return bankFragment;
        }
    }

}
