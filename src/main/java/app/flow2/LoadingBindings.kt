/*
 * Defines the error state's transitions for GamePresenter's Tinder StateMachine graph. invoke
 * applies defineStates to the builder it receives, and defineStates registers a single handler.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder

    /**
     * Binds the transitions of the error state (written from GamePresenter's graph, which names it):
     * a reload goes back to loading.
     */
    internal class LoadingBindings(private val presenter: GamePresenter) :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ErrorState>) -> Unit {
        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ErrorState>.defineStates() {
            // A ReloadAction in the error state moves the machine to LoadingState, with
            // Event.Reset as the transition's side effect. Any other action gets no transition
            // from here.
            on<GamePresenter.GameAction.ReloadAction> {
                transitionTo(GamePresenter.GameState.LoadingState, Event.Reset)
            }
        }

        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ErrorState>) {
            dsl.defineStates()
        }
    }
