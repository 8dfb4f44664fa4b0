package app.flow

import app.chatlist.RoomViewModel
import zh.a_2

// === ОБРАБОТЧИКИ ДЛЯ TUTORIAL ===
object ExitStateRegistry {

    /**
     * The type parameter binds this handler to the Tutorial state.
     */
    fun registerExitHandlers(state: a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.a_3<GamePresenter.GameState.Tutorial>) {
        // При Spin переходим в Bonus
        state.b(a_2.d_2.a(GamePresenter.GameAction.Spin::class.java)) { action ->
            with(state) {
                // Only Bonus is passed here, so no event goes with it.
                c(GamePresenter.GameState.Bonus)
            }
        }
    }
}
