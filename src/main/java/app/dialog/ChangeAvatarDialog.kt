/*
 * Offers three choices for an avatar change (save, reset to default or cancel) and maps them onto
 * a DefaultDialogListener. Labels come from the "change_avatar_dialog" text struct, except the
 * cancel label, which uses the localized "cancel" string.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.text.AppUtils.getDialog
import app.text.AppUtils.localize
import app.main.R
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.dialog.DefaultDialog.DefaultDialogListener
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogType

class ChangeAvatarDialog(context: Context) : BaseDialog(context) {

    /**
     * Wraps a DefaultDialogListener under CHANGE_AVATAR_DIALOG so the manager can queue it, and
     * the click handlers read it back from dialogData.
     */
    class ChangeAvatarDialogData(listener: DefaultDialogListener) :
            DialogData(DialogType.CHANGE_AVATAR_DIALOG) {
        init {
            this.listener = listener
        }
    }

    /**
     * Save maps to onPrimaryClicked. The dialog is dismissed first, and a listener of any other
     * type gets no callback.
     */
    private fun onSaveClicked(v: View) {
        dismiss()
        val listener = dialogData.listener
        if (listener is DefaultDialogListener) {
            listener.onPrimaryClicked()
        }
    }

    /**
     * Default maps to onSecondaryClicked, with the same dismiss-then-type-check order as save.
     */
    private fun onDefaultClicked(v: View) {
        dismiss()
        val listener = dialogData.listener
        if (listener is DefaultDialogListener) {
            listener.onSecondaryClicked()
        }
    }

    /**
     * Cancel only dismisses, and the listener hears nothing.
     */
    private fun onCancelClicked(v: View) {
        dismiss()
    }

    override fun setupContent() {
        val dialog = getDialog("change_avatar_dialog")
        setContentView(R.layout.dialog_change_avatar)

        findViewById<TextControl>(R.id.dlgChangeAvatarTitle).text = dialog.title
        findViewById<ButtonControl>(R.id.btnChangeAvatarSave).apply {
            text = dialog.button1
            setOnClickListener { onSaveClicked(it) }
        }
        findViewById<ButtonControl>(R.id.btnChangeAvatarDefault).apply {
            text = dialog.button2
            setOnClickListener { onDefaultClicked(it) }
        }
        findViewById<ButtonControl>(R.id.btnChangeAvatarCancel).apply {
            text = localize("cancel")
            setOnClickListener { onCancelClicked(it) }
        }
    }
}
