/*
 * Reminds the user about verification for a given VIP level, showing the level's flag, its name
 * colored by levelIndex and a rich-text message. setupContent reads the level from
 * VipVertRemindVerificationDialogData. It derives a display name with AppUtils.toTitleCase and an
 * image path from that name lowercased in Locale.ROOT, then fills the texts. The close button and
 * any link tapped in the message both only dismiss the dialog; no listener is called, so the
 * dialog reports nothing back.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.text.ColorPalette
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import java.util.Locale

class VipVertRemindVerificationDialog(context: Context?) : BaseDialog(context) {

    class VipVertRemindVerificationDialogData(val vipLevel : AppTypes.VipLevel) :
        DialogManager.QueuedDialog(DialogManager.DialogType.VIP_VERT_REMIND_VERIFICATION_DIALOG)

    /**
     * The tapped uri is ignored; tapping a link only closes the dialog.
     */
    private fun onUriClick(uri: String?) {
        dismiss()
    }

    private fun onCloseClick(v : View) {
        dismiss()
    }

    /**
     * Casts whatever data the dialog holds; data of any other type fails with a
     * ClassCastException.
     */
    fun getData() : VipVertRemindVerificationDialogData {
        return (super.getDialogData() as VipVertRemindVerificationDialogData)
    }

    override fun setupContent() {
        val desc = AppUtils.getDialog("vip_vert_remind_verification_dialog")

        // Setup layout
        setContentView(R.layout.dialog_vip_vert_remind_verification)

        // Init layout
        val title = findViewById<TextControl>(R.id.textControl_dialog_title)
        val message = findViewById<TextControl>(R.id.congratulations)
        val explanation = findViewById<TextControl>(R.id.vipPointsInfo)
        val vipFlag = findViewById<ImageControl>(R.id.vipStatusFlag)
        val explanationVipTitle = findViewById<TextControl>(R.id.vipStatusText)
        val vipName = findViewById<TextControl>(R.id.vipStatusName)
        val explanationVipMessage = findViewById<RichTextControl>(R.id.remindVerificationInfo)
        val close = findViewById<ButtonControl>(R.id.button)

        val vipLevel = getData().vipLevel
        val vipNick = AppUtils.toTitleCase(vipLevel.name)
        val vipNickColorValue = vipLevel.levelIndex

        title.text = desc.title
        message.text = desc.getText(0)
        explanation.text = desc.getText(1)
        // Needs an image named after the lowercased level, e.g. "images/club_synerel_flag_gold.png".
        vipFlag.setImageDrawable(AssetManager.getInstance().getDrawableByName("images/club_synerel_flag_" + vipNick.lowercase(Locale.ROOT) + ".png"))
        val vipInfo = desc.getText(2)

        explanationVipTitle.text = vipInfo
        vipName.text = vipNick
        vipName.setTextColor(vipNickColorValue)
        explanationVipTitle.setTextColor(ColorPalette.getColor2(R.color.premium_vip))
        vipName.visibility = View.VISIBLE
        explanationVipMessage.text = desc.getText(3)
        explanationVipMessage.setOnUriListener { uri -> onUriClick(uri) }

        close.text = desc.button1
        close.setOnClickListener { v: View -> onCloseClick(v) }
    }
}
