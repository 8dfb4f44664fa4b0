package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph.Builder

    /**
     * Holds no state, so a single shared object serves every graph built with it.
     */
    internal object ClosingBindings :
        (Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.BonusState>) -> Unit {
        override fun invoke(dsl: Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.BonusState>) {
            dsl.defineStates()
        }

        /**
         * The bonus state accepts only the error action; other actions have no transition bound
         * here.
         */
        private fun Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.BonusState>.defineStates() {
            on<GamePresenter.GameAction.ErrorAction>(ClosingAction(this))
        }
    }
