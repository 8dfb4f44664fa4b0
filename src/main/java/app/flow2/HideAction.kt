/*
 * Handles a StartAutoAction received in the idle state, registered by LoadBindings, by moving to
 * the spinning state with a reel event as the side effect. ShowAction does the same for a
 * ResetAction, and ChannelRefreshAction for a ResetAction in the loading state.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the idle state to the spinning state with the remaining time.
     */
    internal class HideAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
      >.StateDefinitionBuilder<GamePresenter.GameState.IdleState>, private val presenter: GamePresenter
    ) : (
        GamePresenter.GameState.IdleState,
        GamePresenter.GameAction.StartAutoAction
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * bonus and round are read from the game model when the action arrives, not when the
         * handler is built.
         */
        override fun invoke(
            on: GamePresenter.GameState.IdleState,
            action: GamePresenter.GameAction.StartAutoAction,
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.SpinningState,
                sideEffect = Event.Reel(presenter.gameModel().bonus, presenter.gameModel().round)
            ) }
    }
