package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import zh.a_2

// === ОБРАБОТЧИКИ ДЛЯ SHUFFLING ===
class MenuStateRegistry(private val presenter: GamePresenter) {

    /**
     * The type parameter binds these handlers to the Shuffling state, not Menu.
     */
    fun registerMenuHandlers(state: a_2.c_2<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.a_3<GamePresenter.GameState.Shuffling>) {
        // При Cancel переходим в Waiting и отправляем событие
        state.b(a_2.d_2.a(GamePresenter.GameAction.Cancel::class.java)) { action ->
            with(state) {
                // Rate carries the game id of the current model at the time of the action.
                c(GamePresenter.GameState.Waiting,
                    SlotsGameViewModel.Event.Rate(presenter.getCurrentModuleGameModel().getGameId())
                )
            }
        }
        // При Restart переходим в Spinning и отправляем событие
        state.b(a_2.d_2.a(GamePresenter.GameAction.Restart::class.java)) { action ->
            with(state) {
                // Restart and Collect pass the same Spinning state and Balance event.
                c(GamePresenter.GameState.Spinning,
                    SlotsGameViewModel.Event.Balance(presenter.getCurrentModuleGameModel().getGameId())
                )
            }
        }
        // При Collect переходим в Spinning и отправляем событие
        state.b(a_2.d_2.a(GamePresenter.GameAction.Collect::class.java)) { action ->
            with(state) {
                // Same arguments as the Restart handler above.
                c(GamePresenter.GameState.Spinning,
                    SlotsGameViewModel.Event.Balance(presenter.getCurrentModuleGameModel().getGameId())
                )
            }
        }
    }
}
