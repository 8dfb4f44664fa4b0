package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

/**
 * Bet handler for the paused state; marks the model busy and restarts the payout sequence.
 */
class StartRoundState(
    private val viewModel: GameViewModel,
    private val counter: Ref.IntRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.BetEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.BetEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Set before either branch, so busy is true whether the bet goes to showdown or dealing.
        viewModel.model.busy = true
        counter.element = 0
        // A pending showdown takes precedence over placing the bet.
        return if (viewModel.model.needsShowdown) {
            with(scope) { on.transitionTo(GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Show(viewModel.model.label, viewModel.model.roundId)) }
        } else {
            with(scope) { on.transitionTo(GameViewModel.GameState.DealingState, SlotsGameViewModel.Event.Bet(viewModel.model.betAmount, viewModel.model.roundId)) }
        }
    }
}
