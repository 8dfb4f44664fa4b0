package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Handles BetEvent while in BettingState.
 */
class IdleStartHandler(
    private val scope: StateMachine.GraphBuilder<InfoDialog.GameState, InfoDialog.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            InfoDialog.GameState.BettingState>,
    private val infoDialog: InfoDialog
) : (InfoDialog.GameState.BettingState, InfoDialog.GameEvent.BetEvent) ->
StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: InfoDialog.GameState.BettingState,
        event: InfoDialog.GameEvent.BetEvent
    ): StateMachine.Graph.State.TransitionTo<InfoDialog.GameState, SlotsGameViewModel.Event> {
        // The second SpinResult argument is a literal false, unlike BetPlacedHandler, which passes
        // the shared balanceChanged flag; this handler never reads or writes that flag.
        return with(scope) { gameState.transitionTo(
            InfoDialog.GameState.PlayerTurnState,
            SlotsGameViewModel.Event.SpinResult(
                infoDialog.model().id(),
                false,
                infoDialog.model().canRebet(),
                infoDialog.model().payout()
            )
        ) }
    }
}
