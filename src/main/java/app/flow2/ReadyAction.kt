/*
 * Handles a WinAction in the spinning state by moving to the win state with an Event.SpinSettled
 * side effect. Its model flag is the Ref shared with FlagAction through ReadyBindings, so whether
 * a StopAction came first decides isFinal.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the spinning state to the win state with the spin result.
     */
    internal class ReadyAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.SpinningState>, private val presenter: GamePresenter,
        private val model: Ref.BooleanRef
    ) : (
        GamePresenter.GameState.SpinningState,
        GamePresenter.GameAction.WinAction
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * Each field comes from a separate gameModel() call: amount from stake, isWin from
         * isLocked and spinDoneData from bonusState. isFinal is the flag's current value, which is
         * true once FlagAction has run.
         */
        override fun invoke(
            on: GamePresenter.GameState.SpinningState,
            action: GamePresenter.GameAction.WinAction
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.WinState,
                Event.SpinSettled(  amount= presenter.gameModel().stake,
                    isFinal = model.element,
                    isWin = presenter.gameModel().isLocked,
                    spinDoneData = presenter.gameModel().bonusState
                )
            ) }
    }
