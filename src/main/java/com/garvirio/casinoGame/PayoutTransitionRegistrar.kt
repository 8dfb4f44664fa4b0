/*
 * Registers the ShowdownState transitions on a Tinder state machine builder, each matched by event
 * class. Exit keeps ShowdownState and emits Show. Split moves to ErrorState with Collect, and
 * Insurance moves to PayoutState with Info. These three read the current game model when the event
 * fires. Timeout stays in ShowdownState and emits Cancel. Invoking the object as a function
 * delegates to installTransitions, so it can be passed straight in as a state definition block.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class PayoutTransitionRegistrar(
    private val viewModel: GameViewModel
) : (StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.ShowdownState>) -> Unit {

    fun installTransitions(state: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.ShowdownState>) {
        // Matcher.any matches on the class alone, so every instance of the event type triggers
        // this handler, and the event value itself is never used.
        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.ExitEvent::class.java)) { event ->
            with(state) { transitionTo(GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Show(viewModel.getCurrentGameModel().label, viewModel.getCurrentGameModel().roundId)) }
        }

        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.SplitEvent::class.java)) { event ->
            with(state) { transitionTo(GameViewModel.GameState.ErrorState, SlotsGameViewModel.Event.Collect(viewModel.getCurrentGameModel().roundId)) }
        }

        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.InsuranceEvent::class.java)) { event ->
            with(state) { transitionTo(GameViewModel.GameState.PayoutState, SlotsGameViewModel.Event.Info(viewModel.getCurrentGameModel().stake, viewModel.getCurrentGameModel().isLive)) }
        }

        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.TimeoutEvent::class.java)) { event ->
            with(state) { transitionTo(GameViewModel.GameState.ShowdownState, SlotsGameViewModel.Event.Cancel) }
        }
    }

    override fun invoke(p1: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.ShowdownState>) {
        installTransitions(p1)
    }
}
