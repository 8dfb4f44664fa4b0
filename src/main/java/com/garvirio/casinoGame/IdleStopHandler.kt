package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Handles StandEvent in BettingState by staying in BettingState.
 */
class IdleStopHandler(
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.BettingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.BettingState, InfoDialog.GameEvent.StandEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.BettingState,
        event: InfoDialog.GameEvent.StandEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // The two-argument overload of c is used, so this transition carries no side effect event.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.BettingState
        ) }
    }
}
