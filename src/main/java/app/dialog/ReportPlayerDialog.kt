/*
 * Lets the user type a reason and report a player. setupContent fills the texts, styles the
 * nickname from the player held in the queued data and wires the buttons. Send dismisses the
 * dialog and hands the typed text to the listener's sendReport, while Cancel only dismisses and
 * informs no one. getData and the listener override both cast to report-specific types, so the
 * dialog expects a ReportPlayerDialogData carrying a ReportPlayerDialogListener, and any other
 * type fails with a ClassCastException.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.main.R
import app.text.AppUtils
import app.text2.applyPlayerStyle
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextArea
import com.garvirio.gamecommon.baseGame.controls.TextControl

/**
 * Reporting a player for some inappropriate behavior
 */
class ReportPlayerDialog(context: Context?) : BaseDialog(context) {

    class ReportPlayerDialogData(val player : Player2, listener : ReportPlayerDialogListener) :
        DialogManager.QueuedDialog(DialogManager.DialogType.REPORT_PLAYER){
        init {
            this.listener = listener
        }

        /**
         * Shorthand cast method to avoid having to do it everywhere else
         */
        override fun getListener() : ReportPlayerDialogListener {
            return super.getListener() as ReportPlayerDialogListener
        }
    }

    interface ReportPlayerDialogListener: DialogManager.DialogListener {
        fun sendReport(reason : String)
    }

    private fun onSendClick(textAreaReason: TextArea, v : View) {
        dismiss()
        // The text area is read after dismiss; an empty area still sends an empty string.
        getData().getListener().sendReport(textAreaReason.text.toString())
    }

    private fun onCancelClick(v : View) {
        dismiss()
    }

    fun getData() : ReportPlayerDialogData {
        return (super.getDialogData() as ReportPlayerDialogData)
    }

    override fun setupContent() {
        val desc = AppUtils.getDialog("report_player_dialog")

        // Set layout
        setContentView(R.layout.dialog_report_player)

        // Init layout
        val title = findViewById<TextControl>(R.id.title)
        val description = findViewById<TextControl>(R.id.playerLabel)
        val playerName = findViewById<TextControl>(R.id.playerNickLabel)
        val reason = findViewById<TextControl>(R.id.reasonLabel)
        val textAreaReason = findViewById<TextArea>(R.id.textAreaReason)
        val send = findViewById<ButtonControl>(R.id.sendButton)
        val cancel = findViewById<ButtonControl>(R.id.cancelButton)

        // setting the texts and events
        title.text = desc.title
        description.text = desc.getText(0)
        // The dialog data must already be set when the content is built, since getData casts it
        // here.
        playerName.applyPlayerStyle(getData().player)
        reason.text = desc.getText(1)
        send.text = desc.button1
        cancel.text = desc.button2

        send.setOnClickListener { v: View -> onSendClick(textAreaReason, v) }
        cancel.setOnClickListener { v: View -> onCancelClick(v) }
    }
}
