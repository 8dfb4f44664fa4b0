/*
 * Drives a slot game screen through two state machines from the StateMachine library: a game
 * machine over GameState and GameAction with RoomState side effects, and an effect machine that
 * takes untyped events and emits SlotsGameViewModel events. Lifecycle and game callbacks inherited
 * from SlotsGameViewModel first call the base class, then push a matching action or event into one
 * or both machines, often after posting a view event to mutableViewState. resetState rebuilds both
 * machines together, which drops their current state and returns the game machine to LoadingState.
 * Transition choices read the shared slot model returned by gameModel.
 */
package app.flow2

import app.chatlist.EmptyState
import app.chatlist.EmptyState2
import app.chatlist.EmptyState3
import app.chatlist.EmptyState4
import app.chatlist.EmptyState5
import app.chatlist.FadeBlockedEvent
import app.chatlist.FadeClearedEvent
import app.chatlist.RoomViewModel
import app.chatlist.SkipEvent
import app.chatlist.SlotsGameViewModel
import app.chatlist.SpinDoneEvent
import app.chatlist.StopEvent
import app.chatlist.TimerTickEvent
import app.errors.ErrorHandler
import com.tinder.StateMachine
import kotlin.jvm.internal.Ref
import tournament2.MenuNotifier

class GamePresenter(
    iErrorHandler: ErrorHandler,
    gamesRepository: MenuNotifier
) : SlotsGameViewModel(
    iErrorHandler,
    gamesRepository
) {

    private var stateMachine: StateMachine<GameState, GameAction, RoomViewModel.RoomState> = createStateMachine4()
    /**
     * Typed Any for states and events, so both INSTANCE objects and plain event objects can be
     * sent to it.
     */
    private var effectMachine: StateMachine<Any, Any, SlotsGameViewModel.Event> = createStateMachine()

    /**
     * Casts the base class's current model on every call; it throws if that model is null or is
     * not a SlotGameState, and every method here that reads the model relies on the cast
     * succeeding.
     */
    fun gameModel(): SlotGameState = currentModuleGameModel as SlotGameState

    public override fun resetState() {
        super.resetState()
        stateMachine = createStateMachine4()
        effectMachine = createStateMachine()
    }

    override fun onStart() {
        super.onStart()
        // The game machine starts in LoadingState after construction or reset, so this SpinAction
        // is handled by the LoadingState binding unless other actions came first.
        stateMachine.transition(GameAction.SpinAction)
        effectMachine.transition(EmptyState.INSTANCE)
    }

    override fun onStop() {
        super.onStop()
        effectMachine.transition(StopEvent)
    }

    override fun onDestroy() {
        super.onDestroy()
        mutableViewState.setValue(SlotsGameViewModel.Event.Flag(gameModel().isBonusPending))
    }

    public override fun cancelLoopSound() {
        super.cancelLoopSound()
        stateMachine.transition(GameAction.StopAction)
    }

    override fun onReset() {
        super.onReset()
        stateMachine.transition(GameAction.PauseAction)
        effectMachine.transition(EmptyState5.INSTANCE)
    }

    /**
     * Dispatches on a numeric code from 0 to 6. Each code from 0 to 5 posts a view event and sends
     * a game action, and codes 4 and 5 also feed the effect machine. Any other code changes
     * nothing here beyond the base call and the auto play check.
     */
    override fun onSymbolChanged(flag: Char) {
        super.onSymbolChanged(flag)
        // In auto play a Loading event is posted first, so for codes 1 to 5 the case's own event
        // follows it and becomes the latest value.
        if (gameModel().isAutoPlay) {
            mutableViewState.setValue(SlotsGameViewModel.Event.Loading)
        }
        when (flag) {
            '\u0000' -> {
                mutableViewState.setValue(SlotsGameViewModel.Event.Loading)
                stateMachine.transition(GameAction.ReelStopAction)
            }

            '\u0001' -> {
                val viewState = mutableViewState
                viewState.setValue(SlotsGameViewModel.Event.Win(gameModel().prize))
                stateMachine.transition(GameAction.WinAction)
            }

            2.toChar() -> {
                mutableViewState.setValue(SlotsGameViewModel.Event.Delay(gameModel().prize))
                stateMachine.transition(GameAction.BonusAction)
            }

            3.toChar() -> {
                val model = gameModel()
                // SpinResult receives stake as slotId, bonusWin as slotIndex and bonusMultiplierId
                // as triggerCount, matched by position.
                mutableViewState.setValue(
                    GameResult.SpinResult(
                        model.stake,
                        model.bonusWin,
                        model.bonusMultiplierId,
                        model.bonusMultipliers.toTypedArray()
                    )
                )
                stateMachine.transition(GameAction.ResultAction)
            }

            4.toChar() -> {
                mutableViewState.setValue(SlotsGameViewModel.Event.Win(gameModel().prize))
                stateMachine.transition(GameAction.CheckAction)
                effectMachine.transition(EmptyState2.INSTANCE)
            }

            5.toChar() -> {
                mutableViewState.setValue(SlotsGameViewModel.Event.Win(gameModel().prize))
                stateMachine.transition(GameAction.SkipAction)
                effectMachine.transition(SkipEvent)
            }

            // Code 6 posts no view event and only sends ErrorAction.
            6.toChar() -> stateMachine.transition(GameAction.ErrorAction)
        }
    }

    override fun onCleared2() {
        super.onCleared2()
        stateMachine.transition(GameAction.ClaimAction)
    }

    fun selectBet(bet: Int) {
        // SetBetAction is the only action that carries data; the amount reaches whichever binding
        // handles it in the current state.
        stateMachine.transition(GameAction.SetBetAction(bet))
    }

    public override fun onTimerTick() {
        super.onTimerTick()
        effectMachine.transition(TimerTickEvent)
    }

    public override fun clearFadeBlock() {
        super.clearFadeBlock()
        // Intro is requested only while no spin is running, so clearing the fade mid-spin leaves
        // the game machine untouched.
        if (!isSpinning) {
            stateMachine.transition(GameAction.ShowIntroAction)
        }
    }

    override fun onGameEnded(finished: Boolean) {
        super.onGameEnded(finished)
        // There are three outcomes: finished and not done starts auto play, finished and done does
        // nothing, and not finished stops auto play.
        if (finished) {
            if (!gameModel().isDone) {
                stateMachine.transition(GameAction.StartAutoAction)
            }
        } else {
            stateMachine.transition(GameAction.StopAutoAction)
        }
    }

    public override fun onDelay(prize: Long) {
        // The base onDelay is not called; the prize is only stored on the model as a pending win.
        gameModel().setPendingWin(prize)
    }

    public override fun markSpinning() {
        super.markSpinning()
        stateMachine.transition(GameAction.ReloadAction)
    }

    public override fun onFadeChanged(blocked: Boolean) {
        super.onFadeChanged(blocked)
        effectMachine.transition(if (blocked) FadeBlockedEvent else FadeClearedEvent)
    }

    public override fun onSpinDone() {
        super.onSpinDone()
        effectMachine.transition(SpinDoneEvent)
    }

    public override fun onWin() {
        super.onWin()
        stateMachine.transition(GameAction.TimeoutAction)
    }

    public override fun onBonus() {
        super.onBonus()
        effectMachine.transition(EmptyState3.INSTANCE)
    }

    public override fun onCancel() {
        super.onCancel()
        stateMachine.transition(GameAction.ShowBonusAction)
    }

    public override fun onPause() {
        super.onPause()
        stateMachine.transition(GameAction.RewardAction)
    }

    public override fun onRoulette() {
        super.onRoulette()
        stateMachine.transition(GameAction.ResumeAction)
    }

    public override fun onResume() {
        super.onResume()
        // ResetAction is skipped once the model reports the round done, so resuming a finished
        // game keeps the current state.
        if (!gameModel().isDone) {
            stateMachine.transition(GameAction.ResetAction)
        }
    }

    public override fun onCountdown() {
        super.onCountdown()
        stateMachine.transition(GameAction.FinishAction)
    }

    public override fun onIdle() {
        super.onIdle()
        stateMachine.transition(GameAction.ExitAction)
        effectMachine.transition(EmptyState4.INSTANCE)
    }

    /**
     * These are the inputs to the game machine; all are singletons except SetBetAction, which
     * carries a bet amount.
     */
    sealed class GameAction {
        object ShowIntroAction : GameAction()
        object StopAutoAction : GameAction()
        object StartAutoAction : GameAction()
        object ClaimAction : GameAction()
        class SetBetAction(val amount: Int) : GameAction()
        object CheckAction : GameAction()
        object SkipAction : GameAction()
        object TimeoutAction : GameAction()
        object ReelStopAction : GameAction()
        object ResultAction : GameAction()
        object ReloadAction : GameAction()
        object ErrorAction : GameAction()
        object BonusAction : GameAction()
        object WinAction : GameAction()
        object ShowBonusAction : GameAction()
        object SpinAction : GameAction()
        object ResumeAction : GameAction()
        object RewardAction : GameAction()
        object FinishAction : GameAction()
        object ResetAction : GameAction()
        object StopAction : GameAction()
        object ExitAction : GameAction()
        object PauseAction : GameAction()
    }

    /**
     * There are twelve singleton states, and each one has its own binding registered in
     * createStateMachine4, matched by class.
     */
    sealed class GameState {
        object BettingState : GameState()
        object IdleState : GameState()
        object FinishedState : GameState()
        object SpinningState : GameState()
        object WinState : GameState()
        object ResultState : GameState()
        object PausedState : GameState()
        object BonusState : GameState()
        object CollectState : GameState()
        object ReadyState : GameState()
        object LoadingState : GameState()
        object ErrorState : GameState()
    }

    /**
     * Results implement RoomState, so they can be used as transition side effects or posted to
     * mutableViewState alongside SlotsGameViewModel events.
     */
    sealed class GameResult : RoomViewModel.RoomState {
        class FreeSpinResult(
            val stake: Long,
            val bonusWin: Long,
            val bonusMultiplierId: Int,
            val bonusMultipliers: Array<Int>,
            val bonusPending: Boolean
        ) : GameResult()

        class BonusWin(
            val pendingWin: Int
        ) : GameResult()

        class SpinResult(
            private val slotId: Long,
            val slotIndex: Long,
            val triggerCount: Int,
            val bonusMultipliers: Array<Int>
        ) : GameResult()
    }

    /**
     * Pairs a target state with an optional side effect; a null payload means the transition
     * carries none.
     */
    class GameTransition(
        val gameState: GameState,
        val payload: RoomViewModel.RoomState? = null
    )

    /**
     * Binds each GameState class to its own handler object; Matcher.any matches by class, which
     * for these singleton objects selects exactly one state each.
     */
    private fun createStateMachine4(): StateMachine<GameState, GameAction, RoomViewModel.RoomState> {
        return StateMachine.create<GameState, GameAction, RoomViewModel.RoomState>(
            {
                initialState(GameState.LoadingState)
                // One mutable flag is shared by the Spinning, Win, Ready and Betting bindings, so
                // a value written in one state is seen in the others; each rebuilt machine gets a
                // new flag.
                val loadState = Ref.BooleanRef()
                this.state(StateMachine.Matcher.any(GameState.LoadingState::class.java), StateBindings(this@GamePresenter))
                this.state(StateMachine.Matcher.any(GameState.IdleState::class.java), LoadBindings(this@GamePresenter))
                this.state(StateMachine.Matcher.any(GameState.SpinningState::class.java), ReadyBindings(this@GamePresenter, loadState))
                this.state(StateMachine.Matcher.any(GameState.WinState::class.java), StartBindings(loadState, this@GamePresenter))
                this.state(StateMachine.Matcher.any(GameState.ReadyState::class.java), PlaybackBindings(this@GamePresenter, loadState))
                this.state(StateMachine.Matcher.any(GameState.ErrorState::class.java), LoadingBindings(this@GamePresenter))
                this.state(StateMachine.Matcher.any(GameState.BettingState::class.java), this@GamePresenter.ActionBinderState(loadState))
                this.state(StateMachine.Matcher.any(GameState.PausedState::class.java), SelectionBinderState())
                this.state(StateMachine.Matcher.any(GameState.ResultState::class.java), this@GamePresenter.NavigationBinderState())
                this.state(StateMachine.Matcher.any(GameState.BonusState::class.java), ClosingBindings)
                this.state(StateMachine.Matcher.any(GameState.CollectState::class.java), RetryBindings)
                this.state(StateMachine.Matcher.any(GameState.FinishedState::class.java), DismissBindings)
                // The listener runs on every transition the machine processes, valid or not, and
                // is given this presenter.
                this.onTransition(ErrorReporter(this@GamePresenter))
            }
        )
    }

    /**
     * True only when the round is done and the round counter is zero or below: isDone true with
     * round 0 gives true, while round 1 gives false.
     */
    private fun canAutoSpin() = gameModel().isDone && gameModel().round <= 0

    /**
     * Writes autoPlay to the model before testing, then takes the first matching branch in order.
     */
    private fun buildTransition(autoPlay: Boolean): GameTransition {
        gameModel().isAutoPlay = autoPlay
        return when {
            // Requires both the model's isAutoplay and the autoPlay argument; it then goes to
            // BettingState with a FreeSpinResult holding the stake, bonus win, multiplier id,
            // multipliers and pending flag.
            gameModel().isAutoplay && autoPlay -> {
                GameTransition(
                    GameState.BettingState,
                    GameResult.FreeSpinResult(
                        gameModel().stake,
                        gameModel().bonusWin,
                        gameModel().bonusMultiplierId,
                        gameModel().bonusMultipliers.toTypedArray(),
                        gameModel().isBonusPending
                    )
                )
            }

            // This branch is reached only when the first one fails: autoPlay false with three
            // scatters gives BettingState and Hide(true).
            hasMultipleLines() -> {
                GameTransition(GameState.BettingState, SlotsGameViewModel.Event.Hide(true))
            }

            // With fewer than three scatters, a locked model goes to ReadyState with a default
            // Hide event; otherwise the machine goes to ReadyState with no side effect.
            gameModel().isLocked -> {
                GameTransition(GameState.ReadyState, SlotsGameViewModel.Event.Hide())
            }

            else -> {
                GameTransition(GameState.ReadyState)
            }
        }
    }

    private fun hasMultipleLines() = gameModel().scatters.size >= 3

    /**
     * These functions expose the private helpers and mutableViewState to other classes, such as
     * BonusActionHandler, which calls transitionFor with auto play on.
     */
    companion object {
        fun isAutoSpin(presenter: GamePresenter) = presenter.canAutoSpin()

        fun transitionFor(presenter: GamePresenter, autoPlay: Boolean) = presenter.buildTransition(autoPlay)

        fun getStateLiveData(presenter: GamePresenter) = presenter.mutableViewState
    }
}
