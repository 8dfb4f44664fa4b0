package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Handles TimeoutEvent in PlayerTurnState without changing state.
 */
class DealCompleteHandler(
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.PlayerTurnState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.PlayerTurnState, InfoDialog.GameEvent.TimeoutEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.PlayerTurnState,
        event: InfoDialog.GameEvent.TimeoutEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Settled carries only the payout read at the moment the event fires.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.Settled(
                infoDialog.model().payout()
            )
        ) }
    }
}
