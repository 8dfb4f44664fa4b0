package app.flow

import app.chatlist.RoomViewModel
import zh.a_2

// === ОБРАБОТЧИКИ ДЛЯ BONUS ===
object PauseStateRegistry {

    /**
     * The type parameter binds this handler to the Bonus state.
     */
    fun registerPauseHandlers(state: a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.a_3<GamePresenter.GameState.Bonus>) {
        // При Continue переходим в Loading
        state.b(a_2.d_2.a(GamePresenter.GameAction.Continue::class.java)) { action ->
            with(state) {
                // Only Loading is passed here, with no event.
                c(GamePresenter.GameState.Loading)
            }
        }
    }
}
