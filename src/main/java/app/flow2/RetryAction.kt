/*
 * Handles a SpinAction received in the collect state, registered by RetryBindings, by moving to
 * the finished state.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the collect state to the finished state.
     */
    internal class RetryAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.StateDefinitionBuilder<GamePresenter.GameState.CollectState>,
    ) : (
        GamePresenter.GameState.CollectState,
        GamePresenter.GameAction.SpinAction
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * No side effect is given, so ErrorReporter publishes nothing for this step; the finished
         * state's handlers in DismissBindings decide what follows.
         */
        override fun invoke(
            on: GamePresenter.GameState.CollectState,
            action: GamePresenter.GameAction.SpinAction,
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.FinishedState
            ) }
    }
