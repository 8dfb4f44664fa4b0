/*
 * Registers the Shuffling state's transitions on Cancel, Restart and Collect. Each transition
 * carries an event built from the gid of the presenter's current game model. Restart and Collect
 * lead to the same state and the same event.
 */
package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИКИ ДЛЯ SHUFFLING ===
class MenuStateRegistry(private val presenter: GamePresenter) {

    fun registerMenuHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Shuffling>) {
        // При Cancel переходим в Waiting и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Cancel::class.java)) { action ->
            with(state) {
                // The gid is read when the action is handled, not when the handler is registered,
                // so it comes from whichever model is current at that moment.
                transitionTo(GamePresenter.GameState.Waiting,
                    SlotsGameViewModel.Event.Rate(presenter.getCurrentModuleGameModel().getGid())
                )
            }
        }
        // При Restart переходим в Spinning и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Restart::class.java)) { action ->
            with(state) {
                // This has the same target and event as the Collect handler below, so changing one
                // path without the other makes them diverge.
                transitionTo(GamePresenter.GameState.Spinning,
                    SlotsGameViewModel.Event.Balance(presenter.getCurrentModuleGameModel().getGid())
                )
            }
        }
        // При Collect переходим в Spinning и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Collect::class.java)) { action ->
            with(state) {
                transitionTo(GamePresenter.GameState.Spinning,
                    SlotsGameViewModel.Event.Balance(presenter.getCurrentModuleGameModel().getGid())
                )
            }
        }
    }
}
