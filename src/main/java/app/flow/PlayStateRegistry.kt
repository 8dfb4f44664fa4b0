/*
 * Registers the Menu state's transitions for Split, Bet and Exit. Where a side effect needs game
 * data, it is built from the presenter's current game model.
 */
package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

// === ОБРАБОТЧИКИ ДЛЯ MENU ===
class PlayStateRegistry(private val presenter: GamePresenter) {

    fun registerPlayHandlers(state: StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.Menu>) {
        // При Split переходим в Spinning и отправляем событие Bet
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Split::class.java)) { action ->
            presenter.getCurrentModuleGameModel().setInProgress(true)
            // The model's in-progress flag is changed inside the handler itself, before the
            // transition is built.
            with(state) {
                // The game id and the bet amount are read through separate
                // getCurrentModuleGameModel calls, at the time the action is handled.
                transitionTo(GamePresenter.GameState.Spinning,
                    SlotsGameViewModel.Event.Bet(
                        presenter.getCurrentModuleGameModel().getGameId(),
                        presenter.getCurrentModuleGameModel().getBetAmount()
                    )
                )
            }
        }
        // При Bet переходим в Shuffling и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Bet::class.java)) { action ->
            with(state) {
                // Collect is a fixed event that carries no game data.
                transitionTo(GamePresenter.GameState.Shuffling,
                    SlotsGameViewModel.Event.Collect
                )
            }
        }
        // При Exit переходим в Menu и отправляем событие
        state.on(StateMachine.Matcher.any(GamePresenter.GameAction.Exit::class.java)) { action ->
            with(state) {
                // Exit keeps the machine in Menu but still yields a transition that carries the
                // Cancel event.
                transitionTo(GamePresenter.GameState.Menu,
                    SlotsGameViewModel.Event.Cancel
                )
            }
        }
    }
}
