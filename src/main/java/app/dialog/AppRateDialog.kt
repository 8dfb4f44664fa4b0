/*
 * A rating dialog that uses a star control to switch between two layouts. A rating above 3 keeps
 * the store-rating layout with the app icon, the "not again" switch and the Rate and Not now
 * buttons. A rating of 3 or less shows a text area and a Send button instead. The latest tap is
 * kept in selectedRating and sent with the feedback text. Each button dismisses the dialog first
 * and then reports to the AppRateDialogListener, which is read from the AppRateDialogData attached
 * to the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.lobby.AppTypes
import app.main.GameApplication
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text2.setGone
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.AppRateStarsControl
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.SwitchControl
import com.garvirio.gamecommon.baseGame.controls.TextArea
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class AppRateDialog(context: Context) : BaseDialog(context) {
    /**
     * A value of -1 means no star has been chosen yet. setRating overwrites it on every tap, so
     * only the last rating is sent.
     */
    private var selectedRating = -1

    override fun setupContent() {
        // The entry's text indexes are used as follows: 0 and 1 are the two rateInfo1 prompts, 2
        // goes to rateInfo2 (shown only for low ratings), 3 is the switch label and 4 is the Send
        // button label.
        val entry = AppUtils.getDialog("app_rate_v2")
        setContentView(UiResourceIds.dialog_app_rate)

        val dialogTitle = findViewById<TextControl>(ViewIds2.title)
        val appIcon = findViewById<ImageControl>(ViewIds2.app_icon)
        val rateInfo1 = findViewById<TextControl>(ViewIds2.rate_info1)
        val starsControl = findViewById<AppRateStarsControl>(ViewIds2.stars_control)
        val rateInfo2 = findViewById<TextControl>(ViewIds2.rate_info2)
        val textAreaRate = findViewById<TextArea>(ViewIds2.textAreaRate)
        val switchNotShowAgain = findViewById<SwitchControl>(ViewIds2.switchControl)
        val switchInfo = findViewById<TextControl>(ViewIds2.textControlSwitchInfo)
        val rateButton = findViewById<ButtonControl>(ViewIds2.rateButton)
        val notNowButton = findViewById<ButtonControl>(ViewIds2.notNowButton)
        val sendButton = findViewById<ButtonControl>(ViewIds2.sendButton)
        dialogTitle.text = entry.title
        rateInfo1.text = entry.getText(0)
        rateInfo2.text = entry.getText(2)
        switchInfo.text = entry.getText(3)
        // This is an identity check against the LOBBY entry. A null status falls into the else
        // branch and is passed to getGameTilePath.
        if (data.status === AppTypes.GameId.LOBBY) {
            appIcon.setImage("images/loader_view_back.png")
        } else {
            val texturePath = AssetManager.getInstance().getGameTilePath(data.status)
            appIcon.setImage(texturePath)
        }
        starsControl.setListener(object : AppRateStarsControl.OnRateListener {
            override fun onRate(rating: Int) {
                // The rating is stored before the layout switch. Each branch sets every toggled
                // view, so tapping 2 and then 5 fully restores the store-rating layout.
                setRating(this@AppRateDialog, rating)
                // Low ratings ask for written feedback instead of a store rating.
                if (rating <= 3) {
                    rateInfo1.text = entry.getText(1)
                    rateInfo2.setVisible()
                    textAreaRate.setVisible()
                    switchNotShowAgain.setGone()
                    switchInfo.setGone()
                    appIcon.setGone()
                    rateButton.setGone()
                    notNowButton.setGone()
                    sendButton.setVisible()
                } else {
                    rateInfo1.text = entry.getText(0)
                    rateInfo2.setGone()
                    textAreaRate.setGone()
                    switchNotShowAgain.setVisible()
                    switchInfo.setVisible()
                    appIcon.setVisible()
                    rateButton.setVisible()
                    notNowButton.setVisible()
                    sendButton.setGone()
                }
            }
        })
        rateButton.text = entry.button1
        notNowButton.text = entry.button2
        sendButton.text = entry.getText(4)
        // The handlers get the dialog as v and read the listener through v.data at click time, not
        // at setup.
        rateButton.setOnClickListener { onRateClicked(this, it) }
        notNowButton.setOnClickListener { onNotNowClicked(this, switchNotShowAgain, it) }
        sendButton.setOnClickListener { onSendFeedback(this, textAreaRate, it) }
    }

    /**
     * The dialog is dismissed before notifying, so the listener runs with the dialog already
     * closing.
     */
    private fun onRateClicked(v: AppRateDialog, sender: View) {
        v.dismiss()
        val listener = v.data.getListener()
        listener.onRateRequested()
    }

    private fun onNotNowClicked(
        v: AppRateDialog,
        switchNotShowAgain: SwitchControl,
        sender: View
    ) {
        v.dismiss()
        val listener = v.data.getListener()
        // The switch state is read only here. Rating or sending feedback never reports it.
        listener.onNotShowAgainSet(switchNotShowAgain.isChecked)
    }

    private fun onSendFeedback(v: AppRateDialog, feedback: TextArea, sender: View) {
        v.dismiss()
        val listener = v.data.getListener()
        // Sends the last stored rating (for example 2 after tapping two stars) and the raw text
        // area contents, which may be empty.
        listener.onFeedbackSent(v.selectedRating, feedback.text.toString())
    }

    /**
     * This cast throws ClassCastException if the dialog was given any other QueuedDialog subtype.
     */
    val data: AppRateDialogData
        get() = dialogData as AppRateDialogData

    fun setRating(v: AppRateDialog, rating: Int) {
        v.selectedRating = rating
    }

    interface AppRateDialogListener : DialogManager.DialogListener {
        fun onNotShowAgainSet(checked: Boolean)
        fun onFeedbackSent(rating: Int, text: String)
        fun onRateRequested()
    }

    /**
     * With a private setter on status, status has to be set up from inside this class or a
     * subclass.
     */
    class AppRateDialogData(listener: DialogManager.DialogListener) :
        DialogManager.QueuedDialog(DialogManager.DialogType.APP_RATE_DIALOG) {
        /**
         * The current scene is captured once, when the data object is built, not when the dialog
         * is shown.
         */
        var status: AppTypes.GameId? = GameApplication.getCurrentScene()
            private set

        init {
            this.listener = listener
        }

        override fun getListener(): AppRateDialogListener {
            // The listener passed to the constructor must implement AppRateDialogListener.
            // Otherwise this cast throws on the first button click.
            return super.getListener() as AppRateDialogListener
        }
    }
}
