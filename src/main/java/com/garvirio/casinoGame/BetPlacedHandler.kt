/*
 * Handles a DealEvent in DealingState by moving to PlayerTurnState and emitting SpinSettled built
 * from the game model. Unlike the HitEvent handler for the same state, it only reads the shared
 * balanceChanged flag and passes its current value through.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class BetPlacedHandler(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.DealingState>,
    private val infoDialog: GameViewModel,
    private val balanceChanged: Ref.BooleanRef
) : (GameViewModel.GameState.DealingState, GameViewModel.GameEvent.DealEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: GameViewModel.GameState.DealingState, transitionEvent: GameViewModel.GameEvent.DealEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // The getters run when the event arrives. balanceChanged reads true if any handler sharing
        // the ref set it since it was last cleared, for example a HitEvent handled earlier in
        // DealingState.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.SpinSettled(
                infoDialog.gameModel().getStake(),
                balanceChanged.element,
                infoDialog.gameModel().isBonusActive(),
                infoDialog.gameModel().getBonusState()
            )
        ) }
    }
}
