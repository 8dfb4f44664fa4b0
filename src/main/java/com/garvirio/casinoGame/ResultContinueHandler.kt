package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Handles ReadyEvent in RoundOverState.
 */
class ResultContinueHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val infoDialog: InfoDialog,
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.RoundOverState>
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.ReadyEvent) -> a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.RoundOverState, event: InfoDialog.GameEvent.ReadyEvent): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        balanceChanged.element = false
        // canDouble chooses ShowdownState with Lines, or else FinishedState with Start.
        return if (infoDialog.model().canDouble()) {
            scope.c(
                gameState,
                InfoDialog.GameState.ShowdownState,
                SlotsGameViewModel.Event.Lines(
                    infoDialog.model().isBonus(),
                    infoDialog.model().bet()
                )
            )
        } else {
            scope.c(
                gameState,
                InfoDialog.GameState.FinishedState,
                SlotsGameViewModel.Event.Start
            )
        }
    }
}
