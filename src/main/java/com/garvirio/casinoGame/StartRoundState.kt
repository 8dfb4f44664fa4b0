/*
 * Handles a BetEvent while paused. It marks the current game model busy, resets the shared payout
 * counter, and then either goes to showdown or starts dealing.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class StartRoundState(
    private val viewModel: GameViewModel,
    private val counter: Ref.IntRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.BetEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.BetEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Busy is set before the branch, so it is set whichever state follows, and nothing in this
        // handler clears it.
        viewModel.getCurrentGameModel().busy = true
        counter.element = 0
        return if (viewModel.getCurrentGameModel().needsShowdown) {
            with(scope) { on.transitionTo(GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Show(viewModel.getCurrentGameModel().label, viewModel.getCurrentGameModel().roundId)) }
        } else {
            // Without a pending showdown the machine moves to DealingState and emits Bet with the
            // model's betAmount and round id.
            with(scope) { on.transitionTo(GameViewModel.GameState.DealingState, SlotsGameViewModel.Event.Bet(viewModel.getCurrentGameModel().betAmount, viewModel.getCurrentGameModel().roundId)) }
        }
    }
}
