package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResultResetHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.RoundOverState>
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.ResetEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.RoundOverState,
        event: InfoDialog.GameEvent.ResetEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        balanceChanged.element = false
        // Going back to BettingState with the flag cleared lets the next round's HitEvent report
        // again.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.BettingState,
            SlotsGameViewModel.Event.Idle
        ) }
    }
}
