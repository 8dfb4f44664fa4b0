/*
 * Turns a BonusAction received in LoadingState into a transition built by the presenter with auto
 * play on, so the target state and payload come from buildTransition.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine

internal class BonusActionHandler(private val presenter: GamePresenter, private val handle: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>) : Function2<GamePresenter.GameState.LoadingState, GamePresenter.GameAction.BonusAction, StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState>> {
    override fun invoke(on: GamePresenter.GameState.LoadingState, action: GamePresenter.GameAction.BonusAction): StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        // This call also sets the model's isAutoPlay to true before the target is chosen.
        val transition = GamePresenter.transitionFor(presenter, true)
        // with(handle) brings the builder's transitionTo extension into scope; a null payload
        // gives a transition with no side effect.
        return with(handle) { on.transitionTo(transition.gameState, transition.payload) }
    }
}
