/*
 * Shows support contact details with the user's e-mail address and a single OK button. The button
 * dismisses the dialog and calls onPrimaryClicked on a DefaultDialogListener. setDialogData copies
 * the address out of SupportContactDialogData, so it must run before setupContent reads it.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.text.AppUtils.getDialog
import app.main.R
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.dialog.DefaultDialog.DefaultDialogListener
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogType

class SupportContactDialog(context: Context) : BaseDialog(context) {

    class SupportContactDialogData(val userMail: String,
                                   listener: DefaultDialogListener) :
            DialogData(DialogType.SUPPORT_CONTACT_DIALOG) {
        init {
            this.listener = listener
        }
    }

    /**
     * This lateinit field is assigned only when the data passed to setDialogData is a
     * SupportContactDialogData.
     */
    private lateinit var userMail: String

    private fun onOkClicked(v: View) {
        dismiss()
        val listener = dialogData.listener
        // A listener of any other type is skipped silently after the dialog has closed.
        if (listener is DefaultDialogListener) {
            listener.onPrimaryClicked()
        }
    }

    override fun setupContent() {
        val dialog = getDialog("support_contact_dialog")
        setContentView(R.layout.dialog_support_contact)

        findViewById<TextControl>(R.id.dlgSupportTitle).text = dialog.title
        // Text 0 fills dlgSupportInfo2 and text 1 fills dlgSupportInfo1. Both go through format()
        // with no arguments, so escapes such as %% print as %.
        findViewById<TextControl>(R.id.dlgSupportInfo2).text = dialog.getText(0).format()
        findViewById<TextControl>(R.id.tvDialogSupportUserEmail).text = userMail
        findViewById<TextControl>(R.id.dlgSupportInfo1).text = dialog.getText(1).format()
        findViewById<ButtonControl>(R.id.btnSupportOk).apply {
            text = dialog.button1
            setOnClickListener { onOkClicked(it) }
        }
    }

    override fun setDialogData(pDialogData: DialogData) {
        super.setDialogData(pDialogData)
        if (pDialogData is SupportContactDialogData) {
            val supportContactDialog = pDialogData as SupportContactDialogData
            userMail = supportContactDialog.userMail
        }
    }
}
