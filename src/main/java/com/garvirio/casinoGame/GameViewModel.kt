/*
 * Drives a game screen through two StateMachine instances: stateMachine, whose graph
 * createStateMachine2 builds from GameState and GameEvent with view Events as side effects, and
 * commandMachine. Each lifecycle or game callback calls super first and then fires an event on one
 * or both machines. Side effects of valid transitions reach the screen through mutableViewState.
 * Some callbacks also set mutableViewState directly before firing, so that value is emitted ahead
 * of any side effect of the transition. gameModel() supplies the round data the handlers read.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import com.tinder.StateMachine
import app.chatlist.EmptyState2
import app.chatlist.EmptyState3
import app.chatlist.EmptyState4
import app.chatlist.EmptyState5
import app.chatlist.FadeBlockedEvent
import app.chatlist.FadeClearedEvent
import app.chatlist.SkipEvent
import app.chatlist.SlotsGameViewModel.Event
import app.chatlist.SpinDoneEvent
import app.chatlist.EmptyState
import app.chatlist.StopEvent
import app.chatlist.TimerTickEvent
import app.errors.ErrorHandler
import kotlin.collections.toCharArray
import tournament2.MenuNotifier
import kotlin.jvm.internal.Ref

class GameViewModel(iErrorHandler: ErrorHandler, gamesRepository: MenuNotifier) : SlotsGameViewModel(iErrorHandler, gamesRepository) {

    /**
     * Separate from gameModel(): it holds a GameStateModel that the GameOverState handlers in
     * configStateB read and change through getCurrentGameModel.
     */
    private val _currentGameModel: MutableStateFlow<GameStateModel> = MutableStateFlow(GameStateModel())

    fun getCurrentGameModel(): GameStateModel {
        return _currentGameModel.value
    }


    /**
     * Starts in IdleState; it is rebuilt by resetState.
     */
    private var stateMachine = createStateMachine2()

    private var commandMachine = createStateMachine()

    /**
     * Rebuilding the machines puts stateMachine back in IdleState and gives it a new
     * balanceChanged flag, because that flag is created inside createStateMachine2.
     */
    override fun resetState() {
        super.resetState()
        stateMachine = createStateMachine2()
        commandMachine = createStateMachine()
    }

    override fun onStart() {
        super.onStart()
        // IdleState declares no PauseEvent handler, so on a fresh machine this transition is
        // invalid and the state stays where it is.
        stateMachine.transition(GameEvent.PauseEvent)
        commandMachine.transition(EmptyState.INSTANCE)
    }

    override fun onStop() {
        super.onStop()
        commandMachine.transition(StopEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emitted directly rather than as a side effect, so it reaches the view whatever state the
        // machines are in.
        mutableViewState.setValue(Event.Flag(gameModel().isWinPending()))
    }

    override fun cancelLoopSound() {
        super.cancelLoopSound()
        stateMachine.transition(GameEvent.ReadyEvent)
    }

    override fun onReset() {
        super.onReset()
        stateMachine.transition(GameEvent.SettleEvent)
        commandMachine.transition(EmptyState5.INSTANCE)
    }

    /**
     * Codes 0 to 5 each map to a stateMachine event; any other char only runs super and the
     * optional Loading. Example: code 3 with autoplay on emits Loading, then Win(prize), then
     * fires ShowEvent. From IdleState that moves to PayoutState with a DrawCards side effect, and
     * only then does commandMachine get EmptyState2.
     */
    override fun onSymbolChanged(position: Char) {
        super.onSymbolChanged(position)
        // Loading is set before the when, so during autoplay it always precedes the Win or Delay
        // value of the same call.
        if (gameModel().isAutoPlay) mutableViewState.setValue(Event.Loading)
        when (position) {
            '\u0000' -> stateMachine.transition(GameEvent.ConfirmEvent)
            '\u0001' -> {
                mutableViewState.setValue(Event.Win(gameModel().prize))
                stateMachine.transition(GameEvent.WinEvent)
            }
            '\u0002' -> {
                mutableViewState.setValue(Event.Delay(gameModel().prize))
                stateMachine.transition(GameEvent.RebetEvent)
            }
            '\u0003' -> {
                mutableViewState.setValue(Event.Win(gameModel().prize))
                stateMachine.transition(GameEvent.ShowEvent)
                commandMachine.transition(EmptyState2.INSTANCE)
            }
            '\u0004' -> {
                mutableViewState.setValue(Event.Win(gameModel().prize))
                stateMachine.transition(GameEvent.ReplayEvent)
                commandMachine.transition(SkipEvent)
            }
            '\u0005' -> stateMachine.transition(GameEvent.ResetEvent)
        }
    }

    override fun onCleared2() {
        super.onCleared2()
        stateMachine.transition(GameEvent.DoubleEvent)
    }

    /**
     * Assumes the base model is a CasinoGameState (the JBGS model); any other type makes the cast throw.
     */
    fun gameModel(): CasinoGameState = currentModuleGameModel as CasinoGameState

    override fun onTimerTick() {
        super.onTimerTick()
        commandMachine.transition(TimerTickEvent)
    }

    override fun clearFadeBlock() {
        super.clearFadeBlock()
        // ClearEvent is what makes RoundOverState's onEnter emit WinLines, so while spinning no
        // win lines are sent from this call.
        if (! isSpinning) {
            stateMachine.transition(GameEvent.ClearEvent)
        }
    }

    override fun onGameEnded(isBonusState: Boolean) {
        super.onGameEnded(isBonusState)
        // A bonus-state end splits on isDone: a done model fires BetEvent and an unfinished one
        // fires ContinueEvent. A non-bonus end always fires BonusEvent.
        if (isBonusState) {
            if (gameModel().isDone()) stateMachine.transition(GameEvent.BetEvent) else stateMachine.transition(GameEvent.ContinueEvent)
        } else {
            stateMachine.transition(GameEvent.BonusEvent)
        }
    }

    override fun onDelay(delay: Long) {
        // Does not call super; it only stores the delay on the model.
        gameModel().setElapsedTime(delay)
    }

    override fun onLoading() {
        super.onLoading()
        stateMachine.transition(GameEvent.InsuranceEvent)
    }

    override fun markSpinning() {
        super.markSpinning()
        stateMachine.transition(GameEvent.TimeoutEvent)
    }

    override fun onFadeChanged(isClass: Boolean) {
        super.onFadeChanged(isClass)
        commandMachine.transition(if (isClass) FadeBlockedEvent else FadeClearedEvent)
    }

    override fun onSpinDone() {
        super.onSpinDone()
        commandMachine.transition(SpinDoneEvent)
    }

    override fun onWin() {
        super.onWin()
        stateMachine.transition(GameEvent.HitEvent)
    }

    override fun onBonus() {
        super.onBonus()
        commandMachine.transition(EmptyState3.INSTANCE)
    }

    override fun onCancel() {
        super.onCancel()
        stateMachine.transition(GameEvent.CancelEvent)
    }

    override fun onPause() {
        super.onPause()
        stateMachine.transition(GameEvent.RevealEvent)
    }

    override fun onExit() {
        super.onExit()
        stateMachine.transition(GameEvent.ResumeEvent)
    }

    override fun onRoulette() {
        super.onRoulette()
        stateMachine.transition(GameEvent.BetEvent)
    }

    override fun onResume() {
        super.onResume()
        // Same isDone split as onGameEnded's bonus branch, except that an unfinished model fires
        // DealEvent.
        if (gameModel().isDone()) {
            stateMachine.transition(GameEvent.BetEvent)
        } else {
            stateMachine.transition(GameEvent.DealEvent)
        }
        // The round's start: the screen asks for the spin (76) in this room, as MAGIC_ENERGY's presenter does.
        mutableViewState.setValue(Event.Reel(gameModel().bonus, gameModel().round))
    }

    override fun onCountdown() {
        super.onCountdown()
        stateMachine.transition(GameEvent.CountdownEvent)
    }

    override fun onIdle() {
        super.onIdle()
        stateMachine.transition(GameEvent.SplitEvent)
        commandMachine.transition(EmptyState4.INSTANCE)
    }

    /**
     * The states stateMachine moves between; the graph in createStateMachine2 registers which
     * events each one accepts.
     */
    sealed class GameState {
        object IdleState : GameState()
        object BettingState : GameState()
        object PlayerTurnState : GameState()
        object DealerTurnState : GameState()
        object RoundOverState : GameState()
        object InsuranceState : GameState()
        object SettlingState : GameState()
        object PayoutState : GameState()
        object ShowdownState : GameState()
        object DealingState : GameState()
        object GameOverState : GameState()
        object ErrorState : GameState()
        object PausedState : GameState()
        object FinishedState : GameState()
    }

    /**
     * Events fired into stateMachine; an event with no handler in the current state leaves the
     * state unchanged.
     */
    sealed class GameEvent {
        object CountdownEvent : GameEvent()
        object ContinueEvent : GameEvent()
        object BonusEvent : GameEvent()
        object CancelEvent : GameEvent()
        object ClearEvent : GameEvent()
        object SettleEvent : GameEvent()
        object PauseEvent : GameEvent()
        object ResumeEvent : GameEvent()
        object ConfirmEvent : GameEvent()
        object WinEvent : GameEvent()
        object RebetEvent : GameEvent()
        object ShowEvent : GameEvent()
        object ReplayEvent : GameEvent()
        object ResetEvent : GameEvent()
        object HitEvent : GameEvent()
        object BetEvent : GameEvent()
        object DealEvent : GameEvent()
        object RevealEvent : GameEvent()
        object ReadyEvent : GameEvent()
        object DoubleEvent : GameEvent()
        object SplitEvent : GameEvent()
        object InsuranceEvent : GameEvent()
        object TimeoutEvent : GameEvent()

        object CollectEvent : GameEvent()
        object ExitEvent : GameEvent()
        object NextRoundEvent : GameEvent()
        object StandEvent : GameEvent()
    }


    // Handlers of the paused state; they all share one game manager
    private val configStateA: StateMachine.GraphBuilder<GameState, GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameState.PausedState>.() -> Unit = {
        val clubGameManager = Ref.IntRef()
        val state = this
        on<GameEvent.InsuranceEvent>(ResetAndBetState(clubGameManager, state, this@GameViewModel))
        on<GameEvent.SplitEvent>(ResetAndCheckState(clubGameManager, this@GameViewModel, state))
        on<GameEvent.DealEvent>(ResetAndEndState(clubGameManager, state))
        on<GameEvent.DoubleEvent>(CheckRefundState(state, this@GameViewModel))
        on<GameEvent.RevealEvent>(DealNextCardState(clubGameManager, this@GameViewModel, state))
        on<GameEvent.ReadyEvent>(ResolveBetState(clubGameManager, this@GameViewModel, state))
        on<GameEvent.BetEvent>(StartRoundState(this@GameViewModel, clubGameManager, state))
        on<GameEvent.CollectEvent>(ToFinishedState(state))
        on<GameEvent.TimeoutEvent> {
            // Stays in PausedState but still yields Cancel as a side effect, which onTransition
            // forwards to the view.
            transitionTo(GameState.PausedState, SlotsGameViewModel.Event.Cancel)
        }
    }

    private val configStateB: StateMachine.GraphBuilder<GameState, GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameState.GameOverState>.() -> Unit = {
        on<GameEvent.BetEvent> {
            // The bet is locked before the transition, so by the time the Bet side effect is
            // emitted the model already reports the locked bet.
            getCurrentGameModel().isBetLocked = true
            transitionTo(GameState.DealingState, SlotsGameViewModel.Event.Bet(getCurrentGameModel().betAmount, getCurrentGameModel().chipCount))
        }
        on<GameEvent.SplitEvent> {
            // Reads roundId at the moment the event fires, not when the graph is built.
            transitionTo(GameState.ErrorState, SlotsGameViewModel.Event.Collect(getCurrentGameModel().roundId))
        }
        on<GameEvent.TimeoutEvent> {
            transitionTo(GameState.GameOverState, SlotsGameViewModel.Event.Cancel)
        }
    }


    private val appGraph: StateMachine.GraphBuilder<GameState, GameEvent, SlotsGameViewModel.Event>.() -> Unit = {
        state<GameState.PausedState>(configStateA)
        state<GameState.GameOverState>(configStateB)
    }


    /**
     * A null action means the transition carries no side effect, and onTransition then emits
     * nothing for it.
     */
    private class TransitionResult(val gameState: GameState, var action: Event? = null)

    private fun createStateMachine2(): StateMachine<GameState, GameEvent, Event> =
        StateMachine.create<GameState, GameEvent, Event> {

            initialState(GameState.IdleState)
            // The round's flag shared by the handlers below (the reels stopped early)
            val balanceChanged = Ref.BooleanRef()

            /**
             * From IdleState only ConfirmEvent, ShowEvent and RebetEvent move the machine; the
             * states below take the events their handlers name, and others are ignored.
             */
            state<GameState.IdleState> {
                on<GameEvent.ConfirmEvent> {
                    val event = Event.Reset
                    transitionTo(
                        GameState.BettingState,
                        event
                    )
                }
                on<GameEvent.ShowEvent> {
                    val cards = gameModel().getCards()
                    // The cards and flags are read from the model when ShowEvent fires, so
                    // DrawCards reflects the round at that moment.
                    val event = Event.DrawCards(cards.toCharArray(), gameModel().hasPendingBonus(), gameModel().stake, gameModel().prize, gameModel().isDone())
                    transitionTo(
                        GameState.PayoutState,
                        event
                    )
                }
                on<GameEvent.RebetEvent> {
                    // Passing true also sets gameModel().isAutoPlay, which onSymbolChanged later
                    // reads to emit Loading. It also rules out resolveGameState's first branch,
                    // which needs isAutoPlay false.
                    val result = resolveGameState(true)

                    transitionTo(
                        result.gameState,
                        result.action
                    )
                }
            }

            /**
             * The round's states take their handlers (IdleStateConfigurer and the others); the
             * dealer turn, game-over, paused, insurance, payout and error states declare none.
             */
            state<GameState.BettingState> {
                // The configurer's handlers are registered first, and the WinEvent handler is then
                // added to the same state definition.
                IdleStateConfigurer(this@GameViewModel)(this)
                // The reels' stop (status 1), which no handler above takes: the scene stops its reels on
                // the stopped reels (SpinSettled, as VIKING_CHESTS' ReadyAction).
                on<GameEvent.WinEvent> {
                    // balanceChanged.element is read at transition time, so it carries whatever
                    // the other handlers last wrote.
                    transitionTo(GameState.PlayerTurnState, Event.SpinSettled(gameModel().stake, balanceChanged.element, gameModel().isBonusActive(), gameModel().getBonusState()))
                }
            }

            state<GameState.DealingState>(BettingStateConfigurer(this@GameViewModel, balanceChanged))

            state<GameState.PlayerTurnState>(DealingStateConfigurer(balanceChanged, this@GameViewModel))

            state<GameState.RoundOverState> {
                ResultStateConfigurer(this@GameViewModel, balanceChanged)(this)
                // All reels stopped (ClearEvent, after the round's Show): its win lines go to the scene,
                // as VIKING_CHESTS' PlaybackBindings.
                onEnter {
                    // Only entry caused by ClearEvent emits WinLines; entering RoundOverState
                    // through any other event emits nothing here.
                    if (it is GameEvent.ClearEvent) {
                        val game = gameModel()
                        mutableViewState.setValue(Event.WinLines(game.isRoundOver(), game.isBonusActive(), game.hasPendingBonus(), game.isWaiting,
                            game.stake, game.getWinData().toTypedArray(), game.round, checkRoundFinished(), game.isBonusActive()))
                    }
                }
            }

            state<GameState.SettlingState>(TransitionRegistrar(balanceChanged, this@GameViewModel))

            state<GameState.ShowdownState>(PayoutTransitionRegistrar(this@GameViewModel))

            /**
             * Empty bodies still give these states definitions, so an event arriving there yields
             * an invalid transition instead of a change of state.
             */
            state<GameState.DealerTurnState> { }

            state<GameState.GameOverState> { }

            state<GameState.PausedState> { }

            state<GameState.InsuranceState> { }

            state<GameState.PayoutState> { }

            state<GameState.ErrorState> { }

            // Forwards the side effect of each valid transition to the view state
            onTransition {
                // Invalid transitions and valid ones without a side effect leave mutableViewState
                // untouched.
                if (it is StateMachine.Transition.Valid) {
                    it.sideEffect?.let { sideEffect -> mutableViewState.setValue(sideEffect) }
                }
            }
        }

    private fun checkRoundFinished(): Boolean {
        // Both conditions are required. Example: done with round 0 gives true, while done with
        // round 1 gives false.
        return gameModel().isDone() && gameModel().round <= 0
    }

    /**
     * Picks the next state after a rebet and stores isAutoPlay on the model before deciding.
     * Manual play with at least three hit lines goes to SettlingState with Hide(true). Otherwise a
     * done model emits Wild and then chooses by bonus and player count, a locked model goes to
     * RoundOverState with Hide(), and any remaining case goes to RoundOverState with no side
     * effect.
     */
    private fun resolveGameState(isAutoPlay: Boolean): TransitionResult {
        gameModel().isAutoPlay = isAutoPlay
        return if (hasEnoughPlayers() && !isAutoPlay) {
            if (gameModel().isBonusActive()) {
                // Wild is emitted here directly, so the view gets it before the Hide(true) side
                // effect of the transition.
                mutableViewState.setValue(Event.Wild(true, gameModel().round, gameModel().getMainLines().toTypedArray(), gameModel().getBonusLines().toTypedArray()))
            }
            TransitionResult(GameState.SettlingState, Event.Hide(true))
        } else if (gameModel().isDone()) {
            mutableViewState.setValue(Event.Wild(hasEnoughPlayers(), gameModel().round, gameModel().getMainLines().toTypedArray(), gameModel().getBonusLines().toTypedArray()))
            // Example: autoplay, done, two hit lines and an idle model give Wild(false, …) and
            // then RoundOverState with Bonus(stake, round).
            if (gameModel().isBonusActive() || !hasEnoughPlayers()) {
                if (gameModel().isIdle()) {
                    TransitionResult(GameState.RoundOverState, gameModel().let { Event.Bonus(it.stake, it.round) })
                } else {
                    TransitionResult(GameState.RoundOverState, Event.Hide())
                }
            } else {
                TransitionResult(GameState.SettlingState, Event.Hide(true))
            }
        } else if (gameModel().isLocked) {
            TransitionResult(GameState.RoundOverState, Event.Hide())
        } else {
            TransitionResult(GameState.RoundOverState)
        }
    }

    private fun hasEnoughPlayers(): Boolean {
        // Three or more hit lines count as enough: two lines give false and three give true.
        return gameModel().getHitLines().size >= 3
    }

    /**
     * Exposes the private resolveGameState and checkRoundFinished to code outside the instance.
     * resolveState unpacks the private TransitionResult into a Pair of state and action.
     */
    companion object {
        /** The handlers' names for the private helpers (ResultRoundHandler, ResultSettleHandler). */
        fun resolveState(viewModel: GameViewModel, isAutoPlay: Boolean) = viewModel.resolveGameState(isAutoPlay).let { Pair(it.gameState, it.action) }

        fun isRoundFinished(viewModel: GameViewModel) = viewModel.checkRoundFinished()
    }
}
