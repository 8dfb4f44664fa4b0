/*
 * Handles a SkipAction received in the loading state, registered by StateBindings, by moving to
 * the collect state with an Event.DrawCards side effect assembled from the game model.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves to the collect state with the drawn cards and the current bet.
     */
    internal class SettingsSaveAction(
        private val state: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>,
        private val presenter: GamePresenter
    ) : (GamePresenter.GameState.LoadingState,GamePresenter.GameAction.SkipAction) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * Each argument reads gameModel() anew: drawCards is a char array made from cards,
         * holdEnabled comes from hasPendingBonus(), balance from stake, stake from prize and
         * drawEnabled from isDone.
         */
        override fun invoke(on: GamePresenter.GameState.LoadingState, action: GamePresenter.GameAction.SkipAction): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
            return with(state) { on.transitionTo(
                GamePresenter.GameState.CollectState,
                Event.DrawCards(drawCards = presenter.gameModel().cards.toCharArray(),
                holdEnabled = presenter.gameModel().hasPendingBonus(),balance=presenter.gameModel().stake,
                    stake= presenter.gameModel().prize, drawEnabled = presenter.gameModel().isDone)
                ) }
        }
    }
