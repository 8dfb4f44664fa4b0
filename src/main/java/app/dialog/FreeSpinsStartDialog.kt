/*
 * Shows the free-spin offer with its spin count and cash value, plus confirm and cancel buttons.
 * setDialogData copies both numbers from FreeSpinsStartDialogData into fields, and setupContent
 * reads those fields into the two amount views. The data must therefore be set before the content
 * is built, or both amounts show 0. Each button first dismisses the dialog and then passes the
 * click to the listener when it is a DefaultDialogListener.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.dialog.DefaultDialog.DefaultDialogListener
import app.main.R
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

class FreeSpinsStartDialog(context: Context) : BaseDialog(context) {
    class FreeSpinsStartDialogData(
        val spinCount : Int,
        val cashValue : Int,
        listener: DefaultDialogListener
    ) : DialogManager.QueuedDialog(DialogManager.DialogType.FREE_SPINS_START_DIALOG){
        init {
            this.listener = listener
        }
    }

    /**
     * Both start at 0 and change only when setDialogData receives a FreeSpinsStartDialogData.
     */
    private var spinAmount = 0
    private var cashAmount = 0

    private fun onConfirmClick(v : View) {
        dismiss()
        if (dialogData.listener is DefaultDialogListener) {
            (dialogData.listener as DefaultDialogListener).onPrimaryClicked()
        }
    }

    private fun onCancelClick(v : View) {
        dismiss()
        if (dialogData.listener is DefaultDialogListener) {
            (dialogData.listener as DefaultDialogListener).onSecondaryClicked()
        }
    }

    override fun setupContent() {
        val desc = AppUtils.getDialog("free_spins_start_dialog")

        // Set layout
        setContentView(R.layout.dialog_free_spins_start)

        // Init layout
        val title = findViewById<TextControl>(R.id.title)
        title.text = desc.title

        val spinDescription = desc.getText(0)
        findViewById<TextControl>(R.id.default_dialog_mesage1).text = spinDescription
        // The Int widens to Long without loss; setAmount shows the spin count here, while setCash
        // below shows the cash value.
        findViewById<AmountTextView>(R.id.default_dialog_free_spins_amount).setAmount(spinAmount.toLong())
        findViewById<TextControl>(R.id.default_dialog_cash).text = desc.getText(1)
        findViewById<AmountTextView>(R.id.default_dialog_free_spins_cash_amount).setCash(cashAmount.toLong())
        findViewById<TextControl>(R.id.default_dialog_collect_info).text = desc.getText(2)

        val confirm = findViewById<ButtonControl>(R.id.free_spins_start_button_yes)
        confirm.text = desc.button1
        confirm.setOnClickListener { v: View -> onConfirmClick(v) }

        val cancel = findViewById<ButtonControl>(R.id.free_spins_start_button_no)
        cancel.text = desc.button2
        cancel.setOnClickListener { v: View -> onCancelClick(v) }
    }

    override fun setDialogData(pDialogData: DialogManager.QueuedDialog) {
        super.setDialogData(pDialogData)

        // Other QueuedDialog types still reach the base class but leave both amounts unchanged.
        if (pDialogData is FreeSpinsStartDialogData) {
            spinAmount = pDialogData.spinCount
            cashAmount = pDialogData.cashValue
        }
    }
}
