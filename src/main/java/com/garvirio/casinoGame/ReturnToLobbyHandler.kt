/*
 * Handles a NextRoundEvent in SettlingState by clearing balanceChanged, setting the shared
 * returnFlag IntRef to 0 and staying in SettlingState while emitting WinLines. The WinLines
 * arguments are built exactly as in ResultSettleHandler, so the two paths report the same data and
 * differ only in the target state.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ReturnToLobbyHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val returnFlag: Ref.IntRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.SettlingState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.SettlingState, GameViewModel.GameEvent.NextRoundEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.SettlingState,
        event: GameViewModel.GameEvent.NextRoundEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Both refs are reset before the payouts are read, and any handler holding the same IntRef
        // sees 0 from here on.
        balanceChanged.element = false
        returnFlag.element = 0
        // The win data is copied into a new array at this moment, just as on the result-state
        // path.
        val payouts =
            infoDialog.gameModel().getWinData().toTypedArray()
        // This is a self-transition, so a further NextRoundEvent in SettlingState runs this
        // handler again and emits WinLines again.
        return with(scope) { gameState.transitionTo(
            GameViewModel.GameState.SettlingState,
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
