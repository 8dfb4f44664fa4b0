/*
 * Registers the DealingState transitions, sending DealEvent to BetPlacedHandler and HitEvent to
 * BetCancelledHandler. Both handlers get the same balanceChanged ref, so the HitEvent handler's
 * write is what the DealEvent handler later reports in SpinSettled. The class is a function over a
 * StateDefinitionBuilder, so an instance can be passed where the builder expects a state's
 * definition block.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class BettingStateConfigurer(
    private val infoDialog: GameViewModel,
    private val balanceChanged: Ref.BooleanRef
) : (StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.DealingState>) -> Unit {

    override fun invoke(scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.DealingState>) {
        // Each handler is built with this scope because transitionTo is only reachable inside it.
        configure(scope)
    }

    private fun configure(scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.DealingState>) {
        // any(...) matches every event of the given class, whatever its fields hold.
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.DealEvent::class.java),
            BetPlacedHandler(
                scope,
                infoDialog,
                balanceChanged
            )
        )
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.HitEvent::class.java),
            BetCancelledHandler(
                balanceChanged,
                scope
            )
        )
    }
}
