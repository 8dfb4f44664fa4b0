/*
 * Handles a ResumeEvent in SettlingState by moving to FinishedState with a Bonus side effect that
 * carries the stake and the round count read from the game model. It touches neither
 * balanceChanged nor returnFlag, so both keep whatever values the NextRoundEvent handler left.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class ReturnWaitHandler(
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.SettlingState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.SettlingState, GameViewModel.GameEvent.ResumeEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: GameViewModel.GameState.SettlingState, event: GameViewModel.GameEvent.ResumeEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // In the Bonus arguments the stake comes first and getRound() second.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.FinishedState,
            SlotsGameViewModel.Event.Bonus(
                infoDialog.gameModel().getStake(),
                infoDialog.gameModel().getRound()
            )
        ) }
    }
}
