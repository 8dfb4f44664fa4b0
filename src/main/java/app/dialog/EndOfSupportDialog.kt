/*
 * Tells the user that support has ended and links to the store. It shows three paragraphs from the
 * "end_of_support_dialog" struct and a tappable store badge whose tap is forwarded to
 * EndOfSupportDialogListener.onOpenStore.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.text.AppUtils
import app.text.LocaleCountry
import app.text.AppUtils.getDialog
import app.main.R
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogListener
import app.dialog.DialogManager.DialogType

class EndOfSupportDialog(context: Context) : BaseDialog(context) {

    interface EndOfSupportDialogListener : DialogListener {
        fun onOpenStore()
    }

    class EndOfSupportDialogData(listener: EndOfSupportDialogListener) :
            DialogData(DialogType.END_OF_SUPPORT_DIALOG) {
        init {
            this.listener = listener
        }
    }

    /**
     * Forwards to onOpenStore only when the listener has that type, and this handler does not call
     * dismiss.
     */
    private fun onCloseClicked(v: View) {
        val listener = dialogData.listener
        if (listener is EndOfSupportDialogListener) listener.onOpenStore()
    }

    override fun setupContent() {
        val dialog = getDialog("end_of_support_dialog")
        setContentView(R.layout.dialog_end_of_support)
        findViewById<TextControl>(R.id.dlgEndOfSupportTitle).text = dialog.title
        // format() with no arguments still treats the text as a format string, so escapes such as
        // %% print as %.
        findViewById<TextControl>(R.id.dlgEndOfSupportText1).text = dialog.getText(0).format()
        findViewById<TextControl>(R.id.dlgEndOfSupportText2).text = dialog.getText(1).format()
        findViewById<TextControl>(R.id.dlgEndOfSupportText3).text = dialog.getText(2).format()
        findViewById<ImageControl>(R.id.btnLinkToStore).apply {
            // The country prefix is joined straight onto the file name, which gives one badge
            // image per country prefix.
            setImage("images/${LocaleCountry.INSTANCE.countryPrefix}google_play_badge.png")
            setOnClickListener { onCloseClicked(it) }
        }
    }
}
