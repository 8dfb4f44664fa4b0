package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Supplies the handlers for the PlayerTurnState block: HitEvent, ClearEvent and TimeoutEvent.
 */
class DealingStateConfigurer(
    private val balanceChanged: Ref.BooleanRef,
    private val infoDialog: InfoDialog
) : (a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
        InfoDialog.GameState.PlayerTurnState>) -> Unit {

    override fun invoke(
        scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
                InfoDialog.GameState.PlayerTurnState>
    ) {
        configure(scope)
    }

    private fun configure(
        scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
                InfoDialog.GameState.PlayerTurnState>
    ) {
        // HitEvent stays in PlayerTurnState and emits a SpinResult only if balanceChanged was
        // still false.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.HitEvent::class.java),
            DealAnnouncedHandler(
                balanceChanged,
                scope,
                infoDialog
            )
        )
        // ClearEvent always moves to RoundOverState; the emitted event depends on freeSpinsLeft.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.ClearEvent::class.java),
            DealRequestHandler(
                infoDialog,
                scope
            )
        )
        // TimeoutEvent stays in PlayerTurnState and emits Settled with the payout.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.TimeoutEvent::class.java),
            DealCompleteHandler(
                scope,
                infoDialog
            )
        )
    }
}
