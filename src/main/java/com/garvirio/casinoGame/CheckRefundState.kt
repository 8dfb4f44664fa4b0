/*
 * Handles a DoubleEvent while paused by keeping the machine in PausedState, and attaches a Flag
 * side effect carrying the model's label only when the current game model has no flag.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class CheckRefundState(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>,
    private val viewModel: GameViewModel
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.DoubleEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.DoubleEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // The model is read when the event is handled, so the choice follows hasFlag at that
        // moment; passing null makes the transition carry no side effect.
        return with(scope) { on.transitionTo(GameViewModel.GameState.PausedState, if (!viewModel.getCurrentGameModel().hasFlag) {
            SlotsGameViewModel.Event.Flag(viewModel.getCurrentGameModel().label)
        } else {
            null
        }) }
    }
}
