/*
 * Handles a CheckAction received in LoadingState by moving to CollectState with a DrawCards event
 * built from the current state of the slot model.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

internal class CheckActionHandler(private val handle: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>, private val presenter: GamePresenter) : Function2<GamePresenter.GameState.LoadingState, GamePresenter.GameAction.CheckAction, StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState>> {
    override fun invoke(on: GamePresenter.GameState.LoadingState, action: GamePresenter.GameAction.CheckAction): StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        val model = presenter.gameModel()
        // The cards string is copied into a new char array for the event.
        val cards = model.cards.toCharArray()
        // with(handle) is needed because transitionTo is an extension defined inside the state
        // definition builder and cannot be called outside its scope.
        return with(handle) {
            on.transitionTo(
                GamePresenter.GameState.CollectState,
                SlotsGameViewModel.Event.DrawCards(cards, model.hasPendingBonus(), model.stake, model.prize, model.isDone)
            )
        }
    }
}
