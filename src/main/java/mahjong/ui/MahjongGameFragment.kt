/*
 * Runs a mahjong board screen by turning an activity-scoped view model's states into control panel
 * counters, game controller events and sounds. Each ViewState case is handled in handleViewState,
 * and presses on the panel's badge buttons come back through onButtonAction. The view model,
 * controller and sound presenter are all read through nullable getters, so when one is absent only
 * its part of the work is skipped. The panel is built in onCreate, and onCreate observes the view
 * model only if one is already set by then.
 */
package mahjong.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.LoginViewModel
import app.club.controls.BaseGameView
import app.club.game.ClubGameFragment
import app.club.game.ViewIds
import app.dialog.DefaultDialog
import app.dialog.DialogManager
import app.main.GameController
import app.sound.SoundSetRegistry
import app.ui.ThreadUtils
import com.garvirio.gamecommon.baseGame.activity.GameActivity
import com.brilevia.mahjong.view.MahjongBadgeActionButtonControl
import mahjong.action.MahjongAction
import mahjong.ui2.MahjongActionListener
import mahjong.ui2.MahjongControlPanel

class MahjongGameFragment :
    ClubGameFragment<MahjongViewModel, MahjongActionViewModel, GameSounds>(), MahjongActionListener {

    /**
     * Assigned in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var clubGameStateControl: MahjongControlPanel
    /**
     * The same instance is returned by getGameInfo2 for the fragment's lifetime.
     */
    private val stateHolder = MahjongGameInfo()

    override fun onButtonAction(button: MahjongBadgeActionButtonControl, action: MahjongAction) {
        // Every button action first emits a restart and re-enables the pressed button, then
        // branches on the action type.
        getGameController()?.emitRestart()
        button.showEnabled()
        when (action) {
            is MahjongAction.OpenRoomAction -> {
                getViewModel()?.requestCancel()
            }

            is MahjongAction.ShowRecordAction -> {
                getGameController()?.emitPrompt()
            }

            is MahjongAction.ShowRulesAction -> {
                getGameController()?.emitRefresh()
            }
        }
    }

    /**
     * Each case writes some mix of the panel's default counts (def*) and current counts, forwards
     * events to the controller and plays sounds; cases that touch only one group leave the other
     * as it was.
     */
    private fun handleViewState(viewState: MahjongViewModel.ViewState) {
        when (viewState) {
            is MahjongViewModel.ViewState.ModelState -> {
                with(viewState.gameModel4) {
                    // Default counts come from the table, current counts from the board
                    val defPrompts: Short = tableInfo?.seatCount ?: 0
                    val defShuffles: Short = tableInfo?.maxBet ?: 0
                    val defRollbacks: Short = tableInfo?.minBet ?: 0

                    val prompts: Short = gameStats?.tilesLeft ?: 0
                    val shuffles: Short = gameStats?.layers ?: 0
                    val rollbacks: Short = gameStats?.rows ?: 0

                    with(clubGameStateControl) {
                        // The fragment is registered as the panel's listener on every model state,
                        // not once at setup.
                        setMahjongBroadcastReceiver(this@MahjongGameFragment)
                        defPromptCount = defPrompts
                        defShuffleCount = defShuffles
                        defRollbackCount = defRollbacks
                        promptCount = prompts
                        shuffleCount = shuffles
                        rollbackCount = rollbacks
                    }

                    // Board sounds play only when the model has a seat list and a presenter
                    // exists; they are scheduled 200 ms later with the presenter captured now.
                    seatList?.let {
                        getGamePresenter()?.let { presenter ->
                            ThreadUtils.postDelayed({
                                playBoardSounds(presenter)
                            }, 200L)

                        }
                    }
                }
                // applyGameState runs only for riichi states, but the scene is emitted below in
                // both cases.
                if (viewState.isRiichi) {
                    applyGameState(viewState.gameModel4, viewState.discardInfo)
                }

                getGameController()?.emitScene(viewState.gameModel4.buildState())
                // Rollback is enabled exactly when it is the player's turn.
                clubGameStateControl.setRollbackAvailable(viewState.isTurn)
            }

            is MahjongViewModel.ViewState.ScoreState -> {
                // A score state replaces only the default counts; the current counts keep their
                // earlier values.
                applyGameModel(viewState.gameModel3)
                with(clubGameStateControl) {
                    defPromptCount = viewState.scoreA
                    defShuffleCount = viewState.scoreB
                    defRollbackCount = viewState.scoreC
                }
                // Stops the loop that the board sounds started.
                getGamePresenter()?.stopLoopSound()
            }

            is MahjongViewModel.ViewState.DiscardState -> {
                with(clubGameStateControl) {
                    setMahjongBroadcastReceiver(this@MahjongGameFragment)
                    // A discard state replaces only the current counts, the mirror of ScoreState.
                    promptCount = viewState.seat
                    shuffleCount = viewState.playerCount
                    rollbackCount = viewState.turnCount
                }
                getGameController()?.emitTiles(viewState.tiles)
            }

            is MahjongViewModel.ViewState.TilesUpdate -> {
                with(clubGameStateControl) {
                    // The flag picks which count set goes into the history update: with current
                    // counts 2/1/0 and defaults 5/3/3, true emits 2,1,0 and false emits 5,3,3.
                    if (viewState.isCanPong) {
                        getGameController()?.emitHistoryUpdate(
                            promptCount,
                            shuffleCount,
                            rollbackCount,
                            viewState.historyTiles,
                            viewState.tiles,
                            viewState.isCanKong
                        )
                    } else {
                        getGameController()?.emitHistoryUpdate(
                            defPromptCount,
                            defShuffleCount,
                            defRollbackCount,
                            viewState.historyTiles,
                            viewState.tiles,
                            viewState.isCanKong
                        )
                    }
                    // Rollback availability changes only when isCanKong is set; otherwise the
                    // earlier setting stays.
                    if (viewState.isCanKong) {
                        setRollbackAvailable(viewState.isCanChi)
                    }
                }


                // Same three sounds as playBoardSounds, but played immediately instead of after a
                // delay.
                getGamePresenter()?.let {
                    it.playShowBoardSound()
                    it.playGameStartSound()
                    it.startLoopSound()
                }
            }

            is MahjongViewModel.ViewState.TilesSelected -> {
                getGameController()?.emitSwap(viewState.tile1, viewState.tile2)
                clubGameStateControl.updateButtonStates()
            }

            is MahjongViewModel.ViewState.TilesList -> {
                // The shuffle count sent to the controller is read after decrementRounds, so it is
                // whatever the panel holds after that call.
                clubGameStateControl.decrementRounds()
                getGameController()?.emitHistory(clubGameStateControl.shuffleCount, viewState.tiles)
                getGamePresenter()?.playActionShuffleSound()
            }

            is MahjongViewModel.ViewState.TilesPicked -> {
                // As with shuffles, the rollback count is read after undoPick has run.
                clubGameStateControl.undoPick()
                getGameController()?.emitRollback(
                    clubGameStateControl.rollbackCount,
                    viewState.tile1,
                    viewState.tile2
                )
                getGamePresenter()?.playActionRollbackSound()
            }

            is MahjongViewModel.ViewState.Reset -> {
                getGameController()?.emitHint()
                // A reset emits a hint and lowers the panel's seat count before the prompt sound
                // plays.
                clubGameStateControl.decrementSeats()
                getGamePresenter()?.playActionPromptSound()
            }

            is MahjongViewModel.ViewState.TileSelection -> {
                if (viewState.isSelected) {
                    getGamePresenter()?.playTileChooseSound()
                } else {
                    getGamePresenter()?.playTileNotClickableSound()
                }
            }

            is MahjongViewModel.ViewState.TilesMatched -> {
                // Symbols are compared as ints: 3 against 5 plays the special match sound, and
                // equal symbols, or both null, play the regular one.
                if (viewState.tile1.symbol?.toInt() != viewState.tile2.symbol?.toInt()) {
                    getGamePresenter()?.playPairMatchSpecialSound()
                } else {
                    getGamePresenter()?.playPairMatchSound()
                }
                clubGameStateControl.dimInactiveButtons()
            }

            is MahjongViewModel.ViewState.Dismissed -> {
                // The dialog is chosen by string key; its primary button offers the prompt again
                // and its secondary button only closes it.
                DialogManager.getInstance()
                    .showDefaultDialogWithListener(
                        requireActivity(),
                        "mahjong_no_prompt",
                        object : DefaultDialog.DefaultDialogListener {
                            override fun onPrimaryClicked() {
                                clubGameStateControl
                                    .showPromptIfAvailable()
                            }

                            override fun onSecondaryClicked() {
                            }
                        })
                getGamePresenter()?.playNoMoveSound()
            }

            is MahjongViewModel.ViewState.Closed -> {
                // Same dialog pattern as Dismissed, but the primary button offers a shuffle
                // instead of a prompt.
                DialogManager.getInstance()
                    .showDefaultDialogWithListener(
                        requireActivity(),
                        "mahjong_no_shuffle",
                        object : DefaultDialog.DefaultDialogListener {
                            override fun onPrimaryClicked() {
                                clubGameStateControl.showShuffleIfAvailable()
                            }

                            override fun onSecondaryClicked() {
                            }
                        })
                getGamePresenter()?.playNoMoveSound()
            }

            is MahjongViewModel.ViewState.TurnChanged -> {
                clubGameStateControl.setRollbackAvailable(viewState.isTurn)
            }

            is MahjongViewModel.ViewState.Processing -> {
                // A processing state hides the prompt and changes nothing else.
                clubGameStateControl.hidePrompt()
            }
        }
    }

    /**
     * Shared by the delayed path in ModelState; the loop started here runs until a score state
     * stops it.
     */
    private fun playBoardSounds(presenter: GameSounds) {
        presenter.playShowBoardSound()
        presenter.playGameStartSound()
        presenter.startLoopSound()
    }

    private fun onRestartRequested(value: Boolean) {
        // Only true triggers a republish of the turn state; false is ignored.
        if (value) {
            getViewModel()?.publishTurnState()
        }
    }

    override fun onFirstShow() {
        // replace drops any fragment already in the scene container, and commit runs the
        // transaction later, not at once.
        val fragment = MahjongFragment.factory.newInstance()
        childFragmentManager.beginTransaction()
            .replace(
                ViewIds.gameSceneContainer,
                fragment
            ).commit()
    }

    override fun onRoundEnded() {
        getGameController()?.emitShuffle()
    }

    override fun openGameActivity() {
        // The provider is scoped to the activity, so the factory runs only when the activity holds
        // no MahjongViewModel yet; later calls return that instance and never reread the engine.
        setViewModel(
            ViewModelProvider(
                requireActivity(),
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds a MahjongViewModel, so the
                    // generic cast cannot be checked.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return MahjongViewModel(
                            GameController.getInstance().gameEngine.currentGame,
                            errorHandler,
                            GameController.getInstance().engineRef
                        ) as T
                    }
                }
            ).get(MahjongViewModel::class.java)
        )

        (context as GameActivity).attachGameFragment(this, MahjongViewModel::class.java)
    }

    override fun onSetupViews() {
        // The controller is also activity-scoped and shared with other fragments there; its action
        // is cleared before it is handed to the base class.
        setGameController(
            ViewModelProvider(requireActivity()).get(MahjongActionViewModel::class.java)
                .also { controller -> controller.clearAction() }
        )
    }


    override fun onSetupListeners() {
        // The sound set is looked up by the current module's gid; if it is not a GameSounds, the
        // safe cast gives null and no sounds play.
        val set = SoundSetRegistry.getInstance().getSoundSet(GameController.getGameModule().gid)
        setGamePresenter(set as? GameSounds)
    }

    override fun dispatchViewEvent(event: LoginViewModel.LoginEvent) {
        super.dispatchViewEvent(event)
        // After the base class handles the login event, the turn state is published again.
        getViewModel()?.publishTurnState()
    }

    override fun getGameStateControl(): BaseGameView = clubGameStateControl

    override fun getGameInfo2(): MahjongGameInfo {
        return stateHolder
    }


    /**
     * Cleared through clearViews whenever the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The panel is created here, not with the view, so it outlives view recreation and keeps
        // its counts.
        clubGameStateControl = MahjongControlPanel(requireContext())
        getViewModel()?.let { vm ->
            vm.resetRoom()
            // Both observers use the fragment as lifecycle owner, so they stay active between
            // onDestroyView and the next view.
            vm.state.observe(this) { handleViewState(it) }
            vm.gameAvailable.observe(this) { onRestartRequested(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
