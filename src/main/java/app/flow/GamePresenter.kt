package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

class GamePresenter {

    sealed class GameAction {
        data object Deal : GameAction()
        data object Stand : GameAction()
        data object Bonus : GameAction()
        data object Restart : GameAction()
        data object Skip : GameAction()
        data object Retry : GameAction()
        data object Exit : GameAction()
        data object Continue : GameAction()
        data object Ready : GameAction()
        data object Quit : GameAction()
    }

    sealed class GameState {
        data object Menu : GameState()
        data object Dealing : GameState()
        data object Loading : GameState()
        data object Spinning : GameState()
        data object Betting : GameState()
        data object Paused : GameState()
        data object Result : GameState()
        data object Finished : GameState()
    }

    /**
     * Pairs a target state with an optional effect; a null effect means the transition emits
     * nothing.
     */
    class Transition(
        val state: GameState,
        val effect: RoomViewModel.Event?,
    )

    // Set once a skip was requested; shared by the spinning, paused and betting states.
    private var timerStarted = false

    /**
     * From Menu, Deal and Restart behave the same and start a spin for the current game.
     */
    private fun StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.Event>.StateDefinitionBuilder<GameState.Menu>.applyMenuTransitions() {
        on<GameAction.Deal> { 
            transitionTo(GameState.Spinning, SlotsGameViewModel.Event.Spin(currentModuleGameModel.gameId()))
        }
        on<GameAction.Restart> { 
            transitionTo(GameState.Spinning, SlotsGameViewModel.Event.Spin(currentModuleGameModel.gameId()))
        }
    }




    private fun StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.Event>.StateDefinitionBuilder<GameState.Spinning>.applySpinTransitions(
    ) {
        on<GameAction.Bonus> { 
            // Passes the shared skip flag, so a Skip already handled in Spinning reaches the
            // SpinResult as true.
            transitionTo(GameState.Paused, SlotsGameViewModel.Event.SpinResult(currentModuleGameModel.gameId(), timerStarted, currentModuleGameModel.isAutoSpin(), currentModuleGameModel.balance()))
        }
        on<GameAction.Skip> { 
            // Stays in Spinning and emits nothing; the skip only shows up in the later SpinResult.
            timerStarted = true
            transitionTo(GameState.Spinning)
        }
    }


    private fun StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.Event>.StateDefinitionBuilder<GameState.Paused>.applyMatchTransitions(

    ) {
        on<GameAction.Skip> { 
            // The first skip while paused sets the shared flag and re-emits SpinResult with it
            // true. Later skips stay in Paused with no effect, so the result is sent at most once
            // until the flag is reset.
            if (!timerStarted) {
                timerStarted = true
                transitionTo(GameState.Paused, SlotsGameViewModel.Event.SpinResult(currentModuleGameModel.gameId(), timerStarted, currentModuleGameModel.isAutoSpin(), currentModuleGameModel.balance()))
            } else {
                transitionTo(GameState.Paused)
            }
        }

        on<GameAction.Stand> { 

            // Any spins left lead to a Countdown. Otherwise Reel is sent with the count, which is
            // zero or below here.
            if (currentModuleGameModel.remainingSpins() > 0) {
                transitionTo(GameState.Betting, SlotsGameViewModel.Event.Countdown(currentModuleGameModel.gameId()))
            } else {
                transitionTo(GameState.Betting, SlotsGameViewModel.Event.Reel(currentModuleGameModel.gameId(), currentModuleGameModel.remainingSpins()))
            }
        }

        on<GameAction.Exit> { 
            // Exit keeps the game in Paused and only reports the settled balance.
            transitionTo(GameState.Paused, SlotsGameViewModel.Event.Settled(currentModuleGameModel.balance()))
        }
    }
    private fun StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.Event>.StateDefinitionBuilder<GameState.Betting>.applyPlayoffTransitions(

    ) {
        on<GameAction.Continue> { 
            // The target state and effect come from resolveTransition, not from a fixed edge.
            val resolved = resolveTransition(false)
            transitionTo(resolved.state, resolved.effect)
        }

        on<GameAction.Ready> { 
            // Ready, Quit and Retry each clear the skip flag so the next round's Spinning and
            // Paused states start without a skip.
            timerStarted = false
            transitionTo(GameState.Menu, SlotsGameViewModel.Event.Idle)
        }

        on<GameAction.Quit> { 
            timerStarted = false
            // Quit ends the session in Finished and sends the full win summary, with payouts
            // copied into an array for the event.
            transitionTo(GameState.Finished, SlotsGameViewModel.Event.WinLines(currentModuleGameModel.isWin(), currentModuleGameModel.isBigWin(), currentModuleGameModel.isBonusRound(), currentModuleGameModel.isJackpot(), currentModuleGameModel.totalWin(), currentModuleGameModel.payouts().toTypedArray(), currentModuleGameModel.winLineCount(), canRestart(), currentModuleGameModel.isAutoSpin()))
        }

        on<GameAction.Retry> { 
            timerStarted = false
            // With another round pending the game goes to Dealing and carries the bonus flag and
            // total win over. Otherwise it goes to Loading and sends Show.
            if (currentModuleGameModel.hasNextRound()) {
                transitionTo(GameState.Dealing, SlotsGameViewModel.Event.Start(currentModuleGameModel.isBonusRound(), currentModuleGameModel.totalWin()))
            } else {
                transitionTo(GameState.Loading, SlotsGameViewModel.Event.Show)
            }
        }
    }
    private fun StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.Event>.StateDefinitionBuilder<GameState.Result>.applyPostGameTransitions(
    ) {
        var allowRematch = false
        var rematchDelayTicks = 0

        on<GameAction.Quit> { 
            allowRematch = false
            rematchDelayTicks = 0
            transitionTo(GameState.Result, SlotsGameViewModel.Event.WinLines(currentModuleGameModel.isWin(), currentModuleGameModel.isBigWin(), currentModuleGameModel.isBonusRound(), currentModuleGameModel.isJackpot(), currentModuleGameModel.totalWin(), currentModuleGameModel.payouts().toTypedArray(), currentModuleGameModel.winLineCount(), canRestart(), currentModuleGameModel.isAutoSpin()))
        }
    }


    private fun resolveTransition(fromFirst: Boolean): Transition = Transition(GameState.Menu, null)
    private fun canRestart(): Boolean = false
}
