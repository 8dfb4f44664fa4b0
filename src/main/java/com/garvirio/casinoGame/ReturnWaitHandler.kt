package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Handles ResumeEvent in SettlingState.
 */
class ReturnWaitHandler(
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<InfoDialog.GameState.SettlingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.SettlingState, InfoDialog.GameEvent.ResumeEvent) -> StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.SettlingState, event: InfoDialog.GameEvent.ResumeEvent): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Moves to FinishedState and emits FreeSpins with the bet and the remaining count, read
        // when the event fires.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.FinishedState,
            SlotsGameViewModel.Event.FreeSpins(
                infoDialog.model().bet(),
                infoDialog.model().freeSpinsLeft()
            )
        ) }
    }
}
