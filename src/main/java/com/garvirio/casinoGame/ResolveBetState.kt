/*
 * Handles a ReadyEvent while paused by resetting the shared payout counter, then branching on the
 * model's needsShowdown flag.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class ResolveBetState(
    private val counter: Ref.IntRef,
    private val viewModel: GameViewModel,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.ReadyEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.ReadyEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        counter.element = 0
        // When a showdown is needed it moves to ShowdownState and emits Show with the label and
        // round id. Otherwise it moves to GameOverState and emits Start. The flag is read once, at
        // handling time.
        return if (viewModel.getCurrentGameModel().needsShowdown) {
            with(scope) { on.transitionTo(GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Show(viewModel.getCurrentGameModel().label, viewModel.getCurrentGameModel().roundId)) }
        } else {
            with(scope) { on.transitionTo(GameViewModel.GameState.GameOverState, SlotsGameViewModel.Event.Start) }
        }
    }
}
