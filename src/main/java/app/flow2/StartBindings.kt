package app.flow2

import app.chatlist.RoomViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine.GraphBuilder

    /**
     * Binds the transitions of the win state (written from GamePresenter's graph, which names it):
     * the round's result leaves it as a bonus action does from loading.
     */
    internal class StartBindings(private val model: Ref.BooleanRef, private val presenter: GamePresenter) :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.WinState>) -> Unit {
        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.WinState>.defineStates() {
            on<GamePresenter.GameAction.BonusAction> {
                // The stop flag shared with the spinning state is cleared once the result is in.
                model.element = false
                val transition = GamePresenter.transitionFor(presenter, true)
                transitionTo(transition.gameState, transition.payload)
            }
        }

        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.WinState>) {
            dsl.defineStates()
        }
    }
