package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import zh.a_2

/**
 * State handlers for GamePresenter's ResultState.
 * Handles: pause, reset and auto start actions.
 */
internal fun GamePresenter.NavigationBinderState(): a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.Event>.a_3<GamePresenter.GameState.ResultState>.() -> Unit = {
    b(a_2.d_2.c.a(GamePresenter.GameAction.PauseAction::class.java)) {
        // PauseAction leads to BonusState, not to a paused spin. It carries the current session.
        c(GamePresenter.GameState.BonusState, SlotsGameViewModel.Event.BonusStart(gameModel.session))
    }

    b(a_2.d_2.c.a(GamePresenter.GameAction.ResetAction::class.java)) {
        // ResetAction and StartAutoAction make the same transition with the same session, so they
        // are indistinguishable downstream.
        c(GamePresenter.GameState.SpinningState, SlotsGameViewModel.Event.SpinStart(gameModel.session))
    }

    b(a_2.d_2.c.a(GamePresenter.GameAction.StartAutoAction::class.java)) {
        c(GamePresenter.GameState.SpinningState, SlotsGameViewModel.Event.SpinStart(gameModel.session))
    }
}
