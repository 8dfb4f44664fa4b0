/*
 * Shows a connection-lost message with confirm and cancel buttons, and closes itself after a
 * six-second countdown. setupContent loads the texts, keeps the message format and fills its
 * placeholder with an empty string. onShow then starts a CountDownTimer that rewrites the message
 * with the remaining seconds on each tick. Either button dismisses the dialog and passes the click
 * to the queued data's listener when it is a DefaultDialogListener, but a timed close notifies no
 * listener. The timer is held in a field so onDetachedFromWindow can cancel it.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.CountDownTimer
import android.view.View
import app.dialog.DefaultDialog.DefaultDialogListener
import app.main.R
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

class ConnectionLostDialog(context: Context) : BaseDialog(context) {

    class ConnectionLostDialogData(listener : DefaultDialogListener) :
        DialogManager.QueuedDialog(DialogManager.DialogType.CONNECTION_LOST) {
        init {
            this.listener = listener
        }
    }

    private lateinit var textControlDialogMessage: TextControl
    /**
     * Null until onShow runs; it is cancelled on detach so that ticks stop writing to the message
     * view once the window is gone.
     */
    private var countDownTimer : CountDownTimer? = null
    private var messageFormat : String = ""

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
        val desc = AppUtils.getDialog("connection_lost")

        // Set layout
        setContentView(R.layout.dialog_connection_lost)

        // Init layout
        val title = findViewById<TextControl>(R.id.connection_lost_dialog_title)
        title.text = desc.title

        // Kept so that onTick can refill the same format with the seconds count; while the format
        // is blank, the message text is never set.
        messageFormat = desc.getText(0)
        val message = findViewById<TextControl>(R.id.connection_lost_dialog_message)
        if (!messageFormat.isBlank()) {
            message.text = String.format(messageFormat, "")
        }

        textControlDialogMessage = message

        val confirm = findViewById<ButtonControl>(R.id.default_dialog_button_yes)
        confirm.text = desc.button1
        confirm.setOnClickListener { v: View -> onConfirmClick(v) }

        val cancel = findViewById<ButtonControl>(R.id.default_dialog_button_no)
        cancel.text = desc.button2
        cancel.setOnClickListener { v: View -> onCancelClick(v) }
    }

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()

        super.onDetachedFromWindow()
    }

    override fun onShow(dialog: DialogInterface?) {
        super.onShow(dialog)

        // Closes the dialog after six seconds, showing the remaining seconds in the message
        countDownTimer = object : CountDownTimer(6000, 10) {

            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 5990 ms gives 5 and 999 ms gives 0; with a 6000
                // ms total the % 60 never changes the value.
                val seconds = (millisUntilFinished / 1000) % 60
                if (seconds > 0) {
                    if (!messageFormat.isBlank()) {
                        textControlDialogMessage.text = String.format(messageFormat, seconds)
                    }
                } else {
                    // Reached during the last second, when the truncated value is 0, so the dialog
                    // closes before onFinish would fire.
                    dismiss()
                }
            }
        }.start()
    }
}
