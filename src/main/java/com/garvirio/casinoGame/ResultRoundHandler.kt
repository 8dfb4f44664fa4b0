/*
 * Handles a RebetEvent in RoundOverState by asking GameViewModel.resolveState for both the target
 * state and the side effect, then returning that transition. It leaves balanceChanged untouched,
 * unlike the other three RoundOverState handlers, which clear it.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class ResultRoundHandler(
    private val infoDialog: GameViewModel,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.RoundOverState>
) : (GameViewModel.GameState.RoundOverState, GameViewModel.GameEvent.RebetEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.RoundOverState,
        event: GameViewModel.GameEvent.RebetEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // The second argument is a literal false, and the result is split into the next state and
        // the event to emit.
        val (nextGameState, nextAction) = GameViewModel.resolveState(
            infoDialog,
            false
        )
        return with(scope) { gameState.transitionTo(
            nextGameState,
            nextAction
        ) }
    }
}
