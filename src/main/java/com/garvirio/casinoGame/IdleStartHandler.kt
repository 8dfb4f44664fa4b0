/*
 * Handles a BetEvent in BettingState by moving to PlayerTurnState and emitting SpinSettled with
 * stake and bonus data read from the game model. Unlike the DealingState DealEvent path, it does
 * not hold the shared flag and passes a literal false as the balance-changed argument.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class IdleStartHandler(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.BettingState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.BettingState, GameViewModel.GameEvent.BetEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.BettingState,
        event: GameViewModel.GameEvent.BetEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // The getters run when the event is handled, so the stake reported is whatever it is at
        // that moment.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.SpinSettled(
                infoDialog.gameModel().getStake(),
                false,
                infoDialog.gameModel().isBonusActive(),
                infoDialog.gameModel().getBonusState()
            )
        ) }
    }
}
