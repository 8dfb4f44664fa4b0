package app.flow2

import app.chatlist.RoomViewModel
import app.chatlist.SlotsGameViewModel.Event
import kotlin.jvm.internal.Ref
import zh.StateGraph.Builder
import zh.StateGraph.Graph.Node.Outcome

    /**
     * Moves from the spinning state to the win state with the spin result.
     */
    internal class ReadyAction(
        private val state: Builder<
            GamePresenter.GameState,
            GamePresenter.GameAction,
            RoomViewModel.RoomState>.IfOnState<GamePresenter.GameState.SpinningState>, private val presenter: GamePresenter,
        private val model: Ref.BooleanRef
    ) : (
        GamePresenter.GameState.SpinningState,
        GamePresenter.GameAction.WinAction
    ) -> Outcome<GamePresenter.GameState, RoomViewModel.RoomState> {
        /**
         * The rune ids field takes the shared flag's current value, which the stop action sets to
         * true.
         */
        override fun invoke(
            on: GamePresenter.GameState.SpinningState,
            action: GamePresenter.GameAction.WinAction
        ): Outcome<GamePresenter.GameState, RoomViewModel.RoomState> =
            state.moveTo(
                on, GamePresenter.GameState.WinState,
                Event.SpinResult(  delay= presenter.currentModuleGameModel.getRemainingTime(),
                    runeIds = model.element,
                    winCount = presenter.currentModuleGameModel.getWinCount(),
                    winAmount = presenter.currentModuleGameModel.getWinAmount()
                )
            )
    }
