package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph.Builder

    /**
     * Binds the actions accepted while idle; resume goes to betting, while reset and start-auto
     * both go to spinning.
     */
    internal class LoadBindings(private val presenter: GamePresenter) :
        (Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.IdleState>) -> Unit {
        private fun Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.IdleState>.defineStates() {
            on<GamePresenter.GameAction.ResumeAction>(LoadAction(this, presenter))
            on<GamePresenter.GameAction.ResetAction>(ShowAction(this, presenter))
            on<GamePresenter.GameAction.StartAutoAction>(HideAction(this, presenter))
        }
        /**
         * Applies the bindings to the builder scope passed in by the graph definition.
         */
        override fun invoke(dsl: Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.IdleState>) {
            dsl.defineStates()
        }
    }
