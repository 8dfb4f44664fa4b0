package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Handles HitEvent in DealingState: it only raises the shared flag and stays put.
 */
class BetCancelledHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.DealingState>
) : (InfoDialog.GameState.DealingState, InfoDialog.GameEvent.HitEvent) -> a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.DealingState, transitionEvent: InfoDialog.GameEvent.HitEvent): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Set before the transition is built so any later handler in this round sees true.
        balanceChanged.element = true
        // No side effect event is emitted.
        return scope.c(
            gameState,
            InfoDialog.GameState.DealingState
        )
    }
}
