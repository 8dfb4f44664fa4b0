package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Handles NextRoundEvent in SettlingState; it also resets returnFlag, which no handler shown here
 * reads.
 */
class ReturnToLobbyHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val returnFlag: Ref.IntRef,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.SettlingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.SettlingState, InfoDialog.GameEvent.NextRoundEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.SettlingState,
        event: InfoDialog.GameEvent.NextRoundEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Both shared counters are cleared before the event is built.
        balanceChanged.element = false
        returnFlag.element = 0
        val payouts =
            infoDialog.model().players().toTypedArray()
        // Stays in SettlingState, but builds the same WinLines payload as ResultSettleHandler.
        return scope.c(
            gameState,
            InfoDialog.GameState.SettlingState,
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
