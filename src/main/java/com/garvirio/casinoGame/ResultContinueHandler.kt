/*
 * Handles a ReadyEvent in RoundOverState by clearing the shared balanceChanged flag, then
 * branching on the game model's isLocked(). When locked it moves to ShowdownState with a Lines
 * side effect; otherwise it moves to FinishedState and emits Start.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResultContinueHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val infoDialog: GameViewModel,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.RoundOverState>
) : (GameViewModel.GameState.RoundOverState, GameViewModel.GameEvent.ReadyEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: GameViewModel.GameState.RoundOverState, event: GameViewModel.GameEvent.ReadyEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // The flag is cleared first, on both branches, so the first HitEvent of a later
        // PlayerTurnState emits SpinSettled again.
        balanceChanged.element = false
        return if (infoDialog.gameModel().isLocked()) {
            // Lines takes hasPendingBonus and the stake in that order, both read when the event is
            // handled.
            with(scope) { gameState.transitionTo(
                GameViewModel.GameState.ShowdownState,
                SlotsGameViewModel.Event.Lines(
                    infoDialog.gameModel().hasPendingBonus(),
                    infoDialog.gameModel().getStake()
                )
            ) }
        } else {
            with(scope) { gameState.transitionTo(
                GameViewModel.GameState.FinishedState,
                SlotsGameViewModel.Event.Start
            ) }
        }
    }
}
