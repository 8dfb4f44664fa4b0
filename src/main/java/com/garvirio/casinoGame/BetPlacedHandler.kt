package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Handles DealEvent in DealingState.
 */
class BetPlacedHandler(
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.DealingState>,
    private val infoDialog: InfoDialog,
    private val balanceChanged: Ref.BooleanRef
) : (InfoDialog.GameState.DealingState, InfoDialog.GameEvent.DealEvent) -> a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.DealingState, transitionEvent: InfoDialog.GameEvent.DealEvent): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // balanceChanged.element is read when the event fires, so an earlier HitEvent in
        // DealingState makes this SpinResult carry true.
        return scope.c(
            gameState,
            InfoDialog.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.SpinResult(
                infoDialog.model().id(),
                balanceChanged.element,
                infoDialog.model().canRebet(),
                infoDialog.model().payout()
            )
        )
    }
}
