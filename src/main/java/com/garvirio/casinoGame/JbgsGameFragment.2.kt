package com.garvirio.casinoGame

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.graphics.Event
import app.graphics.SlotsGdxGameFragment
import app.graphics.SlotsGdxViewModel
import app.text.AppUtils
import java.nio.ByteBuffer

/**
 * Slot game screen. Scene callbacks are handed to the game view model on the GL thread.
 */
class JbgsGameFragment : SlotsGdxGameFragment<SlotsGdxViewModel, GameViewModel, JBGSGameManager>(),
    JBGSGameScene.Listener {

    /**
     * Scene height is 0.55 of its width.
     */
    override fun getAspectRatio(): Float {
        return 0.55f
    }

    /**
     * The view model is scoped to the activity, so it survives this fragment being recreated.
     */
    override fun onPreCreate() {
        gameContentViewModel = ViewModelProvider(
            requireActivity(),
            GameViewModelFactory(),
        )[GameViewModel::class.java]
    }

    override fun onPreInflate() {
        // With a double density of 2, the scene is 640 wide and 352 high.
        val sceneWidth = AppUtils.getDoubleDensity() * 320.0f
        val sceneHeight = sceneWidth * getAspectRatio()
        scene = JBGSGameScene(
            sceneWidth,
            sceneHeight,
            getAspectRatio(),
            manager,
            manager.soundPlayer as ReelSoundController,
            this,
            lifecycleScope,
        )
    }

    override fun onViewReady() {
        sceneViewModel = ViewModelProvider(requireActivity())[SlotsGdxViewModel::class.java]
    }

    override fun handleSceneEvent(event: Event) {
        val scene = scene as JBGSGameScene
        // History events are handled by the scene. Every other event goes to the base class.
        if (event is HistoryState.LoadedHistory) {
            scene.showHistory(event.historyData)
        } else {
            super.handleSceneEvent(event)
        }
    }

    override fun onGameStart() {
        // Each callback is posted to the GL thread, so the view model is called from there and not
        // from the caller's thread.
        runOnGlThread { gameContentViewModel.onPause() }
    }

    override fun onBetUp() {
        runOnGlThread { gameContentViewModel.onExit() }
    }

    override fun onHoldPressed() {
        runOnGlThread { gameContentViewModel.publishWinState() }
    }

    override fun onTakeWinPressed() {
        runOnGlThread { gameContentViewModel.clearFadeBlock() }
    }

    override fun onSpinPressed() {
        runOnGlThread { gameContentViewModel.blockFade() }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        runOnGlThread { gameContentViewModel.onFadeChanged(autoPlay) }
    }

    override fun onGambleEnded() {
        runOnGlThread { gameContentViewModel.onRoulette() }
    }

    override fun onGambleStarted() {
        runOnGlThread { gameContentViewModel.publishViewState() }
    }

    override fun onMessageReceived(buffer: ByteBuffer, width: Int, height: Int) {
        runOnGlThread { gameContentViewModel.publishVideoFrame(buffer, width, height) }
    }

    override fun onBetDown() {
        runOnGlThread { gameContentViewModel.onLoading() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {

        fun newInstance() = JbgsGameFragment()
    }

}
