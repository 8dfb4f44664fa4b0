/*
 * Handles a NextRoundEvent in RoundOverState by clearing balanceChanged, snapshotting the game
 * model's win data into an array and moving to PausedState with a WinLines side effect. WinLines
 * gathers nine values read at handling time, among them the round-over and bonus flags, the stake,
 * the payouts, the round count and GameViewModel.isRoundFinished.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResultSettleHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.RoundOverState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.RoundOverState, GameViewModel.GameEvent.NextRoundEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.RoundOverState,
        event: GameViewModel.GameEvent.NextRoundEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // The flag is cleared before the transition so the next PlayerTurnState HitEvent emits
        // SpinSettled again.
        balanceChanged.element = false
        // toTypedArray builds a new array here, so later changes to the collection from getWinData
        // are not reflected in the emitted payouts.
        val payouts =
            infoDialog.gameModel().getWinData().toTypedArray()
        // isBonusActive() is called twice and fills both the second and the last argument
        // positions.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.PausedState,
            SlotsGameViewModel.Event.WinLines(
                infoDialog.gameModel().isRoundOver(),
                infoDialog.gameModel().isBonusActive(),
                infoDialog.gameModel().hasPendingBonus(),
                infoDialog.gameModel().isWaiting,
                infoDialog.gameModel().getStake(),
                payouts,
                infoDialog.gameModel().getRound(),
                GameViewModel.isRoundFinished(infoDialog),
                infoDialog.gameModel().isBonusActive()
            )
        ) }
    }
}
