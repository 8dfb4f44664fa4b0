/*
 * Handles a ClearEvent in PlayerTurnState and always moves to RoundOverState; only the side effect
 * depends on the game model's round count. balanceChanged is not touched here and is left for the
 * RoundOverState handlers to clear.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class DealRequestHandler(
    private val infoDialog: GameViewModel,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.PlayerTurnState>
) : (GameViewModel.GameState.PlayerTurnState, GameViewModel.GameEvent.ClearEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.PlayerTurnState,
        event: GameViewModel.GameEvent.ClearEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Free spins left emit Countdown; none emit Show with the round's win.
        return if (infoDialog.gameModel().getRound() > 0) {
            // Any positive getRound(), for example 3, takes this branch, which passes only the
            // stake.
            with(scope) { gameState.transitionTo(
                GameViewModel.GameState.RoundOverState,
                SlotsGameViewModel.Event.Countdown(
                    infoDialog.gameModel().getStake()
                )
            ) }
        } else {
            // A getRound() of zero or below lands here. Show takes isBonusActive and the stake, in
            // that order.
            with(scope) { gameState.transitionTo(
                GameViewModel.GameState.RoundOverState,
                SlotsGameViewModel.Event.Show(
                    infoDialog.gameModel().isBonusActive(),
                    infoDialog.gameModel().getStake()
                )
            ) }
        }
    }
}
