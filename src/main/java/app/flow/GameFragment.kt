package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.errors.ErrorHandlerImpl
import app.graphics.Event
import app.graphics.SlotsGdxGameFragment
import app.graphics.SlotsGdxViewModel
import app.main.GameController
import app.text.AppUtils
import com.brilevia.magicenergy.GameManager
import java.nio.ByteBuffer

internal class GameFragment : SlotsGdxGameFragment<SlotsGdxViewModel, GamePresenter, GameManager>(),
    GameScene.Listener {

    companion object {
        fun createInstance() = GameFragment()
    }

    override val aspectRatio get() = 0.55f

    override fun handleSceneEvent(event: Event) {
        // The cast assumes the scene was built in onPreInflate as a GameScene; a different scene
        // type throws ClassCastException here.
        val slotScene = scene as GameScene
        when (event) {
            is HistoryState.Loaded -> slotScene.restoreHistory(event.historyData)
            is HistoryState.Empty -> slotScene.bindPrizeCallback()
            else -> super.handleSceneEvent(event)
        }
    }

    override fun onPreCreate() {
        // Scoped to the activity, so the presenter survives fragment recreation and the factory
        // runs only when no instance exists yet; the game model must already be a SlotGameState
        // then.
        gameContentViewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    GamePresenter(
                        gameManager.gameModel.currentModuleGameModel as SlotGameState,
                        ErrorHandlerImpl.getInstance(),
                        GameController.getInstance().getGamesRepository()
                    ) as T
            }
        ).get(GamePresenter::class.java)
    }

    override fun onPreInflate() {
        // Width is 320 density units; height follows from aspectRatio, e.g. 320 * 0.55 = 176
        // before density scaling.
        val width = 320 * AppUtils.getDoubleDensity()
        scene = GameScene(
            width,
            width * aspectRatio,
            aspectRatio,
            gameManager,
            gameManager.soundPlayer as SlotSoundPlayer,
            this,
            lifecycleScope
        )
    }

    override fun onViewReady() {
        sceneViewModel = ViewModelProvider(requireActivity()).get(SlotsGdxViewModel::class.java)
    }

    /**
     * Scene callbacks can arrive around lifecycle edges, so each one runs only through
     * executeNonNull instead of touching the presenter directly.
     */
    override fun onDialogClosed() = executeNonNull { gameContentViewModel.onExit() }
    override fun prepareDialog() = executeNonNull { gameContentViewModel.publishWinState() }
    override fun onSpinStarted() = executeNonNull { gameContentViewModel.onPause() }
    override fun onSpinsComplete() = executeNonNull { gameContentViewModel.clearFadeBlock() }
    override fun onSpinStopped() = executeNonNull { gameContentViewModel.blockFade() }
    override fun setSpinEnabled(enabled: Boolean) = executeNonNull { gameContentViewModel.onFadeChanged(enabled) }
    override fun onBonusButtonPressed() = executeNonNull { gameContentViewModel.onRoulette() }
    override fun onWinHighlightStart() = executeNonNull { gameContentViewModel.publishViewState() }
    override fun onScreenshot(byteBuffer: ByteBuffer, width: Int, height: Int) =
        executeNonNull { gameContentViewModel.publishVideoFrame(byteBuffer, width, height) }

    override fun onPrizeShown() {
        executeNonNull {
            gameContentViewModel.onLoading()
        }
    }
}
