package app.flow

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИК РЕЗУЛЬТАТОВ (callback) ===
class ResultStateHandler(private val presenter: GamePresenter) {

    fun handleResult(result: StateMachine.Transition<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) {
        when (result) {
            is StateMachine.Transition.Valid -> {
                // A null side effect leaves the live data unchanged. Other result types are ignored.
                result.sideEffect?.let {
                    GamePresenter.getStateLiveDataFor(presenter).setValue(it)
                }
            }
            else -> {}
        }
    }
}
