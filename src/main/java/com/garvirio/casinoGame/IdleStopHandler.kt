package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Handles StandEvent in BettingState by staying in BettingState.
 */
class IdleStopHandler(
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.BettingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.BettingState, InfoDialog.GameEvent.StandEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.BettingState,
        event: InfoDialog.GameEvent.StandEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // The two-argument overload of c is used, so this transition carries no side effect event.
        return scope.c(
            gameState,
            InfoDialog.GameState.BettingState
        )
    }
}
