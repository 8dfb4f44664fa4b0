/*
 * Shows the details of one bank package and lets the user buy it. setDialogData copies the package
 * and two colour strings out of BankDetailsDialogData into fields, and setupContent reads those
 * fields to fill the views, so nothing but the background tap is wired if no package was set. Each
 * info row gets a click listener only when its text holds a value; the listener formats a text
 * from the "bank_payment_details_dialog" struct with model values and shows it as a tooltip
 * anchored at the tapped row. The buy button fades out, hands the package's ProductDetails to the
 * listener and dismisses.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.android.billingclient.api.ProductDetails
import com.garvirio.gamecommon.baseGame.controls.AmountTextView
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager

import app.dialog.DialogManager.QueuedDialog as DialogData
import app.dialog.DialogManager.DialogListener
import app.dialog.DialogManager.DialogType

import app.text.AppUtils

import app.main.ResourceIds
import app.main.UiResourceIds
import app.main.ViewIds
import app.main.ViewIds2

import app.ui.Animations
import app.ui.Formatter

import app.lobby.AppTypes

import app.text2.setGone
import app.text2.setVisible
import app.text2.showTooltipAt

import app.norlelor.BankPackageItem

import app.files.DialogStore.DialogStruct

import tournament2.BankPaymentModel

import app.tooltip.Tooltip

class BankPaymentDetailsDialog(
    context: Context
) : BaseDialog(context, true) {

    /**
     * Narrows the base data to BankDetailsDialogData; the cast throws ClassCastException if data
     * of another type was set.
     */
    override fun getDialogData(): BankDetailsDialogData =
        super.getDialogData() as BankDetailsDialogData

    /**
     * Re-read and cast on each access, so it only works after setDialogData received data whose
     * listener is a BankDetailsDialogListener.
     */
    private val dialogListener: BankDetailsDialogListener
        get() = dialogData.listener as BankDetailsDialogListener

    /**
     * Stays null until setDialogData runs; setupContent skips all package-dependent wiring while
     * it is null.
     */
    private var bankPaymentPackage: BankPackageItem? = null
    /**
     * Colour strings are handed to Color.parseColor, which throws IllegalArgumentException on text
     * it cannot parse.
     */
    private var virtualCashColor: String? = null
    private var spadesColor: String? = null

    private val cornerRadius = AppUtils.dpToPx(15f)
    private val strokeWidth = AppUtils.dpToPxInt(2)

    /**
     * Treats blank text and a lone "-" as no value, so "  " and "-" give false and "12" gives
     * true; this decides whether a row becomes clickable.
     */
    private fun hasValue(value: String): Boolean =
        !value.isBlank() && value != "-"

    /**
     * Stacks two rounded layers with the same radius so their edges line up: a left-to-right
     * gradient from the package colours, then a filled shape with a stroke in the badge text
     * colour, which LayerDrawable draws over the first.
     */
    private fun createBackground(context: Context, bankPackage: BankPackageItem): Drawable {
        val fillDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            bankPackage.getGradientColorsFor(context)
        )
        fillDrawable.cornerRadius = cornerRadius

        val strokeDrawable = GradientDrawable().apply {
            cornerRadius = this@BankPaymentDetailsDialog.cornerRadius
            setColor(ContextCompat.getColor(context, ResourceIds.details_border_fill))
            setStroke(strokeWidth, bankPackage.getBadgeTextColor(context))
        }

        return LayerDrawable(arrayOf(fillDrawable, strokeDrawable))
    }

    override fun setupContent() {
        // The texts at indices 0 to 5 of this struct are the format strings the tooltip helpers in
        // the companion use.
        val dialogStruct = AppUtils.getDialog("bank_payment_details_dialog")

        setContentView(UiResourceIds.bank_payment_details_dialog)

        // The lookups must follow setContentView, since findViewById searches the layout it
        // installed.
        val txtBadge = findViewById<View>(ViewIds2.details_distinction_info_view)
        val txtBadgeText = findViewById<TextControl>(ViewIds2.details_distinction_info)
        val imgIcon = findViewById<ImageControl>(ViewIds2.details_package_icon)
        val txtPacketLabel = findViewById<TextView>(ViewIds2.details_package_name)
        val txtVirtualCash = findViewById<AmountTextView>(ViewIds2.details_value)
        val txtVirtualCashPercent = findViewById<TextControl>(ViewIds2.details_percent_value)
        val layoutSpadesInfo = findViewById<View>(ViewIds2.clickableRow_vipStore)
        val txtSpadesInfo = findViewById<TextView>(ViewIds2.bank_detail_vip_store_value)
        val txtLeaguePointsInfo = findViewById<TextView>(ViewIds2.bank_detail_daily_league_value)
        val layoutSupercupInfo = findViewById<View>(ViewIds2.clickableRow_supercup)
        val txtSupercupInfo = findViewById<TextView>(ViewIds2.bank_detail_supercup_value)
        val layoutBelriTecInfo = findViewById<View>(ViewIds2.clickableRow_belriTec)
        val txtBelriTecInfo = findViewById<TextView>(ViewIds2.bank_detail_legendary_spin_value)
        val layoutAlvaLiaInfo = findViewById<View>(ViewIds2.clickableRow_alvaLia)
        val txtAlvaLiaInfo = findViewById<TextView>(ViewIds2.bank_detail_crazy_missions_value)
        val layoutGarmeTroInfo = findViewById<View>(ViewIds2.clickableRow_garmeTro)
        val txtGarmeTroInfo = findViewById<TextView>(ViewIds2.bank_detail_premium_spin_value)
        val layoutRankInfo = findViewById<View>(ViewIds2.clickableRow_rank)
        val imgRankImage = findViewById<LootBoxImageControl>(ViewIds2.bank_detail_rank_check_image)
        val txtRankText = findViewById<TextView>(ViewIds2.bank_detail_rank_value_text)
        val txtPrice = findViewById<TextControl>(ViewIds2.buy_button_price_text)
        val txtCurrency = findViewById<TextView>(ViewIds2.buy_button_price_currency_text)
        val layoutContent = findViewById<View>(ViewIds2.dialog_content_border)
        val bankPaymentBonusPercentGroup = findViewById<Group>(ViewIds2.group_details_bonus_percent)
        val btnBuy = findViewById<ImageButton>(ViewIds2.buy_button_image)
        val layoutBackground = findViewById<View>(ViewIds2.background_view)

        // Without a package the whole block is skipped, leaving only the background tap wired.
        bankPaymentPackage?.let { bankPackage ->
            imgIcon.setImage(AssetManager.getInstance().getDrawableByName(bankPackage.packetImagePath))
            txtPacketLabel.setTextColor(AppUtils.getColor(context, bankPackage.getPacketColorRes()))
            txtPacketLabel.typeface = ResourcesCompat.getFont(context, ViewIds.actionButtonId)
            txtPacketLabel.text = bankPackage.getPacketLabel()

            txtSpadesInfo.text = bankPackage.getSpadesText()
            // The colour is only applied when one was supplied; otherwise the layout's text colour
            // remains.
            spadesColor?.let {
                txtSpadesInfo.setTextColor(Color.parseColor(it))
            }

            // A row whose text is blank or "-" gets no listener, so tapping it shows no tooltip;
            // the same check repeats for the rows below.
            if (hasValue(bankPackage.getSpadesText())) {
                layoutSpadesInfo.setOnClickListener { view ->
                    showBankInfo(dialogStruct, bankPackage, view)
                }
            }

            txtLeaguePointsInfo.text = bankPackage.getLeaguePointsText()
            txtSupercupInfo.text = bankPackage.getRangeText()
            if (hasValue(bankPackage.getRangeText())) {
                layoutSupercupInfo.setOnClickListener { view ->
                    showSupercupInfo(dialogStruct, bankPackage, view)
                }
            }

            txtBelriTecInfo.text = bankPackage.getSlotsText()
            if (hasValue(bankPackage.getSlotsText())) {
                layoutBelriTecInfo.setOnClickListener { view ->
                    showBelriTecInfo(dialogStruct, bankPackage, view)
                }
            }

            txtAlvaLiaInfo.text = bankPackage.getMissionPointsText()
            if (hasValue(bankPackage.getMissionPointsText())) {
                layoutAlvaLiaInfo.setOnClickListener { view ->
                    showAlvaLiaInfo(dialogStruct, bankPackage, view)
                }
            }

            txtGarmeTroInfo.text = bankPackage.getRewardText()
            if (hasValue(bankPackage.getRewardText())) {
                layoutGarmeTroInfo.setOnClickListener { view ->
                    showGarmeTroInfo(dialogStruct, bankPackage, view)
                }
            }

            // A defined rank chest shows its small image, makes the row tappable and hides the
            // text; for UNDEFINED the text shows and the row gets no listener.
            if (AppTypes.LootboxType.UNDEFINED != bankPackage.getRankChest()) {
                imgRankImage.setVisible()
                imgRankImage.setRankImage(bankPackage.getRankChest(), LootBoxImageControl.IconSize.SMALL)
                layoutRankInfo.setOnClickListener { view ->
                    showRankInfo(dialogStruct, bankPackage, view)
                }
                txtRankText.setGone()
            } else {
                imgRankImage.setGone()
                txtRankText.setVisible()
            }

            layoutContent.background = createBackground(context, bankPackage)
            // Tiers at or above POPULAR show the badge with its own background and text; packet id
            // 0 hides it with GONE so it takes no space, while any other packet uses INVISIBLE and
            // keeps the space.
            if (bankPackage.getTier() >= BankPaymentModel.PaymentType.POPULAR) {
                txtBadge.visibility = View.VISIBLE
                txtBadge.background = bankPackage.getBackground(context)
                txtBadgeText.visibility = View.VISIBLE
                txtBadgeText.text = bankPackage.getBadgeText()
            } else if (bankPackage.getPacketId().toInt() == 0) {
                txtBadge.visibility = View.GONE
                txtBadgeText.visibility = View.GONE
            } else {
                txtBadge.visibility = View.INVISIBLE
                txtBadgeText.visibility = View.INVISIBLE
            }

            txtVirtualCash.setCash(bankPackage.getVirtualCash())
            txtVirtualCashPercent.text = bankPackage.getBonusPercentText()

            txtPrice.text = bankPackage.getPriceText()
            txtCurrency.text = bankPackage.getCurrencyCode()

            // A bonus percent of zero or below hides the whole percent group, so 0 removes it and
            // 5 shows it.
            if (bankPackage.getBonusPercent() <= 0) {
                bankPaymentBonusPercentGroup.visibility = View.GONE
            } else {
                bankPaymentBonusPercentGroup.visibility = View.VISIBLE
            }

            virtualCashColor?.let {
                txtVirtualCash.setTextColor(Color.parseColor(it))
            }

            // The listener captures this dialog so the companion handler can reach its listener
            // and dismiss it.
            btnBuy.setOnClickListener { view ->
                onBuyClicked(this, bankPackage, view)
            }
        }

        // Tapping the surrounding background closes the dialog without a purchase.
        layoutBackground.setOnClickListener { view ->
            onBackgroundClicked(this, view)
        }
    }

    override fun onBackPressed() {
        // dismiss() is called after the base handling so the dialog closes on back whatever the
        // base class does.
        super.onBackPressed()
        dismiss()
    }

    /**
     * The base stores the data first, so getDialogData() can cast it before the fields are copied.
     */
    override fun setDialogData(pDialogData: DialogData) {
        super.setDialogData(pDialogData)
        getDialogData().let { dialogData ->
            this.bankPaymentPackage = dialogData.bankPaymentPackage
            this.virtualCashColor = dialogData.virtualCashColor
            this.spadesColor = dialogData.spadesColor
        }
    }

    /**
     * Receives the selected package's ProductDetails when the user confirms the purchase.
     */
    interface BankDetailsDialogListener : DialogListener {
        fun onPackageSelected(productDetails: ProductDetails)
    }

    /**
     * The base constructor only takes the dialog type, so the listener is assigned afterwards in
     * init.
     */
    class BankDetailsDialogData(
        val bankPaymentPackage: BankPackageItem,
        val virtualCashColor: String,
        val spadesColor: String,
        listener: BankDetailsDialogListener
    ) : DialogData(DialogType.BANK_PAYMENT_DETAILS_DIALOG) {
        init {
            this.listener = listener
        }
    }

    companion object {
        /**
         * Fills text 4 with psStartWheel and psJackpotMultiplier divided by 100; if that value is
         * an integer type the division truncates, so 250 becomes 2. The tooltip is placed with TOP
         * gravity.
         */
        private fun showGarmeTroInfo(dialogStruct: DialogStruct, bankPackage: BankPackageItem, anchorView: View) {
            val hint = String.format(
                dialogStruct.getText(4),
                bankPackage.getModel().psStartWheel,
                bankPackage.getModel().psJackpotMultiplier / 100
            )
            anchorView.showTooltipAt(hint, gravity = Tooltip.Gravity.TOP)
        }

        /**
         * Fills text 5 with the gem name of the package's rank chest.
         */
        private fun showRankInfo(dialogStruct: DialogStruct, bankPackage: BankPackageItem, anchorView: View) {
            val hint = String.format(dialogStruct.getText(5), bankPackage.getRankChest().gemName)
            anchorView.showTooltipAt(hint, gravity = Tooltip.Gravity.TOP)
        }

        /**
         * Listener call and dismiss run inside the block given to fadeOut, so the product details
         * are delivered before the dialog closes.
         */
        private fun onBuyClicked(dialog: BankPaymentDetailsDialog, bankPackage: BankPackageItem, view: View) {
            Animations.fadeOut(view, 0.3f, 200) {
                dialog.dialogListener.onPackageSelected(bankPackage.productDetails)
                dialog.dismiss()
            }
        }

        /**
         * Fills text 0 with the spades amount passed through Formatter.formatInt.
         */
        private fun showBankInfo(dialogStruct: DialogStruct, bankPackage: BankPackageItem, anchorView: View) {
            val hint = String.format(dialogStruct.getText(0), Formatter.formatInt(bankPackage.getModel().spades))
            anchorView.showTooltipAt(hint)
        }

        /**
         * Fills text 1 with the lower and upper league multiplier bounds, in that order.
         */
        private fun showSupercupInfo(dialogStruct: DialogStruct, bankPackage: BankPackageItem, anchorView: View) {
            val hint = String.format(
                dialogStruct.getText(1),
                bankPackage.getModel().leagueMultiplierFrom,
                bankPackage.getModel().leagueMultiplierTo
            )
            anchorView.showTooltipAt(hint)
        }

        /**
         * Fills text 2 with lsLots.
         */
        private fun showBelriTecInfo(dialogStruct: DialogStruct, bankPackage: BankPackageItem, anchorView: View) {
            val hint = String.format(dialogStruct.getText(2), bankPackage.getModel().lsLots)
            anchorView.showTooltipAt(hint)
        }

        /**
         * Fills text 3 with missionPoints.
         */
        private fun showAlvaLiaInfo(dialogStruct: DialogStruct, bankPackage: BankPackageItem, anchorView: View) {
            val hint = String.format(dialogStruct.getText(3), bankPackage.getModel().missionPoints)
            anchorView.showTooltipAt(hint)
        }

        private fun onBackgroundClicked(dialog: BankPaymentDetailsDialog, view: View) {
            dialog.dismiss()
        }
    }
}
