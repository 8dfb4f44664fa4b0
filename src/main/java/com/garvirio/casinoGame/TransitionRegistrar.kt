/*
 * Registers the SettlingState transitions on a Tinder state machine builder. Each call to
 * installTransitions creates a fresh IntRef counter, shared only by ReturnToLobbyHandler and the
 * inline Reveal handler, so any change to the reveal position outside Reveal can only come through
 * ReturnToLobbyHandler. The BooleanRef is passed to that handler untouched. Resume goes to
 * ReturnWaitHandler. Reveal and Timeout both stay in SettlingState.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class TransitionRegistrar(
    private val objectRef: Ref.BooleanRef,
    private val viewModel: GameViewModel
) : (StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.SettlingState>) -> Unit {

    fun installTransitions(state: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.SettlingState>) {
        // The counter is local to this call, so each state definition installed through the
        // registrar gets its own. The paused handlers instead receive their counter from outside.
        val counter = Ref.IntRef()

        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.NextRoundEvent::class.java), ReturnToLobbyHandler(objectRef, counter, state, viewModel))

        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.ResumeEvent::class.java), ReturnWaitHandler(state, viewModel))

        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.RevealEvent::class.java)) { event ->
            // Walks through the payouts in order; once they run out, Gamble is sent instead
            val index = counter.element
            // This steps the same way as the paused Reveal handler. With an empty payouts list,
            // the very first reveal already yields Outcome and payouts is never indexed.
            counter.element = (counter.element) + 1
            with(state) { transitionTo(
                GameViewModel.GameState.SettlingState,
                if (index < viewModel.getCurrentGameModel().payouts.size) {
                    SlotsGameViewModel.Event.Roulette(
                        viewModel.getCurrentGameModel().payouts[index].cash,
                        viewModel.getCurrentGameModel().stake,
                        viewModel.getCurrentGameModel().roundId,
                        viewModel.getCurrentGameModel().hasFlag,
                        viewModel.getCurrentGameModel().isLive.toLong()
                    )
                } else {
                    SlotsGameViewModel.Event.Outcome(
                        viewModel.getCurrentGameModel().hasWon,
                        viewModel.getCurrentGameModel().label,
                        viewModel.getCurrentGameModel().roundId,
                        viewModel.getCurrentGameModel().isLive
                    )
                }
            ) }
        }

        // Timeout keeps SettlingState and only emits Cancel, leaving the reveal counter as it is.
        state.on(StateMachine.Matcher.any(GameViewModel.GameEvent.TimeoutEvent::class.java)) { event ->
            with(state) { transitionTo(GameViewModel.GameState.SettlingState, SlotsGameViewModel.Event.Cancel) }
        }
    }

    override fun invoke(p1: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<GameViewModel.GameState.SettlingState>) {
        installTransitions(p1)
    }
}
