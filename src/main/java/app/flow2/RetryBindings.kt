/*
 * Routes a SpinAction in the collect state to RetryAction, which moves to the finished state.
 * invoke applies the private extension to the builder it receives.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder

    internal object RetryBindings :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.CollectState>) -> Unit {
        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.CollectState>) {
            dsl.defineStates()
        }

        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.CollectState>.defineStates() {
            // RetryAction needs this builder to call transitionTo on the current state.
            on<GamePresenter.GameAction.SpinAction>(RetryAction(this))
        }
    }
