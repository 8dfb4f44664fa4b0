/*
 * Handles an ErrorAction received in the bonus state, registered by ClosingBindings. The move to
 * idle carries Event.Idle as its side effect, the part of a valid transition that ErrorReporter
 * forwards to the presenter's state holder.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the bonus state back to the idle state.
     */
    internal class ClosingAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.StateDefinitionBuilder<GamePresenter.GameState.BonusState>,
    ) : (
        GamePresenter.GameState.BonusState,
        GamePresenter.GameAction.ErrorAction
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * No fields of the action are read; only its type selects this handler.
         */
        override fun invoke(
            on: GamePresenter.GameState.BonusState,
            action: GamePresenter.GameAction.ErrorAction,
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.IdleState, sideEffect = Event.Idle
            ) }
    }
