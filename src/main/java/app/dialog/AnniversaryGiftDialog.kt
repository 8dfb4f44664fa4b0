/*
 * Shows an anniversary gift dialog with the user's name, a gift quantity and a cash amount.
 * setDialogData copies these three values from an AnniversaryGiftDialogData into fields, and
 * setupContent then fills the layout from the "anniversary_gift_dialog" strings using them.
 * setDialogData must therefore run before setupContent: nickName is lateinit, and reading it unset
 * throws. The OK button dismisses the dialog first and then notifies the queued dialog's listener.
 */
package app.dialog

import android.content.Context
import app.main.R
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

class AnniversaryGiftDialog(context: Context) : BaseDialog(context) {
    private var quantity = 0
    private var cash = 0L
    private lateinit var nickName: String

    override fun setupContent() {
        val text = AppUtils.getDialog("anniversary_gift_dialog")

        setContentView(R.layout.dialog_anniversary)

        val title = findViewById<TextControl>(R.id.title)
        title.text = text.title

        val userText = findViewById<TextControl>(R.id.userText)
        // Text 0 is a format pattern that takes the nickname as its one argument.
        userText.text = String.format(text.getText(0), nickName)

        val giftText = findViewById<RichTextControl>(R.id.texts)
        giftText.text = String.format(text.getText(1), quantity)

        val validityText = findViewById<TextControl>(R.id.validityText)
        validityText.text = text.getText(2)

        val balanceTitle = findViewById<TextControl>(R.id.balance_text)
        balanceTitle.text = text.getText(3)

        val balanceSubTitle = findViewById<TextControl>(R.id.development_text)
        balanceSubTitle.text = text.getText(4)

        val amountText = findViewById<AmountTextView>(R.id.amount_text)
        amountText.setCash(cash)

        val okBtn = findViewById<ButtonControl>(R.id.ok_btn)
        okBtn.text = text.button1
        okBtn.setOnClickListener {
            dismiss()
            val listener = dialogData.listener
            // Any listener that is not a DefaultDialogListener gets no call; the dialog is still
            // dismissed.
            if (listener is DefaultDialog.DefaultDialogListener) {
                (listener as DefaultDialog.DefaultDialogListener).onPrimaryClicked()
            }
        }
    }

    override fun setDialogData(data: DialogManager.QueuedDialog) {
        super.setDialogData(data)
        if (data is AnniversaryGiftDialogData) {
            nickName = data.name
            quantity = data.quantity
            cash = data.cash
        }
    }

    class AnniversaryGiftDialogData(val name: String, val quantity: Int, val cash: Long) : DialogManager.QueuedDialog(
        DialogManager.DialogType.ANNIVERSARY_DIALOG)
}
