/*
 * Handles a TimeoutEvent in PlayerTurnState by staying in PlayerTurnState and emitting Settled
 * with the game model's bonus state, read when the event is handled. It neither reads nor changes
 * balanceChanged, so a timeout leaves the HitEvent handler's once-per-flag SpinSettled logic as it
 * was.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class DealCompleteHandler(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.PlayerTurnState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.PlayerTurnState, GameViewModel.GameEvent.TimeoutEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.PlayerTurnState,
        event: GameViewModel.GameEvent.TimeoutEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.Settled(
                infoDialog.gameModel().getBonusState()
            )
        ) }
    }
}
