package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Handles DealEvent in DealingState.
 */
class BetPlacedHandler(
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<InfoDialog.GameState.DealingState>,
    private val infoDialog: InfoDialog,
    private val balanceChanged: Ref.BooleanRef
) : (InfoDialog.GameState.DealingState, InfoDialog.GameEvent.DealEvent) -> StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(gameState: InfoDialog.GameState.DealingState, transitionEvent: InfoDialog.GameEvent.DealEvent): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // balanceChanged.element is read when the event fires, so an earlier HitEvent in
        // DealingState makes this SpinResult carry true.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.SpinResult(
                infoDialog.model().id(),
                balanceChanged.element,
                infoDialog.model().canRebet(),
                infoDialog.model().payout()
            )
        ) }
    }
}
