/*
 * Handles a ResumeAction received in the idle state, registered by LoadBindings, by moving to the
 * betting state with a BonusWin result as the side effect. Unlike the reel handlers, its side
 * effect is a GamePresenter.GameResult rather than an Event.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder
import com.tinder.StateMachine.Graph.State.TransitionTo

    /**
     * Moves from the idle state to the betting state with the bonus amount.
     */
    internal class LoadAction(
        private val state: GraphBuilder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState,
      >.StateDefinitionBuilder<GamePresenter.GameState.IdleState>,private val presenter: GamePresenter
    ) : (
        GamePresenter.GameState.IdleState,
        GamePresenter.GameAction.ResumeAction
    ) -> TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * bonusWin is read from the game model at transition time and passed through toInt()
         * before it is wrapped.
         */
        override fun invoke(
            on: GamePresenter.GameState.IdleState,
            action: GamePresenter.GameAction.ResumeAction
        ): TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> =
            with(state) { on.transitionTo(
                GamePresenter.GameState.BettingState,

                sideEffect = GamePresenter.GameResult.BonusWin(presenter.gameModel().bonusWin.toInt())) }
    }
