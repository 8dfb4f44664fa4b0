/*
 * Drives a gifts screen built from an inflated view: it looks up the child controls, routes their
 * clicks to a GiftsPanelListener, shows received and sent gift lists switched by a toggle, and
 * fills a row of five gift slots. Data comes in through the public bind, update and set methods
 * called by the owner, and user actions go out only through listener callbacks. One
 * JalsaLiaPurchaseData, giftState, gathers the chosen gift and recipient across calls, next to
 * selectedUser and shopLevel. release must come last: it nulls the listener, drops the adapters
 * and detaches the view from its parent.
 */
package app.jalsalia

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.carousel.JalsaLiaGiftControl
import app.dialog.JalsaLiaSelectFriendDialog
import app.dialog.JalsaLiaSelectFriendDialog.FriendsListAdapter
import app.dialog.JalsaLiaSelectFriendDialog.JalsaLiaSelectFriendDialogListener
import app.lobby.AppTypes
import app.resources2.ResourceIds
import app.text.AppUtils
import app.text2.setChildrenInteractive
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.Player2
import app.evrino.JalsaLiaFriendData
import app.evrino.GiftInfo
import app.evrino.GiftItem
import app.evrino.GiftItemGroup
import app.evrino.JalsaLiaLastGift
import app.evrino.JalsaLiaPurchaseData
import com.garvirio.gamecommon.baseGame.controls.AvatarControl
import com.garvirio.gamecommon.baseGame.controls.ImageControl
import com.garvirio.gamecommon.baseGame.controls.InfoButton
import com.garvirio.gamecommon.baseGame.controls.LobbySwitchControl
import com.garvirio.gamecommon.baseGame.controls.RichTextControl
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl
import com.garvirio.gamecommon.baseGame.managers.AvatarManager
import com.garvirio.lobby.controls.SpadesAmountControl
import com.garvirio.lobby.controls.JalsaLiaSwitchControl

/**
 * Every control below is looked up in the constructor and stored in a non-null property, so the
 * view must contain all of these ids or construction throws.
 */
class GiftsPanel(
    private val view: View,
    avatarManager: AvatarManager?,
    private var listener: GiftsPanelListener?
) : LobbySwitchControl.SwitchListener {
    /**
     * All calls go through the nullable listener property, so once release sets it to null every
     * callback becomes a no-op.
     */
    interface GiftsPanelListener {
        fun refreshGifts()
        fun onFilterChanged(filter: String)
        fun applyFilterChange(filter: JalsaLiaPurchaseData)
        fun loadMore(type: JalsaLiaLastGift.GiftType)
        fun showJalsaLia(type: AppTypes.Screen)
        fun openFriends(
            adapter: JalsaLiaSelectFriendDialog.FriendsListAdapter,
            purchaseData: JalsaLiaPurchaseData?,
            listener: JalsaLiaSelectFriendDialogListener?
        )

        fun onFriendsRefresh()
        fun showInfo()
        fun openRules()
        fun onPhotoClick()
        /**
         * postFilterUpdate passes its work through here, so the friend picker opens only when the
         * owner runs the action.
         */
        fun runWhenReady(action: () -> Unit)
        fun openStore()
    }

    private val amountControl: SpadesAmountControl = view.findViewById(ResourceIds.spadesAmountControl)
    private val helpButton: InfoButton = view.findViewById(ResourceIds.helpButton)
    private val infoButton: InfoButton = view.findViewById(ResourceIds.rulesButton)
    private val imageControl: ImageControl = view.findViewById(ResourceIds.imageControl)
    private val avatarControl: AvatarControl = view.findViewById(ResourceIds.avatarControl)
    private val nickControl: NickTextControl = view.findViewById(ResourceIds.nickControl)
    private val giftsLinkText: RichTextControl = view.findViewById(ResourceIds.giftsLinkText)
    private val addFriendText: RichTextControl = view.findViewById(ResourceIds.vipStoreAddFriendText)
    private val giftsContainer: ConstraintLayout = view.findViewById(ResourceIds.layout_giftsContainer)
    private val switchControl: JalsaLiaSwitchControl = view.findViewById(ResourceIds.switchControl)
    private val receivedList: RecyclerView = view.findViewById(ResourceIds.receivedList)
    private val sentList: RecyclerView = view.findViewById(ResourceIds.sentList)
    private val receivedRefresh: SwipeRefreshLayout = view.findViewById(ResourceIds.receivedRefresh)
    private val sentRefresh: SwipeRefreshLayout = view.findViewById(ResourceIds.sentRefresh)
    private val emptyText: TextControl = view.findViewById(ResourceIds.emptyFriendsListText)

    /**
     * Kept separately from the constructor argument so release can drop it; the adapters created
     * later receive this value.
     */
    private var manager: AvatarManager? = avatarManager

    /**
     * The three adapters stay null until the first updateFriends, updateReceived or updateSent
     * call creates them.
     */
    private var friendsList: FriendsListAdapter? = null
    private var receivedAdapter: LastGiftAdapter? = null
    private var sentAdapter: LastGiftHighlightAdapter? = null

    private var selectedUser: Player2? = null
    /**
     * One object is reused and changed in place for every selection, and the same reference goes
     * to the listener and the friend picker.
     */
    private var giftState: JalsaLiaPurchaseData = JalsaLiaPurchaseData()
    /**
     * Zero or below turns gift slots and the avatar non-interactive; see bindGifts and
     * setShopLevel.
     */
    private var shopLevel: Int = 0
    private var friendsListener: JalsaLiaSelectFriendDialogListener? = null

    init {
        amountControl.setOnClickListener { view -> onAmountClicked(view) }
        helpButton.setOnClickListener { view -> onHelpClicked(view) }
        infoButton.setOnClickListener { view -> onInfoClicked(view) }
        imageControl.setOnClickListener { view -> onImageClicked(view) }
        avatarControl.setup(avatarManager)
        avatarControl.setOnClickListener { view -> onAvatarClicked(view) }
        nickControl.setOnClickListener { view -> onNickClicked(view) }
        giftsLinkText.setLinkTextColor(Color.WHITE)
        giftsLinkText.setOnClickListener { view -> onLinkClicked(view) }

        switchControl.setSwitchListener(this)

        receivedList.layoutManager = LinearLayoutManager(receivedList.context)
        receivedList.itemAnimator = null
        receivedList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot move further down,
                // including when it is shorter than its view. This test runs on every scroll state
                // change, so loadMore can be asked for more than once at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    listener?.loadMore(JalsaLiaLastGift.GiftType.RECEIVED)
                }
            }
        })

        sentList.layoutManager = LinearLayoutManager(sentList.context)
        sentList.itemAnimator = null
        sentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)) {
                    listener?.loadMore(JalsaLiaLastGift.GiftType.SEND)
                }
            }
        })

        receivedRefresh.setOnRefreshListener { onReceivedRefresh() }
        receivedRefresh.isRefreshing = false

        sentRefresh.setOnRefreshListener { onSentRefresh() }
        sentRefresh.isRefreshing = false

        // bindGifts later casts every child of giftsContainer to JalsaLiaGiftControl and matches
        // it by index, so the container must hold only these slots.
        addGiftSlots()
    }

    private fun onAmountClicked(v: View) {
        listener?.openStore()
    }

    /**
     * The nick, link and avatar clicks all open the friend picker with a null filter, which first
     * clears the pending gift and player in giftState.
     */
    private fun onNickClicked(v: View) {
        postFilterUpdate(null)
    }

    private fun onLinkClicked(v: View) {
        postFilterUpdate(null)
    }

    /**
     * Both lists refresh the whole gift data through the same callback; the spinners stop only in
     * updateReceived and updateSent.
     */
    private fun onReceivedRefresh() {
        listener?.refreshGifts()
    }

    private fun onSentRefresh() {
        listener?.refreshGifts()
    }

    private fun onHelpClicked(v: View) {
        listener?.showInfo()
    }

    private fun onInfoClicked(v: View) {
        listener?.openRules()
    }

    private fun onImageClicked(v: View) {
        listener?.onPhotoClick()
    }

    private fun onAvatarClicked(v: View) {
        postFilterUpdate(null)
    }

    /**
     * Copies the tapped item into giftState. The item's level becomes spadesCost, and the item's
     * giftAction sets both the group's action and its mode.
     */
    private fun applyGiftProduct(
        selectedUser: Player2?,
        product: GiftItemGroup,
        giftsProduct: GiftItem
    ) {
        product.setGiftAction(giftsProduct.giftAction)
        product.setMode(giftsProduct.giftAction)
        giftState.productData = product
        giftState.productImagePath = giftsProduct.giftName
        giftState.productName = giftsProduct.giftTitle
        giftState.spadesCost = giftsProduct.level
        giftState.selectedPlayer = selectedUser
    }

    /**
     * With a recipient already chosen, the purchase goes straight to the listener. Without one,
     * the friend picker opens with giftState, and onFriendsViewClosed submits it later once a
     * player is set.
     */
    private fun onGiftClicked(
        product: GiftItemGroup,
        giftsProduct: GiftItem,
        gift: JalsaLiaGiftControl,
        view: View
    ) {
        applyGiftProduct(selectedUser, product, giftsProduct)
        if (selectedUser != null) {
            listener?.applyFilterChange(giftState)
        } else {
            this.postFilterUpdate(giftState)
        }
    }

    /**
     * The filter is applied only when the owner runs the action, never right here.
     */
    private fun postFilterUpdate(filter: JalsaLiaPurchaseData?) {
        listener?.runWhenReady({ applyFilterState(filter) })
    }

    /**
     * The dialog listener is created once with the adapter and reused for each openFriends call.
     */
    private fun initFriendsList(
        list: ArrayList<JalsaLiaFriendData>,
        onPlayerSelected: ((Player2) -> Unit)?
    ) {
        friendsList = FriendsListAdapter(manager,
            list,
            onPlayerSelected)
        friendsListener = object : JalsaLiaSelectFriendDialogListener {
            override fun onLoadMore() {
                listener?.onFriendsRefresh()
            }

            override fun onFriendsViewClosed() {
                // Submits only when both a gift and a recipient are present. A picker opened from
                // the nick, link or avatar has cleared both, so closing it submits nothing unless
                // they were set again, for example a player through setSelectedUser.
                if (giftState.productData != null && giftState.selectedPlayer != null) {
                    listener?.applyFilterChange(giftState)
                }
            }

            override fun onSearchQuery(filter: String) {
                listener?.onFilterChanged(filter)
            }
        }
    }

    private fun initReceivedList(
        list: ArrayList<JalsaLiaLastGift>,
        onPlayerSelected: ((Player2) -> Unit)?
    ) {
        receivedAdapter = LastGiftAdapter(manager, list, onPlayerSelected)
        receivedList.setAdapter(receivedAdapter)
    }

    private fun initSentList(list: ArrayList<JalsaLiaLastGift>, onPlayerSelected: ((Player2) -> Unit)?) {
        sentAdapter = LastGiftHighlightAdapter(manager, list, onPlayerSelected)
        sentList.setAdapter(sentAdapter)
    }

    /**
     * Each slot gets a generated id, because the horizontal chain is built from the ids array.
     */
    private fun addGiftSlots() {
        val size = 5
        val ids = IntArray(size)
        for (i in 0 until size) {
            val giftControl =
                createGiftControl(ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT))
            ids[i] = giftControl.id
            giftsContainer.addView(giftControl)
        }
        val constrains = ConstraintSet()
        constrains.clone(giftsContainer)
        // A chain needs at least two views; the check counts all children of the container, not
        // just the five added here.
        if (giftsContainer.childCount > 1) {
            constrains.createHorizontalChain(giftsContainer.id,
                ConstraintSet.LEFT,
                giftsContainer.id,
                ConstraintSet.RIGHT, ids, null, ConstraintSet.CHAIN_SPREAD_INSIDE)
            constrains.applyTo(giftsContainer)
        }
    }

    private fun createGiftControl(params: ConstraintLayout.LayoutParams): JalsaLiaGiftControl {
        val context = view.context
        val icon = JalsaLiaGiftControl(context, null, 0)
        val viewId = ViewGroup.generateViewId()
        icon.setLayoutParams(params)
        icon.setId(viewId)
        return icon
    }

    /**
     * Returns a new list holding only the RECEIVED entries, so the adapter never holds the
     * caller's list.
     */
    private fun filterReceived(list: ArrayList<JalsaLiaLastGift>): ArrayList<JalsaLiaLastGift> {
        val result = ArrayList<JalsaLiaLastGift>()
        val filtered = list.filter { p -> p.giftType == JalsaLiaLastGift.GiftType.RECEIVED }
        filtered.toCollection(result)
        return result
    }

    /**
     * Same as filterReceived, but keeps only SEND entries.
     */
    private fun filterSent(list: ArrayList<JalsaLiaLastGift>): ArrayList<JalsaLiaLastGift> {
        val result = ArrayList<JalsaLiaLastGift>()
        val filtered = list.filter { p -> p.giftType == JalsaLiaLastGift.GiftType.SEND }
        filtered.toCollection(result)
        return result
    }

    private fun hideEmptyState() {
        emptyText.setInvisible()
    }

    private fun showEmptyState() {
        emptyText.setVisible()
    }

    /**
     * Slot i shows items[i]. When that entry is null the slot keeps whatever product and click
     * listener it had before.
     */
    private fun bindGifts(giftsProduct: GiftItemGroup) {
        var child: View?
        for (i in 0 until giftsContainer.childCount) {
            child = giftsContainer.getChildAt(i)
            val icon = child as JalsaLiaGiftControl
            val product = giftsProduct.items?.get(i)
            if (product != null) {
                icon.setProduct(product)
                icon.setOnClickListener { view ->
                    onGiftClicked(giftsProduct, product, icon, view)
                }
            }
            // Uses shopLevel as it is at bind time. setShopLevel later switches interactivity
            // again through setChildrenInteractive.
            if (shopLevel <= 0) {
                icon.isClickable = false
                icon.isFocusable = false
            }
        }
    }

    /**
     * A null filter clears the pending gift and player, so a later close of the picker cannot
     * submit an old purchase. The picker opens only once updateFriends has created the adapter.
     */
    private fun applyFilterState(filter: JalsaLiaPurchaseData?) {
        if (filter == null) {
            giftState.productData = null
            giftState.selectedPlayer = null
        }
        friendsList?.let { adapter ->
            listener?.openFriends(adapter, filter, friendsListener)
        }
    }

    /**
     * Must be called once while the view is still attached: the parent cast fails if the view has
     * no parent, for example on a second call.
     */
    fun release() {
        switchControl.reset()
        friendsList?.release()
        friendsList = null
        listener = null
        receivedList.adapter = null
        receivedList.clearOnScrollListeners()
        receivedAdapter?.clearListeners()
        receivedAdapter = null
        sentList.adapter = null
        sentList.clearOnScrollListeners()
        sentAdapter?.clearListeners()
        sentAdapter = null
        receivedRefresh.setOnRefreshListener(null)
        sentRefresh.setOnRefreshListener(null)
        addFriendText.setOnClickListener(null)
        nickControl.setOnClickListener(null)
        helpButton.setOnClickListener(null)
        infoButton.setOnClickListener(null)
        amountControl.setOnClickListener(null)
        giftsContainer.removeAllViews()
        (view.parent as ViewGroup).removeView(view)
        manager = null
    }

    /**
     * For example, level 3 makes the avatar and slots clickable and shows the gifts link, and
     * level 0 disables them and shows the add-friend text. The texts swap only with no selected
     * user, because setSelectedUser hides both while a user is shown.
     */
    fun setShopLevel(level: Int) {
        shopLevel = level
        if (level > 0) {
            avatarControl.isClickable = true
            giftsContainer.setChildrenInteractive(true)
            if (selectedUser == null) {
                giftsLinkText.setVisible()
                addFriendText.setInvisible()
            }
        } else {
            avatarControl.isClickable = false
            giftsContainer.setChildrenInteractive(false)
            if (selectedUser == null) {
                giftsLinkText.setInvisible()
                addFriendText.setVisible()
            }
        }
    }

    fun setAmount(amount: Int) {
        amountControl.setAmount(amount.toLong())
    }

    fun bindJalsaLiaData(jalsaLiaData: GiftInfo) {
        bindGifts(jalsaLiaData.giftsProductData)
    }

    fun bindJalsaLiaForFriendsData(jalsaLiaData: GiftInfo) {
        bindGifts(jalsaLiaData.giftsProductData)
        listener?.showJalsaLia(AppTypes.Screen.VIP_SHOP_FOR_FRIENDS)
    }

    /**
     * Clears the recipient, turns the switch on, which shows the sent list, clears the search text
     * with an empty filter and asks for fresh gifts.
     */
    fun resetGifts(level: Int?) {
        clearSelection(level)
        switchControl.turnOn()
        listener?.onFilterChanged("")
        listener?.refreshGifts()
    }

    fun animateAmount() {
        amountControl.clickPlus()
    }

    fun updateFriends(
        replace: Boolean,
        items: ArrayList<JalsaLiaFriendData>,
        onPlayerSelected: ((Player2) -> Unit)?
    ) {
        // The first call creates the adapter from items and ignores replace. onPlayerSelected is
        // used only then, and later calls forward replace to setItems.
        friendsList?.setItems(replace, items) ?: initFriendsList(items, onPlayerSelected)
    }

    fun updateReceived(
        replace: Boolean,
        items: ArrayList<JalsaLiaLastGift>,
        onPlayerSelected: ((Player2) -> Unit)?
    ) {
        val list = filterReceived(items)
        // Same lazy creation as updateFriends, but on the filtered list, so received entries alone
        // reach the adapter.
        receivedAdapter?.updateItems(replace, list) ?: initReceivedList(
            list,
            onPlayerSelected)
        // The received list is the one shown while the switch is off, and it is revealed only when
        // this batch is non-empty. An empty batch leaves the current empty-state view as it is.
        if (list.size > 0 && switchControl.isOff()) {
            receivedRefresh.setVisible()
            hideEmptyState()
        }
        // Stops the pull-to-refresh spinner whether or not anything arrived.
        receivedRefresh.isRefreshing = false
    }

    fun updateSent(
        replace: Boolean,
        items: ArrayList<JalsaLiaLastGift>,
        onPlayerSelected: ((Player2) -> Unit)?
    ) {
        val list = filterSent(items)
        sentAdapter?.updateItems(replace, list) ?: initSentList(list, onPlayerSelected)
        // Mirrors updateReceived for the sent list, which is shown while the switch is on.
        if (list.size > 0 && switchControl.isOn()) {
            sentRefresh.setVisible()
            hideEmptyState()
        }
        sentRefresh.isRefreshing = false
    }

    fun setSelectedUser(
        selectedUser: Player2?,
        level: Int?
    ) {
        this.selectedUser = selectedUser
        // Set on giftState too, so a pending gift is aimed at this user when the picker closes.
        giftState.selectedPlayer = selectedUser
        // The selection is cleared when there is no user
        if (selectedUser != null) {
            avatarControl.showPlayer(selectedUser)
            giftsLinkText.setInvisible()
            addFriendText.setInvisible()
            nickControl.setNickTextAndColor(selectedUser)
            nickControl.setVisible()
            // Highlights this user's entries in the received list, matched by uid.
            receivedAdapter?.setSelectedById(selectedUser.uid)
        } else {
            clearSelection(level)
        }
    }

    /**
     * Switch off means the received tab. If no received adapter exists yet, the empty state is
     * left as it is, but its text still changes.
     */
    override fun onSwitchOff() {
        sentRefresh.setInvisible()
        receivedList.adapter?.let { adapter ->
            if (adapter.itemCount > 0) {
                hideEmptyState()
                receivedRefresh.setVisible()
            } else {
                showEmptyState()
            }
        }
        emptyText.setText(AppUtils.localize("empty_received_gifts_list"))
    }

    /**
     * Switch on means the sent tab, with the same adapter and empty-state handling as onSwitchOff.
     */
    override fun onSwitchOn() {
        receivedRefresh.setInvisible()
        sentList.adapter?.let { adapter ->
            if (adapter.itemCount > 0) {
                hideEmptyState()
                sentRefresh.setVisible()
            } else {
                showEmptyState()
            }
        }
        emptyText.setText(AppUtils.localize("empty_send_gifts_list"))
    }

    /**
     * Clears the received highlight while the old uid is still known, then resets the avatar and
     * nick. For example, level 2 shows the gifts link, while 0, a negative value or null shows the
     * add-friend text.
     */
    fun clearSelection(level: Int?) {
        selectedUser?.let { receivedAdapter?.clearSelectedById(it.uid) }
        selectedUser = null
        avatarControl.reset()
        nickControl.setInvisible()
        nickControl.text = ""
        level?.let {
            if (level > 0) giftsLinkText.setVisible() else addFriendText.setVisible()
        } ?: addFriendText.setVisible()
    }
}
