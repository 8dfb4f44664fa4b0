/*
 * Handles a DealEvent while paused by resetting the shared payout counter and moving to ErrorState
 * with a Pause side effect.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResetAndEndState(
    private val counter: Ref.IntRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.DealEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.DealEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        counter.element = 0
        // Unlike the Pause in the split handler, this passes a fixed 0L rather than the model's
        // stake, so no view model is needed here.
        return with(scope) { on.transitionTo(GameViewModel.GameState.ErrorState, SlotsGameViewModel.Event.Pause(0L)) }
    }
}
