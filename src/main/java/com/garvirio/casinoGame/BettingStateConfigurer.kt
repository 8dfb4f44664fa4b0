package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Supplies the handlers for the DealingState block; balanceChanged is one Ref shared with the
 * other configurers, so a write here is seen by every handler holding it.
 */
class BettingStateConfigurer(
    private val infoDialog: InfoDialog,
    private val balanceChanged: Ref.BooleanRef
) : (StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<InfoDialog.GameState.DealingState>) -> Unit {

    override fun invoke(scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<InfoDialog.GameState.DealingState>) {
        configure(scope)
    }

    private fun configure(scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<InfoDialog.GameState.DealingState>) {
        // DealEvent moves to PlayerTurnState and reports the current balanceChanged value.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.DealEvent::class.java),
            BetPlacedHandler(
                scope,
                infoDialog,
                balanceChanged
            )
        )
        // HitEvent stays in DealingState but sets balanceChanged, which the next DealEvent then
        // reports.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.HitEvent::class.java),
            BetCancelledHandler(
                balanceChanged,
                scope
            )
        )
    }
}
