/*
 * Confirms a spade-priced purchase by showing the cost, product name, image and up to two
 * info/value rows, then hands the product back to a listener on confirm. setDialogData must run
 * before setupContent, because it copies the purchase data into the fields that setupContent
 * reads, some of them lateinit. The product's mode decides which of its selections become the
 * displayed values. Confirm dismisses and then calls onPurchaseConfirmed with the product data,
 * while dismiss only closes the dialog.
 */
package app.dialog

import android.content.Context
import android.view.View
import app.text.AppUtils.getDialog
import app.text2.setGone
import app.main.R
import app.ui.Formatter
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogListener
import app.dialog.DialogManager.DialogType
import app.evrino.BetTierList
import app.evrino.VipTierList
import app.evrino.SpadesOptionsBase
import app.evrino.TurboPlusList
import app.evrino.PointsList
import app.evrino.GiftInfo.GameEvent
import app.evrino.JalsaLiaPurchaseData

class JalsaLiaPurchaseDialog(context: Context?) : BaseDialog(context) {

    /**
     * Receives the purchase data's productData object itself, as read at click time.
     */
    interface JalsaLiaPurchaseDialogListener : DialogListener {
        fun onPurchaseConfirmed(productData: SpadesOptionsBase<*>)
    }

    class JalsaLiaPurchaseDialogData(jalsaLiaPurchaseData: JalsaLiaPurchaseData,
                                    listener: JalsaLiaPurchaseDialogListener) :
            DialogData(DialogType.VIP_SHOP_PURCHASE_DIALOG) {
        val purchaseData = jalsaLiaPurchaseData

        init {
            this.listener = listener
        }

        /**
         * Narrows the inherited listener type, so a listener of any other type makes the cast
         * throw.
         */
        override fun getListener(): JalsaLiaPurchaseDialogListener {
            return super.getListener() as JalsaLiaPurchaseDialogListener
        }
    }

    private var spadeCount: Int = 0
    private lateinit var productName: String
    private lateinit var productImagePath: String
    private lateinit var productFirstInfo: String
    /**
     * Both value strings default to empty. They stay empty when the mode supplies no value for
     * them or nothing is selected.
     */
    private var productFirstValue: String = ""
    private lateinit var productSecondInfo: String
    private var productSecondValue: String = ""

    val data: JalsaLiaPurchaseDialogData
        get() = super.getDialogData() as JalsaLiaPurchaseDialogData

    private fun onConfirmClicked(v: View) {
        dismiss()
        // When there is no productData, the confirm button only closes the dialog and the listener
        // is not called.
        data.purchaseData.productData?.apply {
            data.getListener().onPurchaseConfirmed(this)
        }
    }

    private fun onDismissClicked(v: View) {
        dismiss()
    }

    override fun setupContent() {
        val dialog = getDialog("jalsalia_purchase_dialog")
        setContentView(R.layout.dialog_jalsalia_purchase)

        val dlgPurchasePrice1 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_title)
        val dlgPurchasePrice2 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_purchaseInfo)
        val dlgPurchasePrice3 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_spades)
        val dlgPurchasePrice4 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_forOption)
        val dlgPurchasePrice5 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_productName)
        val dlgPurchaseImage = findViewById<ImageControl>(R.id.imageControl_jalsaLiaDialog_product)
        val dlgPurchaseValue1 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_productInfo1)
        val dlgPurchasePriceValue2 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_productInfo2)
        val dlgPurchasePriceValue3 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_productValue1)
        val dlgPurchasePriceValue4 = findViewById<TextControl>(R.id.textControl_jalsaLiaDialog_productValue2)
        val btnPurchaseConfirm = findViewById<ButtonControl>(R.id.buttonControl_jalsaLiaDialog_confirm)
        val btnPurchaseDismiss = findViewById<ButtonControl>(R.id.buttonControl_jalsaLiaDialog_dismiss)

        dlgPurchasePrice1.text = dialog.title
        dlgPurchasePrice2.text = dialog.getText(0)
        // Prefixes the spade sign U+2660 to the cost, so a spadesCost of 250 shows as ♠250.
        dlgPurchasePrice3.text = "\u2660%s".format(spadeCount)
        dlgPurchasePrice4.text = dialog.getText(1)
        dlgPurchasePrice5.text = productName
        dlgPurchaseImage.setImage(productImagePath)
        dlgPurchaseValue1.text = productFirstInfo
        dlgPurchasePriceValue3.text = productFirstValue
        // A blank footer, including one of only whitespace, hides the second info row and its
        // value instead of showing empty text.
        if (productSecondInfo.isBlank()) {
            dlgPurchasePriceValue2.setGone()
            dlgPurchasePriceValue4.setGone()
        } else {
            dlgPurchasePriceValue2.text = productSecondInfo
            dlgPurchasePriceValue4.text = productSecondValue
        }
        btnPurchaseConfirm.text = dialog.button1
        btnPurchaseDismiss.text = dialog.button2

        btnPurchaseConfirm.setOnClickListener { onConfirmClicked(it) }
        btnPurchaseDismiss.setOnClickListener { onDismissClicked(it) }
    }

    /**
     * super runs first because data reads back the entry it stores. The cast in data requires a
     * JalsaLiaPurchaseDialogData.
     */
    override fun setDialogData(pDialogData: DialogData) {
        super.setDialogData(pDialogData)
        val standardDialog = data
        spadeCount = standardDialog.purchaseData.spadesCost
        productName = standardDialog.purchaseData.productName
        productImagePath = standardDialog.purchaseData.productImagePath
        val productData = standardDialog.purchaseData.productData
        // The subtitle and footer become the first and second info labels.
        if (productData != null) {
            productFirstInfo = productData.subtitle
            productSecondInfo = productData.footer
            when (productData.mode) {
                // For points, the selected entry's point count, passed through
                // Formatter.formatInteger, is the first value, and there is no second value.
                GameEvent.VIP_POINTS_PURCHASE -> {
                    val pointsList = productData as PointsList
                    pointsList.selected?.apply { productFirstValue = Formatter.formatInteger(points.toLong()) }
                }

                // For turbo plus, the selected entry's timeName is the first value.
                GameEvent.VIP_TURBO_PLUS -> {
                    val turbo = productData as TurboPlusList
                    turbo.selected?.also { productFirstValue = it.timeName }
                }

                // Higher bets and higher VIP level work the same way. The list's visibility
                // display name is the first value and the selected entry's timeName is the second,
                // so the footer must be non-blank for that duration to show.
                GameEvent.HIGHER_BETS -> {
                    val bet = productData as BetTierList
                    productFirstValue = bet.visibility.displayName
                    bet.selected?.also { productSecondValue = it.timeName }
                }

                GameEvent.HIGHER_VIP_LEVEL -> {
                    val vipLevel = productData as VipTierList
                    productFirstValue = vipLevel.visibility.displayName
                    vipLevel.selected?.apply { productSecondValue = timeName }
                }

                else -> {}
            }
        }
    }
}
