/*
 * Asks the user to confirm buying a gift for another player at a shown spades cost. setDialogData
 * pulls the cost, the selected gift's title, short name and image name, and the chosen player out
 * of the purchase data into fields. setupContent then fills the layout from those fields and from
 * the "jalsalia_purchase_gift_dialog" strings. Confirming dismisses and hands the product data to
 * the listener, while dismissing only closes. On detach, the avatar manager reference is cleared
 * from the data object and the avatar control releases its resources.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.ui.Player2
import app.evrino.GiftItemGroup
import app.evrino.SpadesOptionsBase
import app.evrino.JalsaLiaPurchaseData
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager

class JalsaLiaPurchaseGiftDialog(context: Context?) : BaseDialog(context) {
    /**
     * Stays null when the purchase data has no selected player. In that case the avatar and nick
     * controls are left unset.
     */
    private var player: Player2? = null
    /**
     * Kept as a field so onDetachedFromWindow can release the same control that setupContent set
     * up.
     */
    private var avatarControl: AvatarControl? = null
    private var spades = 0

    /**
     * These start as empty strings and keep that value when there is no product data or no
     * selected gift.
     */
    private var giftOption: String? = ""
    private var giftDetails: String? = ""
    private var giftImage: String? = ""

    private fun onPurchaseClicked(view: View) {
        dismiss()
        val data: JalsaLiaPurchaseGiftDialogData = giftData
        val productData = data.purchaseData.productData
        // With null product data the dialog still closes, but the listener is not called.
        if (productData != null) {
            data.getListener().onPurchaseConfirmed(productData)
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    /**
     * Casts on every access, so the dialog only works with JalsaLiaPurchaseGiftDialogData and fails
     * on any other data type.
     */
    val giftData get() = getDialogData() as JalsaLiaPurchaseGiftDialogData

    override fun setupContent() {
        val struct = AppUtils.getDialog("jalsalia_purchase_gift_dialog")
        setContentView(UiResourceIds.dialog_vip_shop_purchase_gift)
        val title = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_title)
        val purchaseInfo = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_purchaseInfo)
        val spadesView = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_spades)
        val forGift = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_forGift)
        val forPlayer = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_forPlayer)
        val cardImage = findViewById<ImageControl>(ViewIds2.imageControl_jalsaLiaDialog_giftOption)
        val option = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_giftOption)
        val details = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_giftDetails)
        avatarControl = findViewById(ViewIds2.avatarControl)
        val nameControl = findViewById<NickTextControl>(ViewIds2.textControl_jalsaLiaDialog_friendNick)
        val confirm = findViewById<ButtonControl>(ViewIds2.buttonControl_jalsaLiaDialog_confirm)
        val dismiss = findViewById<ButtonControl>(ViewIds2.buttonControl_jalsaLiaDialog_dismiss)
        title.text = struct.title
        purchaseInfo.text = struct.getText(0)
        // Example: a cost of 250 is shown as "♠250".
        spadesView.text = java.lang.String.format("♠%s", spades)
        forGift.text = struct.getText(1)
        forPlayer.text = struct.getText(2)
        // A null or blank image name skips setImage, leaving the image control as the layout
        // defines it.
        if (!giftImage.isNullOrBlank()) {
            cardImage.setImage(giftImage)
        }
        option.text = giftOption
        details.text = giftDetails
        val currentPlayer = player
        if (currentPlayer != null) {
            // The control is set up with the data's avatar manager before the player is shown on
            // it.
            avatarControl?.setup(giftData.avatarSource)
            avatarControl?.showPlayer(currentPlayer)
            nameControl.setNickTextAndColor(currentPlayer)
        }
        confirm.text = struct.button1
        dismiss.text = struct.button2
        confirm.setOnClickListener { v: View -> onPurchaseClicked(v) }
        dismiss.setOnClickListener { v: View -> onDismissClicked(v) }
    }

    override fun onDetachedFromWindow() {
        // Clearing avatarSource drops the data object's reference to the avatar manager. The
        // control's resources are then released before the base detach runs.
        giftData.avatarSource = null
        if (avatarControl != null) {
            avatarControl!!.releaseResources()
        }
        super.onDetachedFromWindow()
    }

    override fun setDialogData(pDialogData: DialogManager.QueuedDialog) {
        super.setDialogData(pDialogData)
        val data: JalsaLiaPurchaseGiftDialogData = giftData
        spades = data.purchaseData.spadesCost
        val productData: SpadesOptionsBase<*>? = data.purchaseData.productData
        if (productData != null) {
            // The product data must be a GiftItemGroup; any other SpadesOptionsBase subtype throws
            // ClassCastException here.
            val item = (productData as GiftItemGroup).getSelectedGift()
            if (item != null) {
                giftOption = item.getGiftTitle()
                giftDetails = item.getShortName()
                giftImage = item.getGiftName()
            }
        }
        // Read even when there is no product data, so the player can still be shown.
        player = data.purchaseData.selectedPlayer
    }

    /**
     * avatarSource is a var so that onDetachedFromWindow can set it to null.
     */
    class JalsaLiaPurchaseGiftDialogData(val purchaseData: JalsaLiaPurchaseData, var avatarSource: AvatarManager?, listener: JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener) : DialogManager.QueuedDialog(DialogManager.DialogType.VIP_SHOP_PURCHASE_GIFT_DIALOG) {
        init {
            this.listener = listener
        }

        override fun getListener(): JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener {
            return super.getListener() as JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener
        }
    }
}
