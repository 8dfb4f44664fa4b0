/*
 * Connects a slot or video-poker screen to its game manager and to its view state. Request methods
 * pass player actions to gameManager2 through requestIfGameActive. Publish methods and a state
 * machine post Event values into the inherited mutableViewState for the screen to render. The
 * notify, start, set and send methods further down are thin renamings of the request methods, so
 * several screen flows share one command path. The mutable state held here is fadeBlocked,
 * spinning, loopJob and delayMillis; resetState clears the view state and both flags in one call.
 */
package app.chatlist

import androidx.lifecycle.viewModelScope
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager
import com.tinder.StateMachine
import app.game.GameSpinInfo
import app.errors.ErrorHandler
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tournament2.MenuNotifier
import tournament2.Payout
import java.nio.ByteBuffer

/**
 * Open so that a concrete game's view model can override the hooks; the error handler and
 * repository are only passed on to RoomViewModel.
 */
open class SlotsGameViewModel(
    iErrorHandler: ErrorHandler,
    gamesRepository: MenuNotifier
) : RoomViewModel(iErrorHandler, gamesRepository) {
    /**
     * Read-only view of spinning for subclasses: it is true from markSpinning until resetState,
     * and nothing else in this class changes it.
     */
    protected val isSpinning: Boolean get() = spinning
    /**
     * Re-typed view of the inherited gameManager5. The cast runs on every access and throws if
     * that manager is not an AbstractGameManager, and every request method below reads it.
     */
    val gameManager2: AbstractGameManager<*>
        get() = gameManager5 as AbstractGameManager<*>
    /**
     * Evaluated on each read, so it follows the current model rather than a value captured
     * earlier.
     */
    val hasFreeSpins: Boolean get() = currentModuleGameModel.isFreeSpinsActive()
    /**
     * While true, fadeGame(false) returns without effect but fadeGame(true) still goes through;
     * blockFade sets it, and clearFadeBlock and resetState clear it.
     */
    private var fadeBlocked = false
    private var spinning = false
    /**
     * The single pending delayed Hide; each restart cancels it and replaces it.
     */
    private var loopJob: Job? = null
    /**
     * Wait before Event.Hide is posted: 5 * 1000 = 5000 ms.
     */
    private var delayMillis = 5*1000L

    /**
     * Empty hooks for subclasses; no method in this class calls any of them.
     */
    open fun onStart() {}

    open fun onStop() {}

    open fun onDestroy() {}

    open fun onCancel() {}

    open fun onCleared2() {}

    open fun onSpin() {}

    open fun onRoulette() {}

    open fun onCollect() {}

    open fun onTimerTick() {}

    open fun onLoading() {}

    open fun onSpinDone() {}

    open fun onWin() {}

    open fun onCountdown() {}

    open fun onBonus() {}

    open fun onReset() {}

    open fun onIdle() {}

    open fun onExit() {}

    open fun onSymbolChanged(char: Char) {}

    open fun onDelay(reel: Long) {}

    // The card draw's panel has slid in over the scene (GameSceneFragment.showDrawCards); no
    // presenter's state machine takes a step on it.
    open fun onGambleFinished() {}

    /**
     * Whatever wasDisconnected says, the delayed Hide is restarted; an override keeps that only if
     * it calls super.
     */
    open fun onGameEnded(wasDisconnected: Boolean) {
        cancelGameLoopSoundWithDelay()
    }

    open fun clearFadeBlock() {
        fadeBlocked = false
    }

    fun blockFade() {
        fadeBlocked = true
    }

    /**
     * onPause and onResume restart the same 5-second Hide timer: onPause at 0 s, then onResume at
     * 2 s, cancels the first job and posts Hide at 7 s.
     */
    open fun onPause() {
        cancelGameLoopSoundWithDelay()
    }

    open fun onResume() {
        cancelGameLoopSoundWithDelay()
    }

    /**
     * Every request method follows one pattern: requestIfGameActive receives gameManager2 and a
     * lambda, and the lambda passes the argument unchanged to a single manager call.
     */
    fun requestCollect(executionTime: Long) {
        this.requestIfGameActive(gameManager2) {
            it.sendMoneyRequestIfReady(executionTime)
        }
    }
    fun requestSpinCount(executionTime: Long){
        this.requestIfGameActive(gameManager2) {
            it.sendRequestIfModelReady(executionTime)
        }
    }

    fun requestWithChar(value: Long, symbol: Char) {
        this.requestIfGameActive(gameManager2) {
            it.sendCharCommand(value, symbol)
        }
    }

    fun requestOtherWithChar(value: Long, symbol: Char) {
        this.requestIfGameActive(gameManager2) {
            it.sendNextCharCommand(value, symbol)
        }
    }

    /**
     * It forwards reel to requestVPDraw, the same call setBetAmount makes with a bet value.
     */
    fun requestReelStop(reel: Long) {
        this.requestIfGameActive(gameManager2) {
            it.requestVPDraw(reel)
        }
    }
    fun requestVPDraw2(reel: Long) {
        this.requestIfGameActive(gameManager2) {
            it.requestVP2Draw(reel)
        }
    }

    fun requestVP2Draw2(reel: Long) {
        this.requestIfGameActive(gameManager2) {
            it.sendOtherLongRequest(reel)
        }
    }

    /**
     * Both values go through in this order, command first and then argument.
     */
    fun requestBetChange(command: Long, argument: Long) {
        this.requestIfGameActive(gameManager2) {
            it.sendTwoLongRequest(command, argument)
        }
    }

    fun requestPayout(executionTime: Long) {
        this.requestIfGameActive(gameManager2) {
            it.sendLongRequest(executionTime)
        }
    }
    /** A JB machine's round in room [wid] of game [gameId] has finished: the next spin is asked (76). */
    fun notifyRoundFinished(wid: Long, gameId: Long) {
        // gameId is not used; only wid reaches requestCollect.
        requestCollect(wid)
    }

    /** The reels have stopped: the table's next state is asked for (79). */
    fun notifySpinStart(wid: Long) = requestSpinCount(wid)

    /** The player stopped the reels during a hold round: the hold choice (77). */
    fun notifyHold(wid: Long) = requestOtherWithChar(wid, '\u0000')

    /** The won round's celebration ends: its win is collected (72). */
    fun notifyBonusStart(wid: Long) = requestPayout(wid)

    /**
     * A video-poker round runs at [bet]: the deal, or the draw of the open hand (75, each video-poker
     * manager sends its own draw command; the other's request is a no-op in its manager).
     */
    fun setBetAmount(bet: Long) {
        // Both run one after the other with the same bet, and each goes through its own
        // requestIfGameActive check.
        requestReelStop(bet)
        requestVPDraw2(bet)
    }

    /** A video-poker table's won round is collected in room [wid] (76). */
    fun startSpin(wid: Long) = requestCollect(wid)

    /** The risk game's card choice in room [wid] (77, red 0 or black 1). */
    fun sendDraw(wid: Long, choice: Char) = requestOtherWithChar(wid, choice)

    /** The win goes into the risk game in room [wid] (78). */
    fun startRisk(wid: Long) = requestVP2Draw2(wid)

    /** The round's win is paid out in room [wid] (72). */
    fun finishRound(wid: Long) = requestPayout(wid)

    /** Video poker 2's names for the same requests: the win into the risk game, a collect, a payout, a card choice. */
    fun setBonus(wid: Long) = startRisk(wid)

    /**
     * showBonus ends in requestCollect and updateBonus ends in requestPayout, each two calls deep.
     */
    fun showBonus(wid: Long) = startSpin(wid)

    fun updateBonus(wid: Long) = finishRound(wid)

    fun sendDrawChoice(wid: Long, choice: Char) = sendDraw(wid, choice)

    /**
     * Each publish method posts one event built from what the model returns at call time, and the
     * screen sees nothing new until the next publish.
     */
    fun publishHistory() {
        mutableViewState.value = Event.History(currentModuleGameModel.gameInfo)
    }
    fun publishViewState() {
        mutableViewState.value = Event.Symbols(currentModuleGameModel.getSymbolGrid())
    }
    fun publishBalance() {
        mutableViewState.value = Event.Balance(currentModuleGameModel.getAvailableCash())
    }

    fun publishWinState() {
        // winCash is narrowed with toInt(), which keeps only the low 32 bits, so a value above
        // Int.MAX_VALUE wraps; getPrize() goes through as a Long.
        mutableViewState.value = Event.Win(currentModuleGameModel.gameInfo.winCash.toInt(), currentModuleGameModel.getPrize())
    }

    /**
     * width and height are not checked against the buffer here.
     */
    fun publishVideoFrame(byteBuffer: ByteBuffer, width: Int, height: Int) {
        mutableViewState.value = Event.Video(byteBuffer, width, height)
    }

    fun requestSpinRoulette() {
        this.requestIfGameActive(gameManager2) {
            it.requestSpinRoulette()
        }
    }

    fun requestActivateFreeSpins(wid: Long) {
        this.requestIfGameActive(gameManager2) {
            it.requestActivateFreeSpins(wid)
        }
    }

    open fun onFadeChanged(isFading: Boolean) {}

    open fun cancelLoopSound() {
        cancelGameLoopSoundWithDelay()
    }

    /**
     * Clears the model's lock and turns its autoplay off in one step.
     */
    fun unlockGameInput() {
        currentModuleGameModel.isLocked = false
        currentModuleGameModel.setAutoPlay(false)
    }

    /**
     * The job runs in viewModelScope, so clearing the view model also cancels it; Hide() is built
     * with enabled false.
     */
    private fun cancelGameLoopSoundWithDelay() {
        // Only the latest call hides after the delay; earlier pending ones are cancelled
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            delay(delayMillis)
            mutableViewState.value = Event.Hide()
        }
    }

    open fun markSpinning() {
        spinning = true
    }
    /**
     * Posts null before the flags are cleared. loopJob is left running, so a Hide already
     * scheduled can still arrive after the null.
     */
    open fun resetState() {
        mutableViewState.value = null
        fadeBlocked = false
        spinning = false
    }

    /**
     * The model check runs inside the coroutine: isReady2 or isRunning() decides at that moment,
     * and if neither holds nothing is posted. For example, with fadeBlocked true, fadeGame(false)
     * returns at once while fadeGame(true) still launches.
     */
    fun fadeGame(isFading: Boolean) {
        if (!isFading && fadeBlocked) {
            return
        }

        viewModelScope.launch {
            if (currentModuleGameModel.isReady2 || currentModuleGameModel.isRunning()) {
                mutableViewState.value = Event.Fade(isFading)
            }
        }
    }

    /**
     * Builds a new machine on each call, starting at InitialState. A round runs from Initial to
     * Ready, either by ContinueEvent or by RestoreEvent then ResumeEvent. It then goes Ready,
     * Started, Progress, ResultState, and returns to Ready on autoplay or moves to FinishedState.
     * The collect branch goes from Ready through CollectState to FinishedState, and FinishEvent or
     * AbortEvent returns to Initial.
     */
    protected fun createStateMachine(): StateMachine<Any, Any, Event> =
        StateMachine.create<Any, Any, Event> {
            initialState(InitialState)
            state<InitialState> {
                on<RestoreEvent> {
                    // The DrawCards fields are read from the model each time RestoreEvent arrives,
                    // not when the machine is built.
                    transitionTo(
                        RestoredState,
                        Event.DrawCards(
                            currentModuleGameModel.getEmptyChars(),
                            currentModuleGameModel.hasPendingBonus(),
                            currentModuleGameModel.getAvailableCash(),
                            currentModuleGameModel.getStake(),
                            currentModuleGameModel.hasDefaultSeat()
                        )
                    )
                }
                on<ContinueEvent> {
                    // This step has no side effect, so the view state is unchanged; ContinueEvent
                    // leads somewhere else in StartedState.
                    transitionTo(ReadyState)
                }
            }
            state<RestoredState> {
                on<ResumeEvent> {
                    transitionTo(ReadyState)
                }
            }
            state<ReadyState> {
                on<StartEvent> {
                    // StartEvent and QuickStartEvent differ only in Stop's flag: true for the
                    // first, false for the second.
                    transitionTo(StartedState, Event.Stop(true))
                }
                on<QuickStartEvent> {
                    transitionTo(StartedState, Event.Stop(false))
                }
                on<CollectEvent> {
                    transitionTo(CollectState, Event.Timer)
                }
            }
            state<CollectState> {
                on<CollectDoneEvent> {
                    // The win is read from the model when CollectDoneEvent arrives.
                    transitionTo(FinishedState, Event.Pause(currentModuleGameModel.getWin()))
                }
            }
            state<StartedState> {
                on<ContinueEvent> {
                    transitionTo(ProgressState, Event.Symbol(currentModuleGameModel.getSymbol()))
                }
            }
            state<ProgressState> {
                on<ResultEvent> {
                    transitionTo(
                        ResultState,
                        Event.Spin(
                            currentModuleGameModel.getAvailableCash(),
                            currentModuleGameModel.getStake(),
                            currentModuleGameModel.getNoIndex(),
                            currentModuleGameModel.hasPendingBonus()
                        )
                    )
                }
            }
            state<ResultState> {
                on<ResultShownEvent> {
                    // Under autoplay the machine goes straight back to ReadyState with no side
                    // effect; otherwise Dismiss is posted.
                    if (currentModuleGameModel.isAutoPlay()) {
                        transitionTo(ReadyState)
                    } else {
                        transitionTo(FinishedState, Event.Dismiss)
                    }
                }
            }
            state<FinishedState> {
                on<FinishEvent> {
                    // FinishEvent and AbortEvent both post Reset, so the next round starts from
                    // InitialState again.
                    transitionTo(InitialState, Event.Reset)
                }
                on<AbortEvent> {
                    transitionTo(InitialState, Event.Reset)
                }
            }
            onTransition {
                // An event the current state has no handler for gives a transition that is not
                // Valid, and handling stops here.
                val validTransition = it as? StateMachine.Transition.Valid ?: return@onTransition
                // Transitions without a side effect, such as the moves to ReadyState, leave the
                // view state as it was.
                val sideEffect = validTransition.sideEffect as Event?
                if (sideEffect != null) {
                    mutableViewState.value = sideEffect
                }
            }
        }


    /**
     * Each case is a RoomState, so any of them can be assigned to mutableViewState. Objects carry
     * no data and are single shared instances; classes carry the values read when they were made.
     */
    sealed class Event : RoomViewModel.RoomState {
        object Start : Event()
        object SpinDone : Event()
        class Flag(val enabled: Boolean) : Event()
        object Loading : Event()
        object Timer : Event()
        /**
         * value is private, so a receiver can tell it has a Countdown but cannot read the number;
         * Bet's previous works the same way.
         */
        class Countdown(private val value: Long) : Event()
        class Settled(val spinDoneData: ShortCharArrayHolder) : Event()
        class Delay(val value: Long) : Event()
        class Bet(private val previous: Long, val current: Long) : Event()
        class Fade(val isFading: Boolean) : Event()
        class Rate(val value: Long) : Event()
        class SpinSettled(
            val amount: Long,
            val isWin: Boolean,
            val isFinal: Boolean,
            val spinDoneData: ShortCharArrayHolder
        ) : Event()
        class SpinResult(val value: Long) : Event()
        class Collect(val value: Long) : Event()
        class Reel(val value: Long, val count: Int) : Event()
        class WinLines(
            val hasWin: Boolean,
            val hasBonus: Boolean,
            val hasFreeSpins: Boolean,
            val hasJackpot: Boolean,
            val winAmount: Long,
            val winLines: Array<Payout>,
            val lineCount: Int,
            val animate: Boolean,
            val isLast: Boolean
        ) : Event()
        /**
         * isBonus is private; when the four-argument constructor is used, it is false.
         */
        class Outcome(
            val isWin: Boolean,
            val amount: Long,
            val count: Int,
            private val isBonus: Boolean,
            val isLast: Boolean
        ) : Event() {
            /** The gamble's form (GRAND_SPHINX's state graph): the round finished first, no bonus. */
            constructor(isLast: Boolean, isWin: Boolean, amount: Long, count: Int) : this(isWin, amount, count, false, isLast)
        }
        object Reset : Event()
        class SpinData(val spinDoneData: ShortCharArrayHolder) : Event()
        object Exit : Event()
        object Cancel : Event()
        class DrawCards(
            val drawCards: CharArray,
            val holdEnabled: Boolean,
            val balance: Long,
            val stake: Long,
            val drawEnabled: Boolean
        ) : Event()
        class Stop(val enabled: Boolean) : Event()
        class Symbol(val symbol: Char) : Event()
        class Spin(val balance: Long, val stake: Long, val multiplier: Int, val holdEnabled: Boolean) : Event()
        object Dismiss : Event()
        // Effects of the slot presenters' state machines (app/flow GamePresenter): the
        // spinner shown, a round expired, highlights and rewards reset, a reference released.
        object Spinner : Event()
        object Expired : Event()
        object ResetHighlighting : Event()
        object ReleaseReference : Event()
        object ResetRewardList : Event()
        class EnableAutoPlay(val enabled: Boolean) : Event()
        class PrizeDelay(val delayed: Boolean) : Event()
        class ToggleFlag(val item: Boolean) : Event()
        /**
         * Show() with no arguments means enabled false and amount 0; Hide and the count of Lines
         * default the same way, to false or 0.
         */
        class Show(val enabled: Boolean = false, val amount: Long = 0) : Event()
        class Lines(val enabled: Boolean, val value: Long, val count: Int = 0) : Event()
        class Balance(val balance: Long) : Event()
        class Win(val winCash: Int, val lastWin: Long) : Event() {
            /** The presenters' form: the prize stands for both. */
            constructor(prize: Long) : this(prize.toInt(), prize)
        }
        class Bonus(val value: Long, val count: Int) : Event()
        class Totals(
            val balance: Long,
            val winAmount: Long,
            val betAmount: Long,
            val isFreeSpin: Boolean,
            val spinCount: Int
        ) : Event()
        class Status(val isActive: Boolean, val isLocked: Boolean, val amount: Long, val count: Int) : Event()
        class Pause(val winAmount: Long) : Event()
        /**
         * heldWilds may be null, while wildsToHold may not.
         */
        class Wild(
            val enabled: Boolean,
            val count: Int,
            val wildsToHold: Array<ItemOnReel>,
            val heldWilds: Array<ItemOnReel>?
        ) : Event()
        object Idle : Event()
        object Abort : Event()
        class Info(val value: Long, val count: Int) : Event()
        class Hold(val enabled: Boolean, val value: Long) : Event()
        object Skip : Event()
        class Symbols(val symbolsGameInfo: Array<CharArray>) : Event()
        class History(val viewHistoryData: GameSpinInfo) : Event()
        /** The shown win climbs from [from] by [step] up to [limit]; [amount] games left on a spin win. */
        class Roulette(val from: Long, val step: Long, val limit: Long, val isSpinWin: Boolean, val amount: Long) : Event()
        /**
         * Holds the same buffer reference that was passed to publishVideoFrame.
         */
        class Video(val byteBuffer: ByteBuffer, val width: Int, val height: Int) : Event()
        class Hide(val enabled: Boolean = false) : Event()
    }

}
