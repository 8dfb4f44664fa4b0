package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import statemachine.StateGraph

/**
 * Registers the showdown state's handlers; only exit and timeout keep the machine in showdown.
 */
class PayoutTransitionRegistrar(
    private val viewModel: GameViewModel
) : (StateGraph.StateBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateScope<GameViewModel.GameState.ShowdownState>) -> Unit {

    fun installTransitions(state: StateGraph.StateBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateScope<GameViewModel.GameState.ShowdownState>) {
        state.on(StateGraph.Matcher.any(GameViewModel.GameEvent.ExitEvent::class.java)) { on, event ->
            state.transitionTo(on, GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Notify(viewModel.model.label, viewModel.model.roundId))
        }

        // Split leaves showdown for the error state and emits Collect, regardless of model flags.
        state.on(StateGraph.Matcher.any(GameViewModel.GameEvent.SplitEvent::class.java)) { on, event ->
            state.transitionTo(on, GameViewModel.GameState.ErrorState, SlotsGameViewModel.Event.Collect)
        }

        // Insurance moves on to the payout state with Info.
        state.on(StateGraph.Matcher.any(GameViewModel.GameEvent.InsuranceEvent::class.java)) { on, event ->
            state.transitionTo(on, GameViewModel.GameState.PayoutState, SlotsGameViewModel.Event.Info)
        }

        // As with exit, timeout stays in showdown, but emits Cancel instead of a notification.
        state.on(StateGraph.Matcher.any(GameViewModel.GameEvent.TimeoutEvent::class.java)) { on, event ->
            state.transitionTo(on, GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Cancel)
        }
    }

    override fun invoke(p1: StateGraph.StateBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateScope<GameViewModel.GameState.ShowdownState>) {
        installTransitions(p1)
    }
}
