package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Handles NextRoundEvent in RoundOverState.
 */
class ResultSettleHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.RoundOverState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.NextRoundEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.RoundOverState,
        event: InfoDialog.GameEvent.NextRoundEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Cleared before WinLines is built, so handlers in later states start with false.
        balanceChanged.element = false
        // The players list is turned into an array because WinLines takes an array parameter.
        val payouts =
            infoDialog.model().players().toTypedArray()
        return scope.c(
            gameState,
            InfoDialog.GameState.PausedState,
            SlotsGameViewModel.Event.WinLines(
                infoDialog.model().isRoundActive(),
                infoDialog.model().hasWin(),
                infoDialog.model().isBonus(),
                infoDialog.model().isDoubleDown(),
                infoDialog.model().bet(),
                payouts,
                infoDialog.model().handIndex(),
                InfoDialog.isRoundFinished(infoDialog),
                infoDialog.model().canRebet()
            )
        )
    }
}
