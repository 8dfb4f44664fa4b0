/*
 * A dialog showing the user's VIP legend progress from the UserProperties in VipLegendDialogData.
 * It shows the legend count in bold and a row of seven stars with the first count filled. A count
 * of seven or more shows two fixed texts; a lower count shows the promo expiry time instead. A "+"
 * is appended to the status text when the data's vip flag is set. The info button dismisses the
 * dialog and posts a notification asking for the legend sub-menu screen.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.game2.UserProperties
import app.lobby.AppTypes
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.util.NotificationCenter

class VipLegendDialog(context: Context) : BaseDialog(context) {

    override fun setupContent() {
        val entry = AppUtils.getDialog("lobby_vip_legend")
        setContentView(UiResourceIds.dialog_vip_legend)
        val dialogTitle = findViewById<TextControl>(ViewIds2.title)
        val congratulations = findViewById<TextControl>(ViewIds2.congratulations)
        val vipPromoInfo1 = findViewById<TextControl>(ViewIds2.vipPromoInfo1)
        val vipStatusText = findViewById<TextControl>(ViewIds2.vipStatusText)
        val vipPromoInfo2 = findViewById<TextControl>(ViewIds2.vipPromoInfo2)
        val vipPromoInfo3 = findViewById<TextControl>(ViewIds2.vipPromoInfo3)
        val starsLayout = findViewById<LinearLayout>(ViewIds2.vipLegendStars)
        val infoButton = findViewById<InfoButton>(ViewIds2.infobutton)
        val dialogButton = findViewById<ButtonControl>(ViewIds2.button)

        // Both values are read once during setup. Later changes to userProperties are not
        // reflected in an open dialog.
        val legendCount = data.userProperties.vipLegendCount
        val date = data.userProperties.vipPromoInfo.expireTime

        dialogTitle.text = entry.title
        congratulations.text = entry.getText(0)
        // For example, a count of 3 builds text1 + " <b>3</b> " + text2, which is rendered as
        // HTML.
        vipPromoInfo1.setTextFromHtml(entry.getText(1) + " <b>" + legendCount + "</b> " + entry.getText(2))
        vipStatusText.text = entry.getText(3)
        if (data.isVip) {
            vipStatusText.append("+")
        }
        // The threshold of 7 matches the seven stars drawn below. At or above it, the expiry date
        // is not shown.
        if (legendCount >= 7) {
            vipPromoInfo2.setText(entry.getText(4))
            vipPromoInfo3.setText(entry.getText(5))
        } else {
            vipPromoInfo2.setTextFromHtml(entry.getText(6) + " <b>" + Formatter.formatDateMinute(date) + "</b>")
            vipPromoInfo3.setTextFromHtml(entry.getText(7).toString())
        }
        dialogButton.text = entry.button1
        dialogButton.setOnClickListener { onCloseClicked(this, it) }
        // The button is made visible only when isNotLobby returns false. Otherwise it keeps the
        // visibility set in the layout.
        if (!AppUtils.isNotLobby()) {
            infoButton.visibility = View.VISIBLE
            infoButton.setOnClickListener { onLegendClicked(this, it) }
        }
        // One star per legend level, filled up to the current count.
        starsLayout.removeAllViews()
        // The range 0..6 adds exactly seven stars, and removeAllViews keeps a repeat setup from
        // duplicating them. A count of 3 fills indexes 0–2, a count above 7 fills all seven, and a
        // count of 0 fills none.
        for (i in 0..6) {
            val star = ImageControl(context)
            // Each star is 28dp square with 7dp on each side, so it takes 42dp of row width.
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                AppUtils.dpToPxInt(28),
                AppUtils.dpToPxInt(28)
            )
            params.setMarginEnd(AppUtils.dpToPxInt(7))
            params.setMarginStart(AppUtils.dpToPxInt(7))
            if (i < legendCount) {
                star.setImage("images/vip_legend_dialog_star_full.png")
            } else {
                star.setImage("images/vip_legend_dialog_star_empty.png")
            }
            star.setLayoutParams(params)
            starsLayout.addView(star)
        }
    }

    private fun onCloseClicked(v: VipLegendDialog, sender: View) {
        v.dismiss()
    }

    private fun onLegendClicked(v: VipLegendDialog, sender: View) {
        v.dismiss()
        NotificationCenter.postNotification(
            NotificationCenter.NotificationType.SHOW_SUB_MENU,
            AppTypes.Screen.CLUB_VIP_LEGEND
        )
    }

    val data: VipLegendDialogData
        get() = dialogData as VipLegendDialogData

    class VipLegendDialogData(userProperties: UserProperties, vip: Boolean) :
        DialogManager.QueuedDialog(DialogManager.DialogType.VIP_LEGEND_DIALOG) {
        val userProperties: UserProperties
        /**
         * This value is exposed only through isVip.
         */
        private val vip: Boolean

        init {
            this.userProperties = userProperties
            this.vip = vip
        }

        val isVip: Boolean
            get() = vip
    }
}
