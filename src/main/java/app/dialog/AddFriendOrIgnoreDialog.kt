/*
 * Shows a player's avatar and nickname with two choices, adding the player as a friend or ignoring
 * them, and reports the choice to a listener. Both the friend and the ignore queue entries carry
 * the same listener interface. The text struct named by pStructId supplies the title, descriptions
 * and button labels. setupContent fills the views and hands the avatar and nickname controls to
 * the listener to fill in. Each button dismisses the dialog before calling back, and the avatar
 * control kept from setupContent is released when the window detaches.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.text.AppUtils.getDialog
import app.main.R
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogListener
import app.dialog.DialogManager.DialogType

class AddFriendOrIgnoreDialog(context: Context?, private val pStructId: String) : BaseDialog(context) {

    /**
     * The caller supplies these callbacks. The two bind methods receive the dialog's own controls
     * so the caller can fill in the player details, and the other two report which button was
     * pressed.
     */
    interface AddFriendOrIgnoreDialogListener : DialogListener {
        fun bindNickLabel(nickLabel: TextControl)
        fun bindAvatar(avatar: AvatarControl?)
        fun onIgnore()
        fun onAddFriend()
    }

    class AddFriendDialogData(pListener: AddFriendOrIgnoreDialogListener) :
            DialogData(DialogType.ADD_FRIEND_DIALOG) {
        init {
            listener = pListener
        }
    }

    class AddIgnoreDialogData(pListener: AddFriendOrIgnoreDialogListener) :
            DialogData(DialogType.ADD_IGNORE_DIALOG) {
        init {
            listener = pListener
        }
    }

    private lateinit var playerAvatar: AvatarControl

    /**
     * The cast runs on every read, so the queued entry's listener must implement
     * AddFriendOrIgnoreDialogListener or the cast throws ClassCastException.
     */
    private val data: AddFriendOrIgnoreDialogListener
        get() = dialogData.listener as AddFriendOrIgnoreDialogListener

    private fun onAddFriendClicked(v: View) {
        dismiss()
        data.onAddFriend()
    }

    private fun onIgnoreClicked(v: View) {
        dismiss()
        data.onIgnore()
    }

    override fun setupContent() {
        val dialog = getDialog(pStructId)
        setContentView(R.layout.dialog_add_or_ignore_player)

        val btnAddFriend = findViewById<ButtonControl>(R.id.btnAddPlayerYes)
        val btnIgnorePlayer = findViewById<ButtonControl>(R.id.btnIgnorePlayerNo)
        val dlgAddTitle = findViewById<TextControl>(R.id.dlgAddIgnoreTitle)
        val tvPlayerDescription1 = findViewById<TextControl>(R.id.tvPlayerDescription1)
        val dlgAddIgnoreAvatarContainer = findViewById<AvatarControl>(R.id.playerAvatar)
        val lbAddPlayerDialogName = findViewById<TextControl>(R.id.lbAddPlayerDialogName)
        val tvPlayerDescription2 = findViewById<TextControl>(R.id.tvPlayerDescription2)

        dlgAddTitle.text = dialog.title
        tvPlayerDescription1.text = dialog.getText(0)
        // Kept so that onDetachedFromWindow can release it. Because the field is lateinit, that
        // release assumes setupContent has already run.
        playerAvatar = dlgAddIgnoreAvatarContainer
        data.bindAvatar(dlgAddIgnoreAvatarContainer)
        data.bindNickLabel(lbAddPlayerDialogName)
        tvPlayerDescription2.text = dialog.getText(1)
        btnAddFriend.apply {
            text = dialog.button1
            setOnClickListener { onAddFriendClicked(it) }
        }
        btnIgnorePlayer.apply {
            text = dialog.button2
            setOnClickListener { onIgnoreClicked(it) }
        }
    }

    override fun onDetachedFromWindow() {
        playerAvatar.releaseResources()
        super.onDetachedFromWindow()
    }
}
