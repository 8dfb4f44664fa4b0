/*
 * Drives a slot game screen through two machines: a Tinder StateMachine over GameState and
 * GameAction, built in createStateMachine3, and a second machine from createStateMachine that
 * receives event objects. Callbacks inherited from SlotsGameViewModel mostly call the base method
 * first, then feed an action or an event to one or both machines. An action the current state has
 * no handler for leaves the state unchanged. The side effect of each valid game transition is
 * written to the mutable view state, and several callbacks also write events there directly, so
 * the last write in a callback is the value left standing. Handlers read the model fresh through
 * getCurrentModuleGameModel, and resolveTransition both updates the model and picks the next
 * state.
 */
package app.flow

import app.chatlist.EmptyState2
import app.chatlist.EmptyState3
import app.chatlist.EmptyState4
import app.chatlist.EmptyState5
import app.chatlist.FadeClearedEvent
import app.chatlist.FadeBlockedEvent
import app.chatlist.SkipEvent
import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import app.chatlist.SpinDoneEvent
import app.chatlist.StartEvent
import app.chatlist.StopEvent
import app.chatlist.TimerTickEvent
import app.errors.ErrorHandler
import com.tinder.StateMachine
import tournament2.MenuNotifier

/**
 * The error handler and notifier go only to the base constructor; every handler and callback below
 * reads the model through getCurrentModuleGameModel, never through a cached copy.
 */
class GamePresenter(
    private val gameModel: SlotGameState,
    iErrorHandler: ErrorHandler,
    gamesRepository: MenuNotifier
) : SlotsGameViewModel(iErrorHandler, gamesRepository) {

    /**
     * Narrows the base model by a runtime cast: if the base returns a model of another type, the
     * as cast throws ClassCastException, and that surfaces in every handler and callback that
     * reads the model.
     */
    override fun getCurrentModuleGameModel(): SlotGameState {
        return super.getCurrentModuleGameModel() as SlotGameState
    }

    /**
     * Fifteen singleton states, and each one has its own state block in createStateMachine3. A
     * fresh or rebuilt machine starts in Idle.
     */
    sealed class GameState {
        object Splash : GameState()
        object Idle : GameState()
        object Loading : GameState()
        object Spinning : GameState()
        object Paused : GameState()
        object Betting : GameState()
        object Result : GameState()
        object Dealing : GameState()
        object Finished : GameState()
        object Error : GameState()
        object Menu : GameState()
        object Shuffling : GameState()
        object Waiting : GameState()
        object Tutorial : GameState()
        object Bonus : GameState()

    }

    /**
     * True only when the round is done and round is zero or below; for example, isDone with round
     * 0 gives true, and isDone with round 1 gives false.
     */
    private fun canContinueGame(): Boolean {
        return getCurrentModuleGameModel().isDone && getCurrentModuleGameModel().round <= 0
    }

    /**
     * Singleton actions matched by class, so the same action can mean different moves in different
     * states: Hold takes Loading to Paused but takes Dealing to Spinning.
     */
    sealed class GameAction {
        object Stand : GameAction()
        object Hold : GameAction()
        object Deal : GameAction()
        object Retry : GameAction()
        object DoubleDown : GameAction()
        object Split : GameAction()
        object Exit : GameAction()
        object Resume : GameAction()
        object Pause : GameAction()
        object Continue : GameAction()
        object Quit : GameAction()
        object Skip : GameAction()
        object Bonus : GameAction()
        object Collect : GameAction()
        object Spin : GameAction()
        object Reset : GameAction()
        object Draw : GameAction()
        object Insure : GameAction()
        object Restart : GameAction()
        object Cancel : GameAction()
        object Ready : GameAction()
        object Tap : GameAction()
        object Bet : GameAction()
    }

    /**
     * Effects built by this presenter itself, next to the SlotsGameViewModel.Event values. Both
     * kinds are RoomState, so either can be written to the view state.
     */
    sealed class GameEffect : RoomViewModel.RoomState {
        /**
         * resolveTransition fills wasFinished from the model's isAutoPlay, sets isRewardable to
         * true in the players branch and false in the done branch, and passes the round as coins.
         */
        class RoundSummaryEffect(
            val wasFinished: Boolean,
            val isRewardable: Boolean,
            val coins: Int
        ) : GameEffect()

        /**
         * A non-null effect for the Error and Menu moves into Loading. The listener therefore
         * still writes a value, where a null effect would write nothing.
         */
        object NoEffect : GameEffect()
    }

    /**
     * The result of resolveTransition. A null effect reaches transitionTo as no side effect, so
     * the onTransition listener writes nothing for it.
     */
    class Transition(val state: GameState, val effect: RoomViewModel.RoomState? = null)

    /**
     * Stores autoPlay on the model before branching, so isAutoPlay as read below, and by later
     * onSymbolChanged calls, already has the new value. Branch order matters: the first branch
     * takes only three or more players with manual play.
     */
    private fun resolveTransition(autoPlay: Boolean): Transition {
        getCurrentModuleGameModel().isAutoPlay = autoPlay
        return when {
            // Manual play with three or more players always lands in Result with Hide(true). With
            // an active bonus, a summary is written first, e.g. round 2 gives (false, true, 2).
            // The listener then writes Hide(true) after it, so Hide is the later value.
            hasEnoughPlayers() && !autoPlay -> {
                if (getCurrentModuleGameModel().isBonusActive) {
                    getMutableViewState().value = GameEffect.RoundSummaryEffect(
                        getCurrentModuleGameModel().isAutoPlay,
                        true,
                        getCurrentModuleGameModel().round
                    )
                }
                Transition(
                    state = GameState.Result,
                    effect = SlotsGameViewModel.Event.Hide(true)
                )
            }

            // Reached with fewer than three players, or with autoPlay true. A done round always
            // writes a non-rewardable summary before the next state is chosen.
            getCurrentModuleGameModel().isDone -> {
                getMutableViewState().value =
                    GameEffect.RoundSummaryEffect(
                        getCurrentModuleGameModel().isAutoPlay,
                        false,
                        getCurrentModuleGameModel().round
                    )
                // An active bonus or a short table leads to Betting. The Bonus event carrying
                // stake and round is used only when canSpin is true; otherwise the effect is
                // Hide().
                if (getCurrentModuleGameModel().isBonusActive || !hasEnoughPlayers()) {
                    if (getCurrentModuleGameModel().canSpin()) {
                        Transition(
                            state = GameState.Betting,
                            effect = SlotsGameViewModel.Event.Bonus(
                                getCurrentModuleGameModel().stake,
                                getCurrentModuleGameModel().round
                            )
                        )
                    } else {
                        Transition(
                            state = GameState.Betting,
                            effect = SlotsGameViewModel.Event.Hide()
                        )
                    }
                } else {
                    // Reached only with three or more players, no active bonus and autoPlay true.
                    // For example, Collect in Idle with four players and a done round ends in
                    // Result with Hide(true).
                    Transition(
                        state = GameState.Result,
                        effect = SlotsGameViewModel.Event.Hide(true)
                    )
                }
            }

            else -> {
                // A round that is not done always goes to Betting. A locked model adds Hide();
                // otherwise the transition has a null effect and nothing is written.
                if (getCurrentModuleGameModel().isLocked) {
                    Transition(
                        state = GameState.Betting,
                        effect = SlotsGameViewModel.Event.Hide()
                    )
                } else {
                    Transition(state = GameState.Betting)
                }
            }
        }
    }

    /**
     * Three is the threshold: two players give false, and three or more give true.
     */
    private fun hasEnoughPlayers(): Boolean {
        return getCurrentModuleGameModel().players.size >= 3
    }

    /**
     * A var because resetState rebuilds it. Each newly built machine begins in Idle, whatever
     * state the old one had reached.
     */
    private var stateMachine = createStateMachine3()

    /**
     * A second machine built by createStateMachine. Callbacks send it event objects such as
     * StartEvent or EmptyState2.INSTANCE, never GameAction values.
     */
    private var effectMachine = createStateMachine()

    /**
     * Each state<State> block handles only the actions listed in it.
     */
    private fun createStateMachine3() =
        StateMachine.create<GameState, GameAction, RoomViewModel.RoomState> {
            // Idle is the start state after construction and after resetState. onStart then sends
            // Spin, which only Splash, Error and Menu handle.
            initialState(GameState.Idle)
            state<GameState.Idle> {
                on<GameAction.Tap> {
                    transitionTo(
                        GameState.Loading,
                        SlotsGameViewModel.Event.Reset
                    )
                }
                on<GameAction.Collect> {
                    // Collect passes true, so the model switches to autoplay and the manual-play
                    // branch of resolveTransition is skipped. After this, every onSymbolChanged
                    // call writes Loading first.
                    resolveTransition(true).let {
                        transitionTo(it.state, it.effect)
                    }

                }
                on<GameAction.Draw> {
                    // DrawCards is a snapshot of card history, pending bonus, stake, prize and
                    // done flag, read at the moment the action arrives.
                    transitionTo(
                        GameState.Tutorial,
                        SlotsGameViewModel.Event.DrawCards(
                            getCurrentModuleGameModel().cardHistory.toCharArray(),
                            getCurrentModuleGameModel().hasPendingBonus(),
                            getCurrentModuleGameModel().stake,
                            getCurrentModuleGameModel().prize,
                            getCurrentModuleGameModel().isDone
                        )
                    )
                }
                on<GameAction.Insure> {
                    // In Idle, Insure behaves exactly like Draw. In Dealing the two differ: Insure
                    // writes EnableAutoPlay(false) and Draw writes Hide(false).
                    transitionTo(
                        GameState.Tutorial,
                        SlotsGameViewModel.Event.DrawCards(
                            getCurrentModuleGameModel().cardHistory.toCharArray(),
                            getCurrentModuleGameModel().hasPendingBonus(),
                            getCurrentModuleGameModel().stake,
                            getCurrentModuleGameModel().prize,
                            getCurrentModuleGameModel().isDone
                        )
                    )
                }
            }

            // Loading is left by Deal (from onLoading), Hold (from markSpinning) or Retry (from
            // onCleared2). Any other action keeps the machine here.
            state<GameState.Loading> {
                on<GameAction.Deal> {
                    transitionTo(
                        GameState.Dealing,
                        SlotsGameViewModel.Event.Spinner
                    )
                }
                on<GameAction.Hold> {
                    transitionTo(
                        GameState.Paused,
                        SlotsGameViewModel.Event.Spinner
                    )
                }
                on<GameAction.Retry> {
                    transitionTo(
                        GameState.Result,
                        SlotsGameViewModel.Event.Loading
                    )
                }
            }
            // All three exits write Expired and differ only in their target. onRoulette's
            // DoubleDown takes this state to Bonus, and onCountdown's Exit takes it to Tutorial.
            state<GameState.Spinning> {
                on<GameAction.DoubleDown> {
                    transitionTo(
                        GameState.Bonus,
                        SlotsGameViewModel.Event.Expired
                    )
                }
                on<GameAction.Split> {
                    transitionTo(
                        GameState.Waiting,
                        SlotsGameViewModel.Event.Expired
                    )
                }
                on<GameAction.Exit> {
                    transitionTo(
                        GameState.Tutorial,
                        SlotsGameViewModel.Event.Expired
                    )
                }
            }
            // Resume comes from onExit, Pause from onCancel and Quit from onReset. Pause is the
            // only one of the three that writes Hide(false).
            state<GameState.Paused> {
                on<GameAction.Resume> {
                    transitionTo(
                        GameState.Shuffling,
                        SlotsGameViewModel.Event.Hide(true)
                    )
                }
                on<GameAction.Pause> {
                    transitionTo(
                        GameState.Splash,
                        SlotsGameViewModel.Event.Hide(false)
                    )
                }
                on<GameAction.Quit> {
                    transitionTo(
                        GameState.Menu,
                        SlotsGameViewModel.Event.Hide(true)
                    )
                }
            }
            state<GameState.Betting> {
                on<GameAction.Stand> {
                    transitionTo(
                        GameState.Finished,
                        SlotsGameViewModel.Event.Exit
                    )
                }
                on<GameAction.Continue> {
                    transitionTo(
                        GameState.Shuffling,
                        SlotsGameViewModel.Event.Exit
                    )
                }
                on<GameAction.Bonus> {
                    transitionTo(
                        GameState.Menu,
                        SlotsGameViewModel.Event.ResetHighlighting
                    )
                }
            }

            // Ready, from cancelLoopSound, is a self-transition. The library still counts it as
            // valid, so Hide(false) is written again each time it arrives.
            state<GameState.Result> {
                on<GameAction.Ready> {
                    transitionTo(
                        GameState.Result,
                        SlotsGameViewModel.Event.Hide(false)
                    )
                }
                on<GameAction.Tap> {
                    transitionTo(
                        GameState.Idle,
                        SlotsGameViewModel.Event.Reset
                    )
                }
            }

            // Dealing has the most exits, six in all. Cancel from onGameEnded leads to Paused, and
            // Restart from onResume leads to Result.
            state<GameState.Dealing> {
                on<GameAction.Insure> {
                    transitionTo(
                        GameState.Tutorial,
                        SlotsGameViewModel.Event.EnableAutoPlay(false)
                    )
                }
                on<GameAction.Draw> {
                    transitionTo(
                        GameState.Tutorial,
                        SlotsGameViewModel.Event.Hide(false)
                    )
                }
                on<GameAction.Hold> {
                    transitionTo(
                        GameState.Spinning,
                        SlotsGameViewModel.Event.Reset
                    )
                }
                on<GameAction.Cancel> {
                    transitionTo(
                        GameState.Paused,
                        SlotsGameViewModel.Event.Reset
                    )
                }
                on<GameAction.Stand> {
                    transitionTo(
                        GameState.Betting,
                        SlotsGameViewModel.Event.ToggleFlag(false)
                    )
                }
                on<GameAction.Restart> {
                    transitionTo(
                        GameState.Result,
                        SlotsGameViewModel.Event.Hide(false)
                    )
                }
            }

            // Entered by Stand from Betting. Continue goes on to Result and Skip goes back to
            // Betting; the PrizeDelay flag is false for the first and true for the second.
            state<GameState.Finished> {
                on<GameAction.Continue> {
                    transitionTo(
                        GameState.Result,
                        SlotsGameViewModel.Event.PrizeDelay(false)
                    )
                }
                on<GameAction.Skip> {
                    transitionTo(
                        GameState.Betting,
                        SlotsGameViewModel.Event.PrizeDelay(true)
                    )
                }
                on<GameAction.Bonus> {
                    transitionTo(
                        GameState.Bonus,
                        SlotsGameViewModel.Event.ResetHighlighting
                    )
                }
            }

            // Splash and Error both leave for Loading on Spin, which onStart sends. Splash writes
            // ToggleFlag(false) and Error writes NoEffect.
            state<GameState.Splash> {
                on<GameAction.Spin> {
                    transitionTo(
                        GameState.Loading,
                        SlotsGameViewModel.Event.ToggleFlag(false)
                    )
                }
            }
            state<GameState.Error> {
                on<GameAction.Spin> {
                    transitionTo(
                        GameState.Loading,
                        GameEffect.NoEffect
                    )
                }
            }
            // Collect goes straight to Loading. Spin and Quit both hand over to
            // resolveTransition(false), so with three or more players they can end in Result.
            state<GameState.Menu> {
                on<GameAction.Collect> {
                    transitionTo(
                        GameState.Loading,
                        GameEffect.NoEffect
                    )
                }
                on<GameAction.Spin> {
                    val transition = resolveTransition(false)
                    transitionTo(
                        transition.state,
                        transition.effect
                    )
                }
                on<GameAction.Quit> {
                    val transition = resolveTransition(false)
                    transitionTo(
                        transition.state,
                        transition.effect
                    )
                }
            }

            // Split is the only way out of Shuffling. It can arrive from onGameEnded, from
            // onResume or as the second step of onRoulette.
            state<GameState.Shuffling> {
                on<GameAction.Split> {
                    transitionTo(
                        GameState.Loading,
                        SlotsGameViewModel.Event.Reset
                    )
                }
            }
            // Reached by Split from Spinning. DoubleDown, from onRoulette, then moves on to
            // Tutorial.
            state<GameState.Waiting> {
                on<GameAction.DoubleDown> {
                    transitionTo(
                        GameState.Tutorial,
                        SlotsGameViewModel.Event.ResetHighlighting
                    )
                }
            }
            // Idle, Spinning and Dealing all lead into Tutorial, and Exit (from onCountdown) is
            // its only way back, to Idle.
            state<GameState.Tutorial> {
                on<GameAction.Exit> {
                    transitionTo(
                        GameState.Idle,
                        SlotsGameViewModel.Event.Reset
                    )
                }
            }
            // Bonus (from onIdle) and Bet (from onGameEnded with a complete round that is not
            // done) both return to Betting, each with a different effect.
            state<GameState.Bonus> {
                on<GameAction.Bonus> {
                    transitionTo(
                        GameState.Betting,
                        SlotsGameViewModel.Event.ReleaseReference
                    )
                }
                on<GameAction.Bet> {
                    transitionTo(
                        GameState.Betting,
                        SlotsGameViewModel.Event.ResetRewardList
                    )
                }
            }

            // Invalid transitions, produced when the current state has no handler for the action,
            // are dropped by the as? cast. A valid transition with a null effect also writes
            // nothing. This listener is the only path from machine effects to the view state.
            onTransition { transition ->
                (transition as? StateMachine.Transition.Valid)?.sideEffect?.let { getMutableViewState().value = it }
            }
        }

    /**
     * Calls the base first, then rebuilds both machines. The game machine returns to Idle, and any
     * position reached before is lost.
     */
    override fun resetState() {
        super.resetState()
        stateMachine = createStateMachine3()
        effectMachine = createStateMachine()
    }

    /**
     * Spin moves Splash or Error to Loading, and runs resolveTransition(false) in Menu. In Idle,
     * where a fresh machine starts, it is not handled and the state stays as it is.
     */
    override fun onStart() {
        super.onStart()
        stateMachine.transition(GameAction.Spin)
        effectMachine.transition(StartEvent)
    }

    /**
     * Only the effect machine is told, so the game machine keeps its current state across a stop.
     */
    override fun onStop() {
        super.onStop()
        effectMachine.transition(StopEvent)
    }

    /**
     * Writes the model's spin-animation flag as a ToggleFlag event directly, without going through
     * either machine.
     */
    override fun onDestroy() {
        super.onDestroy()
        getMutableViewState().setValue(SlotsGameViewModel.Event.ToggleFlag(getCurrentModuleGameModel().isSpinAnimating))
    }

    /**
     * Ready is handled only in Result, where it rewrites Hide(false) and the state stays Result.
     */
    override fun cancelLoopSound() {
        super.cancelLoopSound()
        stateMachine.transition(GameAction.Ready)
    }

    /**
     * Quit moves Paused to Menu, or in Menu re-runs resolveTransition(false). The effect machine
     * gets EmptyState5 afterwards.
     */
    override fun onReset() {
        super.onReset()
        stateMachine.transition(GameAction.Quit)
        effectMachine.transition(EmptyState5.INSTANCE)
    }

    /**
     * In autoplay, Loading is written before this symbol's own writes, so any later write in this
     * call replaces it as the current value. Codes outside the six listed do nothing beyond the
     * base call.
     */
    override fun onSymbolChanged(c: Char) {
        super.onSymbolChanged(c)
        if (getCurrentModuleGameModel().isAutoPlay) {
            getMutableViewState().value = SlotsGameViewModel.Event.Loading
        }
        // each symbol code maps to one game action
        when (c) {
            '\u0000' -> {
                // Tap moves Idle to Loading, or Result to Idle.
                stateMachine.transition(GameAction.Tap)
            }

            '\u0001' -> {
                // Win is written before Skip. Skip moves only Finished to Betting, and in that
                // case PrizeDelay(true) replaces Win as the current value.
                getMutableViewState().value = SlotsGameViewModel.Event.Win(getCurrentModuleGameModel().prize)
                stateMachine.transition(GameAction.Skip)
            }

            '\u0002' -> {
                // Delay(prize) comes before Collect. In Idle, Collect turns autoplay on through
                // resolveTransition(true); in Menu it goes to Loading with NoEffect.
                getMutableViewState().value = SlotsGameViewModel.Event.Delay(getCurrentModuleGameModel().prize)
                stateMachine.transition(GameAction.Collect)
            }

            '\u0003' -> {
                // Draw in Idle snapshots the model into DrawCards; in Dealing it writes
                // Hide(false). Both moves end in Tutorial, and the effect machine hears
                // EmptyState2 only after the game machine has moved.
                getMutableViewState().value = SlotsGameViewModel.Event.Win(getCurrentModuleGameModel().prize)
                stateMachine.transition(GameAction.Draw)
                effectMachine.transition(EmptyState2.INSTANCE)
            }

            '\u0004' -> {
                // Insure ends in Tutorial from either Idle or Dealing. The effect machine then
                // gets SkipEvent.
                getMutableViewState().value = SlotsGameViewModel.Event.Win(getCurrentModuleGameModel().prize)
                stateMachine.transition(GameAction.Insure)
                effectMachine.transition(SkipEvent)
            }

            '\u0005' -> {
                // Continue moves Betting to Shuffling with Exit, or Finished to Result with
                // PrizeDelay(false).
                stateMachine.transition(GameAction.Continue)
            }
        }
    }

    /**
     * Retry is handled only in Loading, which it leaves for Result with the Loading event.
     */
    override fun onCleared2() {
        super.onCleared2()
        stateMachine.transition(GameAction.Retry)
    }

    /**
     * Ticks go only to the effect machine; the game state never advances on time alone.
     */
    override fun onTimerTick() {
        super.onTimerTick()
        effectMachine.transition(TimerTickEvent)
    }

    /**
     * While isSpinning is true, Stand is not sent at all, so this callback cannot move Betting to
     * Finished or Dealing to Betting during a spin.
     */
    override fun clearFadeBlock() {
        super.clearFadeBlock()
        if (!isSpinning) {
            stateMachine.transition(GameAction.Stand)
        }
    }

    /**
     * Complete and done sends Split (Spinning to Waiting, Shuffling to Loading). Complete but not
     * done sends Bet (Bonus to Betting). An incomplete game sends Cancel (Dealing to Paused).
     */
    override fun onGameEnded(complete: Boolean) {
        super.onGameEnded(complete)
        if (complete) {
            if (getCurrentModuleGameModel().isDone) {
                stateMachine.transition(GameAction.Split)
            } else {
                stateMachine.transition(GameAction.Bet)
            }
        } else {
            stateMachine.transition(GameAction.Cancel)
        }
    }

    /**
     * Only records the time as lastWinCash, which the Win, Roulette and Pause effects read later.
     * No machine is told, and the base method is not called.
     */
    override fun onDelay(time: Long) {
        getCurrentModuleGameModel().lastWinCash = time
    }

    /**
     * Deal is handled only in Loading, which it moves to Dealing with Spinner.
     */
    override fun onLoading() {
        super.onLoading()
        stateMachine.transition(GameAction.Deal)
    }

    /**
     * Hold moves Loading to Paused with Spinner, or Dealing to Spinning with Reset.
     */
    override fun markSpinning() {
        super.markSpinning()
        stateMachine.transition(GameAction.Hold)
    }

    /**
     * Both directions go only to the effect machine, with one event class for each direction.
     */
    override fun onFadeChanged(isActive: Boolean) {
        super.onFadeChanged(isActive)
        if (isActive) {
            effectMachine.transition(FadeBlockedEvent)
        } else {
            effectMachine.transition(FadeClearedEvent)
        }
    }

    override fun onSpinDone() {
        super.onSpinDone()
        effectMachine.transition(SpinDoneEvent)
    }

    /**
     * The game machine's Bonus action comes from onIdle, not from here; this callback informs only
     * the effect machine.
     */
    override fun onBonus() {
        super.onBonus()
        effectMachine.transition(EmptyState3.INSTANCE)
    }

    /**
     * Pause is handled only in Paused, which it moves to Splash with Hide(false).
     */
    override fun onCancel() {
        super.onCancel()
        stateMachine.transition(GameAction.Pause)
    }

    override fun onPause() {
        super.onPause()
        stateMachine.transition(GameAction.Reset)
    }

    /**
     * Resume is handled only in Paused, which it moves to Shuffling with Hide(true).
     */
    override fun onExit() {
        super.onExit()
        stateMachine.transition(GameAction.Resume)
    }

    /**
     * The second action runs against the state the first one left. From Spinning, DoubleDown
     * reaches Bonus and Split then does nothing; from Shuffling, DoubleDown does nothing and Split
     * reaches Loading; from Waiting, DoubleDown reaches Tutorial.
     */
    override fun onRoulette() {
        super.onRoulette()
        stateMachine.transition(GameAction.DoubleDown)
        stateMachine.transition(GameAction.Split)
    }

    /**
     * isDone chooses between Split and Restart; Restart is handled only in Dealing, which it moves
     * to Result. The Reel event is written last, so it replaces any effect the transition wrote.
     */
    override fun onResume() {
        super.onResume()
        if (getCurrentModuleGameModel().isDone) {
            stateMachine.transition(GameAction.Split)
        } else {
            stateMachine.transition(GameAction.Restart)
        }
        // The round's start: the screen asks for the spin (76) in this room.
        getMutableViewState().value = SlotsGameViewModel.Event.Reel(getCurrentModuleGameModel().bonus, getCurrentModuleGameModel().round)
    }

    /**
     * Exit moves Spinning to Tutorial with Expired, or Tutorial to Idle with Reset.
     */
    override fun onCountdown() {
        super.onCountdown()
        stateMachine.transition(GameAction.Exit)
    }

    /**
     * Bonus moves Betting to Menu, Finished to Bonus, or Bonus to Betting. The effect machine then
     * gets EmptyState4.
     */
    override fun onIdle() {
        super.onIdle()
        stateMachine.transition(GameAction.Bonus)
        effectMachine.transition(EmptyState4.INSTANCE)
    }

    /**
     * State definitions of the presenter's game state machine.
     * Holds the game state machine definitions; handlers read live values through
     * getCurrentModuleGameModel() each time they run rather than caching them.
     */
    class Setups {
        /** Mutable index shared by the handlers of one state. */
        private class Counter
        {
            // Starts at 0 for each new Counter. Handlers that use it as a list index add one on
            // every call, and the Ready, Split, Retry, Bet, Restart and Collect handlers set it
            // back to 0.
            var value = 0
        }

        /**
         * Registers the transitions out of [GameState.Result].
         */
        private class StateSetup(
            private val model: SlotGameState,
            private val presenter: GamePresenter
        ) : (StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>) -> Unit
        {
            // Lets an instance stand in for a state<GameState.Result> definition block; it does
            // nothing but register handlers.
            override fun invoke (
                state: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>
            ) {
                registerHandlers(state)
            }

            /// Wires the action handlers of this state.
            private fun registerHandlers (
                state: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>
            ) {
                // One Counter is made per registration and shared by StartHandler and
                // CounterHandler, so Ready restarts the win list that Reset walks through.
                val counter = Counter()
                val startHandler = StartHandler (
                    model = model,
                    counter = counter,
                    scope = state,
                    presenter = presenter
                )
                // Matcher.any matches by action class, the same as on<GameAction.Ready> does in
                // the DSL.
                state.on(StateMachine.Matcher.any(GameAction.Ready::class.java), startHandler)
                val queryHandler = QueryHandler (
                    scope = state,
                    presenter = presenter
                )
                state.on(StateMachine.Matcher.any(GameAction.Pause::class.java), queryHandler)
                val counterHandler = CounterHandler (
                    counter = counter,
                    scope = state,
                    presenter = presenter
                )
                state.on(StateMachine.Matcher.any(GameAction.Reset::class.java), counterHandler)
                val replyHandler = ReplyHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Exit::class.java), replyHandler)
            }


            // Pause in Result leads to Splash with a Lines event built from the pending-bonus
            // flag, the available cash and the row count, all read at call time.
            private class QueryHandler constructor (
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>,
                private val presenter: GamePresenter
            ) : (GameState.Result, GameAction.Pause) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Result,
                    it: GameAction.Pause
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    // goTo casts the target to the scope's state type only to satisfy
                    // transitionTo's receiver. The target itself can be any GameState.
                    return scope.goTo(
                        next = GameState.Splash,
                        effect = SlotsGameViewModel.Event.Lines(
                            enabled = presenter.getCurrentModuleGameModel().isBonusPending(),
                            value = presenter.getCurrentModuleGameModel().getAvailableCash(),
                            count = presenter.getCurrentModuleGameModel().getRowCount(),
                        )
                    )
                }
            }

            // Each Reset steps one entry through the win list. With two entries, the first two
            // Resets write Roulette for entries 0 and 1; from the third on, Outcome is written
            // while the counter keeps growing.
            private class CounterHandler constructor (
                private val counter: Counter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>,
                private val presenter: GamePresenter
            ) : (GameState.Result, GameAction.Reset) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Result,
                    it: GameAction.Reset
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    val index = counter.value
                    counter.value += 1

                    // The state stays Result, so the same counter carries on. The index check
                    // keeps the list read within its size.
                    return scope.goTo(
                        next = GameState.Result,
                        effect = if (index < presenter.getCurrentModuleGameModel().getWinDataList().size) {
                            SlotsGameViewModel.Event.Roulette(
                                step = presenter.getCurrentModuleGameModel().getWinDataList()[index].cash,
                                from = presenter.getCurrentModuleGameModel().getLastWinCash(),
                                limit = presenter.getCurrentModuleGameModel().getStake(),
                                isSpinWin = presenter.getCurrentModuleGameModel().isBonusActive(),
                                amount = presenter.getCurrentModuleGameModel().getRowCount().toLong()
                            )
                        } else {
                            SlotsGameViewModel.Event.Outcome(
                                isLast = presenter.getCurrentModuleGameModel().isGameComplete(),
                                isWin = presenter.getCurrentModuleGameModel().isBonusPending(),
                                amount = presenter.getCurrentModuleGameModel().getStake(),
                                count = presenter.getCurrentModuleGameModel().getRowCount(), isBonus = presenter.getCurrentModuleGameModel().isBonusActive()
                            )
                        }
                    )
                }
            }

            // Resets the counter, then goes to Splash when the card history is not empty, or to
            // Tutorial when it is. The effect is a Win event built from the stake and the last win
            // cash.
            private class StartHandler constructor (
                private val model: SlotGameState,
                private val counter: Counter,
                private val presenter: GamePresenter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>,
            ) : (GameState.Result, GameAction.Ready) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Result,
                    it: GameAction.Ready
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    counter.value = 0
                    return scope.goTo(
                        next = if (model.getCardHistory().isNotEmpty()) {
                            GameState.Splash
                        } else {
                            GameState.Tutorial
                        },
                        effect = SlotsGameViewModel.Event.Win(
                            winCash = presenter.getCurrentModuleGameModel().getStake().toInt(),
                            lastWin = presenter.getCurrentModuleGameModel().getLastWinCash()
                        )
                    )
                }
            }

            // Exit in Result stays in Result and writes Cancel.
            private class ReplyHandler constructor (
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>,
            ) : (GameState.Result, GameAction.Exit) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Result,
                    it: GameAction.Exit
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    return scope.goTo(
                        next = GameState.Result,
                        effect = SlotsGameViewModel.Event.Cancel
                    )
                }
            }
        }

        /**
         * Registers the transitions out of [GameState.Dealing].
         */
        private class CompletionSetup(
            private val presenter: GamePresenter
        ) : (StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>) -> Unit
        {
            // Stands in for a state<GameState.Dealing> block; none of the handlers here use a
            // counter.
            override fun invoke (
                state: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) {
                registerHandlers(state)
            }

            /// Wires the action handlers of this state.
            private fun registerHandlers (
                state: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) {
                val loadHandler = LoadHandler (
                    scope = state,
                    presenter = presenter
                )
                state.on(StateMachine.Matcher.any(GameAction.Resume::class.java), loadHandler)
                // Inside CompletionSetup this name refers to the nested handler class below, which
                // takes precedence over the imported app.errors.ErrorHandler.
                val errorHandler = ErrorHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Bet::class.java), errorHandler)
                val itemHandler = ItemHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Collect::class.java), itemHandler)
                val ignoreHandler = IgnoreHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Exit::class.java), ignoreHandler)
            }

            // Resume in Dealing stays in Dealing and writes Hold with the pending-bonus flag and
            // the available cash.
            private class LoadHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>,
                private val presenter: GamePresenter
            ) : (GameState.Dealing, GameAction.Resume) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Resume
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Dealing,
                    effect = SlotsGameViewModel.Event.Hold(
                        enabled = presenter.getCurrentModuleGameModel().isBonusPending(),
                        value = presenter.getCurrentModuleGameModel().getAvailableCash()
                    )
                )
            }

            // Bet in Dealing goes to Shuffling, writing Collect with a zero amount.
            private class ErrorHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) : (GameState.Dealing, GameAction.Bet) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Bet
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Shuffling,
                    effect = SlotsGameViewModel.Event.Collect(0L)
                )
            }

            // Collect in Dealing goes to Tutorial, writing Info with zero values.
            private class ItemHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) : (GameState.Dealing, GameAction.Collect) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Collect
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Tutorial,
                    effect = SlotsGameViewModel.Event.Info(0L, 0)
                )
            }

            // Exit in Dealing stays in Dealing and writes Cancel.
            private class IgnoreHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) : (GameState.Dealing, GameAction.Exit) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Exit
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Dealing,
                    effect = SlotsGameViewModel.Event.Cancel
                )
            }
        }


        /**
         * Handlers for the actions received in [GameState.Finished].
         */
        private class Recovery(
            private val presenter: GamePresenter
        ) {
            /**
             * Split in Finished marks the bonus finished before checking canSpin, so the check
             * sees the updated model. It then goes to Dealing with Show, or to Spinning with Bet
             * from the bet amount to the available cash.
             */
            private class restartHandler constructor (
                private val presenter: GamePresenter,
                private val counter: Counter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>
            ) : (GameState.Finished, GameAction.Split) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Split
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    presenter.getCurrentModuleGameModel().setBonusFinished(true)
                    counter.value = 0
                    return if (presenter.getCurrentModuleGameModel().canSpin()) {
                        scope.goTo(
                            next = GameState.Dealing,
                            effect = SlotsGameViewModel.Event.Show(
                                enabled = presenter.getCurrentModuleGameModel().isBonusPending(),
                                amount = presenter.getCurrentModuleGameModel().getAvailableCash()
                            )
                        )
                    } else {
                        scope.goTo(
                            next = GameState.Spinning,
                            effect = SlotsGameViewModel.Event.Bet(
                                previous = presenter.getCurrentModuleGameModel().getBetAmount(),
                                current = presenter.getCurrentModuleGameModel().getAvailableCash()
                            )
                        )
                    }
                }
            }

            /**
             * Retry in Finished resets the counter, then goes to Dealing with Show when canSpin is
             * true, or to Menu with Start otherwise. Unlike restartHandler, it leaves the bonus
             * flag untouched.
             */
            private class finishHandler constructor (
                private val presenter: GamePresenter,
                private val counter: Counter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
            ) : (GameState.Finished, GameAction.Retry) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Retry
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    counter.value = 0
                    return if (presenter.getCurrentModuleGameModel().canSpin()) {
                        scope.goTo(
                            next = GameState.Dealing,
                            effect = SlotsGameViewModel.Event.Show(
                                enabled = presenter.getCurrentModuleGameModel().isBonusPending(),
                                amount = presenter.getCurrentModuleGameModel().getAvailableCash()
                            )
                        )
                    } else {
                        scope.goTo(
                            next = GameState.Menu,
                            effect = SlotsGameViewModel.Event.Start
                        )
                    }
                }
            }

            /**
             * The same walk as CounterHandler, but staying in Finished: indexes 0 to size minus
             * one give Roulette, and anything beyond gives Outcome until another handler resets
             * the counter.
             */
            private class nextItemHandler constructor (
                private val counter: Counter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
                private val presenter: GamePresenter
            ) : (GameState.Finished, GameAction.Reset) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Reset
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    val index = counter.value
                    counter.value += 1

                    return scope.goTo(
                        next = GameState.Finished,
                        effect = if (index < presenter.getCurrentModuleGameModel().getWinDataList().size) {
                            SlotsGameViewModel.Event.Roulette(
                                step = presenter.getCurrentModuleGameModel().getWinDataList()[index].cash,
                                from = presenter.getCurrentModuleGameModel().getLastWinCash(),
                                limit = presenter.getCurrentModuleGameModel().getStake(),
                                isSpinWin = presenter.getCurrentModuleGameModel().isBonusActive(),
                                amount = presenter.getCurrentModuleGameModel().getRowCount().toLong()
                            )
                        } else {
                            SlotsGameViewModel.Event.Outcome(
                                isLast = presenter.getCurrentModuleGameModel().isGameComplete(),
                                isWin = presenter.getCurrentModuleGameModel().isBonusPending(),
                                amount = presenter.getCurrentModuleGameModel().getStake(),
                                count = presenter.getCurrentModuleGameModel().getRowCount(), isBonus = presenter.getCurrentModuleGameModel().isBonusActive()
                            )
                        }
                    )
                }
            }

            /**
             * Hold in Finished stays in Finished. With an active bonus the effect is null, so
             * nothing is written; otherwise ToggleFlag carries the pending-bonus flag.
             */
            private class EmptyResultHandler constructor (
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
                private val presenter: GamePresenter
            ) : (GameState.Finished, GameAction.Hold) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Hold
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    return scope.goTo(
                        next = GameState.Finished,
                        effect = if (!presenter.getCurrentModuleGameModel().isBonusActive()) {
                            SlotsGameViewModel.Event.ToggleFlag(item = presenter.getCurrentModuleGameModel().isBonusPending())
                        } else
                        {
                            null
                        }
                    )
                }
            }

            /**
             * Bet in Finished resets the counter and goes to Shuffling. A complete game writes
             * Collect with the stake, and an incomplete one writes Pause with the last win cash.
             */
            private class fallbackHandler constructor (
                private val counter: Counter,
                private val presenter: GamePresenter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
            ) : (GameState.Finished, GameAction.Bet) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Bet
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    counter.value = 0
                    return if (presenter.getCurrentModuleGameModel().isGameComplete()) {
                        scope.goTo(
                            next = GameState.Shuffling,
                            effect = SlotsGameViewModel.Event.Collect(presenter.getCurrentModuleGameModel().getStake())
                        )
                    } else {
                        scope.goTo(
                            next = GameState.Shuffling,
                            effect = SlotsGameViewModel.Event.Pause(presenter.getCurrentModuleGameModel().getLastWinCash())
                        )
                    }
                }
            }

            /**
             * Restart in Finished resets the counter and goes to Shuffling with Pause(0).
             */
            private class skipHandler constructor (
                private val counter: Counter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
            ) : (GameState.Finished, GameAction.Restart) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
            {
                override fun invoke (
                    on: GameState.Finished,
                    it: GameAction.Restart
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    counter.value = 0
                    return scope.goTo(
                        next = GameState.Shuffling,
                        effect = SlotsGameViewModel.Event.Pause(0L)
                    )
                }
            }

            /**
             * Collect in Finished resets the counter and goes to Tutorial. A complete game writes
             * Info with the stake and row count; an incomplete one writes Exit.
             */
            private class retryHandler constructor (
                private val counter: Counter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
                private val presenter: GamePresenter
            ) : (GameState.Finished, GameAction.Collect) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Collect
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    counter.value = 0
                    return scope.goTo(
                        next = GameState.Tutorial,
                        effect = if (presenter.getCurrentModuleGameModel().isGameComplete()) {
                            SlotsGameViewModel.Event.Info(presenter.getCurrentModuleGameModel().getStake(), presenter.getCurrentModuleGameModel().getRowCount())
                        } else
                        {
                            SlotsGameViewModel.Event.Exit
                        }
                    )
                }
            }
        }
    }
}

/**
 * The Setups handlers' form of the state machine's transitionTo: the scope's transition to [next]
 * with [effect] (the state the scope is defined for is not read by the transition).
 */
@Suppress("UNCHECKED_CAST")
private fun <S : GamePresenter.GameState> StateMachine.GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<S>.goTo(
    next: GamePresenter.GameState,
    effect: RoomViewModel.RoomState?
): StateMachine.Graph.State.TransitionTo<GamePresenter.GameState, RoomViewModel.RoomState> = (next as S).transitionTo(next, effect)
