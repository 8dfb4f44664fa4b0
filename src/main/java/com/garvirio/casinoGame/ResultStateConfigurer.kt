/*
 * Registers the four RoundOverState transitions, RebetEvent, ResetEvent, NextRoundEvent and
 * ReadyEvent, each with its own handler. Three of those handlers get the shared balanceChanged ref
 * and clear it when they fire; the RebetEvent handler does not get it. Together they route out of
 * RoundOverState to BettingState, PausedState, ShowdownState or FinishedState, or wherever
 * resolveState points.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResultStateConfigurer(
    private val infoDialog: GameViewModel,
    private val balanceChanged: Ref.BooleanRef
) : (StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
        GameViewModel.GameState.RoundOverState>) -> Unit {

    override fun invoke(
        scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                GameViewModel.GameState.RoundOverState>
    ) {
        // Each handler gets this scope because transitionTo is only reachable inside the builder
        // for RoundOverState.
        configure(scope)
    }

    private fun configure(
        scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                GameViewModel.GameState.RoundOverState>
    ) {
        // RebetEvent's target state and event are decided by GameViewModel.resolveState.
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.RebetEvent::class.java),
            ResultRoundHandler(
                infoDialog,
                scope
            )
        )
        // ResetEvent returns to BettingState and emits Idle.
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.ResetEvent::class.java),
            ResultResetHandler(
                balanceChanged,
                scope
            )
        )
        // In this state NextRoundEvent goes to PausedState. ReturnToLobbyHandler builds the same
        // WinLines for the same event type but for SettlingState.
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.NextRoundEvent::class.java),
            ResultSettleHandler(
                balanceChanged,
                scope,
                infoDialog
            )
        )
        // ReadyEvent branches on isLocked, going either to ShowdownState with Lines or to
        // FinishedState with Start.
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.ReadyEvent::class.java),
            ResultContinueHandler(
                balanceChanged,
                infoDialog,
                scope
            )
        )
    }
}
