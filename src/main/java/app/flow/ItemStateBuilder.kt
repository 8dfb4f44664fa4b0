/*
 * Sets the transitions out of the Splash state: a Restart action moves the machine to Error and
 * emits ShowError, and a ShowMenu action moves it to Menu.
 */
package app.flow

import app.chatlist.RoomViewModel.RoomState
import app.flow.GamePresenter.GameAction
import app.flow.GamePresenter.GameState
import app.flow.GamePresenter.PresenterEffect
import com.tinder.StateMachine

internal object ItemStateBuilder : (StateMachine.GraphBuilder<GameState, GameAction, RoomState>.StateDefinitionBuilder<GameState.Splash>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<GameState, GameAction, RoomState>.StateDefinitionBuilder<GameState.Splash>) {

        // The class matcher accepts any Restart instance, and the event argument is ignored;
        // with(stateBuilder) supplies the builder as receiver so transitionTo can be called on the
        // state.
        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Restart::class.java)) { state, _ ->
            with(stateBuilder) { state.transitionTo(GameState.Error, PresenterEffect.ShowError) }
        }

        // No side effect on this transition
        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.ShowMenu::class.java)) { state, _ ->
            with(stateBuilder) { state.transitionTo(GameState.Menu) }
        }

    }
}
