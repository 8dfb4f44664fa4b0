/*
 * Handles a SplitEvent while paused by resetting the shared payout counter and always moving to
 * ErrorState, with the side effect chosen by the model's hasWon flag.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResetAndCheckState(
    private val counter: Ref.IntRef,
    private val viewModel: GameViewModel,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.SplitEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.SplitEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        counter.element = 0
        // Both branches land in ErrorState and differ only in what they report: a win emits
        // Collect with the round id, otherwise Pause carries the model's stake.
        return if (viewModel.getCurrentGameModel().hasWon) {
            with(scope) { on.transitionTo(GameViewModel.GameState.ErrorState, SlotsGameViewModel.Event.Collect(viewModel.getCurrentGameModel().roundId)) }
        } else {
            with(scope) { on.transitionTo(GameViewModel.GameState.ErrorState, SlotsGameViewModel.Event.Pause(viewModel.getCurrentGameModel().stake)) }
        }
    }
}
