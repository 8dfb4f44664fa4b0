/*
 * Handles an InsuranceEvent while paused by resetting the shared payout counter and moving to
 * PayoutState. It emits Info with the model's stake and isLive when hasWon is true, and Exit
 * otherwise.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResetAndBetState(
    private val counter: Ref.IntRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>,
    private val viewModel: GameViewModel
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.InsuranceEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.InsuranceEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Zeroing the counter makes the next RevealEvent handled with this same counter start
        // again from the first payout.
        counter.element = 0
        return with(scope) { on.transitionTo(GameViewModel.GameState.PayoutState, if (viewModel.getCurrentGameModel().hasWon) {
            SlotsGameViewModel.Event.Info(viewModel.getCurrentGameModel().stake, viewModel.getCurrentGameModel().isLive)
        } else {
            SlotsGameViewModel.Event.Exit
        }) }
    }
}
