package app.flow

import app.chatlist.RoomViewModel
import zh.a_2

// === ОБРАБОТЧИКИ ДЛЯ ERROR ===
object IdleStateRegistry {


    /**
     * The type parameter binds these handlers to the Error state, whatever this object's name
     * suggests.
     */
    fun registerIdleHandlers(state: a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.a_3<GamePresenter.GameState.Error>) {
        // При DoubleDown переходим в Menu
        state.b(a_2.d_2.a(GamePresenter.GameAction.DoubleDown::class.java)) { action ->
            with(state) {
                // Only Menu is passed here, so no event goes with this step.
                c(GamePresenter.GameState.Menu)
            }
        }
    }
}
