/*
 * Drives a loot-box draw screen as a small state machine held in a StateFlow, and sends one-off
 * screen instructions through LiveData. Screen input enters through onEvent, which checks the
 * current DrawState before moving to the next one, so events that arrive in the wrong state are
 * dropped. Box counts, items and prizes are read from the repository, which also calls back
 * through onRankInfo, while errors arrive from the error handler through onError2. Fetches for
 * opening a box and for status run in viewModelScope and post their results to separate LiveData
 * holders. Both registrations made in init are undone in onCleared.
 */
package app.bellalix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvirio.gamecommon.baseGame.managers.SpinManager
import app.errors.ErrorHandler
import app.errors.ErrorListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.lobby.AppTypes
import app.lobby.AppTypes.ErrorCode
import app.lobby.AppTypes.Gender
import app.lobby.AppTypes.LootboxType
import app.network.Outcome
import app.network.Result
import app.text.Log2
import tournament2.LootBoxDraw
import tournament2.ItemRepository
import tournament2.PurchasePacket
import tournament2.TournamentItem

class BellaLixViewModel(
    private val bellaLixRepository: ItemRepository,
    private val iErrorHandler: ErrorHandler
) : ViewModel(), ErrorListener, SpinManager.Observer {
    /**
     * Written with setValue, so every sender must be on the main thread; LiveData keeps only the
     * latest value, so an event set before observers read the previous one replaces it.
     */
    private val _uiEvents = MutableLiveData<UiEvent>()
    /**
     * Reset to Outcome.Nothing before each fetch, so observers can tell a new request from the
     * last result.
     */
    private val connectResult = MutableLiveData<Outcome<LootBoxDraw>>()
    private val disconnectResult = MutableLiveData<Result>()
    /**
     * Starts in Idle; Idle leads to ConnectedLevel, then BoxSelected, then BoxRevealed, which
     * returns to Idle or goes on to Ready, and Ready leads to Opening.
     */
    private val drawStateFlow = MutableStateFlow<DrawState>(DrawState.Idle)
    /**
     * These three flags are only turned on in updateBoxFlags and only reset in onCleared; Status
     * and onRetryRequested report them.
     */
    private var hasCrazyMissionBox = false
    private var hasLeagueMultiplierBox = false
    private var hasLsLotsBox = false

    val drawState = drawStateFlow.asStateFlow()

    /**
     * Registers this object with both sources; onCleared removes both registrations.
     */
    init {
        iErrorHandler.addListener(this)
        bellaLixRepository.addObserver(this)
    }

    /**
     * Nothing is set synchronously, then the result of fetchLootBox is posted when the coroutine
     * finishes, so observers first see an empty outcome and later the fetched one.
     */
    private fun requestConnectBoxGame(rankLevel: AppTypes.LootboxType) {
        connectResult.setValue(Outcome.Nothing())
        viewModelScope.launch {
            connectResult.postValue(bellaLixRepository.fetchLootBox(rankLevel))
        }
    }

    private fun requestDisconnectBoxGame() {
        viewModelScope.launch {
            disconnectResult.postValue(bellaLixRepository.fetchStatus())
        }
    }

    /**
     * The write happens inside a coroutine on viewModelScope; the guards in onEvent read
     * drawStateFlow.value, so they see the state from the last write that has run.
     */
    private fun setDrawState(state: DrawState) {
        viewModelScope.launch {
            drawStateFlow.value = state
        }
    }

    /**
     * Clears the repository and asks for its status, then builds Ready from the repository values
     * read right after clear, without waiting for the status fetch; isRevealed is false when
     * called from Continue and true when called from onRetryRequested.
     */
    private fun refreshDrawState(isRevealed: Boolean=false) {
        bellaLixRepository.clear()
        requestDisconnectBoxGame()

        setDrawState(DrawState.Ready(
            unusedCount = bellaLixRepository.lastPrize.countUnused(),
            hasLootBox = bellaLixRepository.hasLootBox(),
            boxToOpenCountList = bellaLixRepository.reelIndexes,
            remainingBoxes = bellaLixRepository.items,
            selectedBoxes = bellaLixRepository.lastPrize.selectedBoxes,
            isRevealed = isRevealed
        ))
    }

    /**
     * Sends the current per-level counts from reelIndexes; called on OpenCounts and whenever the
     * repository reports rank info.
     */
    private fun emitBoxOpenCounts() {
        _uiEvents.setValue(UiEvent.BoxOpenCounts(bellaLixRepository.reelIndexes))
    }

    // Each flag stays set once a box of that kind has been among the selected boxes
    private fun updateBoxFlags() {
        if (!hasCrazyMissionBox) {
            hasCrazyMissionBox = bellaLixRepository.lastPrize.selectedBoxes.any { it is TournamentItem.CrazyMissionItem }
        }

        if (!hasLeagueMultiplierBox) {
            hasLeagueMultiplierBox = bellaLixRepository.lastPrize.selectedBoxes.any { it is TournamentItem.LeagueMultiplierItem }
        }

        if (!hasLsLotsBox) {
            hasLsLotsBox = bellaLixRepository.lastPrize.selectedBoxes.any { it is TournamentItem.LsLotsItem }
        }
    }

    /**
     * Every branch except Start and OpenCounts first checks the current state and does nothing
     * when it does not match.
     */
    fun onEvent(event: BellaLixEvent) {
        when(event) {
            is BellaLixEvent.Start -> {
                setDrawState(DrawState.Idle)
                _uiEvents.setValue(UiEvent.OpenRankLevel(
                    bellaLixRepository.lastPrize.countUnused(),
                    bellaLixRepository.lootBoxLevel
                ))

                // Flags are updated after OpenRankLevel is set, from the selected boxes as they
                // are when Start is handled.
                updateBoxFlags()
            }
            is BellaLixEvent.ConnectLevel -> {
                if (drawStateFlow.value is DrawState.Idle) {
                    setDrawState(DrawState.ConnectedLevel(
                        event.level,
                        bellaLixRepository.lootBoxLevel
                    ))
                }
            }
            is BellaLixEvent.SelectBox -> {
                if (drawStateFlow.value is DrawState.ConnectedLevel) {
                    setDrawState(DrawState.BoxSelected(
                        bellaLixRepository.selectedItem,
                        bellaLixRepository.lootBoxLevel
                    ))
                }
            }
            is BellaLixEvent.RevealBox -> {
                if (drawStateFlow.value is DrawState.BoxSelected) {
                    setDrawState(DrawState.BoxRevealed(bellaLixRepository.currentItem))
                }
            }
            is BellaLixEvent.Continue -> {
                if (drawStateFlow.value is DrawState.BoxRevealed) {
                    // With unused prizes left, the flow restarts at Idle for the next level pick;
                    // with none left, the screen moves to Ready through refreshDrawState.
                    if (bellaLixRepository.lastPrize.countUnused() > 0) {
                        setDrawState(DrawState.Idle)
                    } else {
                        refreshDrawState()
                    }
                }
            }
            is BellaLixEvent.BoxCountChange -> {
                // Emitted with a fixed count of 3, and only while a box is selected.
                if (drawStateFlow.value is DrawState.BoxSelected) {
                    _uiEvents.setValue(UiEvent.BoxCountChanged(3))
                }
            }
            is BellaLixEvent.Back -> {
                if (drawStateFlow.value is DrawState.BoxSelected) {
                    _uiEvents.setValue(UiEvent.NavigateBack)
                }
            }
            is BellaLixEvent.OpenBox -> {
                if (drawStateFlow.value is DrawState.Ready) {
                    // Level values are used one-based: a rankLevel whose value is 2 reads
                    // indexes[1], and if that count is 0 the state stays Ready and no fetch
                    // starts.
                    val indexes = bellaLixRepository.reelIndexes
                    // Only open when boxes are left for the chosen level
                    if (indexes[event.rankLevel.value - 1] > 0) {
                        // Opening is set before the fetch, so any further OpenBox or Status
                        // events, which require Ready, are ignored while the fetch runs.
                        setDrawState(DrawState.Opening)
                        requestConnectBoxGame(event.rankLevel)
                    }
                }
            }
            is BellaLixEvent.Status -> {
                if (drawStateFlow.value is DrawState.Ready) {
                    _uiEvents.setValue(UiEvent.ShowBoxStatus(
                        hasCrazyMissionBox,
                        hasLeagueMultiplierBox,
                        hasLsLotsBox
                    ))
                }
            }
            is BellaLixEvent.OpenCounts -> {
                emitBoxOpenCounts()
            }
        }
    }

    /**
     * Ignores the packet and re-sends the repository's current counts.
     */
    override fun onRankInfo(rankInfo: PurchasePacket) {
        emitBoxOpenCounts()
    }

    /**
     * Undoes both registrations from init and resets the box flags before the base class cleanup.
     */
    override fun onCleared() {
        iErrorHandler.removeListener(this)
        bellaLixRepository.removeObserver(this)
        hasCrazyMissionBox = false
        hasLeagueMultiplierBox = false
        hasLsLotsBox = false

        super.onCleared()
    }

    fun getUiEvents(): LiveData<UiEvent> {
        return _uiEvents
    }

    fun getConnectResultLiveData(): LiveData<Outcome<LootBoxDraw>> {
        return connectResult
    }

    fun getDisconnectResultLiveData(): LiveData<Result> {
        return disconnectResult
    }

    fun getRankLevelInfo(): Gender {
        return bellaLixRepository.getSummary()
    }

    /**
     * A connector error refreshes the repository and asks the user to reconnect, and a failure to
     * reach the server shows its code; any other code, including null, is only logged, with -1 in
     * place of a null code.
     */
    override fun onError2(errorCode: ErrorCode?, message: String?) {
        when(errorCode) {
            ErrorCode.NETWORK_CONNECTOR_ERROR -> {
                bellaLixRepository.refresh()
                _uiEvents.setValue(UiEvent.ShowReconnect)
            }
            ErrorCode.NETWORK_CANT_CONNECT_TO_SERVER -> {
                _uiEvents.setValue(UiEvent.ShowError(errorCode.code))
            }
            else -> Log2.warn("BellaLixViewModel: onError() - error not handled: %s", errorCode?.code ?: -1L)
        }
    }

    /**
     * In Ready the retry only re-shows the box flags; in any other state it rebuilds Ready with
     * isRevealed set, which also clears the repository and requests its status again.
     */
    fun onRetryRequested() {
        if (drawStateFlow.value is DrawState.Ready) {
            _uiEvents.setValue(UiEvent.ShowBoxStatusRetry(
                hasCrazyMissionBox,
                hasLeagueMultiplierBox,
                hasLsLotsBox
            ))
        } else {
            refreshDrawState(true)
        }
    }

    /**
     * Ready is the only state that carries the repository's counts and item arrays, as read when
     * refreshDrawState ran; the other states carry at most one item and the level.
     */
    sealed class DrawState {
        object Idle : DrawState()
        object Opening : DrawState()

        class ConnectedLevel(
            val level: Int,
            val rankLevel: LootboxType
        ) : DrawState()

        class BoxSelected (
            val item: TournamentItem?,
            val rankLevel: LootboxType
        ) : DrawState()

        class BoxRevealed (
            val item: TournamentItem?
        ) : DrawState()

        class Ready(
            val unusedCount: Int,
            val hasLootBox: Boolean,
            val boxToOpenCountList: Array<Int>,
            val remainingBoxes: Array<TournamentItem>,
            val selectedBoxes: Array<TournamentItem>,
            val isRevealed: Boolean
        ) : DrawState()
    }

    /**
     * One-shot instructions for the screen, delivered through getUiEvents; ShowBoxStatus and
     * ShowBoxStatusRetry carry the same three flags and differ only in which path sends them.
     */
    sealed class UiEvent {
        class ShowBoxStatus(
            val hasCrazyMissionBox: Boolean,
            val hasLeagueMultiplierBox: Boolean,
            val hasLsLotsBox: Boolean
        ) : UiEvent()

        class OpenRankLevel(
            val unusedCount: Int,
            val rankLevel: LootboxType
        ) : UiEvent()

        class ShowError(val code: Long) : UiEvent()
        object ShowReconnect : UiEvent()
        class ShowBoxStatusRetry(
            val hasCrazyMissionBox: Boolean,
            val hasLeagueMultiplierBox: Boolean,
            val hasLsLotsBox: Boolean
        ) : UiEvent()

        class BoxOpenCounts(val boxToOpenCountList: Array<Int>) : UiEvent()
        object NavigateBack : UiEvent()
        class BoxCountChanged(val count: Int) : UiEvent()
    }
}
