package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Handles HitEvent in PlayerTurnState, emitting at most one SpinResult until something resets
 * balanceChanged.
 */
class DealAnnouncedHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.PlayerTurnState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.PlayerTurnState, InfoDialog.GameEvent.HitEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.PlayerTurnState,
        event: InfoDialog.GameEvent.HitEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Only the first HitEvent after a reset emits; repeats return the plain self-transition.
        return if (!balanceChanged.element) {
            // Raised before the SpinResult is built, so that event always carries true.
            balanceChanged.element = true
            scope.c(
                gameState,
                InfoDialog.GameState.PlayerTurnState,
                SlotsGameViewModel.Event.SpinResult(
                    infoDialog.model().id(),
                    balanceChanged.element,
                    infoDialog.model().canRebet(),
                    infoDialog.model().payout()
                )
            )
        } else {
            // Flag already set: stay in PlayerTurnState with no event.
            scope.c(
                gameState,
                InfoDialog.GameState.PlayerTurnState
            )
        }
    }
}
