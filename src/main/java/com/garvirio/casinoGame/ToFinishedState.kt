/*
 * Handles a CollectEvent while paused by staying in PausedState and emitting Abort, without
 * reading any game state.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class ToFinishedState(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.CollectEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.CollectEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Source and target are both PausedState, so the Abort side effect is the only output of
        // this transition.
        return with(scope) { on.transitionTo(GameViewModel.GameState.PausedState, SlotsGameViewModel.Event.Abort) }
    }
}
