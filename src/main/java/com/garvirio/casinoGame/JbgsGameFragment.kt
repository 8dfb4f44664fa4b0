/*
 * Hosts the bonus scene inside the shared slots fragment base and ties it to two activity-scoped
 * view models. onPreCreate gets the GameViewModel through GameViewModelFactory, onPreInflate sizes
 * and builds the JBGSBonusScene with the manager and its sound player, and onViewReady fetches the
 * SlotsGdxViewModel. Scene events go through handleSceneEvent: a loaded history is replayed into
 * the scene, and every other event goes to the base class. Each listener callback forwards to
 * exactly one GameViewModel method.
 */
package com.garvirio.casinoGame

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.graphics.Event
import app.graphics.SlotsGdxGameFragment
import app.graphics.SlotsGdxViewModel
import app.text.AppUtils
import java.nio.ByteBuffer

/**
 * Slot game screen. Scene callbacks are handed to the game view model on the UI thread.
 */
class JbgsGameFragment : SlotsGdxGameFragment<SlotsGdxViewModel, GameViewModel, JBGSGameManager>(),
    JBGSBonusScene.Listener {

    override fun getAspectRatio(): Float {
        return 0.55f
    }

    override fun onPreCreate() {
        // Scoping to the activity means every fragment of that activity using this factory gets
        // the same GameViewModel instance.
        gameContentViewModel = ViewModelProvider(
            requireActivity(),
            GameViewModelFactory(),
        )[GameViewModel::class.java]
    }

    override fun onPreInflate() {
        // The width is 320 scaled by the density factor and the height follows the 0.55 ratio, so
        // a factor of 2.0 gives 640 x 352.
        val sceneWidth = AppUtils.getDoubleDensity() * 320.0f
        val sceneHeight = sceneWidth * getAspectRatio()
        // The sound player is cast to ReelSoundController, so a manager with any other sound
        // player type throws ClassCastException here.
        scene = JBGSBonusScene(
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
        // This cast relies on scene having been set to a JBGSBonusScene in onPreInflate.
        val scene = scene as JBGSBonusScene
        if (event is HistoryState.LoadedHistory) {
            scene.restoreFromHistory(event.historyData)
        } else {
            super.handleSceneEvent(event)
        }
    }

    override fun onNewSpin() {
        // Each callback is posted to the UI thread (the scene calls from its render loop), so the view
        // model's LiveData is set there.
        runWhenReady { gameContentViewModel.onPause() }
    }

    override fun onFreeSpinsDialogClosed() {
        runWhenReady { gameContentViewModel.onExit() }
    }

    override fun onFreeSpinsDialogOpened() {
        runWhenReady { gameContentViewModel.publishWinState() }
    }

    override fun onBonusFinished() {
        runWhenReady { gameContentViewModel.clearFadeBlock() }
    }

    override fun onSpinFinished() {
        runWhenReady { gameContentViewModel.blockFade() }
    }

    override fun setButtonsEnabled(autoPlay: Boolean) {
        runWhenReady { gameContentViewModel.onFadeChanged(autoPlay) }
    }

    override fun onStartClicked() {
        runWhenReady { gameContentViewModel.onRoulette() }
    }

    override fun onReelsStopped() {
        runWhenReady { gameContentViewModel.publishViewState() }
    }

    override fun onFrameCaptured(buffer: ByteBuffer, width: Int, height: Int) {
        runWhenReady { gameContentViewModel.publishVideoFrame(buffer, width, height) }
    }

    override fun onWinsFinished() {
        runWhenReady { gameContentViewModel.onLoading() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are cleared only after the base class has finished its own teardown.
        clearViews()
    }

    companion object {

        fun create() = JbgsGameFragment()
    }

}
