package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Supplies the event handlers for the BettingState block of the state machine; each registered
 * handler receives the same scope it is registered on.
 */
class IdleStateConfigurer(
    private val infoDialog: InfoDialog
) : (a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
        InfoDialog.GameState.BettingState>) -> Unit {

    override fun invoke(scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.BettingState>) {
        configure(scope)
    }

    private fun configure(
        scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
                InfoDialog.GameState.BettingState>
    ) {
        // BetEvent leaves BettingState for PlayerTurnState and emits a SpinResult.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.BetEvent::class.java),
            IdleStartHandler(
                scope,
                infoDialog
            )
        )
        // StandEvent keeps BettingState and emits nothing.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.StandEvent::class.java),
            IdleStopHandler(
                scope,
                infoDialog
            )
        )
    }
}
