/*
 * Runs a PIN-protected safe screen with a keypad for unlocking or setting a PIN, and a management
 * panel for moving cash and editing a bank text. Host code pushes server results in through the
 * public methods, and user actions go out through SafeListener. An activity-scoped
 * BankSafeViewModel publishes BankState and balance LiveData, and onSafeStateChanged swaps layouts
 * to match the state. bindViews must run before UI updates can land, because view access goes
 * through the nullable views holder. A two-minute CountDownTimer can start only after
 * onBankInfoReceived; when it expires it re-requests state.
 */
package app.bank

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dialog.DefaultDialog
import app.dialog.DialogManager
import app.lobby.AppTypes
import app.main.ResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text.ColorPalette
import app.text.FingerprintAuthenticator
import app.text2.clearText
import app.text2.setGone
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.SafeDisplay
import com.garvirio.gamecommon.baseGame.SafeKeyboardControl
import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RadioButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.AmountEditText
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import richtext.spans.NotificationFormatter
import tournament2.TournamentBase
import worker8.com.github.radiogroupplus.RadioGroupPlus

class BankSafeController(
    private val context: Context,
    private var view: View?,
    private val bankRepository: TournamentBase,
    private var listener: SafeListener?,
) : View.OnClickListener {

    /**
     * Set only by onBankInfoReceived and never cleared in this class. Until it is set,
     * restartSessionTimer returns at once, so no countdown runs before bank info arrives.
     */
    private var sessionActive = false
    private var isPaused = false
    /**
     * Set by markPinChangeRequired and cleared by clearPinChangeFlag. While it is true, reaching
     * IdleState also hides the soft keyboard.
     */
    private var pinChangeRequested = false
    /**
     * Holds the running countdown. restartSessionTimer cancels it before replacing it, so only one
     * countdown is started from here at a time.
     */
    private var sessionTimer: CountDownTimer? = null
    /**
     * Null before bindViews and after onDestroyView. Most UI methods go through views?.let, so
     * calls made in those windows skip the views entirely.
     */
    private var views: SafeViews? = null
    /**
     * True while the keypad collects a new PIN (from startChangePin). When false, a keypad entry
     * is sent as the safe PIN through onCashWithdraw.
     */
    private var isPinEntry = false
    /**
     * In onBankInfoReceived, 0 selects the cash-value radio option and any other value selects the
     * custom-text option. showPinEntry refills the custom editor only when the mode is 1.
     */
    private var safeMode: Short = 0
    /**
     * Holds the first entry of a new PIN until the confirmation entry arrives. Empty means the
     * next keypad entry is the first one.
     */
    private var pin = ""
    /**
     * Raw message text. It is HTML-escaped only when placed into bankText or the custom text
     * editor.
     */
    private var safeMessage = ""
    private lateinit var viewModel: BankSafeViewModel

    init {
        // Skipped when the root view is already null or has no scroll view with this id.
        view?.findViewById<ScrollView>(ViewIds2.safeScrollView)?.let { scrollView ->
            scrollView.background = AssetManager.getInstance()
                .getTiledDrawable("images/repeat_background.png")
        }
        // Scoped to the activity, so the factory runs only when the activity has no
        // BankSafeViewModel yet. A later controller in the same activity reuses the existing
        // instance and the repository it was built with.
        val activity = fragmentActivity
        viewModel = ViewModelProvider(
            activity,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    BankSafeViewModel(bankRepository) as T
            },
        ).get(BankSafeViewModel::class.java)
        // Both observers are bound to the activity's lifecycle. If LiveData already holds a value,
        // it is delivered right after observe.
        viewModel.getStateLiveData().observe(activity) { state -> onSafeStateChanged(state) }
        viewModel.getBalanceLiveData().observe(activity) { value -> showCashValue(value) }
    }

    /**
     * Requires the context to be a BaseGameActivity; any other context throws ClassCastException
     * on first access.
     */
    private val activity: BaseGameActivity
        get() = context as BaseGameActivity

    /**
     * Falls back to 0 when no listener is attached.
     */
    private val cashBalance: Long
        get() = listener?.getAvailableCash() ?: 0L

    private val fragmentActivity: FragmentActivity
        get() = context as FragmentActivity

    /**
     * Copies the message and mode, hands the pin to the view model as the selected id, and sets
     * the matching radio option. It then opens the session, checks fingerprint support and finally
     * asks the view model for fresh state, whose result arrives in onSafeStateChanged.
     */
    fun onBankInfoReceived(pBankInfoData: BankManager.BankInfo) {
        safeMessage = pBankInfoData.message
        safeMode = pBankInfoData.state
        viewModel.setSelectedId(pBankInfoData.pin.toLong())
        views?.let { w ->
            if (safeMode.toInt() == 0) {
                w.changeBankTextLayout.check(ViewIds2.radioButtonFromCashValue)
            } else {
                w.changeBankTextLayout.check(ViewIds2.radioButtonCustomText)
                // setText here fires the custom editor's text watcher, which checks the
                // custom-text option again.
                showSafeMessageBottom()
            }
            showSafeMessageTop()
        }
        // Set before requestSafeData, so a PageState produced by that request can start the
        // session timer.
        sessionActive = true
        refreshTouchIdState()
        requestSafeData()
    }

    fun bindViews() {
        // Does nothing when the root view is already null.
        view?.let { v ->
            val w = SafeViews(
                safeDisplay = v.findViewById<SafeDisplay>(ViewIds2.safeDisplay),
                safeKeyboard = v.findViewById<SafeKeyboardControl>(ViewIds2.safeKeyboard),
                safeKeyboardLayout = v.findViewById<ConstraintLayout>(ViewIds2.safeKeyboardLayout),
                forgetPinLabel = v.findViewById<TextControl>(ViewIds2.forgetPinLabel),
                touchIdIcon = v.findViewById<ImageControl>(ViewIds2.touchIdIcon),
                manageSafeLayout = v.findViewById<ConstraintLayout>(ViewIds2.manageSafeLayout),
                plusIcon = v.findViewById<ImageControl>(ViewIds2.plusIcon),
                minusIcon = v.findViewById<ImageControl>(ViewIds2.minusIcon),
                bankTextLabel = v.findViewById<TextControl>(ViewIds2.bankTextLabel),
                bankTextIcon = v.findViewById<ImageControl>(ViewIds2.bankTextIcon),
                bankTextAndPinLayout = v.findViewById<ConstraintLayout>(ViewIds2.bankTextAndPinLayout),
                changePinLabel = v.findViewById<TextControl>(ViewIds2.changePinLabel),
                changePinIcon = v.findViewById<ImageControl>(ViewIds2.changePinIcon),
                safeBankText = v.findViewById<ButtonControl>(ViewIds2.buttonControlBankSafeSave),
                lastPinChangeDate = v.findViewById<TextControl>(ViewIds2.lastPinChangeDate),
                radioButtonFromCashValue = v.findViewById<RadioButtonControl>(ViewIds2.radioButtonFromCashValue),
                textControlFromCashValue = v.findViewById<TextControl>(ViewIds2.textControlFromCashValue),
                radioButtonCustomText = v.findViewById<RadioButtonControl>(ViewIds2.radioButtonCustomText),
                textControl_availableMoney_value =
                    v.findViewById<TextControl>(ViewIds2.textControl_availableMoney_value),
                valueEdit = v.findViewById<AmountEditText>(ViewIds2.valueEdit),
                editControlBankSafeCustomText =
                    v.findViewById<EditControl>(ViewIds2.editControlBankSafeCustomText),
                infoLabel = v.findViewById<TextControl>(ViewIds2.infoLabel),
                touchIdLabel = v.findViewById<TextControl>(ViewIds2.touchIdLabel),
                changeBankTextLayout = v.findViewById<RadioGroupPlus>(ViewIds2.changeBankTextLayout),
                cancelButton = v.findViewById<View>(ViewIds2.cancelButton),
                bankText = v.findViewById<TextControl>(ViewIds2.bankText),
                safeSessionLayout = v.findViewById<ConstraintLayout>(ViewIds2.safeSessionLayout),
                refreshIcon = v.findViewById<ImageControl>(ViewIds2.refreshIcon),
                sessionTimeText = v.findViewById<TextControl>(ViewIds2.sessionTimeText),
                xButton = v.findViewById<TextControl>(ViewIds2.xButton),
            )
            w.valueEdit.setMaxLenght(18)
            w.editControlBankSafeCustomText.setMaxLenght(18)
            // Hidden until startChangePin shows it; IdleState removes it with setGone.
            w.cancelButton.visibility = View.INVISIBLE
            // Each of these clicks goes to onClick, which dispatches by view id.
            w.cancelButton.setOnClickListener(this)
            w.plusIcon.setOnClickListener(this)
            w.minusIcon.setOnClickListener(this)
            w.refreshIcon.setOnClickListener(this)
            w.xButton.setOnClickListener(this)
            w.forgetPinLabel.setOnClickListener(this)
            w.bankTextLabel.setOnClickListener(this)
            w.bankTextIcon.setOnClickListener(this)
            w.changePinLabel.setOnClickListener(this)
            w.changePinIcon.setOnClickListener(this)
            w.safeBankText.setOnClickListener(this)
            w.radioButtonCustomText.setOnClickListener(this)
            w.textControlFromCashValue.setOnClickListener(this)
            w.radioButtonFromCashValue.setOnClickListener(this)
            // Called before the views field is assigned below. A synchronous callback into this
            // controller at this point still sees views as null, and its UI updates are skipped.
            listener?.onSafeLoaded()
            // Posted, so the remaining listeners are bound on a later UI-thread turn, when views
            // is already set.
            view?.post(Runnable { bindViewListeners(w) })
            // A tap on the fingerprint icon bypasses onClick and asks the listener to close.
            w.touchIdIcon.setOnClickListener { v -> onCloseClick(v) }
            this.views = w
        }
    }

    /**
     * Releases the listener, views, timer and root view. After this, the views?.let guards make UI
     * methods skip their work.
     */
    fun onDestroyView() {
        listener = null
        notifyDone()
        views = null
        sessionTimer = null
        view = null
    }

    /**
     * Stops the countdown but keeps the reference; the next restartSessionTimer cancels it again
     * and replaces it.
     */
    fun cancelSessionTimer() {
        sessionTimer?.cancel()
    }

    fun onError(pError: AppTypes.ErrorCode) {
        // The three open-safe failures clear the keypad display so the PIN can be typed again. A
        // failed money move shakes the amount editor. Every other code is ignored.
        when (pError) {
            AppTypes.ErrorCode.S_CMD_OPEN_SAFE_RESULT_INCORRECT_PIN,
            AppTypes.ErrorCode.S_CMD_OPEN_SAFE_RESULT_TOO_SOON,
            AppTypes.ErrorCode.S_CMD_OPEN_SAFE_RESULT_TOO_LOW_VIP,
            -> views?.let { it.safeDisplay.onClear() }

            AppTypes.ErrorCode.S_CMD_SAFE_MONEY_MOVE_RESULT_NOT_ENOUGH_MONEY ->
                views?.let { it.valueEdit.shakeInvalid() }

            else -> Unit
        }
    }

    fun showMessage(success: Boolean, message: String = "") {
        // On success, only the view model is updated. On failure, the text goes into touchIdLabel,
        // which the current constraint set may be hiding.
        if (success) {
            viewModel.updateAfterPurchase()
        } else {
            views?.let { it.touchIdLabel.setText(message) }
        }
    }

    /**
     * Cancels the countdown. Nothing here restarts it on resume; the next restartSessionTimer
     * call, from a user action or a PageState, starts a fresh two minutes.
     */
    fun onPause() {
        notifyDone()
        sessionTimer?.cancel()
        isPaused = true
    }

    fun onRetry() {
        viewModel.updateAfterPurchase()
        notifyDone()
    }

    /**
     * Tells the listener the safe closed, then asks the view model for new state.
     */
    fun onSessionRefresh() {
        notifyDone()
        requestSafeData()
    }

    fun showForgotPinDialog() {
        // The primary button re-requests state; the secondary one does nothing.
        DialogManager.getInstance().showDefaultDialogFull(
            activity,
            "lobby_safe_change_PIN_move_money",
            5,
            object : DefaultDialog.DefaultDialogListener {
                override fun onPrimaryClicked() {
                    requestSafeData()
                }
                override fun onSecondaryClicked() {}
            },
        )
    }

    /** The server opened the safe (the PIN was right): its contents are shown. */
    fun requestSafeDataRefresh() {
        viewModel.updateAfterPurchase()
    }

    fun updateSafeCash(cashValue: Long, pSafeMsg: String) {
        // Everything here is skipped when views is null, including saving pSafeMsg into
        // safeMessage.
        views?.let { w ->
            w.safeDisplay.setCashValue(cashValue)
            w.textControlFromCashValue.setText(Formatter.formatDollars(cashValue))
            w.valueEdit.clearError()
            safeMessage = pSafeMsg
            showSafeMessageTop()
        }
    }

    fun markPinChangeRequired() {
        // The flag is set before the state request, so the resulting IdleState also hides the
        // keyboard.
        pinChangeRequested = true
        requestSafeData()
    }

    /**
     * Stores the message and mode without touching any view, then asks the view model to update.
     */
    fun setSafeMessage(pSafeMsg: String, mode: Short) {
        safeMessage = pSafeMsg
        safeMode = mode
        viewModel.updateAfterPurchase()
    }

    fun onMoveMoney(pinValue: Long, selectedId: Long) {
        // The selected id is updated before the dialog appears. The view model is updated right
        // after showing it, not from a button.
        viewModel.setSelectedId(selectedId)
        DialogManager.getInstance().showDefaultDialogFull(
            fragmentActivity,
            "lobby_safe_change_PIN_move_money",
            4,
            object : DefaultDialog.DefaultDialogListener, DefaultDialog.RichTextListener {
                override fun onSecondaryClicked() {}
                override fun onPrimaryClicked() {}
                // Appends the PIN padded to four digits: 42 gives "0042", and 1234 stays "1234".
                override fun formatText(s: String?): String =
                    s + " " + DecimalFormat("0000").format(pinValue)
            },
        )
        viewModel.updateAfterPurchase()
    }

    fun notifyClose() {
        notifyDone()
    }

    fun notifyCancel() {
        notifyDone()
    }

    fun clearPinChangeFlag() {
        pinChangeRequested = false
        // Posted, so onSafeClosed reaches the listener on a later UI-thread turn rather than
        // inside this call.
        view?.post(Runnable { onRefreshDelayed() })
    }

    fun requestPinRefresh() {
        // The loaded balance arrives through the balance LiveData and is shown by showCashValue.
        viewModel.loadBalance()
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == ViewIds2.plusIcon) {
            // Plus sends valueEdit.cash as is, and minus sends it negated: a cash of 500 becomes
            // -500. When the editor text is empty, onCashMoveRequest shows a dialog instead of
            // calling the listener.
            onCashMoveRequest(views?.valueEdit?.getText().toString(), views!!.valueEdit.cash)
            restartSessionTimer()
        } else if (id == ViewIds2.minusIcon) {
            onCashMoveRequest(
                views?.valueEdit?.getText().toString(),
                -views!!.valueEdit.cash,
            )
            restartSessionTimer()
        } else if (id == ViewIds2.refreshIcon) {
            // The refresh icon only restarts the two-minute countdown.
            restartSessionTimer()
        } else if (id == ViewIds2.xButton) {
            // Leaves PIN-change mode, drops a half-entered new PIN, stops the countdown and
            // re-requests state.
            isPinEntry = false
            pin = ""
            sessionTimer?.cancel()
            requestSafeData()
        } else if (id == ViewIds2.forgetPinLabel) {
            // The listener is told the safe closed before the reminder dialog opens. Dismissing
            // the dialog with the secondary button re-requests state.
            notifyDone()
            DialogManager.getInstance().showDefaultDialogWithListener(
                fragmentActivity,
                "lobby_remind_PIN",
                object : DefaultDialog.DefaultDialogListener, DefaultDialog.RichTextListener {
                    override fun onSecondaryClicked() {
                        requestSafeData()
                    }
                    override fun onPrimaryClicked() {
                        listener?.onReminderRequested()
                    }
                    override fun formatText(s: String?): String =
                        String.format(s!!, *arrayOf<Any?>(bankRepository.getTitle()))
                },
            )
        } else if (id == ViewIds2.cancelButton) {
            // Abandons the PIN change, and the view model's next state redraws the screen.
            isPinEntry = false
            pin = ""
            viewModel.updateAfterPurchase()
        } else if (id == ViewIds2.bankTextLabel || id == ViewIds2.bankTextIcon) {
            // Opens the bank text editor options and keeps the session alive.
            showPinEntry()
            restartSessionTimer()
        } else if (id == ViewIds2.changePinLabel || id == ViewIds2.changePinIcon) {
            startChangePin()
        } else if (id == ViewIds2.buttonControlBankSafeSave) {
            AppUtils.hideKeyboard(fragmentActivity)
            views?.let { w ->
                if (w.changeBankTextLayout.getCheckedRadioButtonId() == ViewIds2.radioButtonCustomText) {
                    val customText = w.editControlBankSafeCustomText.getText().toString().trim()
                    if (customText.isEmpty()) {
                        w.editControlBankSafeCustomText.shakeInvalid()
                    } else {
                        listener?.submitSafePin(customText, 1.toShort())
                        showRadioOptions()
                        AppUtils.hideKeyboard(activity)
                    }
                } else {
                    listener?.submitSafePin("", 0.toShort())
                    showRadioOptions()
                }
            }
        } else if (id == ViewIds2.radioButtonFromCashValue || id == ViewIds2.textControlFromCashValue) {
            // The label beside the cash-value option also selects that option and closes the
            // keyboard.
            views?.let { it.changeBankTextLayout.check(ViewIds2.radioButtonFromCashValue) }
            AppUtils.hideKeyboard(fragmentActivity)
        } else if (id == ViewIds2.radioButtonCustomText) {
            views?.let { it.changeBankTextLayout.check(ViewIds2.radioButtonCustomText) }
        }
    }

    private fun onSafeStateChanged(state: BankSafeViewModel.BankState) {
        // IdleState wipes the PIN entry and every input, hides the session bar and shows the
        // keypad.
        if (state is BankSafeViewModel.BankState.IdleState) {
            if (pinChangeRequested) {
                AppUtils.hideKeyboard(fragmentActivity)
            }
            pin = ""
            isPinEntry = false
            views?.let { w ->
                w.cancelButton.setGone()
                w.safeSessionLayout.setGone()
                w.safeDisplay.onClear()
                w.valueEdit.clearText()
                w.editControlBankSafeCustomText.clearText()
            }
            showSafeKeypad()
        } else if (state is BankSafeViewModel.BankState.ButtonVisibleState) {
            showDefaultPinLayout()
            if (state.isVisible) {
                showBankTextPrompt()
            }
        } else if (state is BankSafeViewModel.BankState.ButtonHiddenState) {
            showNotLoggedInLayout()
            if (state.isHidden) {
                showBankTextPrompt()
            }
        } else if (state is BankSafeViewModel.BankState.PageState) {
            // pageId is passed as the last PIN change time in seconds, and isEnabled as whether
            // such a change exists.
            showLoggedInState(state.isEnabled, state.pageId, cashBalance)
        }
    }

    private fun bindSafeDisplayListener() {
        views?.let { w ->
            w.safeDisplay.setSafeDisplayListener(object : SafeDisplay.PinEntryListener {
                override fun onPinEntered(pPin: String) {
                    // In change mode, the first entry is stored and startChangePin re-runs to ask
                    // for confirmation. A matching second entry is confirmed to the listener, and
                    // a mismatch clears the stored PIN and shows a dialog. Outside change mode,
                    // the entry is sent to open the safe.
                    if (isPinEntry) {
                        if (pin.isEmpty()) {
                            // The default PIN is not accepted as a new PIN
                            if (pPin == "1234") {
                                viewModel.updateAfterPurchase()
                                DialogManager.getInstance().showDefaultDialogWithOption(
                                    fragmentActivity,
                                    "lobby_safe_change_PIN_move_money",
                                    0,
                                )
                            } else {
                                pin = pPin
                                startChangePin()
                            }
                        } else if (pPin == pin) {
                            pin = ""
                            // toLong drops leading zeros, so "0042" is sent as 42; onMoveMoney
                            // pads such values back to four digits.
                            listener?.onCashMoveConfirmed(pPin.toLong())
                        } else {
                            pin = ""
                            viewModel.updateAfterPurchase()
                            DialogManager.getInstance().showDefaultDialogWithOption(
                                fragmentActivity,
                                "lobby_safe_change_PIN_move_money",
                                1,
                            )
                        }
                    } else {
                        listener?.onCashWithdraw(pPin.toLong())
                    }
                }
            })
        }
    }

    private fun showCashValue(value: Long?) {
        views?.let { w ->
            w.textControl_availableMoney_value.setText(Formatter.formatDollars(value!!))
        }
    }

    private fun showPinEntry() {
        // Swaps the bank text summary for the radio editor. This reverses showRadioOptions.
        views?.let { w ->
            w.bankTextIcon.setVisibility(View.GONE)
            w.bankTextAndPinLayout.setVisibility(View.GONE)
            if (safeMode.toInt() == 1) {
                showSafeMessageBottom()
            }
            w.changeBankTextLayout.setVisibility(View.VISIBLE)
            w.editControlBankSafeCustomText.clearError()
        }
    }

    private fun showDefaultPinLayout() {
        views?.let { w ->
            w.safeSessionLayout.setGone()
            // The ConstraintSet is cloned from the current layout, so only the constraints changed
            // here differ when applyTo runs. The 8 passed to setVisibility is View.GONE.
            val constraintSet = ConstraintSet()
            constraintSet.clone(w.safeKeyboardLayout)
            w.infoLabel.setText(AppUtils.localize("enter_default_pin"))
            constraintSet.setVisibility(ViewIds2.forgetPinLabel, 8)
            constraintSet.setVisibility(ViewIds2.touchIdLabel, 8)
            constraintSet.setVisibility(ViewIds2.touchIdIcon, 8)
            constraintSet.applyTo(w.safeKeyboardLayout)
        }
    }

    private fun startChangePin() {
        isPinEntry = true
        views?.let { w ->
            w.safeDisplay.onClear()
            // Chooses the prompt from the stored PIN: empty on the first call gives the new-PIN
            // prompt, and the call made after the first entry gives the confirm prompt.
            w.infoLabel.setText(
                AppUtils.localize(if (pin.isEmpty()) "enter_new_pin" else "confirm_new_pin"),
            )
            w.touchIdLabel.setVisibility(View.GONE)
            w.touchIdLabel.setText(AppUtils.localize("use_fingerprint_sensor"))
            w.forgetPinLabel.setVisibility(View.GONE)
            w.touchIdIcon.setVisibility(View.GONE)
            w.cancelButton.setVisibility(View.VISIBLE)
        }
        showSafeKeypad()
        restartSessionTimer()
        Analytics.logEvent(AnalyticsEvent2("bank_safe_changepin"))
    }

    private fun showNotLoggedInLayout() {
        views?.let { w ->
            w.safeSessionLayout.setGone()
            val constraintSet = ConstraintSet()
            constraintSet.clone(w.safeKeyboardLayout)
            w.infoLabel.setText(AppUtils.localize("enter_pin"))
            // 0 is View.VISIBLE. In connect and clear, 3, 4, 6 and 7 are ConstraintSet TOP,
            // BOTTOM, START and END, and target 0 is the parent. The forgot-PIN label is placed
            // 12dp below the keyboard and centred between the parent's start and end.
            constraintSet.setVisibility(ViewIds2.forgetPinLabel, 0)
            constraintSet.setVisibility(ViewIds2.touchIdLabel, 8)
            constraintSet.setVisibility(ViewIds2.touchIdIcon, 8)
            constraintSet.clear(ViewIds2.forgetPinLabel, 4)
            constraintSet.connect(ViewIds2.forgetPinLabel, 3, ViewIds2.safeKeyboard, 4, AppUtils.dpToPxInt(12))
            constraintSet.connect(ViewIds2.forgetPinLabel, 6, 0, 6, 0)
            constraintSet.connect(ViewIds2.forgetPinLabel, 7, 0, 7, 0)
            constraintSet.applyTo(w.safeKeyboardLayout)
            Analytics.logEvent(AnalyticsEvent2("bank_safe_notloggedin"))
        }
    }

    private fun showSafeKeypad() {
        views?.let { w ->
            w.safeDisplay.setVisibility(true, false)
            w.manageSafeLayout.setVisibility(View.GONE)
            w.safeKeyboardLayout.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Switches from the keypad to the management panel, then starts the session countdown and
     * collapses the radio editor.
     */
    private fun showLoggedInState(hasLastChange: Boolean, lastChangeSeconds: Long, cashValue: Long) {
        views?.let { w ->
            w.infoLabel.setText(AppUtils.localize("currently_in_safe"))
            showSafeMessageTop()
            if (!hasLastChange) {
                w.lastPinChangeDate.setText(AppUtils.localize("never"))
            } else {
                w.lastPinChangeDate.setText(
                    Formatter.formatDateWithPattern("yyyy-MM-dd", lastChangeSeconds * 1000L),
                )
            }
            w.safeDisplay.setVisibility(false, true)
            w.safeDisplay.setCashValue(cashValue)
            w.textControlFromCashValue.setText(Formatter.formatDollars(cashValue))
            w.safeKeyboardLayout.setVisibility(View.GONE)
            w.manageSafeLayout.setVisibility(View.VISIBLE)
        }
        restartSessionTimer()
        showRadioOptions()
        Analytics.logEvent(AnalyticsEvent2("bank_safe_loggedin"))
    }

    private fun restartSessionTimer() {
        // No countdown starts before onBankInfoReceived or while views is null.
        if (!sessionActive) {
            return
        }
        views?.let { w ->
            sessionTimer?.cancel()
            val timeRemaining: Long = TimeUnit.MINUTES.toMillis(2L)
            w.sessionTimeText.setText(Formatter.formatMinuteSecond(timeRemaining))
            // Runs for two minutes plus one second and ticks every second. The label is preset to
            // two minutes so it is correct before the first tick. When the countdown finishes, the
            // view model is asked for state again.
            sessionTimer = object : CountDownTimer(timeRemaining + 1000L, 1000L) {
                override fun onFinish() {
                    requestSafeData()
                }
                override fun onTick(millisUntilFinished: Long) {
                    w.sessionTimeText.setText(Formatter.formatMinuteSecond(millisUntilFinished))
                    w.sessionTimeText.setTextColor(
                        ColorPalette.getColor2(
                            if (millisUntilFinished > 31000L) ResourceIds.timerNormal else ResourceIds.timerWarning,
                        ),
                    )
                }
            }.start()
            w.safeSessionLayout.setVisibility(View.VISIBLE)
        }
    }

    private fun showRadioOptions() {
        // Collapses the radio editor back into the bank text summary.
        views?.let { w ->
            w.bankTextIcon.setVisibility(View.VISIBLE)
            w.changeBankTextLayout.setVisibility(View.GONE)
            w.bankTextAndPinLayout.setVisibility(View.VISIBLE)
        }
    }

    private fun showBankTextPrompt() {
        views?.let { w ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(w.safeKeyboardLayout)
            w.touchIdLabel.setText(AppUtils.localize("use_fingerprint_sensor"))
            constraintSet.setVisibility(ViewIds2.touchIdLabel, 0)
            constraintSet.setVisibility(ViewIds2.touchIdIcon, 0)
            constraintSet.clear(ViewIds2.forgetPinLabel, 3)
            constraintSet.clear(ViewIds2.forgetPinLabel, 6)
            constraintSet.connect(ViewIds2.forgetPinLabel, 7, 0, 7, AppUtils.dpToPxInt(8))
            constraintSet.connect(ViewIds2.forgetPinLabel, 4, 0, 4, AppUtils.dpToPxInt(16))
            w.touchIdLabel.setText(AppUtils.localize("use_fingerprint_sensor"))
            constraintSet.applyTo(w.safeKeyboardLayout)
            Analytics.logEvent(AnalyticsEvent2("bank_safe_notloggedin"))
        }
    }

    private fun onCloseClick(view: View) {
        listener?.onCloseRequested()
    }

    private fun onRefreshDelayed() {
        notifyDone()
    }

    private fun onAmountTouch(w: SafeViews, v: View, event: MotionEvent): Boolean {
        w.changeBankTextLayout.check(ViewIds2.radioButtonCustomText)
        restartSessionTimer()
        // Returning false leaves the touch unconsumed, so the editor still gets focus, the cursor
        // and the keyboard.
        return false
    }

    private fun onAmountFocus(w: SafeViews, v: View, hasFocus: Boolean) {
        if (hasFocus) {
            w.changeBankTextLayout.check(ViewIds2.radioButtonCustomText)
        }
    }

    private fun bindAmountEditor() {
        // Any touch, focus gain or text change on the custom editor selects the custom-text
        // option. This includes text set by code in showSafeMessageBottom.
        views?.let { w ->
            w.editControlBankSafeCustomText.setOnTouchListener { v, event -> onAmountTouch(w, v, event) }
            w.editControlBankSafeCustomText.setOnFocusChangeListener { v, hasFocus -> onAmountFocus(w, v, hasFocus) }
            w.editControlBankSafeCustomText.addTextChangedListener(object : AppUtils.EmptyTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    w.changeBankTextLayout.check(ViewIds2.radioButtonCustomText)
                }
            })
        }
    }

    private fun bindPinFocusListeners() {
        // Touching or focusing the amount editor, or checking either radio option, restarts the
        // countdown, so the session lasts as long as the user keeps interacting.
        views?.let { w ->
            w.valueEdit.setOnFocusChangeListener { v, hasFocus -> onPinFocus(v, hasFocus) }
            w.valueEdit.setOnTouchListener { v, event -> onPinTouch(v, event) }
            w.radioButtonFromCashValue.setOnCheckedChangeListener { button, isChecked ->
                onFromCashChecked(button, isChecked)
            }
            w.radioButtonCustomText.setOnCheckedChangeListener { button, isChecked ->
                onCustomTextChecked(button, isChecked)
            }
        }
    }

    private fun onPinFocus(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            restartSessionTimer()
        }
    }

    private fun onPinTouch(v: View, event: MotionEvent): Boolean {
        restartSessionTimer()
        return false
    }

    private fun onFromCashChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            restartSessionTimer()
        }
    }

    private fun onCustomTextChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            restartSessionTimer()
        }
    }

    /**
     * Runs posted from bindViews, after views is set. Keys go from the keyboard into safeDisplay,
     * and a key click extends the session only during a PIN change.
     */
    private fun bindViewListeners(w: SafeViews) {
        bindPinFocusListeners()
        bindAmountEditor()
        bindSafeDisplayListener()
        w.safeKeyboard.setListener(w.safeDisplay)
        w.safeKeyboard.setClickCallback {
            if (isPinEntry) {
                restartSessionTimer()
            }
        }
    }

    private fun showSafeMessageTop() {
        views?.let {
            it.bankText.setText(NotificationFormatter.formatter.escapeHtml(safeMessage))
        }
    }

    private fun showSafeMessageBottom() {
        views?.let {
            // Escaped before being set, so markup in the message shows as literal text.
            it.editControlBankSafeCustomText.setText(NotificationFormatter.formatter.escapeHtml(safeMessage))
        }
    }

    private fun onCashMoveRequest(amountText: String, amount: Long) {
        // Only an empty editor is rejected here. The amount itself is sent unchecked, and a
        // shortfall comes back through onError.
        if (amountText.isEmpty()) {
            DialogManager.getInstance().showDefaultDialogWithOption(
                fragmentActivity,
                "lobby_safe_change_PIN_move_money",
                2,
            )
        } else {
            listener?.onMoveToSafe(amount)
        }
    }

    private fun notifyDone() {
        listener?.onSafeClosed()
    }

    private fun requestSafeData() {
        // The view model's answer reaches this controller through onSafeStateChanged.
        viewModel.refreshState()
    }

    private fun refreshTouchIdState() {
        // Tells the view model whether fingerprint unlocking can be offered on this device.
        if (FingerprintAuthenticator.Companion
                .isAvailable(context)
        ) {
            viewModel.setSelectionConfirmed(true)
        } else {
            viewModel.setSelectionConfirmed(false)
        }
    }

    /**
     * Outgoing contract. Every method is called through the nullable listener, so calls after
     * onDestroyView are dropped.
     */
    interface SafeListener {
        fun onCloseRequested()
        fun onMoveToSafe(pAmount: Long)
        fun onCashWithdraw(pAmount: Long)
        fun onCashMoveConfirmed(pAmount: Long)
        fun onReminderRequested()
        fun submitSafePin(pin: String, mode: Short)
        fun onSafeClosed()
        fun onSafeLoaded()
        fun getAvailableCash(): Long
    }

    /**
     * Built once in bindViews from the root view's children and dropped in onDestroyView.
     */
    class SafeViews(
        val safeDisplay: SafeDisplay,
        val safeKeyboard: SafeKeyboardControl,
        val safeKeyboardLayout: ConstraintLayout,
        val forgetPinLabel: TextControl,
        val touchIdIcon: ImageControl,
        val manageSafeLayout: ConstraintLayout,
        val plusIcon: ImageControl,
        val minusIcon: ImageControl,
        val bankTextLabel: TextControl,
        val bankTextIcon: ImageControl,
        val bankTextAndPinLayout: ConstraintLayout,
        val changePinLabel: TextControl,
        val changePinIcon: ImageControl,
        val safeBankText: ButtonControl,
        val lastPinChangeDate: TextControl,
        val radioButtonFromCashValue: RadioButtonControl,
        val textControlFromCashValue: TextControl,
        val radioButtonCustomText: RadioButtonControl,
        val textControl_availableMoney_value: TextControl,
        val valueEdit: AmountEditText,
        val editControlBankSafeCustomText: EditControl,
        val infoLabel: TextControl,
        val touchIdLabel: TextControl,
        val changeBankTextLayout: RadioGroupPlus,
        val cancelButton: View,
        val bankText: TextControl,
        val safeSessionLayout: ConstraintLayout,
        val refreshIcon: ImageControl,
        val sessionTimeText: TextControl,
        val xButton: TextControl
    )
}
