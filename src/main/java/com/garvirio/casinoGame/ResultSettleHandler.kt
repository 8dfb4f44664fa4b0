package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Handles NextRoundEvent in RoundOverState.
 */
class ResultSettleHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.RoundOverState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.RoundOverState, InfoDialog.GameEvent.NextRoundEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.RoundOverState,
        event: InfoDialog.GameEvent.NextRoundEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Cleared before WinLines is built, so handlers in later states start with false.
        balanceChanged.element = false
        // The players list is turned into an array because WinLines takes an array parameter.
        val payouts =
            infoDialog.model().players().toTypedArray()
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.PausedState,
            SlotsGameViewModel.Event.WinLines(
                infoDialog.model().isRoundActive(),
                infoDialog.model().hasWin(),
                infoDialog.model().isBonus(),
                infoDialog.model().isDoubleDown(),
                infoDialog.model().bet(),
                payouts,
                infoDialog.model().handIndex(),
                InfoDialog.isRoundFinished(infoDialog),
                infoDialog.model().canRebet()
            )
        ) }
    }
}
