package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import zh.StateGraph.Builder
import zh.StateGraph.Graph.Node.Outcome

    /**
     * Stays in the finished state and reports an abort.
     */
    internal class ReloadAction(
        private val state: Builder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.IfOnState<GamePresenter.GameState.FinishedState>,
    ) : (
        GamePresenter.GameState.FinishedState,
        GamePresenter.GameAction.TimeoutAction,
    ) -> Outcome<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * Targets its own current state, so the graph stays in the finished state.
         */
        override fun invoke(
            on: GamePresenter.GameState.FinishedState,
            action: GamePresenter.GameAction.TimeoutAction,
        ): Outcome<GamePresenter.GameState, RoomViewModel.RoomState> =
            state.moveTo(
                on, GamePresenter.GameState.FinishedState,
                event = Event.Abort
            )
    }
