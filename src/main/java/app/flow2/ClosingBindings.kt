/*
 * Routes an ErrorAction in the bonus state to ClosingAction. The object is applied to the bonus
 * state's definition builder, and invoke only forwards that builder to the private extension.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder

    internal object ClosingBindings :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.BonusState>) -> Unit {
        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.BonusState>) {
            dsl.defineStates()
        }

        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.BonusState>.defineStates() {
            // ClosingAction receives this builder so it can call transitionTo in its scope.
            on<GamePresenter.GameAction.ErrorAction>(ClosingAction(this))
        }
    }
