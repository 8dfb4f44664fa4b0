/*
 * Turns callbacks from the controller's SpinManager into UI events for the rewards rank screen.
 * The ViewModel registers as observer on creation and unregisters in onCleared, and it publishes
 * everything on one RewardsRankEvent stream. A full rank answer becomes four events in a fixed
 * order, ending with the static gem table, while a level change gives only a box-status event.
 * Loot-box fetches run in viewModelScope and publish their Outcome on a separate LiveData, where
 * Outcome.Nothing marks a request in flight; the same marker gates the delayed spinner event.
 */
package app.lobby.rewardsrank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lobby.AppTypes
import app.main.GameController
import app.network.Outcome
import app.text.AppUtils
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tournament2.LootBoxDraw
import tournament2.PurchasePacket

class RewardsRankViewModel(applicationController: GameController) : ViewModel(), SpinManager.Observer {
    /**
     * Observers receive these on rankEventsLiveData; LoadingSpinnerEvent is a singleton because it
     * carries no data.
     */
    sealed class RewardsRankEvent {
        class RankInfoEvent(val rankInfo: PurchasePacket) : RewardsRankEvent()
        class BoxStatusEvent(val openedBoxId: Short, val openedBoxCount: Long, val nextBoxId: Short, val nextBoxCount: Long) : RewardsRankEvent()
        class BoxOpenCountEvent(val boxToOpenCountList: Array<Int>) : RewardsRankEvent()
        class RankTableEvent(val rankInfoTableDataArray: Array<RankInfoTableData>) : RewardsRankEvent()
        object LoadingSpinnerEvent : RewardsRankEvent()
    }
    /**
     * Built once per ViewModel, pairing each gem tier with a localized box-count label; every
     * RankTableEvent sends this same array instance.
     */
    private val rankInfoTable: Array<RankInfoTableData> = arrayOf(
        RankInfoTableData(AppTypes.GemType.UNDEFINED, AppUtils.localize("rank_box_count_1")),
        RankInfoTableData(AppTypes.GemType.SAPPHIRE, AppUtils.localize("rank_box_count_2")),
        RankInfoTableData(AppTypes.GemType.RUBY, AppUtils.localize("rank_box_count_3")),
        RankInfoTableData(AppTypes.GemType.EMERALD, AppUtils.localize("rank_box_count_4")),
        RankInfoTableData(AppTypes.GemType.DIAMOND, AppUtils.localize("rank_box_count_5"))
    )
    private val rankEvents = MutableLiveData<RewardsRankEvent>()
    val rankEventsLiveData: LiveData<RewardsRankEvent> get() = rankEvents
    /**
     * Null before any request, Outcome.Nothing while a fetch runs, then the Outcome the fetch
     * returned.
     */
    private val loadState = MutableLiveData<Outcome<LootBoxDraw>>()
    val loadStateLiveData: LiveData<Outcome<LootBoxDraw>> get() = loadState
    /**
     * Registration in init and removal in onCleared must stay paired, or the manager keeps calling
     * a cleared ViewModel.
     */
    private val rankManager: SpinManager = applicationController.sessionManager

    init {
        rankManager.addObserver(this)
    }

    /**
     * postValue lets this run on any thread, but if several changes arrive before the main thread
     * runs, observers see only the last one.
     */
    override fun onRankLevelChanged(openedBoxId: Short, openedBoxCount: Long, nextBoxId: Short, nextBoxCount: Long) {
        rankEvents.postValue(RewardsRankEvent.BoxStatusEvent(openedBoxId, openedBoxCount, nextBoxId, nextBoxCount))
    }

    override fun onRankInfo(rankInfo: PurchasePacket) {
        rankEvents.setValue(RewardsRankEvent.RankInfoEvent(rankInfo))
        rankEvents.setValue(RewardsRankEvent.BoxStatusEvent(rankInfo.level, rankInfo.expiryTime, rankInfo.quantity, rankInfo.coins))
        rankEvents.setValue(RewardsRankEvent.BoxOpenCountEvent(rankInfo.openCounts))
        // Set, not posted: postValue keeps only the latest pending value, so observers would miss
        // the earlier events; the answer arrives on the main thread.
        rankEvents.setValue(RewardsRankEvent.RankTableEvent(rankInfoTable))
    }

    override fun onCleared() {
        rankManager.removeObserver(this)
        super.onCleared()
    }

    /**
     * Returns early while a fetch is pending, so repeated taps start one request; setting Nothing
     * before launching makes a second call in the same frame return too.
     */
    fun requestConnectBoxGame(boxLevel: AppTypes.LootboxType) {
        if (loadState.value is Outcome.Nothing<*>) return
        loadState.value = Outcome.Nothing()
        viewModelScope.launch {
            val ret = rankManager.fetchLootBox(boxLevel)
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // after the suspending fetch resumes.
            loadState.value = ret
        }
    }

    /**
     * Only forwards the call; the answer arrives later through onRankInfo.
     */
    fun reloadRanks() {
        requestRankRefresh()
    }

    private fun requestRankRefresh() {
        rankManager.requestRankInfo()
    }

    /**
     * The 200 ms wait means a fetch that finishes sooner never shows the spinner; the coroutine is
     * cancelled with the ViewModel.
     */
    fun showLoadingSpinner() {
        viewModelScope.launch {
            delay(200)
            // Only emit LoadingSpinnerEvent if the loadState is still Nothing
            if (loadState.value is Outcome.Nothing<*>) {
                rankEvents.postValue(RewardsRankEvent.LoadingSpinnerEvent)
            }
        }
    }
}
