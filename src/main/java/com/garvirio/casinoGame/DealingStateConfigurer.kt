/*
 * Registers the PlayerTurnState transitions: HitEvent goes to DealAnnouncedHandler, ClearEvent to
 * DealRequestHandler and TimeoutEvent to DealCompleteHandler. Only the HitEvent handler gets the
 * shared balanceChanged ref, so in this state only hits can change it. ClearEvent is the only one
 * of the three that leaves PlayerTurnState, moving to RoundOverState.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class DealingStateConfigurer(
    private val balanceChanged: Ref.BooleanRef,
    private val infoDialog: GameViewModel
) : (StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
        GameViewModel.GameState.PlayerTurnState>) -> Unit {

    override fun invoke(
        scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                GameViewModel.GameState.PlayerTurnState>
    ) {
        // Every handler below gets this same scope, because transitionTo can only be called inside
        // the builder that defines the source state.
        configure(scope)
    }

    private fun configure(
        scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                GameViewModel.GameState.PlayerTurnState>
    ) {
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.HitEvent::class.java),
            DealAnnouncedHandler(
                balanceChanged,
                scope,
                infoDialog
            )
        )
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.ClearEvent::class.java),
            DealRequestHandler(
                infoDialog,
                scope
            )
        )
        // TimeoutEvent is a self-transition, so it can arrive repeatedly without leaving the
        // state, and each arrival emits Settled again.
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.TimeoutEvent::class.java),
            DealCompleteHandler(
                scope,
                infoDialog
            )
        )
    }
}
