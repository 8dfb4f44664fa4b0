package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Handles BetEvent while in BettingState.
 */
class IdleStartHandler(
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.BettingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.BettingState, InfoDialog.GameEvent.BetEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.BettingState,
        event: InfoDialog.GameEvent.BetEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // The second SpinResult argument is a literal false, unlike BetPlacedHandler, which passes
        // the shared balanceChanged flag; this handler never reads or writes that flag.
        return scope.c(
            gameState,
            InfoDialog.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.SpinResult(
                infoDialog.model().id(),
                false,
                infoDialog.model().canRebet(),
                infoDialog.model().payout()
            )
        )
    }
}
