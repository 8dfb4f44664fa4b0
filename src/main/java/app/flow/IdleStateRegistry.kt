/*
 * Registers one transition for the Error state: a DoubleDown action moves the machine to Menu
 * without a side effect.
 */
package app.flow

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИКИ ДЛЯ ERROR ===
object IdleStateRegistry {


    fun registerIdleHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Error>) {
        // При DoubleDown переходим в Menu
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.DoubleDown::class.java)) { action ->
            with(state) {
                // with(state) puts the builder in scope so that transitionTo can be called.
                transitionTo(GamePresenter.GameState.Menu)
            }
        }
    }
}
