package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

/**
 * State handlers for GamePresenter's PausedState.
 * Handles: result action, which returns to BettingState without a side effect.
 */
internal fun SelectionBinderState(): StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.PausedState>.() -> Unit = {
    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ResultAction::class.java)) {
        // This is the only way out of PausedState. It returns to BettingState and emits no event.
        transitionTo(GamePresenter.GameState.BettingState)
    }
}
