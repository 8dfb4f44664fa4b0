/*
 * Binds three actions of the idle state: ResumeAction goes to betting through LoadAction, while
 * ResetAction and StartAutoAction both go to spinning through ShowAction and HideAction. The
 * presenter given here is handed to each handler so it can read the game model when the action
 * fires.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder

    internal class LoadBindings(private val presenter: GamePresenter) :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.IdleState>) -> Unit {
        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.IdleState>.defineStates() {
            on<GamePresenter.GameAction.ResumeAction>(LoadAction(this, presenter))
            on<GamePresenter.GameAction.ResetAction>(ShowAction(this, presenter))
            on<GamePresenter.GameAction.StartAutoAction>(HideAction(this, presenter))
        }
        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.IdleState>) {
            dsl.defineStates()
        }
    }
