/*
 * Shows a warning whose hint counts down the seconds until it closes itself. setDialogData builds
 * the error text from the code and message and parses the message as the timeout in seconds;
 * setupContent shows the hint with the full timeout; onShow starts a countdown that rewrites the
 * hint each second and dismisses at zero. The timer is released when the window detaches. The
 * close button dismisses and then either notifies an ErrorDialogListener or posts a notification
 * chosen by the error's close option.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View

import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.CountdownController
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.util.NotificationCenter

import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogType
import app.dialog.ErrorDialog.ErrorDialogData
import app.dialog.ErrorDialog.ErrorDialogListener

import app.text.AppUtils
import app.text.ServerClock
import app.text.TimeValidator

import app.main.UiResourceIds
import app.main.ViewIds2

import app.files.ErrorStore

class ReservationBlockedWarningDialog(
    context: Context
) : BaseDialog(context) {

    /**
     * Created in onShow and released in onDetachedFromWindow.
     */
    private var countdownTimer: CountdownController? = null
    private var errorData: ErrorStore.ErrorStruct? = null
    /**
     * Stays 0 unless setDialogData received ReservationBlockedDialogData.
     */
    private var timeoutSeconds: Long = 0L
    private lateinit var richTextControlHint: RichTextControl
    private val lockState = TimeValidator()

    override fun setupContent() {
        setContentView(UiResourceIds.reservation_blocked_warning_dialog)
        findViewById<TextControl>(ViewIds2.warning_title).setText(ErrorStore.ErrorStruct.warningTitle)
        richTextControlHint = findViewById(ViewIds2.warning_hint)

        errorData?.let {
            // The first text uses the timeout in seconds. Ticks later replace it with the
            // remaining seconds value, so the same format string accepts both.
            val hintText = String.format(it.hint, timeoutSeconds)
            richTextControlHint.setText(hintText as CharSequence)
        }

        findViewById<ButtonControl>(ViewIds2.warning_button).apply {
            setText(ErrorStore.ErrorStruct.buttonLabel)
            visibility = View.VISIBLE
            setOnClickListener { view ->
                onCloseClicked(this@ReservationBlockedWarningDialog, view)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The null-safe call skips release when onShow never created a timer.
        countdownTimer?.release()
    }

    override fun onShow(di: DialogInterface) {
        super.onShow(di)
        // Duration in milliseconds is the timeout plus 2000, so 30 seconds gives 32000 ms,
        // measured against ServerClock.
        countdownTimer = object : CountdownController(ServerClock(), ((timeoutSeconds * 1_000) + 2_000)) {

            override fun onSecondsTick(seconds: Long) {
                // At zero or below the dialog closes; any positive value replaces the hint with
                // the remaining seconds.
                if (seconds <= 0) {
                    dismiss()
                } else {
                    errorData?.let {
                        richTextControlHint.setText(String.format(it.hint, seconds) as CharSequence)
                    }
                }
            }

            override fun onTimeUpdated(time: Long) {
            }

            override fun onFinished() {
            }
        }
        countdownTimer?.start()
    }

    /**
     * Other data types leave errorData null and the timeout 0; for this type, message.toLong()
     * throws NumberFormatException if the message is not a whole number.
     */
    override fun setDialogData(pDialogData: DialogData) {
        super.setDialogData(pDialogData)
        dialogData.let {
            if (it is ReservationBlockedDialogData) {
                errorData = AppUtils.buildMessage(it.errorCode, it.message)
                timeoutSeconds = it.message.toLong()
            }
        }
    }

    /**
     * The params string serves both as text for buildMessage and as the timeout in seconds.
     */
    class ReservationBlockedDialogData @JvmOverloads constructor(
        errorCode: Long,
        pParams: String,
        listener: ErrorDialogListener? = null
    ) : ErrorDialogData(errorCode, pParams, listener, DialogType.WARNING_DIALOG_RESERVATION_BLOCKED)

    companion object {
        /**
         * The dialog is dismissed first. An ErrorDialogListener gets onPlayEnded; otherwise close
         * options 1 to 3 post the back-to-login notification, 4 posts the close-app one, and any
         * other value or null posts nothing.
         */
        private fun onCloseClicked(dialog: ReservationBlockedWarningDialog, view: View) {
            dialog.dismiss()
            dialog.dialogData.listener.let {
                if (it is ErrorDialogListener) {
                    it.onPlayEnded()
                } else {
                    when (dialog.errorData?.closeOption) {
                        1, 2, 3 -> NotificationCenter.postNotification(
                            NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_BACK_TO_LOGIN,
                        )
                        4 -> NotificationCenter.postNotification(
                            NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_APP,
                        )
                    }
                }
            }
        }
    }
}
