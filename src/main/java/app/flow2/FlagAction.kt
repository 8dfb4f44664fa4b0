/*
 * Handles a StopAction in the spinning state by setting a boolean flag shared with ReadyAction
 * through ReadyBindings, then re-entering the same state with no side effect.
 */
package app.flow2

import app.chatlist.RoomViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Marks the spin as stopped and stays in the spinning state.
     */
    internal class FlagAction(private val model: Ref.BooleanRef,
        private val state: GraphBuilder<
                GamePresenter.GameState,
                GamePresenter.GameAction,
                RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.SpinningState>,
    ) : (
        GamePresenter.GameState.SpinningState,
        GamePresenter.GameAction.StopAction
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        override fun invoke(
            on: GamePresenter.GameState.SpinningState,
            action: GamePresenter.GameAction.StopAction,
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
            // Writing through the shared Ref makes any later WinAction report isFinal true;
            // neither this class nor ReadyAction sets it back to false.
            model.element = true
            return with(state) { on.transitionTo(GamePresenter.GameState.SpinningState) }
        }

    }
