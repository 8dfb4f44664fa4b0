package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Handles NextRoundEvent in SettlingState; it also resets returnFlag, which no handler shown here
 * reads.
 */
class ReturnToLobbyHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val returnFlag: Ref.IntRef,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.SettlingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.SettlingState, InfoDialog.GameEvent.NextRoundEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.SettlingState,
        event: InfoDialog.GameEvent.NextRoundEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Both shared counters are cleared before the event is built.
        balanceChanged.element = false
        returnFlag.element = 0
        val payouts =
            infoDialog.model().players().toTypedArray()
        // Stays in SettlingState, but builds the same WinLines payload as ResultSettleHandler.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.SettlingState,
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
