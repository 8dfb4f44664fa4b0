package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import kotlin.jvm.internal.Ref
import com.tinder.StateMachine.GraphBuilder

    /**
     * Binds the transitions of the ready state (written from GamePresenter's graph, which names it):
     * a reset or an auto start spins again, as from idle.
     */
    internal class PlaybackBindings(private val presenter: GamePresenter, private val model: Ref.BooleanRef) :
        (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ReadyState>) -> Unit {
        private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ReadyState>.defineStates() {
            on<GamePresenter.GameAction.ResetAction> {
                model.element = false
                transitionTo(GamePresenter.GameState.SpinningState, Event.Reel(presenter.gameModel().bonus, presenter.gameModel().round))
            }
            on<GamePresenter.GameAction.StartAutoAction> {
                model.element = false
                transitionTo(GamePresenter.GameState.SpinningState, Event.Reel(presenter.gameModel().bonus, presenter.gameModel().round))
            }
            // The scene's reels stopped (ReelsScene's decrementSpins -> GameFragment.onGameStart ->
            // clearFadeBlock): the round's win lines go to the screen, as the betting state's finish.
            on<GamePresenter.GameAction.ShowIntroAction> {
                val game = presenter.gameModel()
                transitionTo(GamePresenter.GameState.ReadyState, Event.WinLines(game.isBonusActive, game.isAutoplay, game.isSkipAnimation,
                    game.isBonusPending, game.stake, game.wins.toTypedArray(), game.noIndex, GamePresenter.isAutoSpin(presenter), game.isDone))
            }
        }

        override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.ReadyState>) {
            dsl.defineStates()
        }
    }
