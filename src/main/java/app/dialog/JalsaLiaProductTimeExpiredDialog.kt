/*
 * Shows a notice about an expired product, with a "do not show again" switch and two buttons. Both
 * buttons dismiss the dialog and pass the switch state to the listener. setDialogData copies the
 * product name and active option from the data object into lateinit fields, and setupContent reads
 * them. The data must therefore be set before the content is built, or the lateinit access throws.
 * The texts come from the "jalsalia_product_time_expired_dialog" strings at indices 0 to 3.
 */
package app.dialog

import android.content.Context
import app.main.UiResourceIds
import app.main.ViewIds2
import app.text.AppUtils
import app.text2.setGone
import app.text2.setVisible
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.SwitchControl
import com.garvirio.gamecommon.baseGame.controls.TextControl

/**
 * Dialog to inform user that a VIP shop product has expired
 */
class JalsaLiaProductTimeExpiredDialog(context: Context?) : BaseDialog(context) {
    /**
     * Written only in setDialogData and read in setupContent.
     */
    private lateinit var productName: String
    private lateinit var activeOption: String

    /**
     * The confirm and dismiss handlers differ only in which listener method receives the switch's
     * checked state.
     */
    private fun onConfirmClicked(switchControlNotShowAgain: SwitchControl) {
        dismiss()
        giftData.getListener().onShowAgainConfirmed(switchControlNotShowAgain.isChecked)
    }

    private fun onDismissClicked(switchControlNotShowAgain: SwitchControl) {
        dismiss()
        giftData.getListener().onShowAgainDismissed(switchControlNotShowAgain.isChecked)
    }

    /**
     * Re-casts on every read, so any data type other than ProductTimeExpiredDialogData throws
     * ClassCastException here.
     */
    val giftData get() = getDialogData() as ProductTimeExpiredDialogData

    override fun setupContent() {
        val struct = AppUtils.getDialog("jalsalia_product_time_expired_dialog")
        setContentView(UiResourceIds.dialog_vip_shop_product_time_expired)
        val title = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_title)
        val expired = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_expired)
        val productNameControl = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_productName)
        val activeOptionTv = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_activeOption)
        val info = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_info)
        val switchControl = findViewById<SwitchControl>(ViewIds2.switchControl_jalsaLiaDialog)
        val switchInfo = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_switchInfo)
        val notificationInfo = findViewById<TextControl>(ViewIds2.textControl_jalsaLiaDialog_notificationInfo)
        val confirm = findViewById<ButtonControl>(ViewIds2.buttonControl_jalsaLiaDialog_confirm)
        val dismiss = findViewById<ButtonControl>(ViewIds2.buttonControl_jalsaLiaDialog_dismiss)
        title.text = struct.title
        expired.text = struct.getText(0)
        productNameControl.text = productName
        // A blank option, empty or whitespace only such as "  ", hides the row with setGone so it
        // takes no layout space. Any other value shows the row with that text.
        if (!activeOption.isBlank()) {
            activeOptionTv.setVisible()
            activeOptionTv.text = activeOption
        } else {
            activeOptionTv.setGone()
        }
        productNameControl.text = productName
        info.text = struct.getText(1)
        switchInfo.text = struct.getText(2)
        notificationInfo.text = struct.getText(3)
        confirm.text = struct.button1
        dismiss.text = struct.button2
        confirm.setOnClickListener { onConfirmClicked(switchControl) }
        dismiss.setOnClickListener { onDismissClicked(switchControl) }
    }

    /**
     * super runs first because giftData reads back through getDialogData, and the fields below
     * must come from the data just passed in.
     */
    override fun setDialogData(pDialogData: DialogManager.QueuedDialog) {
        super.setDialogData(pDialogData)
        val data: ProductTimeExpiredDialogData = giftData
        productName = data.productName
        activeOption = data.activeOption
    }

    /**
     * Stores the listener both in the base listener property and in its own field. getListener
     * returns the typed field, so no cast is needed.
     */
    class ProductTimeExpiredDialogData(val productName: String, val activeOption: String, private val expiredListener: ProductTimeExpiredListener) : DialogManager.QueuedDialog(DialogManager.DialogType.VIP_SHOP_PRODUCT_TIME_EXPIRED_DIALOG) {
        init {
            listener = expiredListener
        }

        override fun getListener(): ProductTimeExpiredListener {
            return expiredListener
        }
    }

    /**
     * The dialog calls exactly one of these per button press, each with the switch's checked
     * state.
     */
    interface ProductTimeExpiredListener : DialogManager.DialogListener {
        fun onShowAgainConfirmed(showAgain: Boolean)
        fun onShowAgainDismissed(showAgain: Boolean)
    }
}
