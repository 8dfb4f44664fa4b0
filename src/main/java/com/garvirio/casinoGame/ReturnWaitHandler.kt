package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * Handles ResumeEvent in SettlingState.
 */
class ReturnWaitHandler(
    private val scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<InfoDialog.GameState.SettlingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.SettlingState, InfoDialog.GameEvent.ResumeEvent) -> a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.SettlingState, event: InfoDialog.GameEvent.ResumeEvent): a_2.b_2.a_3.a_4<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Moves to FinishedState and emits FreeSpins with the bet and the remaining count, read
        // when the event fires.
        return scope.c(
            gameState,
            InfoDialog.GameState.FinishedState,
            SlotsGameViewModel.Event.FreeSpins(
                infoDialog.model().bet(),
                infoDialog.model().freeSpinsLeft()
            )
        )
    }
}
