package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import zh.a_2

// === ОБРАБОТЧИКИ ДЛЯ WAITING ===
object SettingsStateRegistry {

    /**
     * The type parameter binds this handler to the Waiting state, not to any settings screen.
     */
    fun registerSettingsHandlers(state: a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.a_3<GamePresenter.GameState.Waiting>) {
        // При Continue переходим в Loading и отправляем событие
        state.b(a_2.d_2.a(GamePresenter.GameAction.Continue::class.java)) { action ->
            with(state) {
                // Idle is a single object, so this step sends no model data.
                c(GamePresenter.GameState.Loading,
                    SlotsGameViewModel.Event.Idle
                )
            }
        }
    }
}
