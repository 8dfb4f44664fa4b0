/*
 * Shows the release notes for the current app version together with a notification switch. The
 * version code, with its last digit dropped, does two jobs. It labels the subtitle with a dot
 * after each digit, and it forms the key for version-specific notes, with a default text when no
 * variant exists. setDialogData reads whether notifications are already enabled, and setupContent
 * hides the switch row and the notification hint in that case. The single button dismisses and
 * reports the switch state to a WhatsNewListener, while tapping a link in the notes only
 * dismisses.
 */
package app.dialog

import android.content.Context
import android.widget.LinearLayout
import app.main.GameApplication
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text2.setGone
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.SwitchControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

class WhatsNewDialog(context: Context?) : BaseDialog(context) {
    /**
     * Stays false unless the data is WhatsNewData, so by default the switch row is shown.
     */
    private var notifyEnabled = false

    private fun onUriClicked(s: String) {
        dismiss()
    }

    private fun onConfirmClicked(switchControl: SwitchControl) {
        dismiss()
        (dialogData.listener as? WhatsNewListener)?.onNotifyChanged(switchControl.isChecked)
    }

    override fun setupContent() {
        val struct = AppUtils.getDialog("whats_new_dialog")
        setContentView(UiResourceIds.dialog_whats_new)
        val title = findViewById<TextControl>(ViewIds2.title)
        val subtitle = findViewById<TextControl>(ViewIds2.whatsNewDialogSubtitle)
        val subtitleDesc = findViewById<TextControl>(ViewIds2.whatsNewDialogSubtitleDesc)
        val subtitle2 = findViewById<TextControl>(ViewIds2.whatsNewDialogSubtitle2)
        val whatsNew = findViewById<RichTextControl>(ViewIds2.whatsNewDialogWhatsNew)
        val button = findViewById<ButtonControl>(ViewIds2.button)
        val switchControl = findViewById<SwitchControl>(ViewIds2.whatsNewDialogSwitchControl)
        val switchInfo = findViewById<TextControl>(ViewIds2.whatsNewDialogSwitchControlInfo)
        val notificationInfo = findViewById<TextControl>(ViewIds2.whatsNewDialogNotificationInfo)
        val notShowAgainLayout = findViewById<LinearLayout>(ViewIds2.whatsNewDialogNotShowAgainLayout)
        // Example: a version code of 1234 gives "123" here.
        val versionString = GameApplication.getVersionCode().toString().dropLast(1)
        // each character of the version followed by a dot
        var dotted = ""
        // For "123" the loop builds "1.2.3.", with a dot after the last digit as well.
        for (i in versionString.indices) {
            dotted += versionString[i].toString() + "."
        }
        title.text = struct.title
        subtitle.text = struct.getText(0)
        // The dotted version is wrapped in b tags, so the HTML rendering shows it in bold after
        // the localized text.
        subtitleDesc.setTextFromHtml(struct.getText(1) + " <b>" + dotted + "</b>")
        subtitle2.text = struct.getText(2)
        switchInfo.text = struct.getText(3)
        notificationInfo.text = struct.getText(4)
        button.text = struct.button1
        // Looks up a key such as "whats_new_123". A null result falls back to the
        // "whats_new_default" text.
        var localizedText = AppUtils.localizeVariant("whats_new_$versionString")
        if (localizedText == null) localizedText = AppUtils.localize("whats_new_default")
        whatsNew.setText(localizedText)
        whatsNew.setOnUriListener { s: String -> onUriClicked(s) }
        button.setOnClickListener { onConfirmClicked(switchControl) }
        // With notifications already enabled, the switch row and its hint are removed with
        // setGone; otherwise both are made visible.
        if (notifyEnabled) {
            notShowAgainLayout.setGone()
            notificationInfo.setGone()
        } else {
            notShowAgainLayout.setVisible()
            notificationInfo.setVisible()
        }
    }

    /**
     * Accepts nullable data and checks its type instead of casting, so data of any other type
     * leaves notifyEnabled unchanged.
     */
    override fun setDialogData(pDialogData: DialogManager.QueuedDialog?) {
        super.setDialogData(pDialogData)
        val v = dialogData
        if (v is WhatsNewData) notifyEnabled = v.isNotifyEnabled
    }

    interface WhatsNewListener : DialogManager.DialogListener {
        fun onNotifyChanged(notifyEnabled: Boolean)
    }

    /**
     * Only stores the listener and the flag; the dialog reads the flag in setDialogData and the
     * listener on confirm.
     */
    class WhatsNewData(pListener: WhatsNewListener, val isNotifyEnabled: Boolean) : DialogManager.QueuedDialog(DialogManager.DialogType.WHATS_NEW_DIALOG) {
        init {
            listener = pListener
        }
    }
}
