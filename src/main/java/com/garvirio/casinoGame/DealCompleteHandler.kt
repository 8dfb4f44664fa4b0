package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Handles TimeoutEvent in PlayerTurnState without changing state.
 */
class DealCompleteHandler(
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.PlayerTurnState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.PlayerTurnState, InfoDialog.GameEvent.TimeoutEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.PlayerTurnState,
        event: InfoDialog.GameEvent.TimeoutEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Settled carries only the payout read at the moment the event fires.
        return scope.c(
            gameState,
            InfoDialog.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.Settled(
                infoDialog.model().payout()
            )
        )
    }
}
