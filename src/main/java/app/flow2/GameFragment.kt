/*
 * Embeds a ReelsScene in the shared slots game fragment and wires it to a GamePresenter in both
 * directions. onPreCreate obtains the activity-scoped presenter through GameViewModelFactory, and
 * onPreInflate builds the scene sized from screen density and the fixed aspect ratio, passing this
 * fragment as its SceneListener. Scene callbacks are forwarded to presenter methods inside
 * runWhenReady, while handleSceneEvent sends three game-specific events to ReelsScene methods. The
 * presenter must exist before callbacks run, and the scene must be built before events are
 * handled.
 */
package app.flow2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.graphics.Event
import app.graphics.SlotsGdxGameFragment
import app.graphics.SlotsGdxViewModel
import app.flow2.GameEvent.BonusEvent
import app.flow2.GameEvent.HistoryEvent
import app.flow2.GameEvent.ValueEvent
import app.flow2.ReelsScene.SceneListener
import app.text.AppUtils
import com.brilevia.vikingchests.GameManager
import java.nio.ByteBuffer

class GameFragment : SlotsGdxGameFragment<SlotsGdxViewModel, GamePresenter, GameManager>(),
    SceneListener {
    override fun onReelsStopped() {
        runWhenReady { gameContentViewModel.onSpinDone()}
    }

    override fun handleSceneEvent(event: Event) {
        // Relies on scene being the ReelsScene created in onPreInflate; another scene type would
        // throw ClassCastException here.
        val reelsScene = scene as ReelsScene
        when (event) {
            is HistoryEvent -> {
                reelsScene.restoreHistory(event.historyData)
            }
            is ValueEvent -> {
                reelsScene.playBonusGame(event.value)
            }
            is BonusEvent -> {
                reelsScene.playBonusSpin(event.amount, event.index, event.bonusMultipliers)
            }
            else -> {
                // Any other event falls back to the base fragment's handling.
                super.handleSceneEvent(event)
            }
        }
    }

    override fun onPreCreate() {
        // Scoped to the activity, so every lookup from that activity gets the same GamePresenter
        // instance.
        gameContentViewModel = ViewModelProvider(
            requireActivity(),
            GameViewModelFactory()
        ).get(
            GamePresenter::class.java
        )
    }

    override fun onViewReady() {
        sceneViewModel = ViewModelProvider(requireActivity()).get(
            SlotsGdxViewModel::class.java
        )
    }
    override fun getAspectRatio(): Float {
        return 0.55f
    }

    public override fun onPreInflate() {
        // With getDoubleDensity returning 2.0, width is 640 and height is 640 × 0.55 = 352.
        val width = 320 * AppUtils.getDoubleDensity()
        val height = width * aspectRatio
        val soundPlayer = manager.getSoundPlayer() as SoundManager
        scene = ReelsScene(width, height, aspectRatio, manager, soundPlayer, this, lifecycleScope)
    }

    override fun onGameStart() {
        runWhenReady { gameContentViewModel.clearFadeBlock()}
    }

    override fun onEnd() {
        runWhenReady { gameContentViewModel.onPause()}
    }

    override fun onReset() {
        runWhenReady { gameContentViewModel.onBonus()}
    }

    override fun onMusicToggle(state: Boolean) {
        runWhenReady { gameContentViewModel.onFadeChanged(state)}
    }

    override fun onBonusStart() {
        runWhenReady { gameContentViewModel.onRoulette()}
    }

    override fun onScreenshot(byteBuffer: ByteBuffer, width: Int, height: Int) {
        runWhenReady { gameContentViewModel.publishVideoFrame(byteBuffer, width, height) }
    }

    override fun onBonusProgress(value: Int) {
        runWhenReady { gameContentViewModel.selectBet(value) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun create(): GameFragment {
            val fragment = GameFragment()
            return fragment
        }
    }
}
