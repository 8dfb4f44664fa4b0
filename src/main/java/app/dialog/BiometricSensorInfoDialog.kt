/*
 * Shows a two-button information dialog. Its title, body and button labels come from the dialog
 * strings looked up by the key held in the data object, which also carries the listener. The first
 * button dismisses and then calls the listener's primary callback; the second button only
 * dismisses.
 */
package app.dialog

import android.content.Context
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

class BiometricSensorInfoDialog(context: Context?) : BaseDialog(context) {
    /**
     * The dialog is dismissed first, so the listener runs only after dismiss() has been called.
     */
    private fun onOkClicked(dialogData: BiometricSensorInfoDialogData) {
        dismiss()
        dialogData.getListener().onPrimaryClicked()
    }

    /**
     * The cancel path never reaches the listener, so the listener cannot tell cancelling apart
     * from other ways of closing.
     */
    private fun onDismissClicked() {
        dismiss()
    }

    override fun setupContent() {
        // The cast throws for any queued data that is not BiometricSensorInfoDialogData.
        val dialogData: BiometricSensorInfoDialogData = getDialogData() as BiometricSensorInfoDialogData
        val struct = AppUtils.getDialog(dialogData.text)
        setContentView(UiResourceIds.dialog_biometric_sensor_info)
        val textView = findViewById<TextControl>(ViewIds2.textControl_biometricSensorInfo_title)
        val content = findViewById<TextControl>(ViewIds2.textControl_biometricSensorInfo_info)
        val okButton = findViewById<ButtonControl>(ViewIds2.buttonControl_biometricSensorInfo_settings)
        val cancelButton = findViewById<ButtonControl>(ViewIds2.buttonControl_biometricSensorInfo_cancel)
        textView.text = struct.title
        content.text = struct.getText(0)
        okButton.text = struct.button1
        cancelButton.text = struct.button2
        okButton.setOnClickListener {
            onOkClicked(dialogData)
        }
        cancelButton.setOnClickListener { onDismissClicked() }
    }

    class BiometricSensorInfoDialogData(
        val text: String,
        pListener: DefaultDialog.DefaultDialogListener
    ) : DialogManager.QueuedDialog(DialogManager.DialogType.BIOMETRIC_SENSOR_INFO_DIALOG) {
        init {
            listener = pListener
        }

        /**
         * Narrows the stored listener by casting it. This holds because the init block always
         * stores the DefaultDialogListener passed to the constructor.
         */
        override fun getListener(): DefaultDialog.DefaultDialogListener {
            return super.getListener() as DefaultDialog.DefaultDialogListener
        }
    }
}
