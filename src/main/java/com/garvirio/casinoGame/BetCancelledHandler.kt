/*
 * Handles a HitEvent while in DealingState by setting the shared balanceChanged flag to true and
 * staying in DealingState with no side effect.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class BetCancelledHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.DealingState>
) : (GameViewModel.GameState.DealingState, GameViewModel.GameEvent.HitEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: GameViewModel.GameState.DealingState, transitionEvent: GameViewModel.GameEvent.HitEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Nothing is emitted here, so this write matters only when a later handler holding the
        // same BooleanRef reads it, such as the DealEvent handler for this state.
        balanceChanged.element = true
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.DealingState
        ) }
    }
}
