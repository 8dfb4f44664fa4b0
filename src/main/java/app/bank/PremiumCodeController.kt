/*
 * Lets the player type a premium code and redeem it through two server requests. Every text change
 * passes through a watcher: input that is not yet an 11-character code passing the validator is
 * stripped and reformatted, and one that passes triggers a check request. A successful check shows
 * the cash and spades values and the realize button. Tapping that button sends a second request
 * that marks the code as used. bindViews must run before anything else does visible work, because
 * every other method acts on the views it collects.
 */
package app.bank

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import org.json.JSONException
import org.json.JSONObject
import app.lobby.AppTypes
import app.main.GameController
import app.main.ViewIds2
import app.text.AppUtils
import app.text.InputValidator
import app.text2.clearText
import app.text2.formatAsDashedNumber
import app.text2.setGone
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl
import com.garvirio.gamecommon.baseGame.controls.text.SpadesAmountTextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import app.network.HttpRequest
import app.network.RequestListener

/**
 * The listener is notified only when the realize button is tapped, before its request is sent.
 */
class PremiumCodeController(
    private val context: Context,
    view: View?,
    private val listener: PremiumCodeListener
) {
    /**
     * Set by bindViews and never cleared; until then reset, hideKeyboard and the request callbacks
     * do nothing.
     */
    private var views: PremiumCodeViews? = null

    /**
     * Cleared by detach, after which bindViews does nothing, while views bound earlier stay in
     * use.
     */
    private var rootView: View? = view

    /**
     * Last text the watcher handled; it keeps the watcher from acting twice on the same text.
     */
    private var enteredCode: String = ""

    interface PremiumCodeListener {
        fun onRedeemStarted()
    }

    init {
        // Sets the scroll view background from an asset image once, before any views are bound.
        rootView?.findViewById<ScrollView>(ViewIds2.scrollView_premiumCode)?.background = AssetManager.getInstance().getDrawableByName("images/premium_code_background.png")
    }

    fun bindViews() {
        rootView?.let {
            it.apply {
                val premiumInputView = findViewById<EditControl>(ViewIds2.editControl_premiumCode)
                val premiumInvalidText = findViewById<TextControl>(ViewIds2.textControl_premiumCodeInvalid)
                val premiumValidLayout = findViewById<ConstraintLayout>(ViewIds2.premiumCodeValidLayout)
                val premiumValidCash = findViewById<AmountTextView>(ViewIds2.amountTextView_premiumCodeCashValue)
                val premiumSpadesLabel = findViewById<TextControl>(ViewIds2.textControl_premiumCode_spades)
                val premiumValidSpades = findViewById<SpadesAmountTextControl>(ViewIds2.spadesTextControl_premiumCode_spadesValue)
                val premiumRealizeButton = findViewById<ButtonControl>(ViewIds2.buttonControl_realizeCode)
                val premiumRealizedText = findViewById<TextControl>(ViewIds2.textControl_premiumCodeRealized)

                views = PremiumCodeViews(
                    premiumInputView,
                    premiumInvalidText,
                    premiumValidLayout,
                    premiumValidCash,
                    premiumSpadesLabel,
                    premiumValidSpades,
                    premiumRealizeButton,
                    premiumRealizedText)

                val codeInput = views!!.codeInput
                // AllCaps upper-cases typed letters, so the later A-Z filter keeps them instead of
                // dropping them. LengthFilter caps the field at 11 characters, which is also the
                // length that triggers a check.
                codeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11), InputFilter.AllCaps())
                codeInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                codeInput.addTextChangedListener(object : AppUtils.EmptyTextWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        val toSanitize = s.toString()
                        if (enteredCode != toSanitize) {
                            enteredCode = toSanitize
                            // A complete, valid code is checked at once; anything else is cleaned up and reformatted
                            if (toSanitize.length == 11 && InputValidator.hasBlockedChars(toSanitize)) {
                                redeem(toSanitize)
                            } else {
                                // Replacing the text fires this watcher again. The enteredCode
                                // comparison ends the loop once sanitizing no longer changes the
                                // text. For example, "ab-12" is upper-cased to "AB-12", stripped
                                // to "AB12", then formatted.
                                s.replace(0, s.length, sanitize(toSanitize))
                            }
                        }
                    }
                })

                // Both result areas start hidden; only a successful check shows validLayout.
                views!!.invalidText.visibility = View.GONE
                views!!.validLayout.visibility = View.GONE

                views!!.realizeButton.setOnClickListener { _ ->
                    views!!.let {
                        // The button is disabled while the request is pending, so repeated taps
                        // cannot send it twice. Both callbacks enable it again.
                        it.realizeButton.isEnabled = false
                        listener.onRedeemStarted()
                        // Sends whatever the field holds at tap time, not enteredCode.
                        GameController.getInstance().messageClient
                            .onResult(HttpRequest.TicketCodeRequest(it.codeInput.text.toString(), object: RequestListener {
                                override fun onProgress(request: HttpRequest, errorCode: Int) {
                                    // The error callback shows the invalid text, which keeps
                                    // whatever message the last check set. It then clears the
                                    // field's invalid state.
                                    it.invalidText.visibility = View.VISIBLE
                                    it.codeInput.clearInvalid()
                                    it.realizeButton.isEnabled = true
                                }

                                override fun onComplete(request: HttpRequest) {
                                    // On success the realized text replaces the button, so the
                                    // same code cannot be realized again from this screen.
                                    it.realizedText.visibility = View.VISIBLE
                                    it.realizeButton.visibility = View.GONE
                                    it.realizeButton.isEnabled = true
                                }
                            }))
                    }
                }
            }
        }
    }

    /**
     * Sends the code for checking only. The error callback picks a message, and the completion
     * callback parses the JSON result and fills in the result views.
     */
    private fun redeem(ticketCode: String) {
        GameController.getInstance().messageClient
                .onResult(HttpRequest.TicketCodeTextRequest(ticketCode, object: RequestListener {
                    override fun onProgress(request: HttpRequest, errorCode: Int) {
                        val message: String
                        // A wrong-code error gets a localized message of its own; every other code
                        // uses the hint of the message mapped to that error code.
                        if (errorCode == AppTypes.ErrorCode.ERROR_GIFT_CODE_WRONG_CODE.code.toInt()) {
                            message = AppUtils.localize("premium_code_invalid")
                        } else {
                            message = AppUtils.getMessage(errorCode.toLong()).hint
                        }
                        views?.also { views ->
                            views.invalidText.also {
                                it.text = message
                                it.visibility = View.VISIBLE
                            }
                            views.codeInput.clearInvalid()
                        }
                    }

                    override fun onComplete(request: HttpRequest) {
                        try {
                            // The cast holds because this listener is attached only to a
                            // TicketCodeTextRequest. A missing "cash" or "spades" key throws
                            // JSONException, which is only logged, so views set before the failing
                            // key stay as they are.
                            val json = JSONObject((request as HttpRequest.TicketCodeTextRequest).result)
                            views?.also { views ->
                                views.cashView.setCash(json.getLong("cash"))
                                // Hides the realized text left over from an earlier code and shows
                                // the button again for this one.
                                views.realizedText.visibility = View.GONE
                                views.validLayout.visibility = View.VISIBLE
                                views.realizeButton.visibility = View.VISIBLE

                                val spades = json.getLong("spades")
                                // Zero or negative spades hide both the label and the amount, so
                                // only cash is shown.
                                if (spades <= 0) {
                                    views.spadesLabel.setGone()
                                    views.spadesView.setGone()
                                } else {
                                    views.spadesLabel.setVisible()
                                    views.spadesView.setVisible()
                                    views.spadesView.setAmount(spades)
                                }
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                }))
    }

    /**
     * Keeps only A-Z and 0-9, formats the result with dashes, and hides any earlier result, since
     * the text no longer matches it.
     */
    private fun sanitize(validInput: String): String {
        val sb = StringBuilder(validInput.replace("[^A-Z0-9]".toRegex(), ""))
        sb.formatAsDashedNumber()
        clearResults()
        return sb.toString()
    }

    private fun clearResults() {
        views?.let {
            it.invalidText.visibility = View.GONE
            it.codeInput.clearError()
            it.validLayout.visibility = View.GONE
        }
    }

    fun hideKeyboard() {
        views?.codeInput?.also {
            // The safe cast leaves imm null, and skips the call, if the service is not an
            // InputMethodManager.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Empties the field and hides both result areas; the realize button and realized text keep
     * their state.
     */
    fun reset() {
        views?.also {
            it.codeInput.clearText()
            it.invalidText.visibility = View.GONE
            it.validLayout.visibility = View.GONE
        }
    }

    fun detach() {
        rootView = null
    }

    /**
     * Holds the views found in bindViews so the callbacks can reach them without searching again.
     */
    private class PremiumCodeViews internal constructor(
        internal val codeInput: EditControl,
        internal val invalidText: TextControl,
        internal val validLayout: ConstraintLayout,
        internal val cashView: AmountTextView,
        internal val spadesLabel: TextControl,
        internal val spadesView: SpadesAmountTextControl,
        internal val realizeButton: ButtonControl,
        internal val realizedText: TextControl
    )
}
