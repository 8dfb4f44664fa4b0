/*
 * Registers six transitions for the Idle state. Tap, Skip, Draw and Insure use handler lambdas
 * built by separate functions. Bonus and Restart are written inline and read the spin result or
 * the game id from the presenter's current game model.
 */
package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class RequestStateRegistry(private val presenter: GamePresenter) {

    fun registerHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Idle>) {
        // tapHandler receives only the builder, unlike the three handlers below, which also get
        // the presenter.
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Tap::class.java), tapHandler(state))
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Skip::class.java), skipHandler(presenter, state))
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Draw::class.java), drawHandler(presenter, state))
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Insure::class.java), insureHandler(presenter, state))
        // При Bonus переходим в Paused и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Bonus::class.java)) { action ->
            with(state) {
                // The spin result is read when Bonus is handled, so it is whatever the model holds
                // at that moment.
                transitionTo(GamePresenter.GameState.Paused,
                    SlotsGameViewModel.Event.SpinDone(presenter.getCurrentModuleGameModel().getSpinResult())
                )
            }
        }
        // При Restart переходим в Spinning и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Restart::class.java)) { action ->
            with(state) {
                transitionTo(GamePresenter.GameState.Spinning,
                    SlotsGameViewModel.Event.Timer(presenter.getCurrentModuleGameModel().getGameId())
                )
            }
        }
    }
}
