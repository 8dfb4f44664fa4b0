/*
 * Binds the spinning state's two actions and gives both handlers the same BooleanRef: a StopAction
 * sets it through FlagAction, and a later WinAction reads it through ReadyAction.
 */
package app.flow2

import app.chatlist.RoomViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine.GraphBuilder

    /**
     * Binds the transitions of the spinning state.
     */
    internal class ReadyBindings(private val presenter: GamePresenter, private val model: Ref.BooleanRef) :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.SpinningState>) -> Unit {
        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.SpinningState>.defineStates() {
            // Passing one model instance to both handlers is what links them; separate Refs would
            // leave isFinal unaffected by StopAction.
            on<GamePresenter.GameAction.WinAction>(ReadyAction(this, presenter, model))
            on<GamePresenter.GameAction.StopAction>(FlagAction(model, this))
        }

        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.SpinningState>) {
            dsl.defineStates()
        }
    }
