/*
 * Collects the password for a private tournament in a field limited to 16 characters.
 * setDialogData takes the listener from TournamentPasswordDialogData. setupContent wires OK to
 * submitPassword and cancel to onClose followed by dismiss. onShow opens the keyboard on the field
 * 200 ms after the dialog appears. The listener is set only by setDialogData and the field only by
 * setupContent, so both are nullable and are checked where they are used.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View.OnClickListener
import app.main.R
import app.text.AppUtils
import app.text.InputValidator
import app.ui.ThreadUtils
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.PasswordEditControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

/**
 * Dialog asking for the password of a private tournament. If the user presses OK and the
 * password is valid, it is passed to the listener.
 */
class TournamentPasswordDialog(context: Context?) : BaseDialog(context) {
    /**
     * onPasswordEntered gets a password that passed validation; onClose is called only from the
     * cancel button.
     */
    interface TournamentPasswordDialogListener : DialogManager.DialogListener {
        fun onPasswordEntered(password: String?)
        fun onClose()
    }

    /**
     * Stays null unless the data is TournamentPasswordDialogData carrying this listener type. In
     * that case, cancel's !! throws NullPointerException, while submitPassword silently does
     * nothing.
     */
    private var listener: TournamentPasswordDialogListener? = null

    private var passwordField: PasswordEditControl? = null

    override fun setupContent() {
        val text = AppUtils.getDialog("priv_tournament_password_dialog")
        setContentView(R.layout.dialog_tournament_password_control)

        val title: TextControl = findViewById(R.id.title)
        title.setText(text.title)

        val desc: TextControl = findViewById(R.id.enter_pwd_hint)
        desc.setText(text.getText(0))

        val passwordFieldView: PasswordEditControl = findViewById(R.id.password)
        passwordFieldView.setMaxLength(16)
        passwordFieldView.setHint(text.getText(1))
        this.passwordField = passwordFieldView

        val okBtn: ButtonControl = findViewById(R.id.password_ok_btn)
        okBtn.setText(text.button1)
        okBtn.setOnClickListener(OnClickListener { submitPassword() })

        val cancelBtn: ButtonControl = findViewById(R.id.cancel_btn)
        cancelBtn.setText(text.button2)
        cancelBtn.setOnClickListener {
            listener!!.onClose()
            dismiss()
        }
    }

    override fun onShow(dialogInterface: DialogInterface) {
        super.onShow(dialogInterface)
        // The keyboard request runs 200 ms after show. If the field was never set, null is passed
        // to showKeyboard.
        ThreadUtils.postDelayed({
            AppUtils.showKeyboard(
                passwordField?.getEditText()
            )
        }, 200)
    }

    override fun setDialogData(data: DialogManager.QueuedDialog) {
        super.setDialogData(data)
        if (data is TournamentPasswordDialogData) {
            val newListener = data.listener
            if (newListener is TournamentPasswordDialogListener) {
                this.listener = newListener as TournamentPasswordDialogListener
            }
        }
    }

    /**
     * Returns without effect when there is no listener or no text. A password accepted by
     * isTournamentPasswordSet is cleared from the field, handed to onPasswordEntered, and then the
     * dialog is dismissed. A rejected one leaves the text in place and only calls clearError, so
     * the dialog stays open.
     */
    private fun submitPassword() {
        val currentListener = listener
        if (currentListener != null) {
            val pwd = passwordField?.getStringText()
            if (pwd != null) {
                if (InputValidator.instance.isTournamentPasswordSet(pwd)) {
                    // pwd already holds the text as a String, so clearing the field first does not
                    // change the value passed on.
                    passwordField?.clearText()
                    currentListener.onPasswordEntered(pwd)
                    dismiss()
                } else {
                    passwordField?.clearError()
                }
            }
        }
    }

    class TournamentPasswordDialogData(listener: TournamentPasswordDialogListener) : DialogManager.QueuedDialog(
        DialogManager.DialogType.TOURNAMENT_PASSWORD_DIALOG) {
        init {
            // The listener is stored on the queued data, from where setDialogData reads it back.
            this.listener = listener
        }
    }
}
