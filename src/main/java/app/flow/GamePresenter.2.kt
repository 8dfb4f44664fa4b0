package app.flow

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel
import com.tinder.StateMachine

/**
 * Holds the game state machine definitions; handlers read live values through
 * getCurrentModuleGameModel() each time they run rather than caching them.
 */
class GamePresenter
{
    /**
     * State definitions of the presenter's game state machine.
     */
    class Setups {
        /** Mutable index shared by the handlers of one state. */
        private class Counter
        {
            var value = 0
        }

        /**
         * Registers the transitions out of [GameState.Result].
         */
        private class StateSetup(
            private val model: GameModel2,
            private val presenter: GamePresenter
        ) : (StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>) -> Unit
        {
            override fun invoke (
                state: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>
            ) {
                registerHandlers(state)
            }

            /// Wires the action handlers of this state.
            private fun registerHandlers (
                state: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>
            ) {
                // One Counter is shared by StartHandler and CounterHandler, so a Ready action
                // rewinds the payout walk that Reset steps through; giving each handler its own
                // Counter would break that link.
                val counter = Counter()
                val startHandler = StartHandler (
                    model = model,
                    counter = counter,
                    scope = state,
                    presenter = presenter
                )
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


            // Pause leaves Result for Splash and reports the current credits and last win.
            private class QueryHandler constructor (
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>,
                private val presenter: GamePresenter
            ) : (GameState.Result, GameAction.Pause) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Result,
                    it: GameAction.Pause
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    return scope.goTo(
                        next = GameState.Splash,
                        effect = SlotsGameViewModel.Event.Lines(
                            credits = presenter.getCurrentModuleGameModel().getCredits(),
                            lastWin = presenter.getCurrentModuleGameModel().getLastWin(),
                        )
                    )
                }
            }

            // Reset keeps the machine in Result and steps through the payouts one per call, using
            // the shared counter.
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
                    // Reads the index before bumping it, so the first Reset after a reset of the
                    // counter shows payout 0, the second payout 1, and so on; with 3 payouts the
                    // fourth Reset and every later one fall through to the Gamble event.
                    val index = counter.value
                    counter.value += 1

                    return scope.goTo(
                        next = GameState.Result,
                        effect = if (index < presenter.getCurrentModuleGameModel().getPayouts().size) {
                            SlotsGameViewModel.Event.Roulette(
                                winnings = presenter.getCurrentModuleGameModel().getPayouts()[index].cash,
                                item = presenter.getCurrentModuleGameModel().getCurrentItem(),
                                credits = presenter.getCurrentModuleGameModel().getCredits(),
                                prizePool = presenter.getCurrentModuleGameModel().hasPrizePool(),
                                lastWin = presenter.getCurrentModuleGameModel().getLastWin()
                            )
                        } else {
                            SlotsGameViewModel.Event.Gamble(
                                spent = presenter.getCurrentModuleGameModel().isSpent(),
                                item = presenter.getCurrentModuleGameModel().getItem(),
                                credits = presenter.getCurrentModuleGameModel().getCredits(),
                                lastWin = presenter.getCurrentModuleGameModel().getLastWin()
                            )
                        }
                    )
                }
            }

            // Ready leaves Result and reports credits and last win whichever state comes next.
            private class StartHandler constructor (
                private val model: GameModel2,
                private val counter: Counter,
                private val presenter: GamePresenter,
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Result>,
            ) : (GameState.Result, GameAction.Ready) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Result,
                    it: GameAction.Ready
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    // Rewinds the shared payout index so the next Reset in this state starts again
                    // at the first payout.
                    counter.value = 0
                    return scope.goTo(
                        next = if (model.previousState.foldable().isNotEmpty()) {
                            GameState.Splash
                        } else {
                            GameState.Tutorial
                        },
                        effect = SlotsGameViewModel.Event.Status(
                            credits = presenter.getCurrentModuleGameModel().getCredits(),
                            lastWin = presenter.getCurrentModuleGameModel().getLastWin()
                        )
                    )
                }
            }

            // Exit keeps the machine in Result and only emits Cancel, with no model reads.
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
                val errorHandler = ErrorHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Bet::class.java), errorHandler)
                val itemHandler = ItemHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Collect::class.java), itemHandler)
                val ignoreHandler = IgnoreHandler(scope = state)
                state.on(StateMachine.Matcher.any(GameAction.Exit::class.java), ignoreHandler)
            }

            // Resume stays in Dealing and re-sends the item and credits.
            private class LoadHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>,
                private val presenter: GamePresenter
            ) : (GameState.Dealing, GameAction.Resume) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Resume
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Dealing,
                    effect = SlotsGameViewModel.Event.Notify(
                        item = presenter.getCurrentModuleGameModel().getItem(),
                        credits = presenter.getCurrentModuleGameModel().getCredits()
                    )
                )
            }

            // Bet moves from Dealing to Shuffling with the Collect event.
            private class ErrorHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) : (GameState.Dealing, GameAction.Bet) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Bet
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Shuffling,
                    effect = SlotsGameViewModel.Event.Collect
                )
            }

            // Collect moves from Dealing to Tutorial with the Info event.
            private class ItemHandler(
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Dealing>
            ) : (GameState.Dealing, GameAction.Collect) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Dealing,
                    it: GameAction.Collect
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> = scope.goTo(
                    next = GameState.Tutorial,
                    effect = SlotsGameViewModel.Event.Info
                )
            }

            // Exit stays in Dealing and only emits Cancel.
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
                    // The restarted flag is set before shouldShowItem() is read, so that check
                    // already sees the restart.
                    presenter.getCurrentModuleGameModel().setRestarted(value = true)
                    counter.value = 0
                    // When an item should be shown the machine goes to Dealing with Show;
                    // otherwise it goes to Spinning with the bet amount.
                    return if (presenter.getCurrentModuleGameModel().shouldShowItem()) {
                        scope.goTo(
                            next = GameState.Dealing,
                            effect = SlotsGameViewModel.Event.Show(
                                item = presenter.getCurrentModuleGameModel().getItem(),
                                credits = presenter.getCurrentModuleGameModel().getCredits()
                            )
                        )
                    } else {
                        scope.goTo(
                            next = GameState.Spinning,
                            effect = SlotsGameViewModel.Event.Bet(
                                amount = presenter.getCurrentModuleGameModel().getBetAmount(),
                                credits = presenter.getCurrentModuleGameModel().getCredits()
                            )
                        )
                    }
                }
            }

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
                    // Same item check as restartHandler, but without setting the restarted flag,
                    // and the fallback goes to Menu with Start instead of Spinning.
                    return if (presenter.getCurrentModuleGameModel().shouldShowItem()) {
                        scope.goTo(
                            next = GameState.Dealing,
                            effect = SlotsGameViewModel.Event.Show(
                                item = presenter.getCurrentModuleGameModel().getItem(),
                                credits = presenter.getCurrentModuleGameModel().getCredits()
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
                    // Same read-then-increment walk as CounterHandler: with 2 payouts, Resets 1
                    // and 2 show Roulette and Reset 3 onward shows Gamble.
                    val index = counter.value
                    counter.value += 1

                    return scope.goTo(
                        next = GameState.Finished,
                        effect = if (index < presenter.getCurrentModuleGameModel().getPayouts().size) {
                            SlotsGameViewModel.Event.Roulette(
                                winnings = presenter.getCurrentModuleGameModel().getPayouts()[index].cash,
                                item = presenter.getCurrentModuleGameModel().getCurrentItem(),
                                credits = presenter.getCurrentModuleGameModel().getCredits(),
                                prizePool = presenter.getCurrentModuleGameModel().hasPrizePool(),
                                lastWin = presenter.getCurrentModuleGameModel().getLastWin()
                            )
                        } else {
                            SlotsGameViewModel.Event.Gamble(
                                spent = presenter.getCurrentModuleGameModel().isSpent(),
                                item = presenter.getCurrentModuleGameModel().getItem(),
                                credits = presenter.getCurrentModuleGameModel().getCredits(),
                                lastWin = presenter.getCurrentModuleGameModel().getLastWin()
                            )
                        }
                    )
                }
            }

            private class EmptyResultHandler constructor (
                private val scope: StateMachine.GraphBuilder<GameState, GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GameState.Finished>,
                private val presenter: GamePresenter
            ) : (GameState.Finished, GameAction.Hold) -> StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState> {
                override fun invoke(
                    on: GameState.Finished,
                    it: GameAction.Hold
                ): StateMachine.Graph.State.TransitionTo<GameState, RoomViewModel.RoomState>
                {
                    // Hold always stays in Finished; the effect is null when a prize pool exists,
                    // so in that case no event is emitted.
                    return scope.goTo(
                        next = GameState.Finished,
                        effect = if (!presenter.getCurrentModuleGameModel().hasPrizePool()) {
                            SlotsGameViewModel.Event.ToggleFlag(item = presenter.getCurrentModuleGameModel().getItem())
                        } else
                        {
                            null
                        }
                    )
                }
            }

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
                    // The counter is cleared before branching, so both outcomes leave the payout
                    // walk at its start.
                    counter.value = 0
                    // Both branches go to Shuffling; isSpent() only picks Collect over Pause.
                    return if (presenter.getCurrentModuleGameModel().isSpent()) {
                        scope.goTo(
                            next = GameState.Shuffling,
                            effect = SlotsGameViewModel.Event.Collect
                        )
                    } else {
                        scope.goTo(
                            next = GameState.Shuffling,
                            effect = SlotsGameViewModel.Event.Pause
                        )
                    }
                }
            }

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
                    // Restart clears the counter and always goes to Shuffling with Pause, with no
                    // model check.
                    counter.value = 0
                    return scope.goTo(
                        next = GameState.Shuffling,
                        effect = SlotsGameViewModel.Event.Pause
                    )
                }
            }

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
                    // The counter is cleared whichever event is sent; the target is always
                    // Tutorial.
                    counter.value = 0
                    return scope.goTo(
                        next = GameState.Tutorial,
                        effect = if (presenter.getCurrentModuleGameModel().isSpent()) {
                            SlotsGameViewModel.Event.Info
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
