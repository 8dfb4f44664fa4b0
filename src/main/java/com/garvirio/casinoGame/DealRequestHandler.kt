package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Handles ClearEvent in PlayerTurnState.
 */
class DealRequestHandler(
    private val infoDialog: InfoDialog,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.PlayerTurnState>
) : (InfoDialog.GameState.PlayerTurnState, InfoDialog.GameEvent.ClearEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.PlayerTurnState,
        event: InfoDialog.GameEvent.ClearEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // A positive count emits Countdown; zero or negative emits Show, which carries the count
        // itself.
        return if (infoDialog.model().freeSpinsLeft() > 0) {
            with(scope) { gameState.transitionTo(
                InfoDialog.GameState.RoundOverState,
                SlotsGameViewModel.Event.Countdown(
                    infoDialog.model().id()
                )
            ) }
        } else {
            with(scope) { gameState.transitionTo(
                InfoDialog.GameState.RoundOverState,
                SlotsGameViewModel.Event.Show(
                    infoDialog.model().id(),
                    infoDialog.model().freeSpinsLeft()
                )
            ) }
        }
    }
}
