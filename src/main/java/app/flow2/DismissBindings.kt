package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph.Builder

    /**
     * Holds no state, so a single shared object serves every graph built with it.
     */
    internal object DismissBindings :
        (Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.FinishedState>) -> Unit {
        override fun invoke(dsl: Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.FinishedState>) {
            dsl.defineStates()
        }

        /**
         * The finished state has two exits: an error returns to idle, and a timeout stays put and
         * reports an abort.
         */
        private fun Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.FinishedState>.defineStates() {
            on<GamePresenter.GameAction.ErrorAction>(DismissAction(this))
            on<GamePresenter.GameAction.TimeoutAction>(ReloadAction(this))
        }
    }
