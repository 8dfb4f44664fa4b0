/*
 * Handles a ResetEvent in RoundOverState by clearing balanceChanged and returning to BettingState
 * with the Idle side effect. Clearing the flag here lets the next PlayerTurnState HitEvent emit
 * SpinSettled again.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResultResetHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.RoundOverState>
) : (GameViewModel.GameState.RoundOverState, GameViewModel.GameEvent.ResetEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.RoundOverState,
        event: GameViewModel.GameEvent.ResetEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        balanceChanged.element = false
        // Idle takes no arguments, so nothing from the game model is read on this path.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.BettingState,
            SlotsGameViewModel.Event.Idle
        ) }
    }
}
