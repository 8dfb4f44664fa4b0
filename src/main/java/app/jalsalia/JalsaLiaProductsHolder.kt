/*
 * Runs a VIP store panel with four product controls, each given a name, image and purchase
 * listener when the holder is built. Tapping an available product hides the other three, hides the
 * photo and info button, swaps the info text and expands that product's details; resetProducts
 * undoes all of this. bindProducts fills each control from the matching GiftInfo list, and
 * bindPromos then marks active options from the user state and sets dataLoaded. notifyDismissed
 * reads that flag. Buy and change events from the controls are forwarded to the ProductsListener,
 * and release detaches the panel.
 */
package app.jalsalia

import android.view.View
import android.view.ViewGroup
import app.lobby.AppTypes
import app.lobby.AppTypes.VipLevel.HIDDEN
import app.resources2.ResourceIds
import app.text.AppUtils
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.ChatUserState
import app.evrino.ExtendedTimeSlot
import app.evrino.PointsOption
import app.evrino.GiftInfo
import app.evrino.GiftInfo.GameEvent.HIGHER_BETS
import app.evrino.GiftInfo.GameEvent.HIGHER_VIP_LEVEL
import app.evrino.GiftInfo.GameEvent.VIP_POINTS_PURCHASE
import app.evrino.GiftInfo.GameEvent.VIP_TURBO_PLUS
import app.evrino.StatusGroup
import app.evrino.StatusWithItems
import app.evrino.JalsaLiaPurchaseData
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.lobby.controls.SpadesAmountControl
import com.garvirio.lobby.controls.JalsaLiaProductControl

class JalsaLiaProductsHolder(private var view: View,
                            private var listener: ProductsListener?
) : JalsaLiaProductControl.ProductControlListener {
    private val amountControl = view.findViewById<SpadesAmountControl>(ResourceIds.spadesAmountControl_jalsaLia).apply {
        setOnClickListener { onAmountClick(it) }
    }
    private val imageControl = view.findViewById<ImageControl>(ResourceIds.imageControl_vipStore_forUser).apply {
        setOnClickListener { onImageClick(it) }
    }
    private val infoText = view.findViewById<TextControl>(ResourceIds.textControl_vipStore_forUser_info)
    private val infoButton = view.findViewById<InfoButton>(ResourceIds.infoButton_vipStore_forUser).apply {
        setOnClickListener { onInfoClick(it) }
    }
    /**
     * Each control has its own option type and is bound from the matching GiftInfo list in
     * bindProducts.
     */
    private val vipPointsControl = view.findViewById<JalsaLiaProductControl<PointsOption>>(ResourceIds.productControl_vipStore_vipPoints).apply {
        setProductName(VIP_POINTS_PURCHASE.name)
        setProductImage("images/jalsalia_icon_vip_points.png")
        setProductControlListener(this@JalsaLiaProductsHolder)
        setOnClickListener { onVipPointsClick(this, it) }
    }
    private val higherBetsControl = view.findViewById<JalsaLiaProductControl<StatusGroup>>(ResourceIds.productControl_vipStore_higherBets).apply {
        setProductName(HIGHER_BETS.name)
        setProductImage("images/jalsalia_icon_higher_bets.png")
        setProductControlListener(this@JalsaLiaProductsHolder)
        setOnClickListener { onHigherBetsClick(this, it) }
    }
    private val higherVipControl =
        view.findViewById<JalsaLiaProductControl<StatusWithItems>>(ResourceIds.productControl_vipStore_higherVip).apply {
            setProductName(HIGHER_VIP_LEVEL.name)
            setProductImage("images/jalsalia_icon_status_vip.png")
            setProductControlListener(this@JalsaLiaProductsHolder)
            setOnClickListener { onHigherVipClick(this, it) }
        }
    private val turboPlusControl =
        view.findViewById<JalsaLiaProductControl<ExtendedTimeSlot>>(ResourceIds.productControl_vipStore_vipPlus).apply {
            setProductName(VIP_TURBO_PLUS.name)
            setProductImage("images/jalsalia_icon_vip_plus.png")
            setProductControlListener(this@JalsaLiaProductsHolder)
            setOnClickListener { onTurboPlusClick(this, it) }
        }
    /**
     * Fixed set walked by hideOtherProducts and resetProducts; a control missing from it would
     * never be hidden or restored.
     */
    private val productControls =
        arrayOf(vipPointsControl, higherBetsControl, higherVipControl, turboPlusControl)

    /**
     * Matches on view id. The chosen control stays visible but stops being clickable, so taps on
     * it no longer reach its handler until resetProducts.
     */
    private fun hideOtherProducts(id: Int) {
        productControls.forEach {
            if (it.id != id) it.setGone()
            else it.isClickable = false
        }
    }

    private fun onAmountClick(view: View) {
        listener?.openStore()
    }

    /**
     * Same pattern as the other three handlers: taps on an unavailable product are ignored, the
     * listener is told on every accepted tap, and selection happens only when the control is not
     * already showing details.
     */
    private fun onHigherVipClick(
        control: JalsaLiaProductControl<*>, view: View,
    ) {
        if (control.isProductAvailable()) {
            listener?.onHigherVipClicked()
            if (!control.isDetailsView()) selectProduct(control)
        }
    }

    private fun onTurboPlusClick(
        control: JalsaLiaProductControl<*>, view: View,
    ) {
        if (control.isProductAvailable()) {
            listener?.onTurboPlusClicked()
            if (!control.isDetailsView()) selectProduct(control)
        }
    }

    private fun onImageClick(view: View) {
        listener?.onPhotoClick()
    }

    private fun onInfoClick(view: View) {
        listener?.onInfoClicked2()
    }

    private fun onVipPointsClick(
        control: JalsaLiaProductControl<*>, view: View,
    ) {
        if (control.isProductAvailable()) {
            listener?.onVipPointsClicked()
            if (!control.isDetailsView()) selectProduct(control)
        }
    }

    private fun onHigherBetsClick(
        control: JalsaLiaProductControl<*>, view: View,
    ) {
        if (control.isProductAvailable()) {
            listener?.onHigherBetsClicked()
            if (!control.isDetailsView()) selectProduct(control)
        }
    }

    /**
     * The listener is notified last, after the visibility and text changes, so it sees the final
     * selected layout.
     */
    private fun selectProduct(control: JalsaLiaProductControl<*>) {
        hideOtherProducts(control.id)
        imageControl.setInvisible()
        infoButton.setInvisible()
        infoText.setText(AppUtils.localize("choose_variant"))
        control.animateDetails(true)
        listener?.onProductsChanged()
    }

    /**
     * Only controls that were still visible had their details expanded, so only those collapse.
     * Every control is then made visible again, but clickability is restored only for available
     * products, so unavailable ones keep their current state.
     */
    fun resetProducts() {
        imageControl.setVisible()
        infoButton.setVisible()
        infoText.setText(AppUtils.localize("info_spades_exchange"))
        productControls.forEach {
            if (it.visibility == View.VISIBLE) it.animateDetails(false)
            it.setVisible()
            if (it.isProductAvailable()) it.isClickable = true
        }
        listener?.onProductsChanged()
    }

    fun clearAmount() {
        amountControl.clickPlus()
    }

    /**
     * Clears the listener and the controls' click listeners, resets dataLoaded, then detaches the
     * view from its parent.
     */
    fun release() {
        listener = null
        dataLoaded = false
        infoButton.setOnClickListener(null)
        imageControl.setOnClickListener(null)
        vipPointsControl.setOnClickListener(null)
        higherBetsControl.setOnClickListener(null)
        turboPlusControl.setOnClickListener(null)
        higherVipControl.setOnClickListener(null)
        amountControl.setOnClickListener(null)
        (view.parent as ViewGroup).removeView(view)
    }

    override fun onBuyClicked(jalsaLiaPurchaseData: JalsaLiaPurchaseData) {
        listener?.onPurchaseData(jalsaLiaPurchaseData)
    }

    override fun onChangeClicked() {
        listener?.onPurchaseCancelled()
    }

    /**
     * Reports a change on dismissal only while bindPromos has not yet run since creation or the
     * last release.
     */
    fun notifyDismissed() {
        if (!dataLoaded) {
            listener?.onProductsChanged()
        }
    }

    /**
     * Set only by bindPromos and cleared only by release.
     */
    private var dataLoaded = false


    fun setAmount(amount: Int) {
        amountControl.setAmount(amount.toLong())
    }

    /**
     * Vip points and turbo plus get their range and options with a null user and their flag from
     * isAvailable(user). Higher bets and higher VIP get the user for range and options and their
     * flag from isHidden(user).
     */
    fun bindProducts(jalsaLiaData: GiftInfo, user: ChatUserState) {
        jalsaLiaData.pointsList.run {
            vipPointsControl.bindProduct(
                this, formatSpadesRange(null), isAvailable(user), loadAvailableOptions(null)
            )
        }
        jalsaLiaData.betTierList.run {
            higherBetsControl.bindProduct(
                this,
                formatSpadesRange(user),
                isHidden(user),
                loadAvailableOptions(user)
            )
        }
        jalsaLiaData.turboPlusList.run {
            turboPlusControl.bindProduct(
                this, formatSpadesRange(null), isAvailable(user), loadAvailableOptions(null)
            )
        }
        jalsaLiaData.vipTierList.run {
            higherVipControl.bindProduct(
                this,
                formatSpadesRange(user),
                isHidden(user),
                loadAvailableOptions(user)
            )
        }
    }

    /**
     * When available, the turbo plus control shows a "VIP+" active option with the given balance;
     * otherwise its info is refreshed.
     */
    fun updateTurboPlus(available: Boolean, balance: Long) {
        if (available) turboPlusControl.setActiveOption(
            "VIP+", balance
        )
        else turboPlusControl.refreshInfo()
    }

    /**
     * A null userState changes no control but still sets dataLoaded. Each promo falls back to
     * refreshInfo when its level is HIDDEN or its flag is false. Higher bets is labelled with the
     * level's points as text and also passes true.
     */
    fun bindPromos(userState: JalsaLiaViewModel.VipUserState?) {
        userState?.let { userInfo ->
            if (userInfo.betsVipLevel != HIDDEN)
                higherBetsControl.setActiveOption(
                    userInfo.betsVipLevel.points.toString(), userInfo.betsVipInfo.amount, true
                )
            else higherBetsControl.refreshInfo()
            if (userInfo.isBronze) turboPlusControl.setActiveOption(
                "VIP+", userInfo.balance
            )
            else turboPlusControl.refreshInfo()
            if (userInfo.getPromoVip() != HIDDEN) higherVipControl.setActiveOption(
                userInfo.getPromoVip().displayName, userInfo.promoVipInfo.amount
            )
            else higherVipControl.refreshInfo()
        }

        dataLoaded = true
    }

    /**
     * A null formatted range leaves that control's current range text untouched. The
     * VIP_SHOP_FOR_USER screen is requested even when no range was applied.
     */
    fun bindSpadesRanges(jalsaLiaData: GiftInfo) {
        jalsaLiaData.pointsList.formatSpadesRange(null)?.let {
            vipPointsControl.setSpadesRange(it)
        }
        jalsaLiaData.betTierList.formatSpadesRange(null)?.let {
            higherBetsControl.setSpadesRange(it)
        }
        jalsaLiaData.turboPlusList.formatSpadesRange(null)?.let {
            turboPlusControl.setSpadesRange(it)
        }
        jalsaLiaData.vipTierList.formatSpadesRange(null)?.let {
            higherVipControl.setSpadesRange(it)
        }
        listener?.showJalsaLia(AppTypes.Screen.VIP_SHOP_FOR_USER)
    }

    /**
     * Resets the seek bars of all four product controls.
     */
    fun refreshProducts() {
        vipPointsControl.resetSeekBars()
        higherBetsControl.resetSeekBars()
        turboPlusControl.resetSeekBars()
        higherVipControl.resetSeekBars()
    }

    interface ProductsListener {
        fun onProductsChanged()
        fun onPurchaseCancelled()
        fun onTurboPlusClicked()
        fun openStore()
        fun showJalsaLia(vip_shop_for_us: AppTypes.Screen)
        fun onPhotoClick()
        fun onVipPointsClicked()
        fun onPurchaseData(jalsaLiaPurchaseData: JalsaLiaPurchaseData)
        fun onHigherBetsClicked()
        fun onHigherVipClicked()
        fun onInfoClicked2()
    }
}
