package app.flow2

import app.chatlist.RoomViewModel
import zh.StateGraph

    /**
     * Emits the side effect of each reported transition.
     */
    internal class ErrorReporter(
        private val presenter: GamePresenter
    ) : (StateGraph.Next<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) -> Unit {
        /**
         * Only reported transitions carry a payload; any other notification, or a missing payload,
         * returns without emitting.
         */
        private fun reportErrors(notification: StateGraph.Next<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) {
            val payload = (notification as? StateGraph.Next.Reported<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>)?.payload() ?: return
            // Forwards the payload unchanged to the presenter's state stream.
            presenter.stateLiveData.emit(payload)
        }

        override fun invoke(notification: StateGraph.Next<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>) {
            reportErrors(notification = notification)
        }
    }
