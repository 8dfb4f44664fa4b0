package club.synerel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lobby.AppTypes
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager

/**
 * View model of the VIP club screen (ClubVipFragment). Requests go out through the player data
 * manager; its callbacks come back as view states.
 */
class SpadesConfig(private val accountsManager: PlayerDataManager) : ViewModel(), PlayerDataManager.PlayerDataListener {

    sealed class ViewState {
        object Refresh : ViewState()
        object Reload : ViewState()
        class StatusChanged(val points: Long, val gained: Long) : ViewState()
        class AmountsChanged(val points: Long, val gained: Long) : ViewState()
        class LegendCounts(val counts: Counts) : ViewState()
        object RatesChanged : ViewState()
        object PointsChanged : ViewState()
        object ScrollDelayed : ViewState()
        object DetachNavigation : ViewState()
    }

    /** The three legend ticks (a count above zero shows the tick) and the days without play. */
    class Counts(val tickOne: Int, val tickTwo: Int, val tickThree: Int, val inactiveDays: Long)

    private val states = MutableLiveData<ViewState>()
    val viewStates: LiveData<ViewState> = states

    init {
        accountsManager.addObserver(this)
    }

    fun loadStatus() = accountsManager.sendChangeVipOptions()

    fun loadRates() {
        states.value = ViewState.RatesChanged
    }

    fun loadPoints() {
        states.value = ViewState.Reload
    }

    fun loadPointsHistory() = accountsManager.sendVipPointsHistoryRequest()

    fun requestInfo() {
        states.value = ViewState.ScrollDelayed
    }

    fun requestStatus() {
        states.value = ViewState.Reload
    }

    fun requestLegend() = accountsManager.sendVipLegendRequest()

    // The manager stores the first value as the user's expiresAt and the second as lastUpdate; the
    // fragment reads lastUpdate as the current points and expiresAt as the points gained today.
    override fun onVipInfoChanged(vipPoints: Long, vipLevel: Short, vipLegend: Boolean, timestamp: Long) {
        states.value = ViewState.StatusChanged(timestamp, vipPoints)
        // Sent last: the tabs stay hidden until the first status has arrived.
        states.value = ViewState.DetachNavigation
    }

    override fun onVipPointsChanged(vipPoints: Long, timestamp: Long) {
        states.value = ViewState.AmountsChanged(timestamp, vipPoints)
    }

    override fun onVipChanged(newColor: AppTypes.VipLevel) {
        states.value = ViewState.Refresh
    }

    // The manager reports the end of the VIP points multiplier (the rates) through this callback.
    override fun onPlayerSelected(timestamp: Long) {
        states.value = ViewState.RatesChanged
    }

    override fun onVipPointsHistoryChanged() {
        states.value = ViewState.PointsChanged
    }

    override fun onVipLegendProgress(vipLegendProgress: PlayerDataManager.VipLegendProgress) {
        val stage = vipLegendProgress.stage.toInt()
        states.value = ViewState.LegendCounts(
            Counts(if (stage >= 1) 1 else 0, if (stage >= 2) 1 else 0, if (stage >= 3) 1 else 0, vipLegendProgress.laurel.toLong())
        )
    }

    override fun onCleared() {
        accountsManager.removeObserver(this)
        super.onCleared()
    }
}
