package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Handles ReadyEvent in RoundOverState.
 */
class ResultContinueHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val infoDialog: InfoDialog,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<InfoDialog.GameState.RoundOverState>
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.ReadyEvent) -> StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.RoundOverState, event: InfoDialog.GameEvent.ReadyEvent): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        balanceChanged.element = false
        // canDouble chooses ShowdownState with Lines, or else FinishedState with Start.
        return if (infoDialog.model().canDouble()) {
            with(scope) { gameState.transitionTo(
                InfoDialog.GameState.ShowdownState,
                SlotsGameViewModel.Event.Lines(
                    infoDialog.model().isBonus(),
                    infoDialog.model().bet()
                )
            ) }
        } else {
            with(scope) { gameState.transitionTo(
                InfoDialog.GameState.FinishedState,
                SlotsGameViewModel.Event.Start
            ) }
        }
    }
}
