/*
 * Builds a shop product card that inflates its own layout, shows a product's name, image, spades
 * price and availability, and lets the user pick a purchase option with one or two seek bars.
 * bindProduct stores the product data on its first call, applies availability and passes a
 * non-empty option array to configureOptions. The seek-bar listeners there write the chosen index
 * back into that product data and update the price through setSpades. Name, image path, price and
 * product data build up in one JalsaLiaPurchaseData that the buy button hands to the listener.
 * animateDetails switches between collapsed and expanded constraint sets, and the buy button
 * starts unclickable until animateDetails expands the card.
 */
package com.garvirio.lobby.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.garvirio.gamecommon.baseGame.controls.ButtonControl
import com.garvirio.gamecommon.baseGame.controls.CountdownLayout
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import app.text.AppUtils
import app.text.ColorPalette
import app.text.TimeValidator
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.Formatter
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import app.evrino.BetTierList
import app.evrino.ExtendedTimeSlot
import app.evrino.PointsList
import app.evrino.PointsOption
import app.evrino.PurchaseOption
import app.evrino.GiftInfo
import app.evrino.SpadesOptionsBase
import app.evrino.StatusGroup
import app.evrino.StatusWithItems
import app.evrino.TimeSlot
import app.evrino.TurboPlusList
import app.evrino.JalsaLiaPurchaseData
import app.evrino.VipTierList
import app.resources2.ColorIds
import app.resources2.DimenIds
import resources.LayoutIds
import app.resources2.ResourceIds

/**
 * T is the element type of the options given to bindProduct; configureOptions casts each element
 * to the concrete option class that matches the product's mode.
 */
class JalsaLiaProductControl<T : PurchaseOption> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Receives the card's two user actions; onBuyClicked gets the productState object itself, so
     * the receiver sees the latest price, name and image path.
     */
    interface ProductControlListener {
        fun onBuyClicked(purchaseData: JalsaLiaPurchaseData)
        fun onChangeClicked()
    }

    /**
     * Holds the child views looked up once in init, so later methods reach them through one
     * nullable reference instead of repeated findViewById calls.
     */
    private class ProductViews(
        val productView: View,
        val productNameText: TextControl,
        val productImage: ImageControl,
        val buyButton: ButtonControl,
        val spadesRangeText: TextControl,
        val spadesValueText: TextControl,
        val activeIcon: ImageControl,
        val activeLabelText: TextControl,
        val activeOptionText: TextControl,
        val timeCounter: CountdownLayout,
        val productOverlay: View,
        val buttonOverlay: View,
        val inaccessibleText: TextControl,
        val changeButton: ButtonControl,
        val firstOptionSeekBar: SeekBarControl,
        val secondOptionSeekBar: SeekBarControl
    )

    /**
     * Every method reaches the views through safe calls on this reference, so a null value turns
     * those methods into no-ops.
     */
    private var productViews: ProductViews? = null
    private var listener: ProductControlListener? = null
    /**
     * Assigned only by the first bindProduct call; later calls keep the first product data, and
     * the seek-bar listeners cast it to the list type matching the mode.
     */
    private var productData: SpadesOptionsBase<*>? = null
    /**
     * Single purchase record that setSpades, setProductName, setProductImage and bindProduct fill
     * in; the buy click passes this same instance to the listener.
     */
    private var productState: JalsaLiaPurchaseData = JalsaLiaPurchaseData()
    /**
     * Drives updateButtonStates: false shows both overlays and the inaccessible text and makes the
     * card unclickable.
     */
    private var productAvailable: Boolean = false
    /**
     * True while the expanded layout is shown; it stops updateButtonStates from making the whole
     * card clickable again while expanded.
     */
    private var detailsShown: Boolean = false
    /**
     * The two constraint sets are filled in init and applied by animateDetails.
     */
    private val collapseSet = ConstraintSet()
    private val expandSet = ConstraintSet()
    private var layout: ConstraintLayout? = null

    init {
        // Inflating with attachToRoot true returns this control itself, so all the lookups below
        // run against its newly added children.
        val view = LayoutInflater.from(context).inflate(LayoutIds.control_vip_shop_product, this, true)
        layout = view.findViewById(ResourceIds.constraintLayout_jalsaLia_product)
        val product = ProductViews(
            view.findViewById(ResourceIds.view_jalsaLia_product),
            view.findViewById(ResourceIds.textControl_jalsaLia_productName),
            view.findViewById(ResourceIds.imageControl_jalsaLia_product),
            view.findViewById(ResourceIds.buttonControl_jalsaLia),
            view.findViewById(ResourceIds.textControl_spadesRange),
            view.findViewById(ResourceIds.textControl_spadesValue),
            view.findViewById(ResourceIds.imageControl_active_icon),
            view.findViewById(ResourceIds.textControl_jalsaLia_activeLabel),
            view.findViewById(ResourceIds.textControl_jalsaLia_activeOption),
            view.findViewById(ResourceIds.timeCounterControl_jalsaLia_product),
            view.findViewById(ResourceIds.view_jalsaLia_product_overlay),
            view.findViewById(ResourceIds.view_jalsaLia_button_overlay),
            view.findViewById(ResourceIds.textControl_jalsaLia_inaccessible),
            view.findViewById(ResourceIds.buttonControl_jalsaLia_change),
            view.findViewById(ResourceIds.seekbar_jalsaLia_firstOption),
            view.findViewById(ResourceIds.seekbar_jalsaLia_secondOption)
        )
        // The countdown is styled once here; setActiveOption only starts, resumes and shows it.
        with(product.timeCounter) {
            setCounterFontPath("fonts/Roboto-Bold.ttf")
            setCounterColor(ColorPalette.getColor2(ColorIds.jalsaLia_counter))
            setSeparatorColor(ColorPalette.getColor2(ColorIds.jalsaLia_separator))
            setCounterTextSize(resources.getDimension(DimenIds.jalsaLia_counter_text_size))
            setSeparatorTextSize(resources.getDimension(DimenIds.jalsaLia_separator_text_size))
        }
        // setOnClickListener makes a view clickable, so clicking and focus are switched off again
        // right after; animateDetails turns them back on only when expanding.
        with(product.buyButton) {
            setStateDrawables("images/jalsalia_buy_button_normal.png", "images/jalsalia_buy_button_pressed.png")
            setOnClickListener {
                listener?.onBuyClicked(productState)
            }
            isFocusable = false
            isClickable = false
        }
        product.changeButton.setOnClickListener {
            listener?.onChangeClicked()
        }
        productViews = product
        // Collapsed constraints come from the inflated layout, expanded ones from the details layout
        collapseSet.clone(layout)
        expandSet.clone(context, LayoutIds.control_vip_shop_product_details)
    }

    /**
     * Keeps the shown price and the purchase record in step; every option listener goes through
     * here, so the count of the last selected option is what onBuyClicked receives.
     */
    private fun setSpades(spades: Int) {
        productViews?.spadesValueText?.text = Formatter.formatSpadesValue(spades)
        productState.spadesCost = spades
    }

    /**
     * Available and collapsed makes the whole card clickable; available and expanded leaves the
     * card's clickability as it was; unavailable makes it unclickable and shows the overlays and
     * inaccessible text.
     */
    private fun updateButtonStates() {
        productViews?.apply {
            if (productAvailable) {
                if (!detailsShown) {
                    this@JalsaLiaProductControl.isClickable = true
                }
                productOverlay.setInvisible()
                buttonOverlay.setInvisible()
                inaccessibleText.setInvisible()
            } else {
                this@JalsaLiaProductControl.isClickable = false
                productOverlay.setVisible()
                buttonOverlay.setVisible()
                inaccessibleText.setVisible()
            }
        } ?: return
    }

    /**
     * Sets up the seek bars for the product's mode: single-bar modes map each index straight to an
     * option, while tier modes use the first bar for the tier and the second for that tier's time
     * slots. Each listener updates the bar's shown value, records the choice in productData and
     * calls setSpades, so the price follows the selection. Modes not listed leave the bars
     * untouched.
     */
    private fun configureOptions(pData: SpadesOptionsBase<*>, options: Array<T>) {
        val mode = pData.mode
        productViews?.let { views ->
            when (mode) {
                // Each option is a PointsOption: the bar shows its points, the price is its count,
                // and the selected index is stored on the PointsList.
                GiftInfo.GameEvent.VIP_POINTS_PURCHASE -> {
                    views.firstOptionSeekBar.apply {
                        setTitle(pData.title)
                        setSize(options.size)
                        // Seeded from option 0, as HIGHER_BETS does, so the price is set before the bar moves
                        (options.firstOrNull() as PointsOption?)?.also {
                            setValue(it.points.toLong())
                            setSpades(it.count)
                        }
                        setRadioGroupListener(object :
                            SeekBarControl.OnIndexChangeListener {
                            override fun onIndexChanged(index: Int) {
                                (productData as PointsList).setSelected(index)
                                val option = options[index] as PointsOption
                                setValue(option.points.toLong())
                                setSpades(option.count)
                            }
                        })
                    }
                }
                // Same shape as the points mode, but each option is an ExtendedTimeSlot whose time
                // name is shown and whose index is stored on the TurboPlusList.
                GiftInfo.GameEvent.VIP_TURBO_PLUS -> {
                    views.firstOptionSeekBar.apply {
                        setTitle(pData.title)
                        setSize(options.size)
                        (options.firstOrNull() as ExtendedTimeSlot?)?.also {
                            setValue(it.timeName)
                            setSpades(it.count)
                        }
                        setRadioGroupListener(object :
                            SeekBarControl.OnIndexChangeListener {
                            override fun onIndexChanged(index: Int) {
                                (productData as TurboPlusList).setSelected(index)
                                val option = options[index] as ExtendedTimeSlot
                                setValue(option.timeName)
                                setSpades(option.count)
                            }
                        })
                    }
                }
                // The setup below reads options[0], so an empty array ends configuration before
                // any bar is touched.
                GiftInfo.GameEvent.HIGHER_BETS -> {
                    if (options.isEmpty()) {
                        return
                    }

                    // Time slots of the tier currently chosen; both listeners capture this var, so
                    // the tier listener swaps it and the second bar's listener then indexes the
                    // new tier's slots.
                    var optionItems: Array<TimeSlot>? = (options[0] as StatusGroup).items
                    views.firstOptionSeekBar.apply {
                        setTitle(pData.title)
                        setSize(options.size)
                        setValue((options[0] as StatusGroup).statusName)
                        setCurrentIndex(0)
                        setRadioGroupListener(object :
                            SeekBarControl.OnIndexChangeListener {
                            override fun onIndexChanged(index: Int) {
                                // Picking a tier writes its status into the BetTierList's
                                // visibility and shows its name; only a tier with items rebuilds
                                // the second bar and reprices.
                                val statusGroup = options[index] as StatusGroup
                                (productData as BetTierList).visibility = statusGroup.status
                                setValue(statusGroup.statusName)

                                statusGroup.items?.also { items ->
                                    optionItems = items
                                    views.secondOptionSeekBar.apply {
                                        // The second bar keeps its position when the tier changes,
                                        // clamped to the new tier's last time slot, and is resized
                                        // to the new tier's items.
                                        setSize(items.size)
                                        // Example: with the second bar at index 3 and a new tier
                                        // holding 2 slots, the bar moves to index 1, and slot 1's
                                        // name and count are shown and charged.
                                        if (currentIndex > items.lastIndex) setCurrentIndex(items.lastIndex)
                                        (productData as BetTierList).selectedIndex = currentIndex
                                        val timeSlot = items[currentIndex]
                                        setValue(timeSlot.timeName)
                                        setSpades(timeSlot.count)
                                    }
                                }
                            }
                        })
                        setCurrentIndex(0)
                    }

                    // Starts on tier 0's first slot and prices it; if tier 0 has no items, the bar
                    // gets only its title and index 0, and its listener does nothing until a tier
                    // with items is picked.
                    views.secondOptionSeekBar.apply {
                        setTitle(pData.rangeLabel)
                        optionItems?.also {
                            setSize(it.size)
                            val timeSlot = it[0]
                            setValue(timeSlot.timeName)
                            setSpades(timeSlot.count)
                        }
                        setCurrentIndex(0)
                        setRadioGroupListener(object :
                            SeekBarControl.OnIndexChangeListener {
                            override fun onIndexChanged(index: Int) {
                                // The index is applied to optionItems as it stands at click time,
                                // so after a tier with items is picked it selects from that tier's
                                // slots.
                                optionItems?.apply {
                                    (productData as BetTierList).selectedIndex = index
                                    val timeSlot = this@apply[index]
                                    setValue(timeSlot.timeName)
                                    setSpades(timeSlot.count)
                                }
                            }
                        })
                    }
                }
                // Mirrors HIGHER_BETS with StatusWithItems and VipTierList, showing camelCaseName
                // as the tier label and storing the status and slot index on the VipTierList.
                GiftInfo.GameEvent.HIGHER_VIP_LEVEL -> {
                    if (options.isEmpty()) {
                        return
                    }

                    var optionItems: Array<TimeSlot>? = (options[0] as StatusWithItems).items
                    views.firstOptionSeekBar.apply {
                        setTitle(pData.title)
                        setSize(options.size)
                        setValue((options[0] as StatusWithItems).camelCaseName)
                        setCurrentIndex(0)
                        setRadioGroupListener(object :
                            SeekBarControl.OnIndexChangeListener {
                            override fun onIndexChanged(index: Int) {
                                val statusWithItems = options[index] as StatusWithItems
                                (productData as VipTierList).visibility = statusWithItems.status
                                setValue(statusWithItems.camelCaseName)

                                statusWithItems.items?.also { items ->
                                    optionItems = items
                                    views.secondOptionSeekBar.apply {
                                        // The second bar keeps its position across a tier change,
                                        // clamped to the new tier's last time slot, and is resized
                                        // to the new tier's items.
                                        setSize(items.size)
                                        // Same clamp as the betting tiers: index 4 with a 3-slot
                                        // tier becomes index 2 before that slot is recorded and
                                        // priced.
                                        if (currentIndex > items.lastIndex) setCurrentIndex(items.lastIndex)
                                        (productData as VipTierList).selectedIndex = currentIndex
                                        val timeSlot = items[currentIndex]
                                        setValue(timeSlot.timeName)
                                        setSpades(timeSlot.count)
                                    }
                                }
                            }
                        })
                    }

                    // Initial second bar for tier 0's slots; the title comes from rangeLabel,
                    // which animateDetails also checks to decide whether this bar is shown.
                    views.secondOptionSeekBar.apply {
                        setTitle(pData.rangeLabel)
                        optionItems?.also {
                            setSize(it.size)
                            val timeSlot = it[0]
                            setValue(timeSlot.timeName)
                            setSpades(timeSlot.count)
                        }
                        setCurrentIndex(0)
                        setRadioGroupListener(object :
                            SeekBarControl.OnIndexChangeListener {
                            override fun onIndexChanged(index: Int) {
                                optionItems?.apply {
                                    (productData as VipTierList).selectedIndex = index
                                    val timeSlot = this@apply[index]
                                    setValue(timeSlot.timeName)
                                    setSpades(timeSlot.count)
                                }
                            }
                        })
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Animates the card between its two layouts with a ChangeBounds transition aimed at the
     * product view; beginDelayedTransition runs before applyTo so the constraint change is what
     * gets animated. Pressed states are cleared first so neither the card nor the button stays
     * highlighted through the resize.
     */
    fun animateDetails(expanded: Boolean) {
        val transition: Transition = ChangeBounds()
        productViews?.let {
            it.productView.isPressed = false
            it.buyButton.isPressed = false
            transition.addTarget(it.productView)
        }

        TransitionManager.beginDelayedTransition(layout as ViewGroup, transition)
        if (expanded) {
            expandSet.applyTo(layout)
            productData?.let {
                // A non-empty rangeLabel shows the second bar and sizes the card 300 by 335 dp; an
                // empty one hides the bar and uses 300 by 270 dp. With no product data bound, only
                // the expanded constraints are applied.
                if (it.rangeLabel.isNotEmpty()) {
                    productViews?.apply {
                        secondOptionSeekBar.setVisible()
                        productView.layoutParams = ConstraintLayout.LayoutParams(
                            AppUtils.dpToPxInt(300),
                            AppUtils.dpToPxInt(335)
                        )
                    }
                } else {
                    productViews?.apply {
                        secondOptionSeekBar.setGone()
                        productView.layoutParams = ConstraintLayout.LayoutParams(
                            AppUtils.dpToPxInt(300),
                            AppUtils.dpToPxInt(270)
                        )
                    }
                }
            }
        } else {
            collapseSet.applyTo(layout)
        }

        // The buy button follows detailsShown, so it takes clicks and focus only while the card is
        // expanded.
        detailsShown = expanded
        productViews?.buyButton?.apply {
            this.isClickable = detailsShown
            this.isFocusable = detailsShown
        }
    }

    /**
     * Reverts what setActiveOption shows back to the plain product image and pauses the countdown;
     * it is also the countdown's completion callback.
     */
    fun refreshInfo() {
        productViews?.apply {
            activeIcon.setInvisible()
            activeLabelText.setGone()
            activeOptionText.setGone()
            timeCounter.setGone()
            timeCounter.pause()
            productImage.setVisible()
        } ?: return
    }

    fun isDetailsView(): Boolean {
        return detailsShown
    }

    fun isProductAvailable(): Boolean {
        return productAvailable
    }

    /**
     * Puts both bars back to index 0, the position configureOptions starts the tier bars at.
     */
    fun resetSeekBars() {
        productViews?.apply {
            firstOptionSeekBar.setCurrentIndex(0)
            secondOptionSeekBar.setCurrentIndex(0)
        } ?: return
    }

    /**
     * Availability, range text and options are applied on every call, though product data is kept
     * from the first call only. Options are configured against the passed pProductData, while the
     * listeners cast the stored productData. A null spadesRange keeps the previous range text, and
     * a null or empty options array leaves the bars as they were.
     */
    fun bindProduct(pProductData: SpadesOptionsBase<*>, spadesRange: String?, available: Boolean, options: Array<T>?) {
        if (productData == null) {
            productData = pProductData
            productState.productData = pProductData as SpadesOptionsBase<PurchaseOption?>
        }
        if (spadesRange != null) setSpadesRange(spadesRange)
        setProductAvailable(available)
        options?.also {
            if (it.isNotEmpty()) {
                configureOptions(pProductData, it)
            }
        }
    }

    /**
     * A non-empty activeOption replaces the image with the active icon, label, option text and a
     * countdown of seconds converted to milliseconds, after which refreshInfo restores the image.
     * An empty activeOption changes nothing here but still reapplies the button states.
     */
    fun setActiveOption(activeOption: String = "", seconds: Long = 0, formatAsNumber: Boolean = false) {
        productViews?.apply {
            if (activeOption.isNotEmpty()) {
                productImage.setInvisible()
                activeIcon.setVisible()
                activeLabelText.setVisible()
                activeOptionText.setVisible()
                timeCounter.setVisible()
                activeOptionText.text = activeOption
                // Example: "5000" with formatAsNumber true is shown through
                // Formatter.formatDollars in the digit font; with formatAsNumber false, or any
                // non-numeric text, it is shown as given in Roboto Bold.
                if (activeOption.toLongOrNull() != null && formatAsNumber) {
                    activeOptionText.text = Formatter.formatDollars(activeOption.toLong())
                    activeOptionText.setFont("fonts/Montserrat-EvenDigits_v3.ttf")
                } else {
                    activeOptionText.text = activeOption
                    activeOptionText.setFont("fonts/Roboto-Bold.ttf")
                }
                timeCounter.startCountdown(TimeValidator(), seconds * 1000) {
                    refreshInfo()
                }
                timeCounter.resume()
            }
        }
        updateButtonStates()
    }

    /**
     * Only updates the flag; unlike animateDetails it applies no constraints and leaves the buy
     * button's clickability as it is.
     */
    fun setDetailsView(detailsView: Boolean) {
        detailsShown = detailsView
    }

    /**
     * updateButtonStates runs even when the value is unchanged, so each call also reapplies the
     * overlays and card clickability against the current detailsShown.
     */
    fun setProductAvailable(available: Boolean) {
        if (productAvailable != available) {
            productAvailable = available
        }
        updateButtonStates()
    }

    fun setProductControlListener(pListener: ProductControlListener) {
        listener = pListener
    }

    /**
     * The path is both shown and stored in the purchase record handed over on buy.
     */
    fun setProductImage(path: String) {
        productViews?.productImage?.setImage(path)
        productState.productImagePath = path
    }

    /**
     * The name is both shown and stored in the purchase record handed over on buy.
     */
    fun setProductName(name: String) {
        productViews?.productNameText?.text = name
        productState.productName = name
    }

    /**
     * Only the shown text changes; unlike the price, the range is not stored in productState.
     */
    fun setSpadesRange(range: String) {
        productViews?.spadesRangeText?.text = range
    }
}
