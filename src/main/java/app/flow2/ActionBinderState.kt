/*
 * Builds the transitions taken from BettingState in a StateMachine graph: each matched GameAction
 * reads values from gameModel() and transitions with a SlotsGameViewModel event. Five of the eight
 * handlers stay in BettingState, SetBet goes to PausedState, exit goes to ResultState and bonus
 * goes to BonusState. A payout counter lives in this lambda's closure, so successive reward
 * actions step through the model's wins in order until exit or bonus resets it. The spinActive
 * reference belongs to the caller and is cleared when a finish action arrives.
 */
package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import kotlin.jvm.internal.Ref.BooleanRef
import com.tinder.StateMachine

/**
 * State handlers for GamePresenter's BettingState.
 * Handles: resume, bet, finish, reward, exit, bonus, reload and refresh actions.
 */
internal fun GamePresenter.ActionBinderState(
    spinActive: BooleanRef
): StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.BettingState>.() -> Unit = {
    // Index of the next payout to show; reset on exit and bonus
    var payoutIndex = 0

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ResumeAction::class.java)) {
        // The pending flag is raised on the model before the History event is built and
        // dispatched.
        gameModel().setBonusPending(true)
        transitionTo(GamePresenter.GameState.BettingState, SlotsGameViewModel.Event.History(gameModel().gameInfo))
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.SetBetAction::class.java)) {
        gameModel().setBetLevel(it.amount)
        // The bet amount is narrowed to a single Char with toChar before it reaches
        // requestWithChar.
        requestWithChar(gameModel().bonus, it.amount.toChar())
        // PausedState accepts only ResultAction, which returns straight to BettingState.
        transitionTo(GamePresenter.GameState.PausedState)
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.FinishAction::class.java)) {
        // Spin stopped — show win lines
        spinActive.element = false
        // spinActive was cleared first, so the caller's reference already reads false when this
        // event goes out.
        transitionTo(
            GamePresenter.GameState.BettingState,
            SlotsGameViewModel.Event.WinLines(
                hasWin = gameModel().isBonusActive,
                hasBonus = gameModel().isAutoplay,
                hasFreeSpins = gameModel().isSkipAnimation,
                hasJackpot = gameModel().isBonusPending,
                winAmount = gameModel().stake,
                winLines = gameModel().wins.toTypedArray(),
                lineCount = gameModel().noIndex,
                animate = GamePresenter.isAutoSpin(this@ActionBinderState),
                isLast = gameModel().isDone
            )
        )
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.RewardAction::class.java)) {
        // Show the next payout, or the gamble screen once all are shown
        val stage = payoutIndex++
        transitionTo(
            GamePresenter.GameState.BettingState,
            if (stage < gameModel().wins.size) {
                // With two wins, stages 0 and 1 show Roulette using each win's cash as the step.
                // Stage 2 and every later reward fall to Outcome, because the counter only goes
                // back to zero on exit or bonus.
                SlotsGameViewModel.Event.Roulette(
                    from = 0L,
                    step = gameModel().wins[stage].cash,
                    limit = gameModel().stake,
                    isSpinWin = gameModel().isAutoplay,
                    amount = gameModel().rowCount.toLong()
                )
            } else {
                SlotsGameViewModel.Event.Outcome(
                    isWin = gameModel().isBonusPending,
                    isBonus = gameModel().isBonusActive,
                    amount = gameModel().stake,
                    count = gameModel().rowCount,
                    isLast = gameModel().isDone
                )
            }
        )
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ExitAction::class.java)) {
        // Resetting the counter lets the next round's rewards start again from the first win.
        payoutIndex = 0
        transitionTo(GamePresenter.GameState.ResultState, SlotsGameViewModel.Event.Collect(gameModel().stake))
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ShowBonusAction::class.java)) {
        payoutIndex = 0
        transitionTo(GamePresenter.GameState.BonusState, SlotsGameViewModel.Event.Info(gameModel().bonusWin, gameModel().bonusMultiplierId))
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ReloadAction::class.java)) {
        transitionTo(GamePresenter.GameState.BettingState, SlotsGameViewModel.Event.Cancel)
    }

    on(StateMachine.Matcher.Companion.any(GamePresenter.GameAction.ClaimAction::class.java)) {
        if (gameModel().isAutoplay) {
            // This is true only when a bonus is pending and no rows are left: rowCount 0 gives
            // true, and rowCount 3 gives false.
            val jackpotOnLastSpin = gameModel().isBonusPending && gameModel().rowCount <= 0
            transitionTo(
                GamePresenter.GameState.BettingState,
                SlotsGameViewModel.Event.Status(
                    gameModel().isBonusActive,
                    jackpotOnLastSpin,
                    gameModel().availableCash,
                    gameModel().rowCount
                )
            )
        } else {
            // Outside autoplay, the event reports only the available cash.
            transitionTo(
                GamePresenter.GameState.BettingState,
                SlotsGameViewModel.Event.Balance(
                    balance = gameModel().availableCash
                )
            )
        }
    }
}
