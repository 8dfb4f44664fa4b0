package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import zh.StateGraph.Builder
import zh.StateGraph.Graph.Node.Outcome

    /**
     * Moves from the loading state to the win state with the win amount.
     */
    internal class SpinDoneAction(
        private val state: Builder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.IfOnState<GamePresenter.GameState.LoadingState>,
        private val presenter: GamePresenter
    ) : (
        GamePresenter.GameState.LoadingState,
        GamePresenter.GameAction.WinAction,
    ) -> Outcome<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * The win amount is read when the action fires, not when the handler is built, so it
         * reflects the finished spin.
         */
        override fun invoke(
            on: GamePresenter.GameState.LoadingState,
            action: GamePresenter.GameAction.WinAction
        ): Outcome<GamePresenter.GameState, RoomViewModel.RoomState> =
            state.moveTo(
                on,
                GamePresenter.GameState.WinState,
                event = Event.SpinDone(winAmount = presenter.currentModuleGameModel.getWinAmount())
            )
    }
