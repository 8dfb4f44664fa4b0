/*
 * Shows the user's promotional VIP level: a flag image, either the level name or the legend
 * banner, and the date the promotion expires. setupContent reads the level, nick color and expiry
 * from the UserProperties in VipPromoDialogData. It turns the level's enum name into a display
 * name and an image path, then follows one of two branches: legend, or any other level. Close only
 * dismisses. The info button is wired only when AppUtils.isNotLobby() is false; it dismisses the
 * dialog and posts a SHOW_SUB_MENU notification for the matching club screen.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.game2.UserProperties
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.VipLegendGradientTextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.gamecommon.util.NotificationCenter
import java.util.Locale

/**
 * Dialog displayed when the user has a promotional VIP level, showing until when it lasts
 */
class VipPromoDialog(context: Context?) : BaseDialog(context) {

    /**
     * When vipPromo is true, a "+" is added after the status text; userProperties supplies every
     * other value shown.
     */
    class VipPromoDialogData(val userProperties: UserProperties, val vipPromo : Boolean) :
        DialogManager.QueuedDialog(DialogManager.DialogType.VIP_PROMO_DIALOG)

    private fun onCloseClick(v : View) {
        dismiss()
    }

    private fun onInfoClick(promoVip : AppTypes.VipLevel, v : View) {
        dismiss()

        // Legend opens its own screen with no extras; other levels open the information screen
        // with their short value in a bundle under the "vipStatus" key.
        if (promoVip.isLegend()) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU,
                AppTypes.Screen.CLUB_VIP_LEGEND)
        }else {
            val bundle = Bundle()
            bundle.putShort("vipStatus", promoVip.value)
            NotificationCenter.postNotification(
                NotificationCenter.NotificationType.SHOW_SUB_MENU,
                AppTypes.Screen.CLUB_VIP_INFORMATION, bundle
            )
        }
    }

    fun getData() : VipPromoDialogData {
        return (super.getDialogData() as VipPromoDialogData)
    }

    override fun setupContent() {
        val desc = AppUtils.getDialog("lobby_vip_promo")

        // Setup layout
        setContentView(R.layout.dialog_vip_promo)

        // Init layout
        val title = findViewById<TextControl>(R.id.title)
        val message = findViewById<TextControl>(R.id.congratulations)
        val explanation = findViewById<TextControl>(R.id.vipPromoInfo1)
        val vipFlag = findViewById<ImageControl>(R.id.vipStatusFlag)
        val vipStatus = findViewById<TextControl>(R.id.vipStatusText)
        val vipName = findViewById<TextControl>(R.id.vipStatusName)
        val explanationVip = findViewById<TextControl>(R.id.vipPromoInfo3)
        val explanationLegend = findViewById<VipLegendGradientTextControl>(R.id.vipLegendStatusName)
        val until = findViewById<TextControl>(R.id.vipPromoInfo2)
        val info = findViewById<InfoButton>(R.id.infobutton)
        val close= findViewById<ButtonControl>(R.id.button)

        val vipNickColor = getData().userProperties.vipPromoNickColor
        val vipUntil = getData().userProperties.vipPromoInfo.expireTime
        // Capitalizes only the first letter, so the enum name "GOLD" becomes "Gold"; the name must
        // not be empty, or [0] throws.
        var vipNick = vipNickColor.name[0].uppercaseChar() + vipNickColor.name.substring(1).lowercase(Locale.getDefault())
        // This levelIndex is what the non-legend branch later passes to setTextColor for the name.
        val vipNickColorValue = vipNickColor.levelIndex

        title.text = desc.title
        message.text = desc.getText(0)
        explanation.text = desc.getText(1)
        // The flag texture name is built from the lowercased level name, e.g.
        // "images/club_synerel_flag_gold.png", so each level needs a matching image.
        vipFlag.setImageDrawable(AssetManager.getInstance().getDrawableByName("images/club_synerel_flag_" + vipNick.lowercase(Locale.getDefault()) + ".png"))
        val vipInfo = desc.getText(2)
        val dateStr = desc.getText(3)
        // The expiry time is formatted once, and both branches use it in the same "label <b>time
        // </b>" HTML.
        val dateTXT = Formatter.formatDateMinute(vipUntil)
        vipStatus.text = vipInfo

        if(getData().vipPromo){
            vipStatus.append("+")
        }
        // Legend handled differently from the other vips
        if (vipNickColor.isLegend()) {
            explanationLegend.visibility = View.VISIBLE
            vipName.visibility = View.GONE
            vipStatus.setTextColor(context.resources.getColor(R.color.vip_legend_flag))
            explanationVip.text = desc.getText(5)
            until.setTextFromHtml(dateStr + " <b>" + dateTXT + " </b>")
        }else {
            vipName.text = vipNick
            vipName.setTextColor(vipNickColorValue)
            vipStatus.setTextColor(context.resources.getColor(R.color.premium_vip))
            explanationLegend.visibility = View.GONE
            vipName.visibility = View.VISIBLE
            explanationVip.text = desc.getText(4)
            until.setTextFromHtml(dateStr + " <b>" + dateTXT + " </b>")
        }

        close.text = desc.button1
        close.setOnClickListener { v: View -> onCloseClick(v) }

        // Info button only displayed in lobby
        if (!AppUtils.isNotLobby()) {
            // When the check fails, the button keeps the visibility the layout gives it and gets
            // no click handler.
            info.visibility = View.VISIBLE
            info.setOnClickListener { v: View -> onInfoClick(vipNickColor, v) }
        }
    }
}
