package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

class ResultResetHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
            InfoDialog.GameState.RoundOverState>
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.ResetEvent) ->
a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.RoundOverState,
        event: InfoDialog.GameEvent.ResetEvent
    ): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        balanceChanged.element = false
        // Going back to BettingState with the flag cleared lets the next round's HitEvent report
        // again.
        return scope.c(
            gameState,
            InfoDialog.GameState.BettingState,
            SlotsGameViewModel.Event.Idle
        )
    }
}
