package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import com.tinder.StateMachine

class GameViewModel {

    private val _currentGameModel: MutableStateFlow<GameStateModel> = MutableStateFlow(GameStateModel())

    /**
     * This returns the current snapshot. Changing its fields, as the bet handler does, does not
     * emit a new value on the flow.
     */
    fun getCurrentGameModel(): GameStateModel {
        return _currentGameModel.value
    }


    sealed class GameState {
        object DealingState : GameState()
        object GameOverState : GameState()
        object ErrorState : GameState()
        object PausedState : GameState()
    }

    sealed class GameEvent {
        object BetEvent : GameEvent()
        object DealEvent : GameEvent()
        object RevealEvent : GameEvent()
        object ReadyEvent : GameEvent()
        object DoubleEvent : GameEvent()
        object SplitEvent : GameEvent()
        object InsuranceEvent : GameEvent()
        object TimeoutEvent : GameEvent()

        object StartEvent : GameEvent()
    }


    // Handlers of the paused state; they all share one game manager
    private val configStateA: StateMachine.GraphBuilder<GameState, GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameState.PausedState>.() -> Unit = {
        val clubGameManager = ClubGameManager()
        val state = this
        on<GameEvent.InsuranceEvent>(ResetAndBetState(clubGameManager, state, this@GameViewModel))
        on<GameEvent.SplitEvent>(ResetAndCheckState(clubGameManager, this@GameViewModel, state))
        on<GameEvent.DealEvent>(ResetAndEndState(clubGameManager, state))
        on<GameEvent.DoubleEvent>(CheckRefundState(state, this@GameViewModel))
        on<GameEvent.RevealEvent>(DealNextCardState(clubGameManager, state, this@GameViewModel))
        on<GameEvent.ReadyEvent>(ResolveBetState(clubGameManager, this@GameViewModel, state))
        on<GameEvent.BetEvent>(StartRoundState(this@GameViewModel, clubGameManager, state))
        on<GameEvent.StartEvent>(ToFinishedState(state))
        on<GameEvent.TimeoutEvent> {
            // A timeout while paused stays in the paused state and only emits Cancel.
            transitionTo(GameState.PausedState, SlotsGameViewModel.Event.Cancel)
        }
    }

    private val configStateB: StateMachine.GraphBuilder<GameState, GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameState.GameOverState>.() -> Unit = {
        on<GameEvent.BetEvent> {
            // The bet is locked before the transition, so the Bet event is built from amounts that
            // can no longer change for this round.
            getCurrentGameModel().isBetLocked = true
            transitionTo(GameState.DealingState, SlotsGameViewModel.Event.Bet(getCurrentGameModel().getBetAmount(), getCurrentGameModel().getChipCount()))
        }
        on<GameEvent.SplitEvent> {
            // A split after game over moves to the error state and emits Collect.
            transitionTo(GameState.ErrorState, SlotsGameViewModel.Event.Collect)
        }
        on<GameEvent.TimeoutEvent> {
            // A timeout after game over likewise keeps the state and emits Cancel.
            transitionTo(GameState.GameOverState, SlotsGameViewModel.Event.Cancel)
        }
    }


    /**
     * Only the paused and game-over states get handlers here, so events in the dealing or error
     * states have no transition in this graph.
     */
    private val appGraph: StateMachine.GraphBuilder<GameState, GameEvent, SlotsGameViewModel.Event>.() -> Unit = {
        state<GameState.PausedState>(configStateA)
        state<GameState.GameOverState>(configStateB)
    }

}
