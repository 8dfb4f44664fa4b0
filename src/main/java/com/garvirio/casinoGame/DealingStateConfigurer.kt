package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Supplies the handlers for the PlayerTurnState block: HitEvent, ClearEvent and TimeoutEvent.
 */
class DealingStateConfigurer(
    private val balanceChanged: Ref.BooleanRef,
    private val infoDialog: InfoDialog
) : (StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
        InfoDialog.GameState.PlayerTurnState>) -> Unit {

    override fun invoke(
        scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                InfoDialog.GameState.PlayerTurnState>
    ) {
        configure(scope)
    }

    private fun configure(
        scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                InfoDialog.GameState.PlayerTurnState>
    ) {
        // HitEvent stays in PlayerTurnState and emits a SpinResult only if balanceChanged was
        // still false.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.HitEvent::class.java),
            DealAnnouncedHandler(
                balanceChanged,
                scope,
                infoDialog
            )
        )
        // ClearEvent always moves to RoundOverState; the emitted event depends on freeSpinsLeft.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.ClearEvent::class.java),
            DealRequestHandler(
                infoDialog,
                scope
            )
        )
        // TimeoutEvent stays in PlayerTurnState and emits Settled with the payout.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.TimeoutEvent::class.java),
            DealCompleteHandler(
                scope,
                infoDialog
            )
        )
    }
}
