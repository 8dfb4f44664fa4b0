/*
 * Handles a TimeoutAction received in the finished state, registered by DismissBindings, by
 * re-entering the finished state with Event.Abort as the side effect.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Stays in the finished state and reports an abort.
     */
    internal class ReloadAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.StateDefinitionBuilder<GamePresenter.GameState.FinishedState>,
    ) : (
        GamePresenter.GameState.FinishedState,
        GamePresenter.GameAction.TimeoutAction,
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * Because the target is the same state, each further TimeoutAction yields another valid
         * transition and so another Abort for ErrorReporter to publish, while an ErrorAction
         * leaves the state through DismissAction.
         */
        override fun invoke(
            on: GamePresenter.GameState.FinishedState,
            action: GamePresenter.GameAction.TimeoutAction,
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.FinishedState,
                sideEffect = Event.Abort
            ) }
    }
