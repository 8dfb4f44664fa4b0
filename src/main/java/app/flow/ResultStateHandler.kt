package app.flow

import app.chatlist.RoomViewModel
import zh.a_2

// === ОБРАБОТЧИК РЕЗУЛЬТАТОВ (callback) ===
class ResultStateHandler(private val presenter: GamePresenter) {

    fun handleResult(result: a_2.e_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) {
        when (result) {
            is a_2.e_2.b_2 -> {
                // A null from c() leaves the live data unchanged. Other result types are ignored.
                result.c()?.let {
                    GamePresenter.getStateLiveDataFor(presenter).m(it)
                }
            }
            else -> {}
        }
    }
}
