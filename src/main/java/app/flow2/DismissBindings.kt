/*
 * Binds two actions of the finished state: an ErrorAction leaves for idle through DismissAction,
 * while a TimeoutAction stays in place through ReloadAction and reports an abort.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder

    internal object DismissBindings :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.FinishedState>) -> Unit {
        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.FinishedState>) {
            dsl.defineStates()
        }

        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.FinishedState>.defineStates() {
            on<GamePresenter.GameAction.ErrorAction>(DismissAction(this))
            // Both handlers share the same builder, each registered under its own action type.
            on<GamePresenter.GameAction.TimeoutAction>(ReloadAction(this))
        }
    }
