package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Handles RebetEvent in RoundOverState; it leaves balanceChanged untouched.
 */
class ResultRoundHandler(
    private val infoDialog: InfoDialog,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.RoundOverState>
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.RebetEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.RoundOverState,
        event: InfoDialog.GameEvent.RebetEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // The second argument is false; the result is destructured into the next state and its
        // event.
        val (nextGameState, nextAction) = InfoDialog.resolveState(
            infoDialog,
            false
        )
        return with(scope) { gameState.transitionTo(
            nextGameState,
            nextAction
        ) }
    }
}
