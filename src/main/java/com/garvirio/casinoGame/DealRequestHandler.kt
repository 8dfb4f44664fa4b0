package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Handles ClearEvent in PlayerTurnState.
 */
class DealRequestHandler(
    private val infoDialog: InfoDialog,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.PlayerTurnState>
) : (InfoDialog.GameState.PlayerTurnState, InfoDialog.GameEvent.ClearEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.PlayerTurnState,
        event: InfoDialog.GameEvent.ClearEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // A positive count emits Countdown; zero or negative emits Show, which carries the count
        // itself.
        return if (infoDialog.model().freeSpinsLeft() > 0) {
            scope.c(
                gameState,
                InfoDialog.GameState.RoundOverState,
                SlotsGameViewModel.Event.Countdown(
                    infoDialog.model().id()
                )
            )
        } else {
            scope.c(
                gameState,
                InfoDialog.GameState.RoundOverState,
                SlotsGameViewModel.Event.Show(
                    infoDialog.model().id(),
                    infoDialog.model().freeSpinsLeft()
                )
            )
        }
    }
}
