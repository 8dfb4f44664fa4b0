/*
 * Registers one transition for the Waiting state: Continue moves the machine to Loading and emits
 * the Idle event as its side effect.
 */
package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИКИ ДЛЯ WAITING ===
object SettingsStateRegistry {

    fun registerSettingsHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Waiting>) {
        // При Continue переходим в Loading и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Continue::class.java)) { action ->
            with(state) {
                // Idle is a fixed event, so this handler reads no game model state.
                transitionTo(GamePresenter.GameState.Loading,
                    SlotsGameViewModel.Event.Idle
                )
            }
        }
    }
}
