/*
 * Listens to state machine transitions and publishes their side effects through the presenter.
 * invoke delegates to reportErrors, which acts only on valid transitions that carry a side effect.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

    /**
     * Emits the side effect of each reported transition.
     */
    internal class ErrorReporter(
        private val presenter: GamePresenter
    ) : (StateMachine.Transition<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) -> Unit {
        private fun reportErrors(notification: StateMachine.Transition<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) {
            // Invalid transitions and valid ones whose side effect is null both stop here without
            // any update, for example DismissAction's move to idle.
            val payload = (notification as? StateMachine.Transition.Valid<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>)?.sideEffect ?: return
            GamePresenter.getStateLiveData(presenter).value = payload
        }

        override fun invoke(notification: StateMachine.Transition<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) {
            reportErrors(notification = notification)
        }
    }
