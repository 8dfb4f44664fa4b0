/*
 * Handles a WinAction received in the loading state, registered by StateBindings, by moving to the
 * win state with an Event.SpinResult side effect.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the loading state to the win state with the win amount.
     */
    internal class SpinDoneAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
            >.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>,
        private val presenter: GamePresenter
    ) : (
        GamePresenter.GameState.LoadingState,
        GamePresenter.GameAction.WinAction,
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * value is the game model's stake at transition time; a WinAction in the spinning state
         * goes through ReadyAction instead, which reports Event.SpinSettled with more fields.
         */
        override fun invoke(
            on: GamePresenter.GameState.LoadingState,
            action: GamePresenter.GameAction.WinAction
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.WinState,
                sideEffect = Event.SpinResult(value = presenter.gameModel().stake)
            ) }
    }
