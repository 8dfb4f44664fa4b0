package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Handles HitEvent in PlayerTurnState, emitting at most one SpinResult until something resets
 * balanceChanged.
 */
class DealAnnouncedHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.PlayerTurnState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.PlayerTurnState, InfoDialog.GameEvent.HitEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.PlayerTurnState,
        event: InfoDialog.GameEvent.HitEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // Only the first HitEvent after a reset emits; repeats return the plain self-transition.
        return if (!balanceChanged.element) {
            // Raised before the SpinResult is built, so that event always carries true.
            balanceChanged.element = true
            with(scope) { gameState.transitionTo(
                InfoDialog.GameState.PlayerTurnState,
                SlotsGameViewModel.Event.SpinResult(
                    infoDialog.model().id(),
                    balanceChanged.element,
                    infoDialog.model().canRebet(),
                    infoDialog.model().payout()
                )
            ) }
        } else {
            // Flag already set: stay in PlayerTurnState with no event.
            with(scope) { gameState.transitionTo(
                InfoDialog.GameState.PlayerTurnState
            ) }
        }
    }
}
