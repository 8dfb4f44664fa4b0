/*
 * Handles an ErrorAction received in the finished state, registered by DismissBindings, by
 * returning the machine to idle.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Dismisses finish state and returns to idle state.
     */
    internal class DismissAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.StateDefinitionBuilder<GamePresenter.GameState.FinishedState>,
    ) : (
        GamePresenter.GameState.FinishedState,
        GamePresenter.GameAction.ErrorAction,
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * No side effect is given, so the transition's side effect is null and ErrorReporter
         * returns before touching the presenter; compare ClosingAction, which sends Event.Idle on
         * its way to idle.
         */
        override fun invoke(
            on: GamePresenter.GameState.FinishedState,
            action: GamePresenter.GameAction.ErrorAction,
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(GamePresenter.GameState.IdleState) }
    }
