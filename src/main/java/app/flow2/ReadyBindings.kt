package app.flow2

import app.chatlist.RoomViewModel
import kotlin.jvm.internal.Ref
import zh.StateGraph.Builder

    /**
     * Binds the transitions of the spinning state.
     */
    internal class ReadyBindings(private val presenter: GamePresenter, private val model: Ref.BooleanRef) :
        (Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.SpinningState>) -> Unit {
        /**
         * Both handlers share the same flag holder, so a value set by the stop action is visible
         * to the win action.
         */
        private fun Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.SpinningState>.defineStates() {
            // The flag is read at win time, so a stop that arrives before the win changes the spin
            // result it reports.
            on<GamePresenter.GameAction.WinAction>(ReadyAction(this, presenter, model))
            on<GamePresenter.GameAction.StopAction>(FlagAction(model, this))
        }

        override fun invoke(dsl: Builder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.SpinningState>) {
            dsl.defineStates()
        }
    }
