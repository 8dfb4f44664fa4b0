/*
 * Registers one transition for the Bonus state: Continue moves the machine to Loading with no side
 * effect attached.
 */
package app.flow

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИКИ ДЛЯ BONUS ===
object PauseStateRegistry {

    fun registerPauseHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Bonus>) {
        // При Continue переходим в Loading
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Continue::class.java)) { action ->
            with(state) {
                // Unlike the Waiting state's Continue handler, this one emits no Idle event.
                transitionTo(GamePresenter.GameState.Loading)
            }
        }
    }
}
