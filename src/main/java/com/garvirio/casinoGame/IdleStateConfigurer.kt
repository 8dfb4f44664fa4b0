/*
 * Registers the BettingState transitions: BetEvent goes to IdleStartHandler, which leaves for
 * PlayerTurnState, and StandEvent goes to IdleStopHandler, which stays in BettingState. Neither
 * handler gets the balanceChanged ref, so no event in this state can read or change it.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class IdleStateConfigurer(
    private val infoDialog: GameViewModel
) : (StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
        GameViewModel.GameState.BettingState>) -> Unit {

    override fun invoke(scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.BettingState>) {
        // Both handlers are built with this scope so they can call transitionTo for BettingState.
        configure(scope)
    }

    private fun configure(
        scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
                GameViewModel.GameState.BettingState>
    ) {
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.BetEvent::class.java),
            IdleStartHandler(
                scope,
                infoDialog
            )
        )
        scope.on(
            StateMachine.Matcher.Companion.any(GameViewModel.GameEvent.StandEvent::class.java),
            IdleStopHandler(
                scope,
                infoDialog
            )
        )
    }
}
