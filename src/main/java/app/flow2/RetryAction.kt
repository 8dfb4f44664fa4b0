package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph.Builder
import zh.StateGraph.Graph.Node.Outcome

    /**
     * Moves from the collect state to the finished state.
     */
    internal class RetryAction(
        private val state: Builder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.IfOnState<GamePresenter.GameState.CollectState>,
    ) : (
        GamePresenter.GameState.CollectState,
        GamePresenter.GameAction.SpinAction
    ) -> Outcome<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * Ends the collect phase by moving to the finished state.
         */
        override fun invoke(
            on: GamePresenter.GameState.CollectState,
            action: GamePresenter.GameAction.SpinAction,
        ): Outcome<GamePresenter.GameState, RoomViewModel.RoomState> =
            state.moveTo(
                on, GamePresenter.GameState.FinishedState,
            )
    }
