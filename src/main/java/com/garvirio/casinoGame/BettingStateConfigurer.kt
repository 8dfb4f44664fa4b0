package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Supplies the handlers for the DealingState block; balanceChanged is one Ref shared with the
 * other configurers, so a write here is seen by every handler holding it.
 */
class BettingStateConfigurer(
    private val infoDialog: InfoDialog,
    private val balanceChanged: Ref.BooleanRef
) : (a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.DealingState>) -> Unit {

    override fun invoke(scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.DealingState>) {
        configure(scope)
    }

    private fun configure(scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.DealingState>) {
        // DealEvent moves to PlayerTurnState and reports the current balanceChanged value.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.DealEvent::class.java),
            BetPlacedHandler(
                scope,
                infoDialog,
                balanceChanged
            )
        )
        // HitEvent stays in DealingState but sets balanceChanged, which the next DealEvent then
        // reports.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.HitEvent::class.java),
            BetCancelledHandler(
                balanceChanged,
                scope
            )
        )
    }
}
