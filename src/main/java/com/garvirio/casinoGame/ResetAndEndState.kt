package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import statemachine.StateGraph

/**
 * Deal handler for the paused state; restarts the payout sequence and always ends in the error
 * state with Pause.
 */
class ResetAndEndState(
    private val counter: Ref.IntRef,
    private val scope: StateGraph.StateBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateScope<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.DealEvent) -> StateGraph.Transition.Result.Step<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.DealEvent): StateGraph.Transition.Result.Step<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Shared with the reveal handler, so the next reveal starts at index zero.
        counter.element = 0
        return scope.transitionTo(on, GameViewModel.GameState.ErrorState, SlotsGameViewModel.Event.Pause)
    }
}
