package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Handles RebetEvent in RoundOverState; it leaves balanceChanged untouched.
 */
class ResultRoundHandler(
    private val infoDialog: InfoDialog,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.RoundOverState>
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.RebetEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.RoundOverState,
        event: InfoDialog.GameEvent.RebetEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // The second argument is false; the result is destructured into the next state and its
        // event.
        val (nextGameState, nextAction) = InfoDialog.resolveState(
            infoDialog,
            false
        )
        return scope.c(
            gameState,
            nextGameState,
            nextAction
        )
    }
}
