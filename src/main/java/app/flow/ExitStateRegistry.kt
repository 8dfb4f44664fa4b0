/*
 * Registers one transition for the Tutorial state: a Spin action moves the machine to Bonus with
 * no side effect.
 */
package app.flow

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИКИ ДЛЯ TUTORIAL ===
object ExitStateRegistry {

    fun registerExitHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Tutorial>) {
        // При Spin переходим в Bonus
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Spin::class.java)) { action ->
            with(state) {
                // No side effect is passed, so the resulting transition carries null.
                transitionTo(GamePresenter.GameState.Bonus)
            }
        }
    }
}
