/*
 * Handles a ReelStopAction received in LoadingState by moving straight to IdleState with a Reset
 * event as the side effect, without reading any model data.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

internal class ReelStopToIdleHandler(private val handle: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>) : Function2<GamePresenter.GameState.LoadingState, GamePresenter.GameAction.ReelStopAction, StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState>> {
    override fun invoke(on: GamePresenter.GameState.LoadingState, action: GamePresenter.GameAction.ReelStopAction): StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        // transitionTo resolves only inside the builder's scope, which with(handle) provides.
        return with(handle) { on.transitionTo(GamePresenter.GameState.IdleState, SlotsGameViewModel.Event.Reset) }
    }
}
