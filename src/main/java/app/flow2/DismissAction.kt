package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph.Builder
import zh.StateGraph.Graph.Node.Outcome

    /**
     * Dismisses finish state and returns to idle state.
     */
    internal class DismissAction(
        private val state: Builder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.IfOnState<GamePresenter.GameState.FinishedState>,
    ) : (
        GamePresenter.GameState.FinishedState,
        GamePresenter.GameAction.ErrorAction,
    ) -> Outcome<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * Returns to idle with no event, unlike the bonus-state error path, which sends the idle
         * event.
         */
        override fun invoke(
            on: GamePresenter.GameState.FinishedState,
            action: GamePresenter.GameAction.ErrorAction,
        ): Outcome<GamePresenter.GameState, RoomViewModel.RoomState> =
            state.moveTo(on, GamePresenter.GameState.IdleState)
    }
