/*
 * Keeps the VIP shop state in LiveData and turns server replies and UI calls into values on one
 * event stream. The loaded shop data gates the gift purchase dialog: a request made before the
 * data arrives is parked and replayed by the data handler. Each dialog-opening method writes
 * selectedPlayer, and the shared purchase listener reads it later, so a confirmed purchase names
 * the player from the latest dialog. All updates use setValue, so these methods and the server
 * handlers must run on the main thread.
 */
package app.jalsalia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dialog.JalsaLiaChangeActiveDialog
import app.dialog.JalsaLiaPurchaseDialog
import app.dialog.JalsaLiaPurchaseGiftDialog
import app.dialog.JalsaLiaPurchaseGiftOnChatDialog
import app.dialog.JalsaLiaSelectFriendDialog
import app.dialog.JalsaLiaSelectGameDialog
import app.errors.ErrorData
import app.errors.ErrorHandlerImpl
import app.evrino.GiftInfo
import app.evrino.JalsaLiaPurchaseData
import app.evrino.SpadesOptionsBase
import app.evrino.SpadesPlayer
import app.evrino.VipHistory
import app.lobby.AppTypes
import app.net.msg.LongRequest
import app.net.msg.ProductPurchaseRequest
import app.network.BaseMessageHandler
import app.network.MessageDispatcher
import app.ui.ChatUserState
import app.ui.Player2
import com.garvirio.gamecommon.baseGame.managers.AvatarManager
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager

/**
 * View model of the VIP shop (JalsaLiaFragment). It asks for the shop data (429 -> 430) and the
 * spades history (433 -> 434), sends purchases (431 -> 432) and the friend gift lock time request
 * (442 -> 443), follows the spades balance (439), and hands the fragment live data plus one-off
 * events for dialogs and tab refreshes.
 */
class JalsaLiaViewModel(
    private val messageDispatcher: MessageDispatcher,
    private val accounts: PlayerDataManager,
    private val bank: BankManager,
    private val errorHandler: ErrorHandlerImpl
) : BaseMessageHandler(messageDispatcher) {

    /** The user's active shop products: bets level, VIP level and VIP+ (bronze) with their times. */
    class VipUserState(
        val isBronze: Boolean,
        val balance: Long,
        val betsVipLevel: AppTypes.VipLevel,
        val betsVipInfo: ActiveInfo,
        private val promoVip: AppTypes.VipLevel,
        val promoVipInfo: ActiveInfo
    ) {
        fun getPromoVip(): AppTypes.VipLevel = promoVip
    }

    /** amount is the time, in seconds, the active product runs to. */
    class ActiveInfo(val amount: Long)

    /**
     * Observers tell events apart by their type. An observer that is not active when several
     * events are set back to back only receives the last one.
     */
    sealed class JalsaLiaEvent {
        class JalsaLiaDataEvent(val jalsaLiaData: GiftInfo, val user: ChatUserState) : JalsaLiaEvent()
        class PurchaseDialogEvent(val purchaseDialogData: JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogData) : JalsaLiaEvent()
        class AvatarPurchaseDialogEvent(val purchaseDialogData: JalsaLiaPurchaseGiftDialog.JalsaLiaPurchaseGiftDialogData) : JalsaLiaEvent()
        /**
         * Built in refreshBankBalance from the local player's duration flag and seconds, not from
         * the bank's spades.
         */
        class BalanceChangedEvent(val isBonusActive: Boolean, val balance: Long) : JalsaLiaEvent()
        object RefreshCurrentTabEvent : JalsaLiaEvent()
        class FriendsListEvent(
            val friendsListAdapter: JalsaLiaSelectFriendDialog.FriendsListAdapter,
            val friendsListListener: JalsaLiaSelectFriendDialog.JalsaLiaSelectFriendDialogListener?
        ) : JalsaLiaEvent()
        class GamesListEvent(val gameListAdapter: JalsaLiaSelectGameDialog.GamesListAdapter) : JalsaLiaEvent()
        class GiftOnChatEvent(val giftOnChatDialogData: JalsaLiaPurchaseGiftOnChatDialog.JalsaLiaGiftOnChatDialogData) : JalsaLiaEvent()
        class ChangeActiveDialogEvent(val changeActiveDialogData: JalsaLiaChangeActiveDialog.ChangeActiveDialogData) : JalsaLiaEvent()
        /**
         * The spades field carries the friends count that showFriendsList last stored, or 0 if no
         * friends list has been shown yet.
         */
        class PlayerGiftEvent(val player: Player2, val spades: Int) : JalsaLiaEvent()
        class SelectGidEvent(val gid: AppTypes.GameId) : JalsaLiaEvent()
        class JalsaLiaRefreshEvent(val jalsaLiaData: GiftInfo?) : JalsaLiaEvent()
        object AnimationTickEvent : JalsaLiaEvent()
        class GiftLockTimeEvent(val lockTime: Long) : JalsaLiaEvent()
    }

    /**
     * Stays null until the first shop data reply. refreshJalsaLia, showAvatarPurchaseDialog and
     * showGiftOnChatDialog each branch on that.
     */
    private val jalsaLiaData = MutableLiveData<GiftInfo>()
    val jalsaLiaDataLive: LiveData<GiftInfo> = jalsaLiaData
    private val userVipState = MutableLiveData<VipUserState>()
    val userVipStateLive: LiveData<VipUserState> = userVipState
    private val history = MutableLiveData<VipHistory>()
    val historyLive: LiveData<VipHistory> = history
    /**
     * Seeded from the bank in init, then updated by the refresh calls and by the spades change
     * handler.
     */
    private val spades = MutableLiveData<Int>()
    val spadesLive: LiveData<Int> = spades
    private val friendsCount = MutableLiveData<Int>()
    val friendsCountLive: LiveData<Int> = friendsCount
    private val event = MutableLiveData<JalsaLiaEvent>()
    val eventLive: LiveData<JalsaLiaEvent> = event

    // A gift purchase asked for before the shop data arrived; shown by showAvatarPurchaseDialogSafe.
    private var pendingAvatarPurchase: JalsaLiaPurchaseGiftDialog.JalsaLiaPurchaseGiftDialogData? = null

    /**
     * spades starts from the bank, so spadesLive has a value before any change notification
     * arrives.
     */
    init {
        registerCommands(this, 430, 432, 434, 439, 443)
        spades.value = bank.spades
    }

    /**
     * selectedPlayer is read when the purchase is confirmed, not when this listener is built, so
     * declaring it afterwards does no harm.
     */
    private val purchaseListener = object : JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogListener {
        override fun onPurchaseConfirmed(productData: SpadesOptionsBase<*>) {
            messageDispatcher.onCallback(ProductPurchaseRequest(productData, selectedPlayer))
        }
    }
    private var selectedPlayer: Player2? = null

    /**
     * The reply arrives later in onS_CMD_VIP_SHOP_DATA, which sets the data and posts the events.
     */
    fun reloadJalsaLia() = messageDispatcher.sendSimple(429)

    /** Hands the loaded data to the tabs again, or asks for it when nothing is loaded yet. */
    fun refreshJalsaLia() {
        // With no data yet, this only sends the request and returns; the reply handler then posts
        // the data event itself.
        val data = jalsaLiaData.value ?: return reloadJalsaLia()
        event.value = JalsaLiaEvent.JalsaLiaDataEvent(data, accounts.localPlayer)
    }

    fun refreshBankBalance() {
        spades.value = bank.spades
        val user = accounts.localPlayer
        event.value = JalsaLiaEvent.BalanceChangedEvent(user.hasDuration(), user.durationSeconds)
    }

    fun refreshSpadesLive() {
        spades.value = bank.spades
    }

    fun loadHistory() = messageDispatcher.sendSimple(433)

    /** A friend chosen from outside the shop: its gift lock time is asked for and it is selected. */
    fun setFriendUid(uid: Long) {
        // The request is sent for any uid, but the player is forwarded only if accounts already
        // knows it.
        messageDispatcher.onCallback(LongRequest(uid))
        accounts.getPlayer(uid)?.let { forwardToViewModel(it) }
    }

    fun forwardToViewModel(player: Player2) {
        event.value = JalsaLiaEvent.PlayerGiftEvent(player, friendsCount.value ?: 0)
    }

    fun setSelectedGid(gid: AppTypes.GameId) {
        event.value = JalsaLiaEvent.SelectGidEvent(gid)
    }

    fun showPurchaseDialog(purchaseData: JalsaLiaPurchaseData) {
        selectedPlayer = purchaseData.selectedPlayer
        event.value = JalsaLiaEvent.PurchaseDialogEvent(JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogData(purchaseData, purchaseListener))
    }

    fun showAvatarPurchaseDialog(purchaseData: JalsaLiaPurchaseData, avatarManager: AvatarManager?) {
        selectedPlayer = purchaseData.selectedPlayer
        val dialogData = JalsaLiaPurchaseGiftDialog.JalsaLiaPurchaseGiftDialogData(purchaseData, avatarManager, purchaseListener)
        // Before the shop data arrives, only the latest request is kept: a second call overwrites
        // the first.
        if (jalsaLiaData.value == null) {
            pendingAvatarPurchase = dialogData
        } else {
            event.value = JalsaLiaEvent.AvatarPurchaseDialogEvent(dialogData)
        }
    }

    /**
     * Does nothing when no gift dialog is parked. While the data is still null, the dialog stays
     * parked for the next call.
     */
    fun showAvatarPurchaseDialogSafe() {
        val dialogData = pendingAvatarPurchase ?: return
        if (jalsaLiaData.value != null) {
            pendingAvatarPurchase = null
            event.value = JalsaLiaEvent.AvatarPurchaseDialogEvent(dialogData)
        }
    }

    fun showGiftOnChatDialog() {
        // Without loaded data this returns before clearing selectedPlayer, so the previous
        // selection stays.
        val reels = jalsaLiaData.value?.spinReelGroup ?: return
        // A purchase confirmed from the chat gift dialog therefore carries null as its player.
        selectedPlayer = null
        event.value = JalsaLiaEvent.GiftOnChatEvent(JalsaLiaPurchaseGiftOnChatDialog.JalsaLiaGiftOnChatDialogData(reels, purchaseListener))
    }

    fun showFriendsList(
        adapter: JalsaLiaSelectFriendDialog.FriendsListAdapter,
        purchaseData: JalsaLiaPurchaseData?,
        listener: JalsaLiaSelectFriendDialog.JalsaLiaSelectFriendDialogListener?
    ) {
        // A null purchaseData leaves the previously selected player in place.
        purchaseData?.let { selectedPlayer = it.selectedPlayer }
        // forwardToViewModel reads this count later as the gift event's spades value.
        friendsCount.value = adapter.itemCount
        event.value = JalsaLiaEvent.FriendsListEvent(adapter, listener)
    }

    fun showGamesList(adapter: JalsaLiaSelectGameDialog.GamesListAdapter) {
        event.value = JalsaLiaEvent.GamesListEvent(adapter)
    }

    override fun onS_CMD_VIP_SHOP_DATA(giftInfo: GiftInfo) {
        val user = accounts.localPlayer
        jalsaLiaData.value = giftInfo
        userVipState.value = VipUserState(
            user.infoVipLevel.isAtMost(AppTypes.VipLevel.BRONZE),
            user.durationSeconds,
            user.sessionState,
            ActiveInfo(user.sessionTime),
            user.primaryState,
            ActiveInfo(user.primaryTime)
        )
        // The data event is set first and the refresh event second. Any parked gift dialog then
        // follows, so its event is the last value set.
        event.value = JalsaLiaEvent.JalsaLiaDataEvent(giftInfo, user)
        event.value = JalsaLiaEvent.JalsaLiaRefreshEvent(giftInfo)
        showAvatarPurchaseDialogSafe()
    }

    override fun onS_CMD_VIP_SHOP_PURCHASE() {
        // The new data arrives later, so RefreshCurrentTabEvent below is set before the reloaded
        // data reaches the tabs.
        reloadJalsaLia()
        refreshBankBalance()
        event.value = JalsaLiaEvent.RefreshCurrentTabEvent
    }

    override fun onS_CMD_VIP_SHOP_HISTORY(jalsaLiaHistoryInfo: ArrayList<Any?>) {
        // Entries that are not SpadesPlayer are dropped, so an empty or mixed reply still gives a
        // valid, possibly empty, history.
        history.value = VipHistory(ArrayList(jalsaLiaHistoryInfo.filterIsInstance<SpadesPlayer>()))
    }

    override fun onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(errorCode: Long) {
        // The value is passed on unchanged as the event's lock time.
        event.value = JalsaLiaEvent.GiftLockTimeEvent(errorCode)
    }

    override fun onN_CMD_SPADES_CHANGED(spades: Int) {
        // this.spades is the LiveData and the bare spades is the parameter. Without the qualifier,
        // the assignment would target the parameter.
        this.spades.value = spades
        event.value = JalsaLiaEvent.AnimationTickEvent
    }

    override fun onErrorResponse(pError: ErrorData) {
        // Error replies go only to the error handler; no event is set and no state is cleared.
        errorHandler.reportErrorData(pError)
    }
}
