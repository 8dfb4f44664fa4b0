/*
 * Sets the transitions out of the Finished state by registering one handler per action, matched on
 * the action's class. Each handler object is built with the presenter and this state's builder.
 * All of them except the Bet handler also get the same ObjectRef, so a value one handler stores
 * there is visible to the others registered in the same call. Exit is handled inline and keeps the
 * machine in Finished.
 */
package app.flow

import app.chatlist.RoomViewModel.RoomState
import app.chatlist.SlotsGameViewModel.GameEffect
import app.flow.GamePresenter.GameAction
import app.flow.GamePresenter.GameState
import kotlin.jvm.internal.Ref.ObjectRef
import com.tinder.StateMachine

internal class StateBuilder(
    private val presenter: GamePresenter,
) : (StateMachine.GraphBuilder<GameState, GameAction, RoomState>.StateDefinitionBuilder<GameState.Finished>) -> Unit {
    override fun invoke(stateBuilder: StateMachine.GraphBuilder<GameState, GameAction, RoomState>.StateDefinitionBuilder<GameState.Finished>) {

        // Mutable holder shared by the handlers of this state
        val sharedRef = ObjectRef()

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Retry::class.java),
            RetryHandler(sharedRef, stateBuilder, presenter))

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.DoubleDown::class.java),
            FallbackHandler(sharedRef, presenter, stateBuilder))

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Hold::class.java),
            SkipHandler(sharedRef, stateBuilder))

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Bet::class.java),
            EmptyResultHandler(stateBuilder, presenter))

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Split::class.java),
            NextItemHandler(sharedRef, stateBuilder, presenter))

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Collect::class.java),
            FinishHandler(sharedRef, presenter, stateBuilder))

        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Restart::class.java),
            RestartHandler(presenter, sharedRef, stateBuilder))

        // Exit stays in Finished and emits GameEffect.Cancel from the slots view model, not a
        // PresenterEffect.
        stateBuilder.on(StateMachine.Matcher.Companion.any(GameAction.Exit::class.java)) { state, _ ->
            with(stateBuilder) { state.transitionTo(GameState.Finished, GameEffect.Cancel) }
        }
    }
}
