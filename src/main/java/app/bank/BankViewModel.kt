/*
 * Turns the bank, session and clock managers' callbacks into states on one LiveData, and forwards
 * screen requests to those managers only while connected. The three managers come from singletons;
 * this object registers with each in init and unregisters in onCleared. Requests made while
 * disconnected are dropped, not queued. The transaction list is paged by transfer ids:
 * loadTransactions sends the request and installs a callback, and accountHistoryChanged later
 * converts the entries and passes them to that callback. Most callbacks use postValue so they may
 * arrive on any thread, but those using setValue must arrive on the main thread.
 */
package app.bank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.game2.GameBonusConfig
import app.legendary.BelriTecInfo
import app.main.GameController
import app.ui.ChatUserState
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import kotlinx.coroutines.launch
import tournament2.PurchasePacket

class BankViewModel : ViewModel(), BankManager.BankListener, SpinManager.Observer, PlayerDataManager.PlayerDataListener {

    private val bankManager = BankManager.getInstance()
    private val transactionsManager = GameController.getInstance().sessionManager
    private val accountsManager = GameController.getInstance().clock
    private val _bankState = MutableLiveData<BankState>()
    /**
     * Replaced on every loadTransactions call and cleared in onCleared; while null, history that
     * arrives is converted but not published.
     */
    private var transactionsCallback: TransactionsCallback? = null
    /**
     * Position the list is shown from; zero means the first page. Set by setCurrentTransferId and
     * zeroed by resetState.
     */
    private var currentTransferId: Long = 0
    /**
     * Newest id reported by accountHistoryChanged; isUpToDate compares against it.
     */
    private var latestTransferId: Long = 0
    /**
     * Id of the last loadTransactions call, recorded whether or not the request was sent;
     * refreshTransactionsIfNeeded uses it to avoid asking twice for the same position.
     */
    private var requestedTransferId: Long = 0
    /**
     * False until setConnected(true), so every request method does nothing before then.
     */
    private var isConnected: Boolean = false

    init {
        bankManager.addObserver(this)
        transactionsManager.addObserver(this)
        accountsManager.addObserver(this)
    }

//يتحقق مما إذا كانت آخر التحديثات قد تم استلامها
    private fun isUpToDate(): Boolean {
        // Both ids start at zero, so a fresh instance counts as up to date until history reports a
        // different id.
        return currentTransferId == latestTransferId
    }

//يطلب تحويلات جديدة
    private fun requestTransfers(id: Long, count: Short, offset: Short, flag1: Short, flag2: Short) {
        if (isConnected) {
            bankManager.sendBankAction(id, count, offset, flag1, flag2)
        }
    }

//يطلب سجل التحويلات
    fun loadTransactions() {
        // Always asks from currentTransferId, with count 15, offset 60 and both flags 0.
        requestTransfers(currentTransferId, 15, 60, 0, 0)
        requestedTransferId = currentTransferId
        // The new callback reads currentTransferId when the answer arrives, not when the request
        // was sent.
        transactionsCallback = object : TransactionsCallback {
            override fun onTransactionsLoaded(transactionDataArray: ArrayList<BankManager.Transaction>) {
                _bankState.postValue(BankState.Loading)
                // After resetState the id is 0, so the page is posted as TransactionsLoaded; after
                // setCurrentTransferId(42) it is posted as TransactionsUpdated.
                if (currentTransferId == 0L) {
                    _bankState.postValue(BankState.TransactionsLoaded(transactionDataArray))
                } else {
                    _bankState.postValue(BankState.TransactionsUpdated(transactionDataArray))
                }
            }
        }
    }

//يقوم بالتحديث إذا لم يكن محدثًا
    fun refreshTransactionsIfNeeded() {
        // With current 50, latest 40 and requested 30, this reloads and sets requested to 50, so a
        // repeat call does nothing until the current id passes 50.
        if (!isUpToDate() && requestedTransferId < currentTransferId) {
            _bankState.postValue(BankState.Idle)
            loadTransactions()
        }
    }

//يطلب تفاصيل التحويلات حسب الايدي
    fun requestTransferDetails(transferId: Long) {
        if (isConnected) {
            bankManager.requestSafeOpen(transferId)
        }
    }
//تفاصيل التحويلات الأخيرة (قائمة)
    fun requestTransferHistory() {
        if (isConnected) {
            transactionsManager.requestRankInfo()
        }
    }

    override fun afterUserPayment() {
        _bankState.postValue(BankState.Refreshing)
    }

    /**
     * Zeroes both ids before loading, so the answer is posted as TransactionsLoaded and the list
     * restarts.
     */
    fun resetState() {
        _bankState.postValue(BankState.Idle)
        requestedTransferId = 0
        currentTransferId = 0
        loadTransactions()
    }

    fun requestBankInfo() {
        if (isConnected)
            bankManager.requestUserInfo()
    }

    fun requestTransferFee(transferId: Long) {
        if (isConnected) {
            bankManager.requestSafeMoneyMove(transferId)
        }
    }

    fun sendTransferMessage(pMsg:String, type:Short) {
        if (isConnected) {
            bankManager.requestSafeMsg(pMsg, type)
        }
    }

    fun requestTransferStatus(transferId: Long) {
        if (isConnected) {
            bankManager.requestSafePin(transferId)
        }
    }

    override fun onLoyaltyStatsChanged(user: ChatUserState) {
          _bankState.postValue(BankState.UserChanged(user))
    }

    override fun safePinReminder() {
        _bankState.postValue(BankState.Done)
    }

//يطلب تفاصيل الخزنة
    fun requestBankAccounts() {
        if (isConnected)
            bankManager.requestBankInfo()
    }

    fun requestNicksAvailability(nick: String) {
        if (isConnected) {
            bankManager.requestNickCheck(nick)
        }
    }

    fun requestNicksList() {
        if (isConnected) {
            bankManager.requestCancelTransfer()
        }
    }

    /**
     * Both values are passed through unchanged.
     */
    override fun creditChanged(first: Long, second: Long) {
        _bankState.postValue(BankState.TransferRange(first, second))
    }

    override fun safePinChanged(first: Long, second: Long) {
        _bankState.postValue(BankState.TransferPair(first, second))
    }

    fun setConnected(connected: Boolean) {
        this.isConnected = connected
    }

    /**
     * The flag is true unless the manager's bankInfo reports hasNoPin, read at the moment of the
     * call.
     */
    fun postConnectionState() {
        _bankState.postValue(BankState.ConnectionChanged(!bankManager.bankInfo.hasNoPin()))
    }

    override fun bankInfoChanged(bankInfoData: BankManager.BankInfo) {
        _bankState.postValue(BankState.BankInfoLoaded(bankInfoData))
    }

    fun updateTransferNicksList() {
        // The post runs in a coroutine on viewModelScope, so it is skipped if the ViewModel is
        // cleared before the coroutine starts.
        viewModelScope.launch {
            _bankState.postValue(BankState.NicksUpdated)
        }
    }

    override fun safeMoneyMoved(amount: Long, pSafeMsg: String) {
        _bankState.postValue(BankState.SafeMessage(amount, pSafeMsg))
    }

    /**
     * The arguments are ignored; the state carries localPlayer as the clock manager holds it at
     * this moment.
     */
    override fun onVipInfoChanged(vip: Long, rank: Short, isVip: Boolean, gold: Long) {
        _bankState.postValue(BankState.UserUpdated(accountsManager.localPlayer))
    }

    override fun onRankLevelChanged(
        flag1: Short,
        rank: Long,
        flag2: Short,
        amount: Long
    ) {
        // Only rank and flag2 are forwarded; flag1 and amount are dropped.
        _bankState.postValue(BankState.TransactionStatus(rank, flag2))
    }

    override fun onRankInfo(rankInfo: PurchasePacket) {
        _bankState.postValue(BankState.RankLoaded(rankInfo))
    }

    /**
     * This and the next two callbacks are required by the listener interfaces but produce no
     * state.
     */
    override fun onMasterCupInfo(masterCupInfoData: BankManager.MastersCup) {}

    override fun onMission(mission: GameBonusConfig) {}

    override fun onBelriTecInfo(belriTecInfoResponse: BelriTecInfo) {}

    override fun safeOpened() {
        _bankState.postValue(BankState.Empty)
    }

    override fun safeMsgChanged(pSafeMsg: String, code: Short) {
        _bankState.postValue(BankState.ErrorMessage(pSafeMsg, code))
    }

    // The transfer's answers are set in order on the main thread, where they arrive: postValue keeps only the
    // last of the bank's answers that come together (the nick found, 745, and the limits, 751, on opening).
    override fun transferResult() {
        _bankState.setValue(BankState.ListRefreshed)
    }

    /**
     * Uses setValue like transferResult, so it must run on the main thread.
     */
    override fun transferCheckNick(nicksCount: Long) {
        _bankState.setValue(BankState.TransferSelected(nicksCount))
    }

    /**
     * Restarts the history from id zero and sends a new request at once.
     */
    override fun lastTransactionChanged() {
        resetState()
    }

    override fun transfersInfoChanged(transfersInfoData: BankManager.TransfersInfo) {
        // Uses setValue, so this callback must also be delivered on the main thread.
        _bankState.setValue(BankState.TransfersLoaded(transfersInfoData))
    }

    override fun spadesChanged(spades: Int) {
        _bankState.postValue(BankState.CountChanged(spades))
    }

    override fun accountHistoryChanged(
        lastTransferId: Long,
        pTransactionDataArray: ArrayList<BankManager.HistoryEntry>
    ) {
        // TransfersStarted is posted before latestTransferId is updated, so an observer reacting
        // to it may still see isUpToDate based on the old id.
        _bankState.postValue(BankState.TransfersStarted)
        latestTransferId = lastTransferId
        val transactionList = ArrayList<BankManager.Transaction>()
        // Each history entry becomes one Transaction in the same order, so an empty array yields
        // an empty list that is still passed to the callback.
        pTransactionDataArray.forEach { transactionEntry ->
            transactionList.add(BankManager.createTransactionFromEntry(transactionEntry))
        }
        transactionsCallback?.onTransactionsLoaded(transactionList)
    }

    fun refreshAccounts() {
        if (isConnected)
            accountsManager.sendVipPointsHistoryRequest()
    }



    /**
     * In this class it is implemented only by the anonymous object that loadTransactions installs.
     */
    interface TransactionsCallback {
        fun onTransactionsLoaded(transactionDataArray: ArrayList<BankManager.Transaction>)
    }



    /**
     * Unregisters from the three singletons so they stop calling this instance, and drops the
     * callback so late history is not published.
     */
    override fun onCleared() {
        super.onCleared()
        bankManager.removeObserver(this)
        transactionsManager.removeObserver(this)
        accountsManager.removeObserver(this)
        transactionsCallback = null
    }

    override fun onUserPropertiesSet() {
        _bankState.postValue(BankState.Finished)
    }

    override fun onPlayerSelected(vip: Long) {
        _bankState.postValue(BankState.UserRefreshed(accountsManager.localPlayer))
    }

    /**
     * Exposes the mutable state only as read-only LiveData.
     */
    fun getState(): LiveData<BankState> {
        return _bankState
    }

    /**
     * Sends nothing by itself; loadTransactions or refreshTransactionsIfNeeded must follow for the
     * new position to be fetched.
     */
    fun setCurrentTransferId(transferId: Long) {
        currentTransferId = transferId
    }

    fun requestTransferCatalog() {
        if (isConnected) {
            bankManager.requestTransfersInfo()
        }
    }

    fun requestBankSummary() {
        if (isConnected)
            bankManager.requestTakeCredit()
    }

    override fun takeCreditResult() {
        _bankState.postValue(BankState.Disconnected)
    }

    fun reloadAccounts() {
        if (isConnected)
            accountsManager.sendChangeVipOptions()
    }

    /**
     * Objects are signals with no data and classes carry the payload of one callback, so an
     * observer can handle every case in one exhaustive when.
     */
    sealed class BankState {
        object Loading : BankState()
        class TransactionsLoaded(val items : ArrayList<BankManager.Transaction>) : BankState()
        class TransactionsUpdated(val items : ArrayList<BankManager.Transaction>) : BankState()
        class BankInfoLoaded(val bankInfoData: BankManager.BankInfo) : BankState()
        class TransfersLoaded(val transfersInfoData: BankManager.TransfersInfo) : BankState()
        class UserUpdated(val pUser: ChatUserState) : BankState()
        class UserChanged(val pUser: ChatUserState) : BankState()
        class SafeMessage(val id : Long, val pSafeMsg: String) : BankState()
        class ErrorMessage(val pSafeMsg: String, val code:Short) : BankState()
        class TransferPair(val firstId: Long, val secondId: Long) : BankState()
        class TransferRange(val firstId: Long, val secondId: Long) : BankState()
        class CountChanged(val count : Int) : BankState()
        class UserRefreshed(val pUser: ChatUserState) : BankState()
        class TransferSelected(val transferId: Long) : BankState()
        class TransactionStatus(val id : Long, val code:Short) : BankState()
        class RankLoaded(val rankInfo: PurchasePacket) : BankState()
        class ConnectionChanged(val available: Boolean) : BankState()
        object Idle : BankState()
        object TransfersStarted : BankState()
        object Empty : BankState()
        object Done : BankState()
        object ListRefreshed : BankState()
        object Disconnected : BankState()
        object Refreshing : BankState()
        object Finished : BankState()
        object NicksUpdated : BankState()
    }

}
