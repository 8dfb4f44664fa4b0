package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Supplies the handlers for the RoundOverState block; three of its four handlers clear the shared
 * balanceChanged flag.
 */
class ResultStateConfigurer(
    private val infoDialog: InfoDialog,
    private val balanceChanged: Ref.BooleanRef
) : (StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
        InfoDialog.GameState.RoundOverState>) -> Unit {

    override fun invoke(
        scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                InfoDialog.GameState.RoundOverState>
    ) {
        configure(scope)
    }

    private fun configure(
        scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                InfoDialog.GameState.RoundOverState>
    ) {
        // RebetEvent's target state and event are decided by InfoDialog.resolveState.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.RebetEvent::class.java),
            ResultRoundHandler(
                infoDialog,
                scope
            )
        )
        // ResetEvent clears the flag and returns to BettingState, emitting Idle.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.ResetEvent::class.java),
            ResultResetHandler(
                balanceChanged,
                scope
            )
        )
        // NextRoundEvent clears the flag and moves to PausedState with WinLines.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.NextRoundEvent::class.java),
            ResultSettleHandler(
                balanceChanged,
                scope,
                infoDialog
            )
        )
        // ReadyEvent clears the flag, then goes to ShowdownState or FinishedState depending on
        // canDouble.
        scope.on(
            StateMachine.Matcher.Companion.any(InfoDialog.GameEvent.ReadyEvent::class.java),
            ResultContinueHandler(
                balanceChanged,
                infoDialog,
                scope
            )
        )
    }
}
