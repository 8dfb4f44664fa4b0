/*
 * Binds six actions of the loading state to their handlers, each built around the same builder and
 * five of them also given the presenter. Through the handlers in this package the loading state
 * can leave for spinning, win or collect.
 */
package app.flow2

import app.chatlist.RoomViewModel
import com.tinder.StateMachine.GraphBuilder

internal class StateBindings(private val presenter: GamePresenter) :
    (GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>) -> Unit {
    private fun GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>.defineStates() {
        on<GamePresenter.GameAction.ReelStopAction>(ReelStopToIdleHandler(this))
        // BonusActionHandler takes the presenter first and the builder second, the reverse of the
        // other handlers here.
        on<GamePresenter.GameAction.BonusAction>(BonusActionHandler(presenter, this))
        on<GamePresenter.GameAction.CheckAction>(CheckActionHandler(this, presenter))
        on<GamePresenter.GameAction.SkipAction>(SettingsSaveAction(this, presenter))
        on<GamePresenter.GameAction.WinAction>(SpinDoneAction(this, presenter))
        on<GamePresenter.GameAction.ResetAction>(ChannelRefreshAction(this, presenter))
    }

    override fun invoke(dsl: GraphBuilder<GamePresenter.GameState, GamePresenter.GameAction, RoomViewModel.RoomState>.StateDefinitionBuilder<GamePresenter.GameState.LoadingState>) {
        dsl.defineStates()
    }
}
