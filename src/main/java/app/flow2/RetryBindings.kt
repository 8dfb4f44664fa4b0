package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph.Builder

    /**
     * Holds no state, so one shared object is enough for every graph built with it.
     */
    internal object RetryBindings :
        (Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.CollectState>) -> Unit {
        override fun invoke(dsl: Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.CollectState>) {
            dsl.defineStates()
        }

        /**
         * The collect state accepts only the spin action; any other action has no transition here.
         */
        private fun Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.CollectState>.defineStates() {
            on<GamePresenter.GameAction.SpinAction>(RetryAction(this))
        }
    }
