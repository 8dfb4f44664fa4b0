package app.flow

import app.chatlist.RoomViewModel.RoomState
import app.chatlist.SlotsGameViewModel.GameEffect
import app.flow.GamePresenter.GameAction
import app.flow.GamePresenter.GameState
import si.b0_2
import zh.a_2

/**
 * Configures the handlers for the Finished state; each action type registered here gets its own
 * handler.
 */
internal class StateBuilder(
    private val presenter: GamePresenter,
) : (a_2.c_2<GameState, GameAction, RoomState>.a_3<GameState.Finished>) -> Unit {
    override fun invoke(stateBuilder: a_2.c_2<GameState, GameAction, RoomState>.a_3<GameState.Finished>) {

        // Mutable holder shared by the handlers of this state
        val sharedRef = b0_2()

        // Retry, DoubleDown, Hold, Split, Collect and Restart all get the same sharedRef, so a
        // value one handler stores is visible to the others in this state.
        stateBuilder.b(a_2.d_2.c.a(GameAction.Retry::class.java),
            RetryHandler(sharedRef, stateBuilder, presenter))

        stateBuilder.b(a_2.d_2.c.a(GameAction.DoubleDown::class.java),
            FallbackHandler(sharedRef, presenter, stateBuilder))

        stateBuilder.b(a_2.d_2.c.a(GameAction.Hold::class.java),
            SkipHandler(sharedRef, stateBuilder))

        // Bet is the one handler here that is not given sharedRef.
        stateBuilder.b(a_2.d_2.c.a(GameAction.Bet::class.java),
            EmptyResultHandler(stateBuilder, presenter))

        stateBuilder.b(a_2.d_2.c.a(GameAction.Split::class.java),
            NextItemHandler(sharedRef, stateBuilder, presenter))

        stateBuilder.b(a_2.d_2.c.a(GameAction.Collect::class.java),
            FinishHandler(sharedRef, presenter, stateBuilder))

        stateBuilder.b(a_2.d_2.c.a(GameAction.Restart::class.java),
            RestartHandler(presenter, sharedRef, stateBuilder))

        // Exit stays in Finished and emits a Cancel effect.
        stateBuilder.b(a_2.d_2.c.a(GameAction.Exit::class.java)) { state, _ ->
            stateBuilder.c(state, GameState.Finished, GameEffect.Cancel)
        }
    }
}
