package app.flow

import app.chatlist.RoomViewModel.RoomState
import app.flow.GamePresenter.GameAction
import app.flow.GamePresenter.GameState
import app.flow.GamePresenter.PresenterEffect
import zh.a_2

/**
 * Splash reacts only to Restart and ShowMenu.
 */
internal object ItemStateBuilder : (a_2.c_2<GameState, GameAction, RoomState>.a_3<GameState.Splash>) -> Unit {
    override fun invoke(stateBuilder: a_2.c_2<GameState, GameAction, RoomState>.a_3<GameState.Splash>) {

        // Restart from Splash moves to Error and emits ShowError.
        stateBuilder.b(a_2.d_2.c.a(GameAction.Restart::class.java)) { state, _ ->
            stateBuilder.c(state, GameState.Error, PresenterEffect.ShowError)
        }

        // No side effect on this transition
        stateBuilder.b(a_2.d_2.c.a(GameAction.ShowMenu::class.java)) { state, _ ->
            stateBuilder.c(state, GameState.Menu)
        }

    }
}
