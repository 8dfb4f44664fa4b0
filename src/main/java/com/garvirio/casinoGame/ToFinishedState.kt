package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import statemachine.StateGraph

/**
 * Collect handler for the paused state; stays paused, emits Abort and leaves the counter
 * unchanged.
 */
class ToFinishedState(
    private val scope: StateGraph.StateBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateScope<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.CollectEvent) -> StateGraph.Transition.Result.Step<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.CollectEvent): StateGraph.Transition.Result.Step<GameViewModel.GameState, SlotsGameViewModel.Event> {
        return scope.transitionTo(on, GameViewModel.GameState.PausedState, SlotsGameViewModel.Event.Abort)
    }
}
