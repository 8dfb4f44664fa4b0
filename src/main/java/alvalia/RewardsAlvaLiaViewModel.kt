/*
 * Supplies the rewards screen with a mission and a countdown to its expiry. The view model
 * registers itself as an observer of the tournament controller when it is built and unregisters in
 * onCleared. onMission publishes MissionLoaded, starts the TimeValidator with mission.cash and
 * posts the ticker. The ticker then emits Countdown states every 100 ms until no seconds remain,
 * and at that point it calls requestForData. requestForData stores fetchResult() into missionData.
 * Every state change uses LiveData.value, so callers must be on the main thread.
 */
package alvalia

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.game2.GameBonusConfig
import app.legendary.BelriTecInfo
import app.network.Outcome
import app.text.TimeValidator
import com.garvirio.gamecommon.baseGame.managers.BankManager
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import kotlinx.coroutines.launch
import tournament2.PurchasePacket
import tournament2.TournamentController

internal class RewardsAlvaLiaViewModel(
    private val repository: TournamentController
) : ViewModel(), SpinManager.Observer {
    sealed class UiState {
        class Countdown(val time: String) : UiState()
        object Idle : UiState()
        class MissionLoaded(val crazyMission: GameBonusConfig, val index: Int) : UiState()
    }

    /**
     * Written only from this class; observers read it through uiState.
     */
    private val uiStateLiveData: MutableLiveData<UiState> = MutableLiveData()
    private val missionLiveData: MutableLiveData<Outcome<GameBonusConfig?>> = MutableLiveData()
    private var timer: TimeValidator = TimeValidator()
    private val handler: Handler = Handler()
    val missionData: LiveData<Outcome<GameBonusConfig?>>
        get() = missionLiveData
    val uiState: LiveData<UiState>
        get() = uiStateLiveData
    init {
        repository.addObserver(this)
    }
    // Updates the countdown every 100 ms and reloads the data once the time is up
    private val ticker =object: Runnable{
        override fun run() {
            if(timer.getRemainingSeconds()<=0L){
                // Removing the callbacks also drops any other pending post of this runnable, so a
                // second chain started by startTimer or onMission stops here too.
                handler.removeCallbacks(this)
                requestForData()
            }else{
                uiStateLiveData.value= UiState.Countdown(timer.formatRemaining())
                handler.postDelayed(this,100)
            }
        }
    }

    /**
     * Restarts the timer with the given time and posts the ticker at once, so the first Countdown
     * is emitted without waiting 100 ms.
     */
    fun startTimer(time: Long) {
        timer.start(time)
        handler.post(ticker)
    }

    override fun onMasterCupInfo(masterCup: BankManager.MastersCup?) {
        super.onMasterCupInfo(masterCup)
    }

    override fun onMission(mission: GameBonusConfig) {
        // The mission's slots value is passed along as the index.
        uiStateLiveData.value=UiState.MissionLoaded(mission,mission.slots)
        timer.start(mission.cash)
        handler.post(ticker)
    }

    override fun onBelriTecInfo(info: BelriTecInfo?) {
        super.onBelriTecInfo(info)
    }

    override fun onRankLevelChanged(oldLevel: Short, oldProgress: Long, newLevel: Short, newProgress: Long) {
        super.onRankLevelChanged(oldLevel, oldProgress, newLevel, newProgress)
    }

    override fun onRankInfo(packet: PurchasePacket?) {
        super.onRankInfo(packet)
    }

    override fun onCleared() {
        repository.removeObserver(this)
        // Removing the ticker keeps it from firing, and from requesting data, after the view model
        // is gone.
        handler.removeCallbacks(ticker)
        super.onCleared()
    }
    fun loadData() {
        // If the controller isn't ready, no fetch is made and the screen just goes Idle.
        if(repository.isReady()){
            requestForData {
                uiStateLiveData.value= UiState.Idle
            }
        }else{
            uiStateLiveData.value= UiState.Idle
        }
    }

    /**
     * With a callback, a second coroutine joins the fetch job, so the callback runs only after
     * missionData has been set. Without a callback, only the fetch is launched.
     */
    fun requestForData(callback: (()->Unit)?=null) {
        val job =viewModelScope.launch{
            missionLiveData.value= repository.fetchResult()
        }
        callback?.let {
            viewModelScope.launch {
                job.join()
                it.invoke()
            }
        }
    }
}
