/*
 * Asks the user to confirm buying a SpinReelGroup product as a gift from chat. setDialogData
 * stores the data and reads the product's reelCount into spades and its currentStatus into
 * gameType. setupContent shows these as a spade-prefixed count and as a game tile image and
 * localized game name. Confirm dismisses the dialog and passes the product to the listener's
 * onPurchaseConfirmed; the other button only dismisses.
 */
package app.dialog

import android.content.Context
import app.lobby.AppTypes
import app.main.R
import app.text.AppUtils
import app.evrino.SpinReelGroup
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

class JalsaLiaPurchaseGiftOnChatDialog(context: Context?) : BaseDialog(context) {
    private var spades = 0
    /**
     * NONE is used until setDialogData replaces it from the product.
     */
    private var gameType = AppTypes.GameId.NONE

    /**
     * Cast fails with ClassCastException if the dialog data is any other type, so this dialog only
     * works with JalsaLiaGiftOnChatDialogData.
     */
    val giftData: JalsaLiaGiftOnChatDialogData
        get() = super.getDialogData() as JalsaLiaGiftOnChatDialogData

    protected override fun setupContent() {
        val text = AppUtils.getDialog("jalsalia_purchase_gift_onchat_dialog")
        setContentView(R.layout.dialog_vip_shop_purchase_gift_on_chat)
        val title: TextControl = findViewById(R.id.textControl_jalsaLiaDialog_title)
        val purchaseInfo: TextControl = findViewById(R.id.purchase_info)
        val spadeIndicator: TextControl = findViewById(R.id.spade_indicator)
        val forGiftText: TextControl = findViewById(R.id.for_gift_text)
        val gameIcon: ImageControl = findViewById(R.id.game_icon)
        val gameTileName: TextControl = findViewById(R.id.game_title)
        val confirmButton: ButtonControl = findViewById(R.id.yes_btn)
        val noButton: ButtonControl = findViewById(R.id.no_btn)
        title.setText(text.title)
        purchaseInfo.setText(text.getText(0))
        // For example, spades 5 is shown as ♠5.
        spadeIndicator.text = String.format("♠%s", spades)
        forGiftText.setText(text.getText(1))
        gameIcon.setImage(AssetManager.getInstance().getGameTilePath(gameType))
        gameTileName.setText(AppUtils.getGameLocalizedName(gameType))
        confirmButton.setText(text.button1)
        noButton.setText(text.button2)
        confirmButton.setOnClickListener {
            dismiss()
            // The data and listener are read again when the button is clicked, each through a
            // cast.
            giftData.getListener().onPurchaseConfirmed(giftData.product)
        }
        noButton.setOnClickListener {
            dismiss()
        }
    }

    override fun setDialogData(data: DialogManager.QueuedDialog) {
        super.setDialogData(data)
        // Unlike the other dialogs, there is no type check here: giftData casts right after super
        // stores the data, so any other data type throws at this line.
        spades = giftData.product.reelCount
        gameType = giftData.product.currentStatus
    }

    class JalsaLiaGiftOnChatDialogData(val product: SpinReelGroup, listener: JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener) : DialogManager.QueuedDialog(
        DialogManager.DialogType.VIP_SHOP_PURCHASE_GIFT_ON_CHAT_DIALOG) {
        /**
         * Narrows the stored listener to the purchase listener type so that callers can use
         * onPurchaseConfirmed directly; the cast throws if a different listener were stored.
         */
        override fun getListener(): JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener {
            return super.getListener() as JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener
        }

        init {
            this.listener = listener
        }
    }
}
