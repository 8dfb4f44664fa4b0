/*
 * Hosts a store screen with three tab pages (items for the user, gifts for friends, gifts for
 * other players) and a history page, held in a ViewFlipper whose child 0 is the tabs and child 1
 * the history. onCreate builds four view models through factories and observes their LiveData.
 * Their observers push data into per-tab holder objects, which stay null until the tab's view has
 * been set up, so every push uses a safe call. Holders report user actions back through the
 * listener interfaces, and the fragment forwards them to the view models. One-off UI work, mostly
 * dialogs, comes back as JalsaLiaEvent values handled in onEventReceived. createContentView must
 * set rootView before onViewCreated builds the tabs and reads the arguments, and
 * exchangeRequested, friendUid and loadedTabs carry state between these paths.
 */
package app.jalsalia

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.analytics.AnalyticsEvent2
import app.dialog.JalsaLiaSelectFriendDialog
import app.dialog.JalsaLiaSelectGameDialog
import app.lists.PagedListViewModel
import app.lists.JalsaLiaChatGiftsViewModel
import app.lists.JalsaLiaFriendsManager
import app.lists.JalsaLiaLastGiftsViewModel
import app.lobby.AppTypes
import app.main.GameController
import app.main.ViewIds2
import app.network.MessageDispatcher
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.stats.LobbyTabsFragment
import app.text.AppUtils
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.Player2
import app.evrino.GiftInfo
import app.evrino.JalsaLiaChatGifts
import app.evrino.JalsaLiaFriendData
import app.evrino.JalsaLiaLastGift
import app.evrino.VipHistory
import app.evrino.JalsaLiaPurchaseData
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.util.NotificationCenter

class JalsaLiaFragment : LobbyTabsFragment(),
    JalsaLiaProductsHolder.ProductsListener,
    GiftsPanel.GiftsPanelListener,
    JalsaLiaChatGiftsHolder.ChatGiftsListener {

    /**
     * Main view model. Its LiveData carries gift data, the user's VIP state, history, spades, the
     * friends count and one-off events, and it handles every purchase and dialog request.
     */
    private lateinit var jalsaLiaViewModel: JalsaLiaViewModel
    /**
     * Pages the friend list for the friends tab. Its RefreshState and AppendState values reach
     * friendsController through onFriendsListChanged.
     */
    private lateinit var jalsaLiaFriendsListViewModel: JalsaLiaFriendsManager
    /**
     * Pages the last-gifts list. The same pages fill both the received and the sent lists of the
     * friends tab.
     */
    private lateinit var jalsaLiaLastGiftsViewModel: JalsaLiaLastGiftsViewModel
    /**
     * Pages the chat-gift list shown by the players tab.
     */
    private lateinit var jalsaLiaLastChatGiftsViewModel: JalsaLiaChatGiftsViewModel

    /**
     * Set in createContentView. Being lateinit, any read before that, such as
     * bindLobbyTabs(rootView), throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * Child 0 is the tab pager and child 1 the history page. handleBackPressed, openStore and
     * showHistory all depend on this numbering.
     */
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var lobbyTabsIndicator: LobbyTabsIndicator
    /**
     * Holder for the first tab. It is null until that tab's view is set up, is released and
     * replaced on every setup, and is cleared in onDestroy.
     */
    private var mainController: JalsaLiaProductsHolder? = null
    /**
     * Holder for the friends tab, with the same lifecycle as mainController.
     */
    private var friendsController: GiftsPanel? = null
    /**
     * Holder for the players tab, with the same lifecycle as mainController.
     */
    private var chatGiftsController: JalsaLiaChatGiftsHolder? = null
    /**
     * Created with the fragment, so history items can be stored before the history page is ever
     * inflated. onDestroyView detaches it from the RecyclerView.
     */
    private val historyAdapter = GiftHistoryAdapter()
    /**
     * Null until the history ViewStub is inflated, and cleared again in onDestroyView.
     */
    private var historyHolder: HistoryViews? = null

    /**
     * Set by the four exchange click handlers and cleared by closeExchangePanel. While it is true,
     * a back press closes the panel instead of leaving the screen.
     */
    private var exchangeRequested = false
    /**
     * Inflated detached in createContentView. onStateChanged adds it to rootView the first time a
     * non-bronze state arrives.
     */
    private var overlayView: View? = null
    /**
     * -1 means no friend was passed. Only values above zero are forwarded to the view model, and a
     * PlayerGiftEvent resets it to -1 so it is not applied again.
     */
    private var friendUid = -1L
    /**
     * Screens whose first data load has already been requested. HashSet.add returns false for a
     * repeat, which is how showJalsaLia runs only once per screen.
     */
    private val loadedTabs = HashSet<AppTypes.Screen>()
    /**
     * Runs the delayed tab setup posted by onTabViewReady. onDestroy removes all its pending
     * callbacks.
     */
    private val tabHandler = Handler()

    /**
     * Given to the friends holder for friend rows. It passes the tapped player to the view model
     * and then opens the select-friend dialog. onDestroy sets it to null, so later list updates
     * pass null.
     */
    private var friendsListener: ((Player2) -> Unit)? = {
        forwardToViewModel(it)
        dialogManager2.showJalsaLiaSelectFriendDialog(requireActivity())
    }
    /**
     * Given to the friends holder for last-gift rows. It only forwards the player, without opening
     * a dialog.
     */
    private var chatListener: ((Player2) -> Unit)? = {
        forwardToViewModel(it)
    }

    /**
     * Runs each time the screen is shown. It rebinds the info button and logs the analytics event
     * for whichever tab is current.
     */
    public override fun onShow2() {
        super.onShow2()
        setInfoButtonListener { showVipInfoDialog(it) }
        sendTabAnalytics()
    }

    /**
     * Dismisses any open popup so it does not outlive the hidden screen.
     */
    public override fun onHide() {
        super.onHide()
        dismissPopup()
    }

    /**
     * Puts the localized, upper-cased store title into the toolbar.
     */
    override fun onViewInflated(pView: View) {
        pView.findViewById<TextControl>(ViewIds2.toolbarTitle).setText(storeItemKey)
    }

    /**
     * A popup laid out for the old orientation is dismissed rather than left in the wrong place.
     */
    override fun onOrientationChanged(pContent: View, portrait: Boolean) {
        super.onOrientationChanged(pContent, portrait)
        dismissPopup()
    }

    /**
     * Asks, through a notification, for the bank section to open on its purchase screen.
     */
    override fun onPhotoClick() {
        NotificationCenter.postNotification(
            NotificationCenter.NotificationType.SHOW_TAB,
            AppTypes.MenuSection.BANK,
            AppTypes.Screen.PURCHASE
        )
    }

    /**
     * Reloads the chat-gift list from its first page after the gifts view is dismissed.
     */
    override fun onGiftsDismissed() {
        jalsaLiaLastChatGiftsViewModel.requestData("")
    }

    /**
     * Stores the selected game id. The view model may answer with a SelectGidEvent, which opens
     * the game dialog.
     */
    override fun onGiftSelected(gid: AppTypes.GameId) {
        jalsaLiaViewModel.setSelectedGid(gid)
    }

    /**
     * Appends the next page of chat gifts when the list reaches its end, whereas requestData
     * restarts from the first page.
     */
    override fun onGiftsScrolledToEnd() {
        jalsaLiaLastChatGiftsViewModel.requestMoreData("")
    }

    /**
     * Each info callback opens a default dialog chosen by a fixed key. Which dialog opens depends
     * only on the key string.
     */
    override fun onInfoClicked2() {
        dialogManager2.showDefaultDialog(requireActivity(), "jalsalia_for_user_info_dialog")
    }

    override fun showInfo() {
        dialogManager2.showDefaultDialog(requireActivity(), "jalsalia_gifts_for_friends_info_dialog")
    }

    override fun onInfoClicked() {
        dialogManager2.showDefaultDialog(requireActivity(), "jalsalia_gift_chat_info_dialog")
    }

    override fun openRules() {
        dialogManager2.showDefaultDialog(requireActivity(), "jalsalia_last_gifts_info_dialog")
    }

    /**
     * Each of the four exchange choices marks the panel as open, so back and tab changes will
     * close it, and then logs its own analytics event.
     */
    override fun onHigherBetsClicked() {
        markExchangeRequested()
        Analytics.log(AnalyticsEvent2("vip_shop_exchange_to_higher_bets"))
    }

    override fun onHigherVipClicked() {
        markExchangeRequested()
        Analytics.log(AnalyticsEvent2("vip_shop_exchange_to_higher_vip"))
    }

    override fun onVipPointsClicked() {
        markExchangeRequested()
        Analytics.log(AnalyticsEvent2("vip_shop_exchange_to_vip_points"))
    }

    override fun onTurboPlusClicked() {
        markExchangeRequested()
        Analytics.log(AnalyticsEvent2("vip_shop_exchange_to_vip_plus"))
    }

    /**
     * After a cancelled purchase the gift data is reloaded, so the products show the server's
     * state again.
     */
    override fun onPurchaseCancelled() {
        jalsaLiaViewModel.reloadJalsaLia()
    }

    /**
     * Hands the purchase to the view model, which answers with a PurchaseDialogEvent that opens
     * the purchase dialog.
     */
    override fun onPurchaseData(jalsaLiaPurchaseData: JalsaLiaPurchaseData) {
        jalsaLiaViewModel.showPurchaseDialog(jalsaLiaPurchaseData)
    }

    private fun onGiftOnChatClick() {
        jalsaLiaViewModel.showGiftOnChatDialog()
    }

    /**
     * Opens the avatar purchase dialog through the view model and does not change any filter. The
     * view model also receives uiManager.
     */
    override fun applyFilterChange(jalsaLiaPurchaseData: JalsaLiaPurchaseData) {
        jalsaLiaViewModel.showAvatarPurchaseDialog(jalsaLiaPurchaseData, uiManager)
    }

    /**
     * The view model answers with a FriendsListEvent, and onEventReceived shows the dialog with
     * the same adapter and listener.
     */
    override fun openFriends(
        friendsListAdapter: JalsaLiaSelectFriendDialog.FriendsListAdapter,
        purchaseData: JalsaLiaPurchaseData?,
        listener: JalsaLiaSelectFriendDialog.JalsaLiaSelectFriendDialogListener?
    ) {
        jalsaLiaViewModel.showFriendsList(friendsListAdapter, purchaseData, listener)
    }

    /**
     * The view model answers with a GamesListEvent, which onEventReceived shows with this adapter.
     */
    override fun onGiftPickerReady(gamesListAdapter: JalsaLiaSelectGameDialog.GamesListAdapter) {
        jalsaLiaViewModel.showGamesList(gamesListAdapter)
    }

    /**
     * Filters the friend list. The result comes back through the manager's state as RefreshState
     * or AppendState.
     */
    override fun onFilterChanged(filter: String) {
        jalsaLiaFriendsListViewModel.applyFilter(filter)
    }

    /**
     * Passes the callback to loadFriends, so when it runs is decided by the friends manager.
     */
    override fun runWhenReady(callback: () -> Unit) {
        jalsaLiaFriendsListViewModel.loadFriends(callback)
    }

    override fun onFriendsRefresh() {
        jalsaLiaFriendsListViewModel.loadMore()
    }

    /**
     * Reloads the last-gifts list for the chosen gift type, even though the method is named
     * loadMore.
     */
    override fun loadMore(lastGiftType: JalsaLiaLastGift.GiftType) {
        jalsaLiaLastGiftsViewModel.reloadOnGiftTypeChange(lastGiftType)
    }

    override fun showJalsaLia(tabLoaded: AppTypes.Screen) {
        // The holders call this after each bind; a tab asks its data once, when it has loaded.
        if (!loadedTabs.add(tabLoaded)) return
        // friendUid is set before the reload so the first load can already use the friend from the
        // arguments. For example, with friendUid 42, the first call for the friends screen sets 42
        // and then reloads, and a second call for that screen returns at the guard.
        if (friendUid > 0L) {
            jalsaLiaViewModel.setFriendUid(friendUid)
        }
        jalsaLiaViewModel.reloadJalsaLia()
    }

    override fun openStore() {
        // Loads history only while the tabs page is shown. The result arrives through historyLive,
        // and onHistoryLoaded then flips to the history page.
        if (1 != viewFlipper.displayedChild) {
            jalsaLiaViewModel.loadHistory()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: View?, savedInstanceState: Bundle?): View {
        // Inflated with no parent. The host later attaches the returned view.
        rootView = inflater.inflate(LayoutIds.fragmentJalsaLia, null, false)
        lobbyTabsIndicator = rootView.findViewById(ResourceIds.lobbyTabsIndicator)
        viewFlipper = rootView.findViewById(ResourceIds.jalsaLiaViewFlipper)
        viewFlipper.displayedChild = 0
        // The slide animations play when showMain or showHistory changes the displayed child.
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(viewFlipper.context, android.R.anim.slide_in_left)
        viewFlipper.outAnimation = AnimationUtils.loadAnimation(viewFlipper.context, android.R.anim.slide_out_right)
        tabsControl = rootView.findViewById(ResourceIds.lobbyTabsControl)
        // Back presses go through handleBackPressed, the same path as onBackPressed.
        setBackHandler { handleBackPressed() }
        container?.background = AssetManager.getInstance().getDrawableByName("images/vip_shop_background.png")
        // Passing rootView supplies layout params without attaching the overlay. onStateChanged
        // adds it later if needed.
        overlayView = inflater.inflate(LayoutIds.jalsaLiaOverlay, rootView as ViewGroup, false)
        return rootView
    }

    /**
     * Each view model is fetched through a factory bound to this fragment's ViewModelStore. The
     * factory runs only when the store holds no instance of that class. Observers use the fragment
     * itself as lifecycle owner, so they stay registered until onDestroy, and holders that are not
     * yet set up are skipped by the safe calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        jalsaLiaViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds a JalsaLiaViewModel, so the
                // cast holds only because get is called with that same class.
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaViewModel(
                    messageDispatcher = soundManager,
                    accounts = GameController.getInstance().clock,
                    bank = BankManager.getInstance(),
                    errorHandler = errorHandler
                ) as T
            }
        }).get(JalsaLiaViewModel::class.java)
        // Registered before any holder exists. Values that arrive early are dropped by the null
        // holders, which is why each setup method asks for fresh data.
        jalsaLiaViewModel.jalsaLiaDataLive.observe(this) { data -> onJalsaLiaDataChanged(data) }
        jalsaLiaViewModel.userVipStateLive.observe(this) { state -> onStateChanged(state) }
        jalsaLiaViewModel.historyLive.observe(this) { history -> onHistoryLoaded(history) }
        jalsaLiaViewModel.spadesLive.observe(this) { spades -> onSpadesChanged(spades) }
        jalsaLiaViewModel.friendsCountLive.observe(this) { count -> onFriendsCountChanged(count) }
        jalsaLiaViewModel.eventLive.observe(this) { event -> onEventReceived(event) }

        jalsaLiaFriendsListViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaFriendsManager(
                    messageDispatcher = MessageDispatcher.getInstance(),
                    accounts = gameManager
                ) as T
            }
        }).get(JalsaLiaFriendsManager::class.java)
        jalsaLiaFriendsListViewModel.state.observe(this) { state -> onFriendsListChanged(state) }

        jalsaLiaLastGiftsViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaLastGiftsViewModel(
                    MessageDispatcher.getInstance(),
                    gameManager
                ) as T
            }
        }).get(JalsaLiaLastGiftsViewModel::class.java)
        jalsaLiaLastGiftsViewModel.state.observe(this) { state -> onLastGiftsChanged(state) }

        jalsaLiaLastChatGiftsViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaChatGiftsViewModel(
                    MessageDispatcher.getInstance(),
                    gameManager
                ) as T
            }
        }).get(JalsaLiaChatGiftsViewModel::class.java)
        jalsaLiaLastChatGiftsViewModel.state.observe(this) { state -> onChatGiftsChanged(state) }
    }

    /**
     * Turns view-model events into UI actions. Dialogs need a live activity through
     * requireActivity, which throws if the fragment is detached.
     */
    private fun onEventReceived(event: JalsaLiaViewModel.JalsaLiaEvent) {
        when (event) {
            is JalsaLiaViewModel.JalsaLiaEvent.JalsaLiaDataEvent -> {
                // Data events reach all three holders, and those that are not set up are skipped.
                mainController?.bindProducts(event.jalsaLiaData, event.user)
                friendsController?.bindJalsaLiaForFriendsData(event.jalsaLiaData)
                chatGiftsController?.showJalsaLia(event.jalsaLiaData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.PurchaseDialogEvent -> {
                dialogManager2.showJalsaLiaPurchase(requireActivity(), event.purchaseDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.AvatarPurchaseDialogEvent -> {
                dialogManager2.showJalsaLiaGift(requireActivity(), event.purchaseDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.BalanceChangedEvent -> {
                mainController?.updateTurboPlus(event.isBonusActive, event.balance)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.RefreshCurrentTabEvent -> {
                // Only the page of the currently shown tab is refreshed
                when (bindLobbyTabs(rootView).currentItemRounded) {
                    // Index 0 closes a pending exchange panel before refreshing, so the products
                    // are not redrawn under a stale panel.
                    0 -> {
                        closeExchangePanel()
                        mainController?.refreshProducts()
                    }
                    // Passes the current friends count, which is null until friendsCountLive has
                    // received a value.
                    1 -> friendsController?.resetGifts(jalsaLiaViewModel.friendsCountLive.value)
                    2 -> chatGiftsController?.onRefreshRequested()
                }
            }
            is JalsaLiaViewModel.JalsaLiaEvent.FriendsListEvent -> {
                dialogManager2.showJalsaLiaSelectFriendList(requireActivity(), event.friendsListAdapter, event.friendsListListener)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.GamesListEvent -> {
                dialogManager2.showJalsaLiaSelectGame(requireActivity(), event.gameListAdapter)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.GiftOnChatEvent -> {
                dialogManager2.showJalsaLiaPurchaseGiftOnChat(requireActivity(), event.giftOnChatDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.ChangeActiveDialogEvent -> {
                dialogManager2.showJalsaLiaChangeActive(requireActivity(), event.changeActiveDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.PlayerGiftEvent -> {
                val player = event.player
                // The friend is applied only when the friends holder exists. Clearing friendUid
                // then stops showJalsaLia from setting the friend again.
                if (friendsController != null) {
                    friendUid = -1L
                    friendsController?.setSelectedUser(player, event.spades)
                }
            }
            is JalsaLiaViewModel.JalsaLiaEvent.SelectGidEvent -> {
                chatGiftsController?.setGid2(event.gid)
                dialogManager2.showJalsaLiaSelectGameDialog(requireActivity())
            }
            is JalsaLiaViewModel.JalsaLiaEvent.JalsaLiaRefreshEvent -> {
                chatGiftsController?.bindData(event.jalsaLiaData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.AnimationTickEvent -> {
                // One tick updates all three holders: it clears the first tab's amount, animates
                // the friends amount and refreshes the players tab.
                mainController?.clearAmount()
                friendsController?.animateAmount()
                chatGiftsController?.onRefreshRequested()
            }
            is JalsaLiaViewModel.JalsaLiaEvent.GiftLockTimeEvent -> {
                chatGiftsController?.setLockTime2(event.lockTime)
            }
        }
    }

    private fun forwardToViewModel(player: Player2) {
        jalsaLiaViewModel.forwardToViewModel(player)
    }

    /**
     * Returning true consumes the back press, and false lets the host handle it.
     */
    override fun onBackPressed(): Boolean = handleBackPressed()

    /**
     * Restarts the last-gifts list from its first page. refreshGifts goes through the same path.
     */
    override fun onRefresh() {
        jalsaLiaLastGiftsViewModel.requestData("")
    }

    override fun refreshGifts() = onRefresh()

    override fun onProductsChanged() = jalsaLiaViewModel.refreshJalsaLia()

    /**
     * Each press undoes one layer. The keyboard and popup are always closed, then the history page
     * is left first, then the exchange panel. For example, from history with the panel open, the
     * first press returns to the tabs, the second closes the panel, and the third returns false.
     */
    private fun handleBackPressed(): Boolean {
        AppUtils.hideKeyboard(activity)
        dismissPopup()
        if (viewFlipper.displayedChild != 0) {
            showMain()
            return true
        }
        if (exchangeRequested) {
            closeExchangePanel()
            return true
        }
        return false
    }

    /**
     * Reverses showHistory: it shows the indicator again, re-enables swiping, flips back to child
     * 0 and restores the title.
     */
    private fun showMain() {
        lobbyTabsIndicator.setVisible()
        bindLobbyTabs(rootView).setSwipeEnabled(true)
        viewFlipper.displayedChild = 0
        setTitle(storeItemKey)
    }

    private fun showHistory() {
        // The history page is inflated on first use
        val historyContainer = viewFlipper.findViewById<ViewStub>(ResourceIds.jalsaLiaHistoryStub)
        historyContainer?.inflate()?.let {
            setupHistoryView(it)
        }
        lobbyTabsIndicator.setInvisible()
        // Swiping is turned off so the tab pager cannot be moved while it is hidden behind the
        // history page.
        bindLobbyTabs(rootView).setSwipeEnabled(false)
        viewFlipper.displayedChild = 1
        Analytics.log(AnalyticsEvent2("vip_shop_history"))
        setTitle(historyKey)
    }

    /**
     * Resets the product views first, then clears the flag that back presses and tab changes
     * check.
     */
    private fun closeExchangePanel() {
        mainController?.resetProducts()
        exchangeRequested = false
    }

    private fun markExchangeRequested() {
        exchangeRequested = true
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showVipInfoDialog(view: View) {
        dialogManager2.showDefaultDialog(requireActivity(), "jalsalia_info_dialog")
    }

    /**
     * Tabs are added in the order the index-based branches in onEventReceived expect: 0 for the
     * user, 1 for friends, 2 for players.
     */
    private fun setupTabs(view: View) {
        val control = bindLobbyTabs(view)
        control.tabsListener = this
        control.setLazyInflate(true)
        control.addLayoutTab(AppUtils.localize("vip_store_for_you_item"), LayoutIds.jalsaLiaForUser)
        control.addLayoutTab(AppUtils.localize("vip_store_for_friends"), LayoutIds.jalsaLiaForFriends)
        control.addLayoutTab(AppUtils.localize("vip_store_for_players"), LayoutIds.jalsaLiaForPlayers)
    }

    override fun onTabViewReady(view: View?) {
        super.onTabViewReady(view)
        // The tab setup runs 250 ms later. onDestroy removes the pending runnable, so it cannot
        // touch released holders.
        tabHandler.postDelayed({ onTabClicked(view, this) }, 250L)
    }

    /**
     * Chooses the holder to build from the tab's root view id and ignores views with any other id.
     * The safe avatar-dialog call runs for every ready view, whatever its id.
     */
    private fun onTabClicked(view: View?, fragment: JalsaLiaFragment) {
        when (view?.id) {
            ResourceIds.jalsaLiaForUserRoot -> fragment.setupGiftsView(view!!)
            ResourceIds.jalsaLiaForFriendsRoot -> fragment.setupFriendsView(view!!)
            ResourceIds.jalsaLiaForPlayersRoot -> fragment.setupChatView(view!!)
        }
        jalsaLiaViewModel.showAvatarPurchaseDialogSafe()
    }

    private fun setupGiftsView(view: View) {
        // The new holder is built before the old one is released and replaced. The refresh then
        // sends current data to the new holder through the observers and events.
        val controller = JalsaLiaProductsHolder(view, this)
        view.setVisible()
        mainController?.release()
        mainController = controller
        jalsaLiaViewModel.refreshJalsaLia()
    }

    private fun setupHistoryView(view: View) {
        val headerText = view.findViewById<TextControl>(ResourceIds.jalsaLiaHistoryHeader)
        val recyclerView = view.findViewById<RecyclerView>(ResourceIds.jalsaLiaHistoryRecyclerView)
        val emptyText = view.findViewById<TextControl>(ResourceIds.jalsaLiaHistoryEmpty)
        val holder = HistoryViews(headerText, recyclerView, emptyText)
        // Shows the empty message only if no items have been set by inflate time. Otherwise the
        // layout's own visibilities stay.
        if (historyAdapter.itemCount <= 0) {
            holder.emptyListText.setVisible()
            holder.headerText.setGone()
            holder.recyclerView.setGone()
        }
        holder.recyclerView.adapter = historyAdapter
        // Every inflate gets a new LinearLayoutManager but reuses the shared adapter.
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context)
        historyHolder = holder
    }

    private fun setupChatView(view: View) {
        val controller = JalsaLiaChatGiftsHolder(view, this)
        view.setVisible()
        chatGiftsController?.release()
        chatGiftsController = controller
        jalsaLiaViewModel.refreshJalsaLia()
        // Also restarts the chat-gift list from its first page, because pages sent before the
        // holder existed were dropped.
        jalsaLiaLastChatGiftsViewModel.requestData("")
    }

    private fun setupFriendsView(view: View) {
        val controller = GiftsPanel(view, uiManager, this)
        view.setVisible()
        friendsController?.release()
        friendsController = controller
        jalsaLiaViewModel.refreshJalsaLia()
        // Besides the gift data, the friends tab asks for the bank balance and restarts the
        // last-gifts list.
        jalsaLiaViewModel.refreshBankBalance()
        jalsaLiaLastGiftsViewModel.requestData("")
    }

    override fun onDestroy() {
        // Pending tab setups are removed first, so none can build a holder after the holders below
        // are released.
        tabHandler.removeCallbacksAndMessages(null)
        mainController?.release()
        friendsController?.release()
        chatGiftsController?.release()
        mainController = null
        friendsController = null
        chatGiftsController = null
        // The row listeners are cleared so they no longer hold the fragment. Later list updates
        // would pass null.
        chatListener = null
        friendsListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        dismissPopup()
        // Drops references to views that belong to the destroyed view hierarchy. headerView is
        // declared in the base class.
        headerView = null
        overlayView = null
        // Detaching the adapter lets the RecyclerView drop its observer, so the shared adapter
        // does not keep the old view.
        historyHolder?.recyclerView?.adapter = null
        historyHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses rootView from createContentView. Tabs are built before the arguments are read.
        attachNavigation(rootView as ViewGroup)
        setupTabs(rootView)
        onStateRestored(arguments)
    }

    /**
     * A missing key yields -1. The friend is applied at once only when the friends holder exists.
     * Otherwise the stored value waits for the first showJalsaLia, which applies it before
     * reloading.
     */
    override fun onStateRestored(bundle: Bundle?) {
        super.onStateRestored(bundle)
        if (bundle != null) {
            friendUid = bundle.getLong("friendUid", -1L)
            if (friendUid > 0L && friendsController != null) {
                jalsaLiaViewModel.setFriendUid(friendUid)
            }
        }
    }

    /**
     * On every tab change an open exchange panel is closed and each existing holder is reset or
     * refreshed, whichever tab was chosen.
     */
    override fun onTabSelected(index: Int, pTabStruct: LobbyTabsControl.TabItem) {
        super.onTabSelected(index, pTabStruct)
        AppUtils.hideKeyboard(activity)
        sendTabAnalytics()
        if (exchangeRequested) {
            closeExchangePanel()
        }
        mainController?.refreshProducts()
        friendsController?.clearSelection(jalsaLiaViewModel.friendsCountLive.value)
        if (chatGiftsController != null) {
            jalsaLiaViewModel.refreshSpadesLive()
        }
    }

    /**
     * Logs an event for the three shop screens only. Any other tab id logs nothing.
     */
    private fun sendTabAnalytics() {
        val control = bindLobbyTabs(rootView)
        val currentTabId = control.getTabMenuId(control.currentItemRounded)
        when (currentTabId) {
            AppTypes.Screen.VIP_SHOP_FOR_USER -> {
                Analytics.log(AnalyticsEvent2("vip_shop_for_user"))
            }
            AppTypes.Screen.VIP_SHOP_FOR_FRIENDS -> {
                Analytics.log(AnalyticsEvent2("vip_shop_for_friends"))
            }
            AppTypes.Screen.VIP_SHOP_FOR_PLAYERS -> {
                Analytics.log(AnalyticsEvent2("vip_shop_for_players"))
            }
            else -> {}
        }
    }

    /**
     * Any non-bronze state shows the overlay, and the overlay is added to rootView only once
     * because of the parent check. Bronze hides it with setInvisible, so it still takes up space.
     */
    private fun onStateChanged(state: JalsaLiaViewModel.VipUserState) {
        mainController?.bindPromos(state)
        if (!state.isBronze) {
            if (overlayView?.parent == null) (rootView as ViewGroup).addView(overlayView)
            overlayView?.setVisible()
        } else {
            overlayView?.setInvisible()
        }
        refreshNavigation()
    }

    /**
     * The same gift data reaches every holder that exists, and each binds its own part.
     */
    private fun onJalsaLiaDataChanged(data: GiftInfo) {
        mainController?.bindSpadesRanges(data)
        friendsController?.bindJalsaLiaData(data)
        chatGiftsController?.bindData(data)
    }

    /**
     * RefreshState replaces the list (true) and AppendState extends it (false). Any other state is
     * ignored.
     */
    private fun onFriendsListChanged(state: PagedListViewModel.ListState<JalsaLiaFriendData>) {
        if (state is PagedListViewModel.ListState.RefreshState) {
            friendsController?.updateFriends(true, state.itemData, friendsListener)
        } else if (state is PagedListViewModel.ListState.AppendState) {
            friendsController?.updateFriends(false, state.itemData, friendsListener)
        }
    }

    /**
     * One page of last gifts fills both the received and the sent lists, with the same reset flag.
     */
    private fun onLastGiftsChanged(state: PagedListViewModel.ListState<JalsaLiaLastGift>) {
        if (state is PagedListViewModel.ListState.RefreshState) {
            friendsController?.updateReceived(true, state.itemData, chatListener)
            friendsController?.updateSent(true, state.itemData, chatListener)
        } else if (state is PagedListViewModel.ListState.AppendState) {
            friendsController?.updateReceived(false, state.itemData, chatListener)
            friendsController?.updateSent(false, state.itemData, chatListener)
        }
    }

    /**
     * gameManager is passed along with each page of chat gifts.
     */
    private fun onChatGiftsChanged(state: PagedListViewModel.ListState<JalsaLiaChatGifts>) {
        if (state is PagedListViewModel.ListState.RefreshState) {
            chatGiftsController?.updateChatGifts(true, state.itemData, gameManager)
        } else if (state is PagedListViewModel.ListState.AppendState) {
            chatGiftsController?.updateChatGifts(false, state.itemData, gameManager)
        }
    }

    /**
     * The spades amount is pushed to every existing holder, each through its own method.
     */
    private fun onSpadesChanged(spades: Int) {
        mainController?.setAmount(spades)
        friendsController?.setAmount(spades)
        chatGiftsController?.updateAmount(spades)
    }

    private fun onFriendsCountChanged(count: Int) {
        // The friends count LiveData is what sets the friends tab's shop level.
        friendsController?.setShopLevel(count)
    }

    /**
     * Items are stored in the adapter even if the page has not been inflated yet. Visibility
     * switches only from the empty state to the list when items arrive. An empty result after a
     * full one does not hide the list again.
     */
    private fun onHistoryLoaded(history: VipHistory) {
        historyAdapter.setItems(history.items)
        historyHolder?.let {
            if (history.items.size > 0 && it.emptyListText.visibility == View.VISIBLE) {
                it.emptyListText.setGone()
                it.headerText.setVisible()
                it.recyclerView.setVisible()
            }
        }
        // Every history result opens the history page, inflating it on first use.
        showHistory()
    }

    companion object {
        /**
         * Both titles are localized once, when the companion object is first initialized.
         */
        private val storeItemKey: String = AppUtils.localizeUpperCase("vip_store_item")
        private val historyKey: String = AppUtils.localizeUpperCase("vip_shop_history")

        /**
         * The arguments may carry "friendUid", which onViewCreated reads through onStateRestored.
         */
        fun newInstance(args: Bundle): JalsaLiaFragment {
            val fragment = JalsaLiaFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
