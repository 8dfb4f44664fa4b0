/*
 * Handles a ResetAction received in the loading state, registered by StateBindings, by moving the
 * machine to the spinning state with an Event.Reel as the side effect. The reel event is built
 * from the presenter's game model at the moment the action fires.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the loading state to the spinning state with the remaining time.
     */
    internal class ChannelRefreshAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>,
        private val presenter: GamePresenter
    ) : (
        GamePresenter.GameState.LoadingState,
        GamePresenter.GameAction.ResetAction,
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * The reel event is passed positionally as the side effect; bonus and round come from two
         * separate gameModel() calls made at transition time.
         */
        override fun invoke(
            on: GamePresenter.GameState.LoadingState,
            action: GamePresenter.GameAction.ResetAction
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.SpinningState,
                Event.Reel(presenter.gameModel().bonus, presenter.gameModel().round)
            ) }
    }
