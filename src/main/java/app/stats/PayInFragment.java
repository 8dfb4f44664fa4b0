/*
 * Pay-in screen for a club game: arguments give a reservation time, a pot and a rakeoff rate, the
 * views show available cash, pot, rakeoff and their sum, and the button sends pot plus rakeoff
 * when it fits within the pay-in limit. A countdown started in onViewCreated opens the side menu
 * at the end of the reservation, and onHide posts whether the close came from a pay-in or that
 * timeout (false) or from anything else (true). Cash views refresh on two integer events, and a
 * network connector error also opens the side menu.
 */
package app.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.garvirio.gamecommon.baseGame.controls.AmountTextView;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.TimerControl;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.lobby.AppTypes;
import app.main.AttrIds;
import app.main.GameController;
import app.main.LayoutIds;
import app.main.ViewIds2;
import app.text.AppUtils;
import app.text.ServerClock;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayInFragment extends NavigationFragment {
    private static final String ARG_AMOUNT_POT = "amountPot";
    private static final String ARG_AMOUNT_RAKEOFF = "amountRakeoff";
    private static final String ARG_RESERVATION_TIME = "reservationTime";
    public static final Companion Companion = new Companion(null);
    private BankManager cashManager;
    private ButtonControl payInButton;
    private TimerControl reservationTimeControl;
    private AmountTextView sumView;
    private AmountTextView availableCashView;
    private AmountTextView potView;
    private AmountTextView rakeoffView;
    private TextControl rakeoffTextControl;
    /**
     * Reservation length in seconds, read in onCreate and multiplied by 1000 for the countdown.
     */
    private long reservationTime;
    private long amountPot;
    /**
     * Rate in thousandths: 125 means 12.5 percent.
     */
    private short rakeoffRate;
    /**
     * Derived in onCreate as pot times rate/1000, truncated to long: pot 1000 at rate 125 gives
     * 125.
     */
    private long rakeoffAmount;
    /**
     * Starts true; set false by a successful pay-in or the countdown's end, and sent as the last
     * argument of the HIDE_SUB_MENU notification.
     */
    private boolean subMenuVisible = true;
    /**
     * View cache emptied by clearViews at the end of onDestroyView.
     */
    public Map<Integer, View> views = new LinkedHashMap();

    /**
     * Binds the bank manager at construction; every cash read in this class goes through it.
     */
    public PayInFragment() {
        BankManager bankManager = BankManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(bankManager, "getInstance()");
        this.cashManager = bankManager;
    }

    /**
     * The limit is the available amount (getTimestamp) capped by the fixed ceiling minus the bonus
     * balance, and never below zero: if that difference is 200 and 300 is available, the limit is
     * 200; a bonus above the ceiling makes it 0.
     */
    private final long getMaxPayIn() {
        return Math.max(0L, Math.min(this.cashManager.getTimestamp(), 10000000000L - this.cashManager.getBonusBalance()));
    }

    private final void payIn() {
        // With no game helper nothing happens; a running game only reports the warning.
        GameFragment helper = getGameHelper();
        if (helper != null) {
            if (helper.isGameRunning()) {
                errorHandler.reportError(AppTypes.ErrorCode.WARNING_USER_CANT_MOVE_MONEY_DURING_GAME);
                return;
            }

            AmountTextView amountTextViewPot = this.potView;
            if (amountTextViewPot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("amountTextViewPot");
                amountTextViewPot = null;
            }

            // The charged amount is the pot shown in the view plus the rakeoff, e.g. 1000 + 125 =
            // 1125.
            long amount = amountTextViewPot.getCash() + this.rakeoffAmount;
            if (amount <= getMaxPayIn()) {
                GameController.getInstance().getGameEngine().sendLeaveRequest(amount);
                // Paid in: the close that follows cancels no reservation, as at the countdown's end.
                this.subMenuVisible = false;
                NotificationCenter.postNotification(NotificationCenter.NotificationType.SIDE_MENU_SWITCH_BACK, Boolean.TRUE);
                return;
            }
            // After a failed limit check the animation plays only when the sum exceeds the
            // available amount; when it fits the available amount but not the limit, the tap has
            // no visible effect.
            if (amount > this.cashManager.getTimestamp()) {
                AmountTextView amountTextViewCurrentlyAvailable = this.availableCashView;
                if (amountTextViewCurrentlyAvailable == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amountTextViewCurrentlyAvailable");
                    amountTextViewCurrentlyAvailable = null;
                }

                amountTextViewCurrentlyAvailable.startAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.backgroundAttr));
            }
        }
    }

    /**
     * Refreshes all four amount views from the bank manager and the values set in onCreate; the
     * sum shown is pot plus rakeoff, matching what payIn charges. Each view access throws if
     * createContentView has not bound it.
     */
    private final void updateCashViews() {
        long availableCash = this.cashManager.getTimestamp();
        AmountTextView availableCashView = this.availableCashView;
        if (availableCashView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amountTextViewCurrentlyAvailable");
            availableCashView = null;
        }

        availableCashView.setCash(availableCash);
        AmountTextView potView = this.potView;
        if (potView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amountTextViewPot");
            potView = null;
        }

        potView.setCash(this.amountPot);
        AmountTextView rakeoffView = this.rakeoffView;
        if (rakeoffView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amountTextViewRakeoff");
            rakeoffView = null;
        }

        rakeoffView.setCash(this.rakeoffAmount);
        AmountTextView sumView = this.sumView;
        if (sumView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amountTextViewSum");
            sumView = null;
        }

        sumView.setCash(this.amountPot + this.rakeoffAmount);
    }

    /**
     * Static target of the button's click lambda, which routes to payIn.
     */
    private static final void onPayInClick(PayInFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.payIn();
    }

    @Override
    public void onDestroyView() {
        TimerControl timerControl = this.reservationTimeControl;
        if (timerControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerControlReservationTime");
            timerControl = null;
        }

        // Cancels the countdown along with the view, before the click listener is cleared and
        // super runs.
        timerControl.cancelTimer();

        ButtonControl payInButton = this.payInButton;
        if (payInButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonControlPayIn");
            payInButton = null;
        }

        payInButton.setOnClickListener(null);
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TimerControl timerControl = this.reservationTimeControl;
        if (timerControl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerControlReservationTime");
            timerControl = null;
        }

        timerControl.setTimeValidator(new ServerClock());

        TimerControl timerControl2 = this.reservationTimeControl;
        if (timerControl2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timerControlReservationTime");
            timerControl2 = null;
        }

        long seconds = this.reservationTime;
        boolean correctable = false;
        // mask 2: the boolean argument takes its default value
        TimerControl.startCountdown$default(timerControl2, seconds * 1000, correctable, new Function0() {
            @Override
            public Object invoke() {
                onTimeout();
                return Unit.INSTANCE;
            }

            // Marks the close as timed out before opening the side menu, so a later onHide reports
            // false.
            public final void onTimeout() {
                PayInFragment.this.subMenuVisible = false;
                PayInFragment.this.openSideMenu();
            }
        }, 2, null);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Posted on every hide, carrying the screen id and subMenuVisible as left by payIn, the
        // countdown, or neither.
        NotificationCenter.postNotification(NotificationCenter.NotificationType.HIDE_SUB_MENU, AppTypes.Screen.CLUB_PAY_IN, this.subMenuVisible);
    }

    @Override
    protected void onViewInflated(View pRootView) {
        TextControl titleText;
        super.onViewInflated(pRootView);
        // A null root leaves the title unset instead of throwing.
        if (pRootView != null) {
            titleText = (TextControl) pRootView.findViewById(ViewIds2.textControl_title);
        } else {
            titleText = null;
        }

        if (titleText != null) {
            titleText.setText(AppUtils.localize("pay_in_game"));
        }
    }

    @Override
    public void onIntEvent(int eventType) {
        // Only events 21 and 74 refresh the cash views and are not passed to super; every other
        // event goes to super.
        if (eventType != 21 && eventType != 74) {
            super.onIntEvent(eventType);
            return;
        }
        updateCashViews();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, View rootParentView, Bundle savedInstanceState) {
        TextControl textControl;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int layoutIdClubPayin = LayoutIds.fragment_club_payin;
        View contentView = inflater.inflate(layoutIdClubPayin, null, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "inflater.inflate(R.layou\u2026_club_payin, null, false)");
        View buttonitem = contentView.findViewById(ViewIds2.buttonControl_clubPayIn_payIn);
        Intrinsics.checkNotNullExpressionValue(buttonitem, "findViewById(R.id.buttonControl_clubPayIn_payIn)");
        this.payInButton = (ButtonControl) buttonitem;
        ButtonControl payInButton = this.payInButton;
        if (payInButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buttonControlPayIn");
            payInButton = null;
        }

        payInButton.setOnClickListener(clickedView -> onPayInClick(this, clickedView));

        View timercontrol = contentView.findViewById(ViewIds2.textControl_clubPayIn_reservationTime);
        Intrinsics.checkNotNullExpressionValue(timercontrol, "findViewById(R.id.textCo\u2026lubPayIn_reservationTime)");
        this.reservationTimeControl = (TimerControl) timercontrol;

        View availableCashItem = contentView.findViewById(ViewIds2.amountTextView_clubPayIn_available_cash);
        Intrinsics.checkNotNullExpressionValue(availableCashItem, "findViewById(R.id.amount\u2026clubPayIn_available_cash)");
        this.availableCashView = (AmountTextView) availableCashItem;

        View sumitem = contentView.findViewById(ViewIds2.amountTextView_clubPayIn_amount);
        Intrinsics.checkNotNullExpressionValue(sumitem, "findViewById(R.id.amountTextView_clubPayIn_amount)");
        this.sumView = (AmountTextView) sumitem;

        View potItem = contentView.findViewById(ViewIds2.amountTextView_clubPayIn_pot);
        Intrinsics.checkNotNullExpressionValue(potItem, "findViewById(R.id.amountTextView_clubPayIn_pot)");
        this.potView = (AmountTextView) potItem;

        View rakeoffItem = contentView.findViewById(ViewIds2.amountTextView_clubPayIn_rakeoff);
        Intrinsics.checkNotNullExpressionValue(rakeoffItem, "findViewById(R.id.amount\u2026xtView_clubPayIn_rakeoff)");
        this.rakeoffView = (AmountTextView) rakeoffItem;

        View textControlItem = contentView.findViewById(ViewIds2.textControl_clubPayIn_rakeoff);
        Intrinsics.checkNotNullExpressionValue(textControlItem, "findViewById(R.id.textControl_clubPayIn_rakeoff)");
        this.rakeoffTextControl = (TextControl) textControlItem;
        TextControl textControl2 = this.rakeoffTextControl;
        if (textControl2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textControlRakeoff");
            textControl = null;
        } else {
            textControl = textControl2;
        }

        // The label percent is rate/1000*100 cut to int: rate 125 shows "(12%):", not 12.5; the
        // doubled percent sign prints one literal %.
        String string = String.format(AppUtils.localize("club_payin_rakeoff") + " (%s%%):", Arrays.copyOf(new Object[]{Integer.valueOf((int) (this.rakeoffRate / 1000.0f * 100))}, 1));
        Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");

        textControl.setText(string);
        // Fills the amounts right after binding, using the values read in onCreate.
        updateCashViews();
        if (rootParentView != null) {
            rootParentView.setBackground(AssetManager.getInstance().getTiledDrawable("images/bank_purchase_pattern.png"));
        }

        return contentView;
    }

    @Override
    public void onError2(AppTypes.ErrorCode errorCode, String message2) {
        super.onError2(errorCode, message2);
        // Only the connector error closes the screen here; subMenuVisible is left unchanged.
        if (AppTypes.ErrorCode.NETWORK_CONNECTOR_ERROR == errorCode) {
            openSideMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys default to 0; with no arguments at all every amount and the reservation
            // time stay 0.
            this.reservationTime = arguments.getLong(ARG_RESERVATION_TIME, 0);
            this.amountPot = arguments.getLong(ARG_AMOUNT_POT, 0);
            this.rakeoffRate = arguments.getShort(ARG_AMOUNT_RAKEOFF, (short) 0);
            // Computed once here, so later changes to the pot view do not change the rakeoff.
            this.rakeoffAmount = (long) (this.amountPot * (this.rakeoffRate / 1000.0f));
        }
    }

    public void clearViews() {
        this.views.clear();
    }

    /**
     * Factory holder; newInstance attaches the bundle when non-null, which onCreate then reads
     * under the amountPot, amountRakeoff and reservationTime keys.
     */
    public static final class Companion {
        private Companion() {
        }

        public final PayInFragment newInstance(Bundle args) {
            PayInFragment fragment = new PayInFragment();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
