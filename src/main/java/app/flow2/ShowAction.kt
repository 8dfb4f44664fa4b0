package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import zh.StateGraph.Builder
import zh.StateGraph.Graph.Node.Outcome

    /**
     * Moves from the idle state to the spinning state with the remaining time.
     */
    internal class ShowAction(
        private val state: Builder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
      >.IfOnState<GamePresenter.GameState.IdleState>, private val presenter: GamePresenter
    ) : (
        GamePresenter.GameState.IdleState,
        GamePresenter.GameAction.ResetAction
    ) -> Outcome<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * The action's contents are unused; the remaining time is read from the current game model
         * when the reset arrives.
         */
        override fun invoke(
            on: GamePresenter.GameState.IdleState,
            action: GamePresenter.GameAction.ResetAction,
        ): Outcome<GamePresenter.GameState, RoomViewModel.RoomState> =
            state.moveTo(
                on, GamePresenter.GameState.SpinningState,
                event = Event.Timer(presenter.currentModuleGameModel.getRemainingTime())
            )
    }
