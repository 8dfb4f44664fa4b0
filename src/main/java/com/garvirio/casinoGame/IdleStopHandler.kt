/*
 * Handles a StandEvent in BettingState by staying in BettingState without emitting a side effect
 * or changing any shared flag.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class IdleStopHandler(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.BettingState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.BettingState, GameViewModel.GameEvent.StandEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.BettingState,
        event: GameViewModel.GameEvent.StandEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // No side-effect argument is given, so observers only see the state stay the same.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.BettingState
        ) }
    }
}
