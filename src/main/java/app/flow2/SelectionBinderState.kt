package app.flow2

import app.chatlist.RoomViewModel
import zh.a_2

/**
 * State handlers for GamePresenter's PausedState.
 * Handles: result action, which returns to BettingState without a side effect.
 */
internal fun SelectionBinderState(): a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.Event>.a_3<GamePresenter.GameState.PausedState>.() -> Unit = {
    b(a_2.d_2.c.a(GamePresenter.GameAction.ResultAction::class.java)) {
        // This is the only way out of PausedState. It returns to BettingState and emits no event.
        c(GamePresenter.GameState.BettingState)
    }
}
