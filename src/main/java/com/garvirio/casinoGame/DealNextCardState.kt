/*
 * Handles a RevealEvent while paused by stepping a shared counter through the current model's
 * payouts. Each payout yields one Roulette side effect, and every reveal after the last payout
 * yields an Outcome side effect instead. The counter is an IntRef supplied by the caller and
 * shared with other paused handlers, which set it back to zero. The state always stays
 * PausedState.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class DealNextCardState(
    private val counter: Ref.IntRef,
    private val viewModel: GameViewModel,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.PausedState>
) : (GameViewModel.GameState.PausedState, GameViewModel.GameEvent.RevealEvent) -> StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(on: GameViewModel.GameState.PausedState, event: GameViewModel.GameEvent.RevealEvent): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Walks through the payouts in order; once they run out, Gamble is sent instead
        val index = counter.element
        // The counter advances before the bounds check, so it keeps growing past the end. With two
        // payouts, successive calls read indices 0, 1, 2 and 3, emitting Roulette, Roulette,
        // Outcome, Outcome.
        counter.element = (counter.element) + 1
        return with(scope) { on.transitionTo(GameViewModel.GameState.PausedState, if (index < viewModel.getCurrentGameModel().payouts.size) {
            SlotsGameViewModel.Event.Roulette(
                viewModel.getCurrentGameModel().payouts[index].cash,
                viewModel.getCurrentGameModel().stake,
                viewModel.getCurrentGameModel().roundId,
                viewModel.getCurrentGameModel().hasFlag,
                viewModel.getCurrentGameModel().isLive.toLong()
            )
        } else {
            SlotsGameViewModel.Event.Outcome(
                viewModel.getCurrentGameModel().hasWon,
                viewModel.getCurrentGameModel().label,
                viewModel.getCurrentGameModel().roundId,
                viewModel.getCurrentGameModel().isLive
            )
        }) }
    }
}
