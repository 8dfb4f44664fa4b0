/*
 * Builds the transitions out of ResultState. Pause goes to BonusState with a Bonus event. Reset
 * and auto start both go to SpinningState with a Reel event built from the model's bonus and
 * round.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * State handlers for GamePresenter's ResultState.
 * Handles: pause, reset and auto start actions.
 */
internal fun GamePresenter.NavigationBinderState(): StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ResultState>.() -> Unit = {
    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.PauseAction::class.java)) {
        transitionTo(GamePresenter.GameState.BonusState, SlotsGameViewModel.Event.Bonus(gameModel().bonus, gameModel().round))
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ResetAction::class.java)) {
        transitionTo(GamePresenter.GameState.SpinningState, SlotsGameViewModel.Event.Reel(gameModel().bonus, gameModel().round))
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.StartAutoAction::class.java)) {
        // Reset and auto start use the same target and payload, so the only difference between
        // them is which action triggered the transition.
        transitionTo(GamePresenter.GameState.SpinningState, SlotsGameViewModel.Event.Reel(gameModel().bonus, gameModel().round))
    }
}
