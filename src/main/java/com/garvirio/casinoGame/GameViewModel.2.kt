package com.garvirio.casinoGame

import app.chatlist.EmptyState2
import app.chatlist.EmptyState3
import app.chatlist.EmptyState4
import app.chatlist.EmptyState5
import chatlist.FadeBlockCommand
import chatlist.FadeUnblockCommand
import chatlist.ReplayCommand
import app.chatlist.SlotsGameViewModel
import app.chatlist.SlotsGameViewModel.Event
import chatlist.SpinDoneCommand
import chatlist.StartCommand
import chatlist.StopCommand
import chatlist.TimerTickCommand
import com.tinder.StateMachine
import app.errors.ErrorHandler
import kotlin.collections.toCharArray
import tournament2.MenuNotifier

class GameViewModel(iErrorHandler: ErrorHandler, gamesRepository: MenuNotifier) : SlotsGameViewModel(iErrorHandler, gamesRepository) {

    private var stateMachine = createStateMachine2()

    private var commandMachine = createStateMachine()

    /**
     * Both machines are rebuilt from scratch, so each starts again in its initial state; the base
     * reset runs first.
     */
    override fun resetState() {
        super.resetState()
        stateMachine = createStateMachine2()
        commandMachine = createStateMachine()
    }

    override fun onStart() {
        super.onStart()
        stateMachine.transition(GameEvent.PauseEvent)
        commandMachine.transition(StartCommand)
    }

    override fun onStop() {
        super.onStop()
        commandMachine.transition(StopCommand)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending-win flag is read after the base teardown has run.
        mutableViewState().setValue(Event.ToggleFlag(gameModel().isWinPending))
    }

    override fun cancelLoopSound() {
        super.cancelLoopSound()
        stateMachine.transition(GameEvent.ReadyEvent)
    }

    override fun onReset() {
        super.onReset()
        stateMachine.transition(GameEvent.SettleEvent)
        commandMachine.transition(EmptyState5)
    }

    override fun onSymbolChanged(position: Char) {
        super.onSymbolChanged(position)
        // Loading is emitted before the symbol-specific events, so in auto play the view gets it
        // ahead of Win or Delay.
        if (gameModel().isAutoPlay) mutableViewState().setValue(Event.Loading)
        // Symbol codes 0 to 5 each map to one event; any other code only does the base handling
        // and the optional Loading event above.
        when (position) {
            '\u0000' -> stateMachine.transition(GameEvent.ConfirmEvent)
            '\u0001' -> {
                mutableViewState().setValue(Event.Win(gameModel().prize))
                stateMachine.transition(GameEvent.WinEvent)
            }
            '\u0002' -> {
                mutableViewState().setValue(Event.Delay(gameModel().prize))
                stateMachine.transition(GameEvent.RebetEvent)
            }
            '\u0003' -> {
                mutableViewState().setValue(Event.Win(gameModel().prize))
                stateMachine.transition(GameEvent.ShowEvent)
                commandMachine.transition(EmptyState2)
            }
            '\u0004' -> {
                mutableViewState().setValue(Event.Win(gameModel().prize))
                stateMachine.transition(GameEvent.ReplayEvent)
                commandMachine.transition(ReplayCommand)
            }
            '\u0005' -> stateMachine.transition(GameEvent.ResetEvent)
        }
    }

    override fun onCleared2() {
        super.onCleared2()
        stateMachine.transition(GameEvent.DoubleEvent)
    }

    /**
     * Assumes the base model is a JBGSGameModel; any other type makes the cast throw.
     */
    override fun gameModel(): JBGSGameModel = super.gameModel() as JBGSGameModel

    override fun onTimerTick() {
        super.onTimerTick()
        commandMachine.transition(TimerTickCommand)
    }

    override fun clearFadeBlock() {
        super.clearFadeBlock()
        // While spinning, ClearEvent is not sent at all.
        if (! isSpinning()) {
            stateMachine.transition(GameEvent.ClearEvent)
        }
    }

    override fun onGameEnded(isBonusState: Boolean) {
        super.onGameEnded(isBonusState)
        // In bonus state a finished model sends BetEvent and an unfinished one sends
        // ContinueEvent; outside bonus state BonusEvent is always sent.
        if (isBonusState) {
            if (gameModel().isDone()) stateMachine.transition(GameEvent.BetEvent) else stateMachine.transition(GameEvent.ContinueEvent)
        } else {
            stateMachine.transition(GameEvent.BonusEvent)
        }
    }

    /**
     * Does not call the base implementation; it only stores the delay on the model.
     */
    override fun onDelay(delay: Long) {
        gameModel().elapsedTime = delay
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
        // A true flag sends FadeBlockCommand and a false flag sends FadeUnblockCommand.
        commandMachine.transition(if (isClass) FadeBlockCommand else FadeUnblockCommand)
    }

    override fun onSpinDone() {
        super.onSpinDone()
        commandMachine.transition(SpinDoneCommand)
    }

    override fun onWin() {
        super.onWin()
        stateMachine.transition(GameEvent.HitEvent)
    }

    override fun onBonus() {
        super.onBonus()
        commandMachine.transition(EmptyState3)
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
        if (gameModel().isDone()) {
            stateMachine.transition(GameEvent.BetEvent)
        } else {
            stateMachine.transition(GameEvent.DealEvent)
        }
    }

    override fun onCountdown() {
        super.onCountdown()
        stateMachine.transition(GameEvent.CountdownEvent)
    }

    override fun onIdle() {
        super.onIdle()
        stateMachine.transition(GameEvent.SplitEvent)
        commandMachine.transition(EmptyState4)
    }



    sealed class GameState {
        object IdleState : GameState()
        object BettingState : GameState()
        object DealingState : GameState()
        object PlayerTurnState : GameState()
        object DealerTurnState : GameState()
        object RoundOverState : GameState()
        object InsuranceState : GameState()
        object SettlingState : GameState()
        object PayoutState : GameState()
        object ShowdownState : GameState()
        object GameOverState : GameState()
        object ErrorState : GameState()
        object PausedState : GameState()
    }

    sealed class GameEvent {
        object DealEvent : GameEvent()
        object CountdownEvent : GameEvent()
        object ContinueEvent : GameEvent()
        object BonusEvent : GameEvent()
        object SplitEvent : GameEvent()
        object CancelEvent : GameEvent()
        object BetEvent : GameEvent()
        object ClearEvent : GameEvent()
        object SettleEvent : GameEvent()
        object PauseEvent : GameEvent()
        object ResumeEvent : GameEvent()
        object DoubleEvent : GameEvent()
        object InsuranceEvent : GameEvent()
        object ConfirmEvent : GameEvent()
        object WinEvent : GameEvent()
        object RebetEvent : GameEvent()
        object ShowEvent : GameEvent()
        object ReplayEvent : GameEvent()
        object ResetEvent : GameEvent()
        object TimeoutEvent : GameEvent()
        object ReadyEvent : GameEvent()
        object RevealEvent : GameEvent()
        object HitEvent : GameEvent()
    }

    /**
     * The action defaults to null, meaning the transition carries no side effect.
     */
    private class TransitionResult(val gameState: GameState, var action: Event? = null)

    private fun createStateMachine2(): StateMachine<GameState, GameEvent, Event> =
        StateMachine.create<GameState, GameEvent, Event> {

            initialState(GameState.IdleState)

            /**
             * IdleState is the only state that declares handlers, so only ConfirmEvent, ShowEvent
             * and RebetEvent can move the machine; every other GameEvent sent in any state is
             * ignored.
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
                    val cards = gameModel().cards
                    val event = Event.DrawCards(cards.toCharArray(), gameModel().hasPendingBonus(), gameModel().stake, gameModel().prize, gameModel().isDone())
                    transitionTo(
                        GameState.PayoutState,
                        event
                    )
                }
                on<GameEvent.RebetEvent> {
                    // RebetEvent always resolves with auto play set to true, so the first branch
                    // of resolveGameState is never taken from here.
                    val result = resolveGameState(true)

                    transitionTo(
                        result.gameState,
                        result.action
                    )
                }
            }

            /**
             * The states from here on declare no handlers, so once the machine leaves IdleState it
             * stays put until resetState builds a new machine.
             */
            state<GameState.BettingState> { }

            state<GameState.DealingState> { }

            state<GameState.PlayerTurnState> { }

            state<GameState.RoundOverState> { }

            state<GameState.SettlingState> { }

            state<GameState.ShowdownState> { }

            state<GameState.DealerTurnState> { }

            state<GameState.GameOverState> { }

            state<GameState.PausedState> { }

            state<GameState.InsuranceState> { }

            state<GameState.PayoutState> { }

            state<GameState.ErrorState> { }

            // Forwards the side effect of each valid transition to the view state
            onTransition {
                // Only valid transitions forward their side effect; an event with no handler in
                // the current state is rejected and nothing reaches the view state.
                if (it is StateMachine.Transition.Valid) {
                    it.sideEffect?.let { sideEffect -> mutableViewState().setValue(sideEffect) }
                }
            }
        }

    /**
     * True only when the model is done and the round count is zero or below.
     */
    private fun checkRoundFinished(): Boolean {
        return gameModel().isDone() && gameModel().round <= 0
    }

    /**
     * Stores the auto play flag on the model before deciding, so the model keeps it even when the
     * result is plain RoundOverState.
     */
    private fun resolveGameState(isAutoPlay: Boolean): TransitionResult {
        // Branches are checked in order: enough players without auto play, then done, then locked,
        // then none of these.
        gameModel().isAutoPlay = isAutoPlay
        return if (hasEnoughPlayers() && !isAutoPlay) {
            if (gameModel().isBonusActive) {
                mutableViewState().setValue(Event.Wild(true, gameModel().round, gameModel().items.toTypedArray(), gameModel().otherItems.toTypedArray()))
            }
            TransitionResult(GameState.SettlingState, Event.Hide(true))
        } else if (gameModel().isDone()) {
            // Wild is emitted directly, before the transition's own side effect, so it reaches the
            // view ahead of Hide or Bonus.
            mutableViewState().setValue(Event.Wild(hasEnoughPlayers(), gameModel().round, gameModel().items.toTypedArray(), gameModel().otherItems.toTypedArray()))
            // With too few players, a finished round ends in RoundOverState even when no bonus is
            // active.
            if (gameModel().isBonusActive || !hasEnoughPlayers()) {
                if (gameModel().isIdle) {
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
            // No side effect here, so the transition changes state without emitting anything to
            // the view.
            TransitionResult(GameState.RoundOverState)
        }
    }

    /**
     * At least three placed bets count as enough; for example, two bets give false and three give
     * true.
     */
    private fun hasEnoughPlayers(): Boolean {
        return gameModel().placedBets.size >= 3
    }
}
