/*
 * Handles a HitEvent in PlayerTurnState and emits SpinSettled only while balanceChanged is false.
 * The shared flag is set to true before the event is built, so the emitted SpinSettled always
 * carries true. Any later HitEvent stays in PlayerTurnState with no side effect until another
 * handler clears the flag.
 */
package com.garvirio.casinoGame

import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine

class DealAnnouncedHandler(
    private val balanceChanged: Ref.BooleanRef,
    private val scope: StateMachine.GraphBuilder<GameViewModel.GameState, GameViewModel.GameEvent, SlotsGameViewModel.Event>.StateDefinitionBuilder<
            GameViewModel.GameState.PlayerTurnState>,
    private val infoDialog: GameViewModel
) : (GameViewModel.GameState.PlayerTurnState, GameViewModel.GameEvent.HitEvent) ->
StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {

    override fun invoke(
        gameState: GameViewModel.GameState.PlayerTurnState,
        event: GameViewModel.GameEvent.HitEvent
    ): StateMachine.Graph.State.TransitionTo<GameViewModel.GameState, SlotsGameViewModel.Event> {
        // Example: with the flag false, it is set to true and SpinSettled(stake, true, ...) is
        // emitted. The next hit finds the flag true and takes the plain self-transition.
        return if (!balanceChanged.element) {
            // This is set before SpinSettled is built, so its second argument reads true.
            balanceChanged.element = true
            with(scope) { gameState.transitionTo(
                GameViewModel.GameState.PlayerTurnState,
                SlotsGameViewModel.Event.SpinSettled(
                    infoDialog.gameModel().getStake(),
                    balanceChanged.element,
                    infoDialog.gameModel().isBonusActive(),
                    infoDialog.gameModel().getBonusState()
                )
            ) }
        } else {
            with(scope) { gameState.transitionTo(
                GameViewModel.GameState.PlayerTurnState
            ) }
        }
    }
}
