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
import app.evrino.JalsaLiaLastGift
import app.evrino.VipHistory
import app.evrino.JalsaLiaPurchaseData
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsControl
import com.garvirio.gamecommon.baseGame.controls.LobbyTabsIndicator
import com.garvirio.gamecommon.baseGame.controls.TextControl
import com.garvirio.gamecommon.baseGame.managers.AssetManager
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.util.NotificationCenter

/**
 * Hosts three lazily inflated tabs (for you, for friends, for players) plus a history page in
 * child 1 of the flipper. Each tab controller stays null until its tab view is inflated, so every
 * call on them is null-safe.
 */
class JalsaLiaFragment : LobbyTabsFragment(),
    JalsaLiaProductsHolder.ProductsListener,
    GiftsPanel.GiftsPanelListener,
    JalsaLiaChatGiftsHolder.ChatGiftsListener {

    private lateinit var jalsaLiaViewModel: JalsaLiaViewModel
    private lateinit var jalsaLiaFriendsListViewModel: JalsaLiaFriendsManager
    private lateinit var jalsaLiaLastGiftsViewModel: JalsaLiaLastGiftsViewModel
    private lateinit var jalsaLiaLastChatGiftsViewModel: JalsaLiaChatGiftsViewModel

    private lateinit var rootView: View
    private lateinit var viewFlipper: ViewFlipper
    private lateinit var lobbyTabsIndicator: LobbyTabsIndicator
    private var mainController: JalsaLiaProductsHolder? = null
    private var friendsController: GiftsPanel? = null
    private var chatGiftsController: JalsaLiaChatGiftsHolder? = null
    private val historyAdapter = JalsaLiaHistoryAdapter()
    private var historyHolder: HistoryViews? = null

    private var exchangeRequested = false
    private var overlayView: View? = null
    private var friendUid = -1L

    /**
     * Choosing a friend also closes the friends list dialog, while the chat listener only forwards
     * the player. Both are nulled in onDestroy so controllers stop calling into a destroyed
     * fragment.
     */
    private var friendsListener: ((Player2) -> Unit)? = {
        forwardToViewModel(it)
        dialogManager.hideFriendsList(requireActivity())
    }
    private var chatListener: ((Player2) -> Unit)? = {
        forwardToViewModel(it)
    }

    public override fun onShow2() {
        super.onShow2()
        setInfoButtonListener { showVipInfoDialog(it) }
        sendTabAnalytics()
    }

    public override fun onHide() {
        super.onHide()
        clearPopup()
    }

    override fun onViewInflated(pView: View) {
        pView.findViewById<TextControl>(ViewIds2.toolbarTitle).setText(storeItemKey)
    }

    override fun onOrientationChanged(pContent: View, z: Boolean) {
        super.onOrientationChanged(pContent, z)
        clearPopup()
    }

    override fun onPhotoClick() {
        NotificationCenter.postNotification(
            NotificationCenter.NotificationType.SHOW_TAB,
            AppTypes.MenuSection.BANK,
            AppTypes.MenuId.PURCHASE
        )
    }

    override fun onGiftsDismissed() {
        jalsaLiaLastChatGiftsViewModel.refresh()
    }

    override fun onGiftSelected(gid: AppTypes.GameId) {
        jalsaLiaViewModel.setSelectedGid(gid)
    }

    override fun onGiftsScrolledToEnd() {
        jalsaLiaLastChatGiftsViewModel.loadMore()
    }

    override fun onInfoClicked2() {
        dialogManager.showDefaultDialog(requireActivity(), "jalsalia_for_user_info_dialog")
    }

    override fun onFriendsInfoClicked() {
        dialogManager.showDefaultDialog(requireActivity(), "jalsalia_gifts_for_friends_info_dialog")
    }

    override fun onChatInfoClicked() {
        dialogManager.showDefaultDialog(requireActivity(), "jalsalia_gift_chat_info_dialog")
    }

    override fun onLastGiftsInfoClicked() {
        dialogManager.showDefaultDialog(requireActivity(), "jalsalia_last_gifts_info_dialog")
    }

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

    override fun onPurchaseCancelled() {
        jalsaLiaViewModel.reloadJalsaLia()
    }

    override fun onPurchaseData(jalsaLiaPurchaseData: JalsaLiaPurchaseData) {
        jalsaLiaViewModel.showPurchaseDialog(jalsaLiaPurchaseData)
    }

    override fun onGiftOnChatClick() {
        jalsaLiaViewModel.showGiftOnChatDialog()
    }

    override fun onBuyClicked(jalsaLiaPurchaseData: JalsaLiaPurchaseData) {
        jalsaLiaViewModel.showAvatarPurchaseDialog(jalsaLiaPurchaseData, requireAvatarManager())
    }

    override fun onSelectFriendClicked(
        friendsListAdapter: JalsaLiaSelectFriendDialog.Adapter,
        purchaseData: JalsaLiaPurchaseData?,
        listener: JalsaLiaSelectFriendDialog.Listener?
    ) {
        jalsaLiaViewModel.showFriendsList(friendsListAdapter, purchaseData, listener)
    }

    override fun onSelectGameClicked(gamesListAdapter: JalsaLiaSelectGameDialog.Adapter) {
        jalsaLiaViewModel.showGamesList(gamesListAdapter)
    }

    override fun onFriendsFilterChanged(filter: String) {
        jalsaLiaFriendsListViewModel.applyFilter(filter)
    }

    override fun onLoadFriends(callback: () -> Unit) {
        jalsaLiaFriendsListViewModel.loadFriends(callback)
    }

    override fun onFriendsScrolledToEnd() {
        jalsaLiaFriendsListViewModel.loadMore()
    }

    override fun onLastGiftTypeSelected(lastGiftType: JalsaLiaLastGift.Type) {
        jalsaLiaLastGiftsViewModel.setGiftType(lastGiftType)
    }

    override fun onTabLoaded(tabLoaded: AppTypes.MenuId) {
        // A friend uid from the arguments is applied only when positive; -1 marks "none". It is
        // sent before the reload so the reloaded data can reflect that friend.
        if (friendUid > 0L) {
            jalsaLiaViewModel.setFriendUid(friendUid)
        }
        jalsaLiaViewModel.reloadJalsaLia()
    }

    override fun onHistoryClicked() {
        // Child 1 is the history page. Reopening it while already shown would reload and re-log
        // the history for nothing.
        if (1 != viewFlipper.displayedChild) {
            jalsaLiaViewModel.loadHistory()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: View?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root gets no layout params from the container; the
        // background is set on the container instead.
        rootView = inflater.inflate(LayoutIds.fragmentJalsaLia, null, false)
        lobbyTabsIndicator = rootView.findViewById(ResourceIds.lobbyTabsIndicator)
        viewFlipper = rootView.findViewById(ResourceIds.jalsaLiaViewFlipper)
        // Always starts on the main page (child 0); handleBackPressed and showMain rely on child 0
        // being the main page.
        viewFlipper.displayedChild = 0
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(viewFlipper.context, android.R.anim.slide_in_left)
        viewFlipper.outAnimation = AnimationUtils.loadAnimation(viewFlipper.context, android.R.anim.slide_out_right)
        tabsControl = rootView.findViewById(ResourceIds.lobbyTabsControl)
        setBackHandler { handleBackPressed() }
        container?.background = AssetManager.getInstance().getDrawableByName("images/vip_shop_background.png")
        // Inflated against the root for layout params but not attached; onStateChanged attaches
        // it.
        overlayView = inflater.inflate(LayoutIds.jalsaLiaOverlay, rootView as ViewGroup, false)
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each view model is scoped to this fragment through a custom factory, so its dependencies
        // are injected only on first creation and the instance survives configuration changes.
        jalsaLiaViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaViewModel(
                    messageDispatcher = communicationManager,
                    accounts = GameController.getInstance().accountsManager,
                    bank = BankManager.getInstance(),
                    errorHandler = errorHandler
                ) as T
            }
        }).get(JalsaLiaViewModel::class.java)
        // Observers use the fragment as lifecycle owner, not the view lifecycle, so they remain
        // active between onDestroyView and onDestroy while the controllers are still set.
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
                    accounts = accountsManager
                ) as T
            }
        }).get(JalsaLiaFriendsManager::class.java)
        jalsaLiaFriendsListViewModel.stateLive.observe(this) { state -> onFriendsListChanged(state) }

        jalsaLiaLastGiftsViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaLastGiftsViewModel(
                    messageDispatcher = MessageDispatcher.getInstance(),
                    accounts = accountsManager
                ) as T
            }
        }).get(JalsaLiaLastGiftsViewModel::class.java)
        jalsaLiaLastGiftsViewModel.stateLive.observe(this) { state -> onLastGiftsChanged(state) }

        jalsaLiaLastChatGiftsViewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return JalsaLiaChatGiftsViewModel(
                    messageDispatcher = MessageDispatcher.getInstance(),
                    accounts = accountsManager
                ) as T
            }
        }).get(JalsaLiaChatGiftsViewModel::class.java)
        jalsaLiaLastChatGiftsViewModel.stateLive.observe(this) { state -> onChatGiftsChanged(state) }
    }

    private fun onEventReceived(event: JalsaLiaViewModel.JalsaLiaEvent) {
        when (event) {
            is JalsaLiaViewModel.JalsaLiaEvent.JalsaLiaDataEvent -> {
                mainController?.bindProducts(event.jalsaLiaData, event.user)
                friendsController?.bindProducts(event.jalsaLiaData)
                chatGiftsController?.bindProducts(event.jalsaLiaData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.PurchaseDialogEvent -> {
                dialogManager.showJalsaLiaPurchase(requireActivity(), event.purchaseDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.AvatarPurchaseDialogEvent -> {
                dialogManager.showJalsaLiaGift(requireActivity(), event.purchaseDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.BalanceChangedEvent -> {
                mainController?.updateTurboPlus(event.isBonusActive, event.balance)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.RefreshCurrentTabEvent -> {
                // Only the page of the currently shown tab is refreshed
                when (bindLobbyTabs(rootView).currentItemRounded) {
                    0 -> {
                        // The exchange panel belongs to tab 0, so it is closed before that tab
                        // refreshes and exchangeRequested is reset along with it.
                        closeExchangePanel()
                        mainController?.refresh()
                    }
                    1 -> friendsController?.refresh(jalsaLiaViewModel.friendsCountLive.value)
                    2 -> chatGiftsController?.refresh()
                }
            }
            is JalsaLiaViewModel.JalsaLiaEvent.FriendsListEvent -> {
                dialogManager.showJalsaLiaSelectFriendList(requireActivity(), event.friendsListAdapter, event.friendsListListener)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.GamesListEvent -> {
                dialogManager.showJalsaLiaSelectGame(requireActivity(), event.gameListAdapter)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.GiftOnChatEvent -> {
                dialogManager.showJalsaLiaPurchaseGiftOnChat(requireActivity(), event.giftOnChatDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.ChangeActiveDialogEvent -> {
                dialogManager.showJalsaLiaChangeActive(requireActivity(), event.changeActiveDialogData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.PlayerGiftEvent -> {
                val player = event.player
                // If the friends tab is not inflated yet, the event is ignored and the stored uid
                // is kept for later.
                if (friendsController != null) {
                    // Clearing the uid stops a later onTabLoaded from selecting the same friend
                    // again after the gift was shown.
                    friendUid = -1L
                    friendsController?.onGiftClicked(event.spades, player)
                }
            }
            is JalsaLiaViewModel.JalsaLiaEvent.SelectGidEvent -> {
                chatGiftsController?.setGid2(event.gid)
                dialogManager.hideGamesList(requireActivity())
            }
            is JalsaLiaViewModel.JalsaLiaEvent.JalsaLiaRefreshEvent -> {
                chatGiftsController?.bindData(event.jalsaLiaData)
            }
            is JalsaLiaViewModel.JalsaLiaEvent.AnimationTickEvent -> {
                mainController?.animateAmount()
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

    override fun onBackPressed(): Boolean = handleBackPressed()

    override fun onRefresh() {
        jalsaLiaLastGiftsViewModel.refresh()
    }

    /**
     * Order of precedence: leave the history page first, then close an open exchange panel.
     * Returns false only when neither applied, letting the host handle back.
     */
    private fun handleBackPressed(): Boolean {
        AppUtils.hideKeyboard(activity)
        clearPopup()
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
        // Swiping is disabled so tabs cannot change behind the history page; showMain turns it
        // back on.
        bindLobbyTabs(rootView).setSwipeEnabled(false)
        viewFlipper.displayedChild = 1
        Analytics.log(AnalyticsEvent2("vip_shop_history"))
        setTitle(historyKey)
    }

    override fun closeExchangePanel() {
        mainController?.closeExchangePanel()
        exchangeRequested = false
    }

    /**
     * Only sets the flag. The panel state is tracked here so back and tab changes know to close
     * it.
     */
    private fun markExchangeRequested() {
        exchangeRequested = true
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showVipInfoDialog(view: View) {
        dialogManager.showDefaultDialog(requireActivity(), "jalsalia_info_dialog")
    }

    private fun setupTabs(view: View) {
        val control = bindLobbyTabs(view)
        control.tabsListener = this
        control.setLazyInflate(true)
        control.addLayoutTab(AppUtils.localize("vip_store_for_you_item"), LayoutIds.jalsaLiaForUser)
        control.addLayoutTab(AppUtils.localize("vip_store_for_friends"), LayoutIds.jalsaLiaForFriends)
        control.addLayoutTab(AppUtils.localize("vip_store_for_players"), LayoutIds.jalsaLiaForPlayers)
    }

    override fun onTabViewInflated(view: View?) {
        super.onTabViewInflated(view)
        // The tab controller is set up 250 ms after inflation, so events that arrive in that
        // window find the controller still null and are dropped for that tab.
        Handler().postDelayed({ onTabClicked(view, this) }, 250L)
    }

    /**
     * The fragment is passed in explicitly and dispatch is by root view id; a view with any other
     * id sets up nothing but still triggers the deferred avatar purchase dialog.
     */
    private fun onTabClicked(view: View?, fragment: JalsaLiaFragment) {
        when (view?.id) {
            ResourceIds.jalsaLiaForUserRoot -> fragment.setupGiftsView(view!!)
            ResourceIds.jalsaLiaForFriendsRoot -> fragment.setupFriendsView(view!!)
            ResourceIds.jalsaLiaForPlayersRoot -> fragment.setupChatView(view!!)
        }
        // Runs after every tab inflation, not only the first, so the view model decides whether a
        // pending dialog is still due.
        jalsaLiaViewModel.showAvatarPurchaseDialogSafe()
    }

    private fun setupGiftsView(view: View) {
        val controller = JalsaLiaProductsHolder(view, this)
        view.setVisible()
        mainController = controller
        jalsaLiaViewModel.refreshJalsaLia()
    }

    private fun setupHistoryView(view: View) {
        val headerText = view.findViewById<TextControl>(ResourceIds.jalsaLiaHistoryHeader)
        val recyclerView = view.findViewById<RecyclerView>(ResourceIds.jalsaLiaHistoryRecyclerView)
        val emptyText = view.findViewById<TextControl>(ResourceIds.jalsaLiaHistoryEmpty)
        val holder = HistoryViews(headerText, recyclerView, emptyText)
        // The empty state is chosen at inflation time. onHistoryLoaded only switches from empty to
        // the list, never back to empty.
        if (historyAdapter.itemCount <= 0) {
            holder.emptyText.setVisible()
            holder.header.setGone()
            holder.recyclerView.setGone()
        }
        holder.recyclerView.adapter = historyAdapter
        holder.recyclerView.layoutManager = LinearLayoutManager(holder.recyclerView.context)
        historyHolder = holder
    }

    private fun setupChatView(view: View) {
        val controller = JalsaLiaChatGiftsHolder(view, this)
        view.setVisible()
        chatGiftsController = controller
        jalsaLiaViewModel.refreshJalsaLia()
        jalsaLiaLastChatGiftsViewModel.refresh()
    }

    private fun setupFriendsView(view: View) {
        val controller = GiftsPanel(view, requireAvatarManager(), this)
        view.setVisible()
        friendsController = controller
        jalsaLiaViewModel.refreshJalsaLia()
        jalsaLiaViewModel.refreshBankBalance()
        jalsaLiaLastGiftsViewModel.refresh()
    }

    /**
     * Controllers are released and cleared here, not in onDestroyView. They outlive the view along
     * with the observers that feed them.
     */
    override fun onDestroy() {
        mainController?.release()
        friendsController?.release()
        chatGiftsController?.release()
        mainController = null
        friendsController = null
        chatGiftsController = null
        chatListener = null
        friendsListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        clearPopup()
        headerView = null
        overlayView = null
        // Detaching the adapter drops its hold on the history RecyclerView; the adapter itself is
        // kept for the next view.
        historyHolder?.recyclerView?.adapter = null
        historyHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is used rather than the view parameter because createContentView built it, and
        // the base class may wrap it.
        initRootView(rootView as ViewGroup)
        setupTabs(rootView)
        // The fragment arguments double as restored state, so a friend uid passed to newInstance
        // is applied as soon as the view exists.
        onStateRestored(arguments)
    }

    override fun onStateRestored(bundle: Bundle?) {
        super.onStateRestored(bundle)
        if (bundle != null) {
            friendUid = bundle.getLong("friendUid", -1L)
            // The uid is forwarded here only if the friends tab already exists. Otherwise it stays
            // stored, and onTabLoaded sends it later.
            if (friendUid > 0L && friendsController != null) {
                jalsaLiaViewModel.setFriendUid(friendUid)
            }
        }
    }

    override fun onTabSelected(index: Int, pTabStruct: LobbyTabsControl.TabItem) {
        super.onTabSelected(index, pTabStruct)
        AppUtils.hideKeyboard(activity)
        sendTabAnalytics()
        // Changing tabs closes any exchange panel so back does not act on a panel from another
        // tab.
        if (exchangeRequested) {
            closeExchangePanel()
        }
        mainController?.refreshProducts()
        friendsController?.setSelectedUser(jalsaLiaViewModel.friendsCountLive.value)
        // Spades are refreshed only after the players tab has been set up at least once.
        if (chatGiftsController != null) {
            jalsaLiaViewModel.refreshSpadesLive()
        }
    }

    private fun sendTabAnalytics() {
        val control = bindLobbyTabs(rootView)
        // The current item is rounded to a whole tab index, so a tab that is half swiped logs as
        // the nearer tab.
        val currentTabId = control.getTabMenuId(control.currentItemRounded)
        when (currentTabId) {
            AppTypes.MenuId.VIP_SHOP_FOR_USER -> {
                Analytics.log(AnalyticsEvent2("vip_shop_for_user"))
            }
            AppTypes.MenuId.VIP_SHOP_FOR_FRIENDS -> {
                Analytics.log(AnalyticsEvent2("vip_shop_for_friends"))
            }
            AppTypes.MenuId.VIP_SHOP_FOR_PLAYERS -> {
                Analytics.log(AnalyticsEvent2("vip_shop_for_players"))
            }
            else -> {}
        }
    }

    private fun onStateChanged(state: JalsaLiaViewModel.VipUserState) {
        mainController?.bindPromos(state)
        if (!state.isBronze) {
            // The overlay is attached lazily on the first non-bronze state and then only toggled.
            // The parent check keeps addView from running twice.
            if (overlayView?.parent == null) (rootView as ViewGroup).addView(overlayView)
            overlayView?.setVisible()
        } else {
            // Set to invisible, not gone, and left attached, so a later non-bronze state only has
            // to show it again.
            overlayView?.setInvisible()
        }
        refreshNavigation()
    }

    private fun onJalsaLiaDataChanged(data: GiftInfo) {
        mainController?.bindSpadesRanges(data)
        friendsController?.bindJalsaLia(data)
        chatGiftsController?.bindJalsaLiaData(data)
    }

    private fun onFriendsListChanged(state: PagedListViewModel.ListState) {
        if (state is PagedListViewModel.ListState.RefreshState) {
            // A refresh state replaces the list (true) and an append state adds a page (false);
            // any other state is ignored.
            friendsController?.updateFriends(true, state.itemData, friendsListener)
        } else if (state is PagedListViewModel.ListState.AppendState) {
            friendsController?.updateFriends(false, state.itemData, friendsListener)
        }
    }

    private fun onLastGiftsChanged(state: PagedListViewModel.ListState) {
        if (state is PagedListViewModel.ListState.RefreshState) {
            // The same page of last gifts is given to both the received and the sent list.
            friendsController?.updateReceived(true, state.itemData, chatListener)
            friendsController?.updateSent(true, state.itemData, chatListener)
        } else if (state is PagedListViewModel.ListState.AppendState) {
            friendsController?.updateReceived(false, state.itemData, chatListener)
            friendsController?.updateSent(false, state.itemData, chatListener)
        }
    }

    private fun onChatGiftsChanged(state: PagedListViewModel.ListState) {
        if (state is PagedListViewModel.ListState.RefreshState) {
            chatGiftsController?.updateChatGifts(true, state.itemData, accountsManager)
        } else if (state is PagedListViewModel.ListState.AppendState) {
            chatGiftsController?.updateChatGifts(false, state.itemData, accountsManager)
        }
    }

    private fun onSpadesChanged(spades: Int) {
        mainController?.setAmount(spades)
        friendsController?.setAmount(spades)
        chatGiftsController?.setAmount(spades)
    }

    private fun onFriendsCountChanged(count: Int) {
        friendsController?.setShopLevel(count)
    }

    private fun onHistoryLoaded(history: VipHistory) {
        historyAdapter.setItems(history.items)
        historyHolder?.let {
            // Only the empty-to-filled transition is handled; when the list is already visible,
            // the adapter's new items are enough.
            if (history.items.size > 0 && it.emptyText.visibility == View.VISIBLE) {
                it.emptyText.setGone()
                it.header.setVisible()
                it.recyclerView.setVisible()
            }
        }
        // Loading history always ends by showing the page, including when it has no items.
        showHistory()
    }

    companion object {
        /**
         * Both titles are localized once, when the companion is first loaded, and do not follow a
         * later change of locale.
         */
        private val storeItemKey: String = AppUtils.localizeUpperCase("vip_store_item")
        private val historyKey: String = AppUtils.localizeUpperCase("vip_shop_history")

        /**
         * The args must be set before the fragment is attached; onViewCreated reads "friendUid"
         * from them.
         */
        fun newInstance(args: Bundle): JalsaLiaFragment {
            val fragment = JalsaLiaFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
