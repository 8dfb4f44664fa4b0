/*
 * Hosts the slot game scene in a fragment and connects it to a presenter shared across the
 * activity. onPreCreate builds the GamePresenter from the manager's game model. onPreInflate
 * creates the SlotGameScene, sized from screen density and the aspect ratio, with this fragment as
 * its listener. onViewReady fetches the shared SlotsGdxViewModel. History events are handed to the
 * scene, other events go to the base class, and scene callbacks are forwarded to the presenter.
 */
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
    SlotGameScene.Listener {

    companion object {
        fun createInstance() = GameFragment()
    }

    /**
     * Height-to-width ratio of the scene; onPreInflate multiplies the width by it.
     */
    override fun getAspectRatio() = 0.55f

    override fun handleSceneEvent(event: Event) {
        // Throws ClassCastException if scene is not the SlotGameScene created in onPreInflate.
        val slotScene = scene as SlotGameScene
        when (event) {
            is HistoryState.Loaded -> slotScene.restoreHistory(event.historyData)
            is HistoryState.Empty -> slotScene.hideScatterDialog()
            else -> super.handleSceneEvent(event)
        }
    }

    override fun onPreCreate() {
        // Activity-scoped, so the factory runs only when the activity has no GamePresenter yet,
        // and later fragment instances reuse the existing one. The factory ignores modelClass and
        // casts wrappedModel to SlotGameState, throwing if it is another type.
        gameContentViewModel = ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    GamePresenter(
                        manager.gameModel.wrappedModel as SlotGameState,
                        ErrorHandlerImpl.getInstance(),
                        GameController.getInstance().getEngineRef()
                    ) as T
            }
        ).get(GamePresenter::class.java)
    }

    override fun onPreInflate() {
        // Width is 320 density units, so at a density factor of 2.0 the scene is 640 by 352.
        val width = 320 * AppUtils.getDoubleDensity()
        scene = SlotGameScene(
            width,
            width * aspectRatio,
            aspectRatio,
            manager,
            manager.soundPlayer as SlotSoundPlayer,
            this,
            lifecycleScope
        )
    }

    override fun onViewReady() {
        // Also activity-scoped, so this is the same instance any other fragment gets when it asks
        // the activity for it.
        sceneViewModel = ViewModelProvider(requireActivity()).get(SlotsGdxViewModel::class.java)
    }

    /**
     * Scene callbacks can arrive around lifecycle edges, so each one runs only through
     * runWhenReady instead of touching the presenter directly.
     */
    override fun onDialogClosed() = runWhenReady { gameContentViewModel.onExit() }
    override fun prepareDialog() = runWhenReady { gameContentViewModel.publishWinState() }
    override fun onSpinStarted() = runWhenReady { gameContentViewModel.onPause() }
    override fun onSpinsComplete() = runWhenReady { gameContentViewModel.clearFadeBlock() }
    override fun onSpinStopped() = runWhenReady { gameContentViewModel.blockFade() }
    override fun setSpinEnabled(enabled: Boolean) = runWhenReady { gameContentViewModel.onFadeChanged(enabled) }
    override fun onBonusButtonPressed() = runWhenReady { gameContentViewModel.onRoulette() }
    override fun onWinHighlightStart() = runWhenReady { gameContentViewModel.publishViewState() }
    override fun onScreenshot(byteBuffer: ByteBuffer, width: Int, height: Int) =
        runWhenReady { gameContentViewModel.publishVideoFrame(byteBuffer, width, height) }

    override fun onPrizeShown() {
        runWhenReady {
            gameContentViewModel.onLoading()
        }
    }
}
