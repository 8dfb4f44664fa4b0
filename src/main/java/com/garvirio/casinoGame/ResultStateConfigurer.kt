package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import zh.a_2

/**
 * Supplies the handlers for the RoundOverState block; three of its four handlers clear the shared
 * balanceChanged flag.
 */
class ResultStateConfigurer(
    private val infoDialog: InfoDialog,
    private val balanceChanged: Ref.BooleanRef
) : (a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
        InfoDialog.GameState.RoundOverState>) -> Unit {

    override fun invoke(
        scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
                InfoDialog.GameState.RoundOverState>
    ) {
        configure(scope)
    }

    private fun configure(
        scope: a_2.c_2<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.a_3<
                InfoDialog.GameState.RoundOverState>
    ) {
        // RebetEvent's target state and event are decided by InfoDialog.resolveState.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.RebetEvent::class.java),
            ResultRoundHandler(
                infoDialog,
                scope
            )
        )
        // ResetEvent clears the flag and returns to BettingState, emitting Idle.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.ResetEvent::class.java),
            ResultResetHandler(
                balanceChanged,
                scope
            )
        )
        // NextRoundEvent clears the flag and moves to PausedState with WinLines.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.NextRoundEvent::class.java),
            ResultSettleHandler(
                balanceChanged,
                scope,
                infoDialog
            )
        )
        // ReadyEvent clears the flag, then goes to ShowdownState or FinishedState depending on
        // canDouble.
        scope.b(
            a_2.d_2.c.a(InfoDialog.GameEvent.ReadyEvent::class.java),
            ResultContinueHandler(
                balanceChanged,
                infoDialog,
                scope
            )
        )
    }
}
