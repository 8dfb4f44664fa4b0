/*
 * Tells the user that an avatar change is pending, with a date string from
 * ChangePendingAvatarDialogData. setDialogData stores the date, and setupContent formats it into
 * the date line, so setDialogData has to come first or the lateinit field throws. The change
 * button dismisses the dialog and calls onPrimaryClicked on a DefaultDialogListener. The player
 * timestamp on the game clock, compared with device time, decides how the second button is styled
 * and whether the change button is shown.
 */
package app.dialog

import android.content.Context
import app.main.GameController
import app.main.R
import app.text.AppUtils
import app.text2.setGone
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

class ChangePendingAvatarDialog(context: Context) : BaseDialog(context) {
    private lateinit var date: String

    override fun setupContent() {
        val text = AppUtils.getDialog("change_avatar_pending_dialog")
        setContentView(R.layout.change_avatar_pending_dialog)

        val title = findViewById<TextControl>(R.id.pending_avatar_title)
        title.text = text.title

        val desc = findViewById<TextControl>(R.id.desc)
        desc.text = text.getText(0)

        // This local shadows the date field, so the field must be read as this.date on the next
        // line.
        val date = findViewById<TextControl>(R.id.date)
        date.text = String.format(text.getText(1), this.date)

        val changeBtn = findViewById<ButtonControl>(R.id.buttonControlDialogChangePendingAvatarRemove)
        changeBtn.text = text.button1
        changeBtn.setOnClickListener {
            dismiss()
            val listener = dialogData.listener
            if (listener is DefaultDialog.DefaultDialogListener) {
                (listener as DefaultDialog.DefaultDialogListener).onPrimaryClicked()
            }
        }

        val removeBtn = findViewById<ButtonControl>(R.id.close_btn)
        // A positive difference means the clock's timestamp is later than now. For example, a
        // timestamp 1000 ms ahead gives 1000 > 0, which selects the cancel styling and a visible
        // change button. Zero or a negative difference selects the close styling and hides it.
        if (GameController.getInstance().clock.playerTimestamp - System.currentTimeMillis() > 0) {
            removeBtn.text = AppUtils.localize("cancel")
            removeBtn.setBackground(removeBtn.resources.getDrawable(R.drawable.button_cancel_background))
            // The view found here is the same view as changeBtn, looked up again by id.
            val btnView = findViewById<ButtonControl>(R.id.buttonControlDialogChangePendingAvatarRemove)
            btnView.setVisible()
        } else {
            removeBtn.text = AppUtils.localize("close2")
            removeBtn.setBackground(removeBtn.resources.getDrawable(R.drawable.button_close_background))
            val btnView = findViewById<ButtonControl>(R.id.buttonControlDialogChangePendingAvatarRemove)
            btnView.setGone()
        }
        // This button only dismisses; unlike the change button, it never calls the listener.
        removeBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun setDialogData(data: DialogManager.QueuedDialog) {
        super.setDialogData(data)
        if (data is ChangePendingAvatarDialogData) {
            date = data.date
        }
    }

    class ChangePendingAvatarDialogData(val date: String, listener: DefaultDialog.DefaultDialogListener) : DialogManager.QueuedDialog(
        DialogManager.DialogType.CHANGE_PENDING_AVATAR_DIALOG) {
        /**
         * The listener is stored on the queued data so that the click handler can read it back
         * through dialogData.listener.
         */
        init {
            this.listener = listener
        }
    }
}
