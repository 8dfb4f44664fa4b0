/*
 * Runs the free-spins round: builds the reels, win-line overlay, dialogs and celebration banners,
 * then presents each spin's wins and counts spins down. showWins takes payouts and scatters from
 * the base scene, sets result symbols or stop targets for each payout, and passes the lists to
 * WinPresentationController. That controller's callbacks highlight lines, respin scatter reels and
 * open the free-spins dialog. render advances the reel spins and ticks the controller every frame.
 * Each reel's stop callback plays the scatter stop sound and decrements spinCount, and the round
 * ends when it reaches zero. onEnter must run before anything that touches reelsScene.
 */
package com.garvirio.casinoGame

import app.carddraw.BigWinBanner
import app.carddraw.DialogPopup
import app.carddraw.JackpotBanner
import app.carddraw.ReelStrip
import app.game.GameSpinInfo
import app.graphics.SlotsGdxGameScene
import app.graphics.WinPresentationController
import app.reels.CardDrawEntity
import app.reels.DialogEntity
import app.reels.Entity
import app.reels.ImageEntity
import app.reels.ReelsWinView
import app.reels.WinCelebrationEntity
import app.reels.WinLinesEntity
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import app.text.AppUtils
import app.ui.Formatter
import app.ui.Vector2
import com.garvirio.gamecommon.baseGame.managers.GameAssets
import game.protocol.PlayerList
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import tournament2.ItemsOnReelsPayout
import tournament2.Payout
import tournament2.ReelPayout

/**
 * Scene for the bonus (free-spins) round of JBGS.
 */
class JBGSBonusScene(
    stageWidth: Float,
    stageHeight: Float,
    stageLogicalWidth: Float,
    gameManager: JBGSGameManager,
    val reelSound: ReelSoundController?,
    val listener: Listener?,
    coroutineScope: CoroutineScope,
):
    SlotsGdxGameScene(gameManager.gameModel, stageLogicalWidth, coroutineScope) {
    /** Listener for bonus-round UI interactions. */
    interface Listener {
        /** Called when a spin request has been executed. */
        fun onSpinFinished()

        /** Called when the next win line is presented. */
        fun onReelsStopped()

        /** Called when the free-spins dialog is opened. */
        fun onFreeSpinsDialogOpened()

        /** Called when the free-spins dialog is closed. */
        fun onFreeSpinsDialogClosed()

        /** Called when the start button is clicked. */
        fun onStartClicked()

        /** Called when the bonus game is complete. */
        fun onBonusFinished()

        /** Called when buttons should be enabled or disabled. */
        fun setButtonsEnabled(enable: Boolean)

        /** Called when the scatter reels start spinning. */
        fun onNewSpin()

        /** Called when the total-win dialog is closed. */
        fun onWinsFinished()

        /** Called when a frame is captured for background blur. */
        fun onFrameCaptured(bytes: ByteBuffer, width: Int, height: Int)
    }
    /**
     * Root entity holding background, reels, frame, reel overlay and line overlay; it is assigned
     * in onEnter, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var reelsScene: Entity<ReelStrip>
    /**
     * Overlay that spins and stops reels during win presentation; it stays null until
     * buildReelsWinView runs, so every use is a safe call.
     */
    private var reelsWinView: ReelsWinView? = null
    /**
     * The ten line definitions appended by buildWinLines and then copied into the WinLinesEntity.
     */
    private val winLineData: ArrayList<WinLinesEntity.WinLineData> = ArrayList()
    /**
     * Read from the model's wrappedModel at construction, so a model wrapping any other type
     * throws ClassCastException here.
     */
    private var casinoState: CasinoGameState

    /**
     * Sequences the win presentation; its callbacks below drive the on-screen steps, and render
     * calls update on it each frame.
     */
    private val winPresentation: WinPresentationController

    init {
        // World size is set first because onEnter derives every layout value from getWorldWidth
        // and getWorldHeight.
        setWorldWidth(stageWidth)
        setWorldHeight(stageHeight)
        casinoState = gameManager.gameModel.wrappedModel as CasinoGameState

        // Timing source for the controller; with no sound controller both the current time and
        // every win duration are 0.
        val durations = object : WinPresentationController.WinDurationProvider {
            override fun getCurrentTime(): Long =
                this@JBGSBonusScene.reelSound?.bonusStartDuration ?: 0L
            override fun getDurationFor(coefficient: Float): Long =
                this@JBGSBonusScene.reelSound?.getWinSoundDuration(coefficient) ?: 0L
        }
        winPresentation = WinPresentationController(
            winDurationsBySound = durations,
            onNextPresentationStep = { lineId, stopPos, winCoefficient, isBigWin, isJackWin ->
                reelBoard?.showWinLines()
                reelsWinView?.stopReels()
                setSymbolsEnabled(true)
                if (!isBigWin && !isJackWin) {
                    // Only ordinary wins play the coefficient-based sound here; big and jackpot
                    // wins play nothing in this callback.
                    this@JBGSBonusScene.reelSound?.playWinSound(winCoefficient)
                }
                this@JBGSBonusScene.listener?.onReelsStopped()
                reelBoard?.setLineActive(lineId, true)
                setStopSymbols(lineId, stopPos - 1)
            },
            onScattersPresentationStep = { scatters ->
                reelBoard?.showWinLines()
                reelsWinView?.stopReels()
                setSymbolsEnabled(true)
                scatters?.itemsOnReels?.let { payouts ->
                    this@JBGSBonusScene.listener?.onNewSpin()
                    // Each scatter reel restarts spinning from its payout position, and
                    // applyStopTargets then makes those reels land on that position.
                    for (p in payouts) {
                        // The second argument is Color.WHITE packed as an RGBA8888 int.
                        reelsWinView?.setReelSpeed(p.reelId, com.badlogic.gdx.graphics.Color.rgba8888(com.badlogic.gdx.graphics.Color.WHITE))
                        reelsWinView?.startSpin(p.reelId, p.reelPos, true)
                    }
                    applyStopTargets(payouts.toTypedArray())
                }
            },
            onScattersPresented = { title, count ->
                setSymbolsEnabled(true)
                reelsWinView?.stopReels()
                showFreeSpinsDialog(title, count)
                showAllBonusSymbols()
            },
        )
    }

    /**
     * Adds ten lines with ids 0 to 9, each with its own colour and a polyline from x 18 to x 696;
     * the points are constants, and width and height only size the WinLinesEntity.
     */
    private fun buildWinLines(width: Float, height: Float, reelWidth: Float, reelHeight: Float) {
        winLineData.add(WinLinesEntity.WinLineData(0, GameConfig.ChipColors.INSTANCE.colorBlue, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 194f), Vector2(130f, 194f), Vector2(326f, 194f), Vector2(696f, 194f))))
        winLineData.add(WinLinesEntity.WinLineData(1, GameConfig.ChipColors.INSTANCE.colorRed, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 333f), Vector2(130f, 333f), Vector2(326f, 333f), Vector2(696f, 333f))))
        winLineData.add(WinLinesEntity.WinLineData(2, GameConfig.ChipColors.INSTANCE.colorGreen, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 81f), Vector2(130f, 81f), Vector2(326f, 81f), Vector2(696f, 81f))))
        winLineData.add(WinLinesEntity.WinLineData(3, GameConfig.ChipColors.INSTANCE.colorYellow, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 375f), Vector2(31f, 375f), Vector2(359f, 70f), Vector2(684f, 356f), Vector2(696f, 356f))))
        winLineData.add(WinLinesEntity.WinLineData(4, GameConfig.ChipColors.INSTANCE.colorPurple, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 44f), Vector2(62f, 44f), Vector2(361f, 320f), Vector2(656f, 44f), Vector2(696f, 44f))))
        winLineData.add(WinLinesEntity.WinLineData(5, GameConfig.ChipColors.INSTANCE.colorLime, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 240f), Vector2(58f, 240f), Vector2(228f, 48f), Vector2(490f, 48f), Vector2(660f, 240f), Vector2(696f, 240f))))
        winLineData.add(WinLinesEntity.WinLineData(6, GameConfig.ChipColors.INSTANCE.colorPeach, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 156f), Vector2(58f, 156f), Vector2(238f, 344f), Vector2(490f, 344f), Vector2(650f, 156f), Vector2(696f, 156f))))
        winLineData.add(WinLinesEntity.WinLineData(7, GameConfig.ChipColors.INSTANCE.colorSky, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 120f), Vector2(280f, 120f), Vector2(460f, 290f), Vector2(696f, 290f))))
        winLineData.add(WinLinesEntity.WinLineData(8, GameConfig.ChipColors.INSTANCE.colorOrange, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 288f), Vector2(256f, 288f), Vector2(426f, 126f), Vector2(696f, 126f))))
        winLineData.add(WinLinesEntity.WinLineData(9, GameConfig.ChipColors.INSTANCE.colorLilac, GameConfig.Companion.speedFactor, arrayOf(Vector2(18f, 17f), Vector2(94f, 17f), Vector2(170f, 163f), Vector2(448f, 160f), Vector2(680f, 364f), Vector2(696f, 364f))))
        val winLinesEntity = WinLinesEntity(width, height, GamePasswordDialog.getLinePatterns(), reelWidth, reelHeight + 1)
        for (data in winLineData) {
            winLinesEntity.addWinLine(data)
        }
        reelsScene.addChild(winLinesEntity)
        // reelBoard now points at this overlay, so the presentation callbacks, onHide and onTick
        // reach it through showWinLines and setLineActive.
        reelBoard = winLinesEntity
    }

    /**
     * onEnter passes three reel heights as reelOffsetY and the reels' left-edge positions
     * collected in its layout loop.
     */
    private fun buildReelsWinView(
        stageWidth: Float,
        reelsAreaY: Float,
        stageReelWidth: Float,
        reelOffsetY: Float,
        reelPositions: ArrayList<Vector2>,
    ) {
        val entity = ReelsWinView(stageWidth, reelsAreaY, stageReelWidth, reelOffsetY, reelPositions)
        reelsWinView = entity
        reelsScene.addChild(entity)
    }

    /**
     * Each reel is cast to WildStickyReels, so any other reel type throws ClassCastException; this
     * runs once the scatter presentation has opened the free-spins dialog.
     */
    private fun showAllBonusSymbols() {
        for (symbol in reelSymbols) {
            (symbol as WildStickyReels).showBonusSymbols()
        }
    }

    /**
     * Forwards to the sound controller; it does nothing when there is none.
     */
    private fun playScatterStopSound(reelPos: Int, allStop: Boolean) {
        reelSound?.playScatterStop(allStop, reelPos)
    }

    /**
     * Called from every reel's stop callback. Only the step to exactly zero ends the round; a
     * count already at 0 goes to -1 and nothing fires.
     */
    private fun decrementSpinCount() {
        --spinCount
        if (spinCount == 0) {
            reelSound?.stopReel()
            spinning = false
            listener?.onBonusFinished()
        }
    }

    /**
     * Called first in highlightWilds before any reel is given a new spin speed.
     */
    private fun clearSpinViews() {
        for (symbol in reelSymbols) {
            symbol.stopSpinView()
        }
    }

    /**
     * Clears every reel's flag so that only the reels named in the current spin data auto-stop.
     */
    private fun clearAutoStop() {
        for (symbol in reelSymbols) {
            symbol.setAutoStop(false)
        }
    }

    /**
     * reelId indexes reelSymbols directly, so an id outside the reel list throws
     * IndexOutOfBoundsException.
     */
    private fun setAutoStopFor(items: Array<ItemOnReel>) {
        for (item in items) {
            reelSymbols[item.reelId].setAutoStop(true)
        }
    }

    /**
     * Reels 0..targetReelPos take the stop symbol from GamePasswordDialog.getLinePatterns()[reelId], so reelId selects a
     * pay line, not a reel. Example: stopPos 3 gives targetReelPos 2, so reels 0, 1 and 2 are set.
     * A negative targetReelPos sets nothing, and there is no bound check on reelSymbols here.
     */
    private fun setStopSymbols(reelId: Int, targetReelPos: Int) {
        val rowLen = GameConfig.Companion.rowLength
        for (i in 0 until rowLen) {
            if (i > targetReelPos) {
                break
            }
            reelSymbols[i].showSymbolAt(GamePasswordDialog.getLinePatterns()[reelId][i])
        }
    }

    /**
     * Each item's reelPos becomes that reel's stop target; this is used for scatter payouts both
     * in showWins and in the scatter callback.
     */
    private fun applyStopTargets(items: Array<ItemOnReel>) {
        for (item in items) {
            reelSymbols[item.reelId].setStopTarget(item.reelPos)
        }
    }

    private fun showResultSymbols(reelId: Int, targetReelPos: Int) {
        val rowLen = GameConfig.Companion.rowLength
        for (i in 0 until rowLen) {
            if (i > targetReelPos) {
                break
            }
            if (reelSymbols.size <= i) {
                break
            }
            reelSymbols[i].showResult(GamePasswordDialog.getLinePatterns()[reelId][i])
        }
    }

    /**
     * Called from render with the frame delta so reel motion follows frame time.
     */
    private fun advanceSpins(delta: Float) {
        for (symbol in reelSymbols) {
            symbol.advanceSpin(delta)
        }
    }

    /**
     * Shows wild symbols that are being held.
     *
     * @param wildsToHold Array of wild positions to display.
     */
    fun showWildsToHold(wildsToHold: Array<ItemOnReel>) {
        // getOrNull skips ids outside the reel list instead of throwing.
        for (item in wildsToHold) {
            val wildSymbol = reelSymbols.getOrNull(item.reelId)
            if (wildSymbol != null) {
                wildSymbol.showSymbolAt(item.reelPos)
            }
        }
    }

    /**
     * Checks whether free spins remain in the current bonus round.
     *
     * @return `true` if spin count is greater than zero.
     */
    fun hasSpinsRemaining(): Boolean = spinCount > 0

    /**
     * wildView is the total-win dialog built in onEnter; onEnd also calls this.
     */
    override fun onSpinStart() {
        wildView?.show()
    }

    fun showScatterView() {
        scatterView?.show()
    }

    /**
     * Restores scene state from a previous spin result.
     *
     * @param historyData The spin data to restore.
     */
    fun restoreFromHistory(historyData: GameSpinInfo) {
        // historyData's arrays are indexed by reel number, so they need at least one entry per
        // reel.
        for ((index, symbol) in reelSymbols.withIndex()) {
            symbol.setSymbolChars(historyData.symbolsGameInfo[index])
            symbol.resetReel(historyData.reelsPos[index].code)
        }
        // The cast throws ClassCastException for any GameSpinInfo that is not a SpinResult.
        val sr = historyData as SpinResult
        showWildsToHold(sr.wildsToHoldHistory)
        // winView is null when there is no sound controller, and then no cards are dealt.
        winView?.dealCards(sr.stake, sr.drawCards)
    }

    /**
     * Order matters: spin views are cleared first, then each scatter reel gets its speed, then
     * held wilds are placed; onEnter calls this with the state's bonus lines and no scatters.
     */
    override fun highlightWilds(
        wildsToHold: Array<ItemOnReel>,
        winScatters: Array<ItemOnReel>?,
    ) {
        clearSpinViews()
        if (winScatters != null) {
            for (item in winScatters) {
                reelSymbols[item.reelId].setSpinSpeed(item.reelPos)
            }
        }

        for (item in wildsToHold) {
            val wildSymbol = reelSymbols.getOrNull(item.reelId)
            if (wildSymbol != null) {
                wildSymbol.showSymbolAt(item.reelPos)
            }
        }
    }

    /**
     * Cast to WildStickyReels as in showAllBonusSymbols.
     */
    override fun onSpinEnd() {
        for (symbol in reelSymbols) {
            (symbol as WildStickyReels).resetToMainSymbols()
        }
    }

    /**
     * Displays the free-spins dialog with the given title and spin count.
     *
     * @param dialogTitle Dialog heading text.
     * @param spinCount Number of free spins awarded.
     */
    fun showFreeSpinsDialog(dialogTitle: String, spinCount: Int) {
        // The listener is notified before the dialog text is filled in.
        listener?.onFreeSpinsDialogOpened()
        // The nullable cast tolerates a missing actor but throws if the actor is not a
        // DialogPopup.
        val dialog = scatterView?.getActor() as DialogPopup?
        dialog?.setTopText(dialogTitle)
        // For a count of 10 the bottom text becomes "10 free spins".
        scatterView?.let {
            val vp = it.getActor() as DialogPopup?
            vp?.setBottomText("$spinCount free spins")
        }
        // Each call replaces the previous close callback.
        scatterView?.setCloseCallback {
            listener?.onFreeSpinsDialogClosed()
        }
    }

    /**
     * The base class handles the wins first; an empty payout list together with empty scatters
     * returns before the controller is started.
     */
    override fun showWins(
        winResult: Array<Payout>,
        scatters: Array<ItemOnReel>,
        updateBonusGame: Boolean,
        counter: Int,
        playSound: Boolean,
    ) {
        super.showWins(winResult, scatters, updateBonusGame, counter, playSound)

        if (winResult.isEmpty() && scatters.isEmpty()) {
            return
        }

        // ReelPayout sets result symbols up to reel stopIndex - 1 along line reelIndex;
        // ItemsOnReelsPayout sets stop targets; any other payout type is passed on without reel
        // changes.
        for (payout in winResult) {
            if (payout is ReelPayout) {
                showResultSymbols(payout.reelIndex.toInt(), payout.stopIndex - 1)
            } else if (payout is ItemsOnReelsPayout) {
                applyStopTargets(payout.itemsOnReels.toTypedArray())
            }
        }

        // The heading key is "bonus_game" when updateBonusGame is false and "additional_games"
        // when it is true.
        val payoutId = AppUtils.localize(if (!updateBonusGame) "bonus_game" else "additional_games")

        winPresentation.start(winResult, scatters, payoutId, counter, playSound)
    }

    /**
     * Shows both dialogs after the base teardown, then onHide hides the banners and resets the
     * overlays and the presentation.
     */
    override fun onEnd() {
        super.onEnd()
        onSpinStart()
        showScatterView()
        onHide()
    }

    /**
     * Without a sound controller no sound plays and the banner runs for the 10000 fallback.
     */
    override fun showJackpotCelebration(amount: Long, bonusJack: Long) {
        reelSound?.playWinJack()
        this.freeSpinView?.playCelebration(
            amount,
            reelSound?.winJackDuration ?: 10000L,
        )
    }

    /**
     * The base render comes first, then the reels advance, then the presentation moves on.
     */
    override fun render(delta: Float) {
        super.render(delta)
        advanceSpins(delta)
        winPresentation.update()
    }

    /**
     * Reading the frame buffer is posted to the app's render thread; the area read is the world
     * size, flipped, and the wrapped array goes straight to the listener.
     */
    override fun onPause() {
        //Capture bg
        com.badlogic.gdx.Gdx.app.postRunnable {
            val pixels =
                com.badlogic.gdx.utils.ScreenUtils.getFrameBufferPixels(0, 0, getWorldWidth().toInt(), getWorldHeight().toInt(), true)
            listener?.onFrameCaptured(ByteBuffer.wrap(pixels), getWorldWidth().toInt(), getWorldHeight().toInt())
        }
    }

    override fun onEnter() {
        super.onEnter()

        // Layout is derived from this texture and the world size.
        val back = assetManager.getTexture("images/jbgs_back.png")
        // Keeps the texture's aspect ratio; a 1000x500 texture on a 720-wide world gives 360.
        val reelAreaHeight = getWorldWidth() * back.getHeight() / back.getWidth()
        val backCenterX = getWorldWidth() / 2
        val backCenterY = getWorldHeight() * 0.5f

        reelsScene = Entity(
            backCenterX, backCenterY,
            getWorldWidth(),
            reelAreaHeight,
            "images/jbgs_back.png",
        )
        // A centre at 1.5 times the world height lies above the world's vertical range.
        val cardDrawCenterY =
            getWorldHeight() + getWorldHeight() * 0.5f
        // The card-draw view is only created when there is a sound controller.
        winView = reelSound?.let { sound -> CardDrawEntity(getWorldWidth() / 2, cardDrawCenterY, getWorldWidth(), getWorldHeight(), assetManager, sound).apply {
            // The primary button disables the listener's buttons and the secondary button enables
            // them again.
            setButtonClick {
                listener?.setButtonsEnabled(false)
            }
            setSecondaryButtonClick {
                listener?.setButtonsEnabled(true)
            }
        } }

        // With a 1280-wide world, reelWidth is 232, reelMarginX is 10, reelHeight is 220 and
        // reelLeft is 41 + 116 = 157.
        val reelWidth = getWorldWidth() * 0.18125f
        val reelMarginX = getWorldWidth() * 0.0078125f
        val reelHeight = 220f * reelWidth / 232f
        val reelLeft = getWorldWidth() * 0.03203125f + reelWidth * 0.5f
        // Bottom of a three-reel-high band centred vertically in the world.
        val baseY = getWorldHeight() / 2 - 3 * reelHeight / 2
        val reelPositions = ArrayList<Vector2>()
        val state = casinoState
        val rLen = GameConfig.Companion.rowLength
        // Reel i gets column i of each grid in the state; its stop callback plays the scatter
        // sound and counts the spin down.
        for (i in 0 until rLen) {
            val wsr = WildStickyReels(
                reelWidth,
                reelHeight,
                i,
                state.isBonusActive(),
                state.symbolGrid[i],
                state.getLineSymbols()[i],
                state.getSecondaryGrid()[i],
            ) { reelPos, allStop ->
                playScatterStopSound(reelPos, allStop)
                decrementSpinCount()
            }
            // Centres are spaced one reel width plus one margin apart, so in the 1280 example reel
            // i sits at 157 + 242 * i.
            wsr.x = reelLeft + i * (reelWidth + reelMarginX)
            wsr.y = getWorldHeight() * 0.518f
            // Left edge of the reel, later used by ReelsWinView.
            val rx = wsr.x - reelWidth / 2
            val ry = baseY
            reelPositions.add(Vector2(rx, ry))
            reelsScene.addChild(wsr)
        }

        reelsScene.addChild(
            ImageEntity(
                getWorldWidth() / 2,
                getWorldHeight() * 0.514f,
                getWorldWidth(), reelAreaHeight,
                "images/jbgs_frame.png",
            ),
        )

        // Both builders add children to reelsScene, so they must run after it is created.
        buildReelsWinView(getWorldWidth(), reelAreaHeight, reelWidth, reelHeight * 3, reelPositions)
        buildWinLines(getWorldWidth(), reelAreaHeight, reelWidth, reelHeight)

        addEntity(reelsScene)
        winView?.let { addEntity(it) }

        // Free-spins dialog; its start button reports onStartClicked, and showFreeSpinsDialog
        // replaces its labels.
        val scatter = DialogEntity()
        val fsView = BonusRollWidget(getWorldWidth(), reelAreaHeight, assetManager)
        fsView.addTopLabel(AppUtils.localize("bonus_game"), GameAssets.titleFontSmall, GameAssets.colorBrown)
        fsView.addBottomLabel(
            "free spins",
            GameAssets.titleFontLarge,
            GameAssets.colorBrown,
        )
        fsView.setCancelButton(
            assetManager.getDrawable("images/gb_bonus_start.png"), null
        ) {
            listener?.onStartClicked()
        }
        scatter.bindDialog(fsView)
        scatterView = scatter

        // Total-win dialog; onTick replaces the "0$" placeholder with the formatted cash amount.
        val wild = DialogEntity()
        val wildDs =
            BonusRollWidget(getWorldWidth(), reelAreaHeight, assetManager)
        wildDs.addTopLabel(AppUtils.localize("gb_win"), GameAssets.titleFontMedium, GameAssets.colorBrown)
        wildDs.addBottomLabel("0$", GameAssets.titleFontMedium, GameAssets.colorBrown)
        wildDs.addLabel(
            AppUtils.localize("gb_congratulations"),
            GameAssets.titleFontMedium,
            GameAssets.colorBrown,
        )
        wild.bindDialog(wildDs)

        wildView = wild
        scatterView?.let { addEntity(it) }
        wildView?.let { addEntity(it) }

        // bonusView holds the big-win banner used by showBigwinCelebration.
        val bj = WinCelebrationEntity()
        val bjDs =
            BigWinBanner(
                getWorldWidth() / 2,
                getWorldHeight() / 2,
                getWorldWidth(),
                reelAreaHeight,
                camera,
                assetManager,
                casinoState.currency
            )
        bj.bindCelebration(bjDs)
        addEntity(bj)
        bonusView = bj

        // freeSpinView holds the jackpot banner used by showJackpotCelebration.
        val bjf = WinCelebrationEntity()
        val bjfDs =
            JackpotBanner(
                getWorldWidth() / 2,
                getWorldHeight() / 2,
                getWorldWidth(),
                reelAreaHeight,
                camera,
                assetManager,
                casinoState.currency
            )
        bjf.bindCelebration(bjfDs)
        addEntity(bjf)
        freeSpinView = bjf

        // Places the held bonus-line wilds from the saved state with no scatter reels.
        highlightWilds(casinoState.getBonusLines().toTypedArray(), null)

        // Set last, after every entity exists.
        setInitialized(true)
    }
    /**
     * Loads seven fonts from three font files at their sizes and registers the brown used by the
     * dialog labels in onEnter.
     */
    override fun loadAssets(assetManager: GameAssets) {
        super.loadAssets(assetManager)
        assetManager.loadFont(
            GameAssets.digitsFontSmall,
            "fonts/Montserrat-EvenDigits_v3.ttf",
            19,
        )
        assetManager.loadFont(
            GameAssets.textFontSmall,
            "fonts/Roboto-Regular.ttf",
            22,
        )
        assetManager.loadFont(
            GameAssets.digitsFontLarge,
            "fonts/Montserrat-EvenDigits_v3.ttf",
            35,
        )
        assetManager.loadFont(
            GameAssets.textFontLarge,
            "fonts/Roboto-Regular.ttf",
            72,
        )
        assetManager.loadFont(
            GameAssets.titleFontSmall,
            "fonts/fruktur-regular.ttf",
            35,
        )
        assetManager.loadFont(
            GameAssets.titleFontLarge,
            "fonts/fruktur-regular.ttf",
            50,
        )
        assetManager.loadFont(
            GameAssets.titleFontMedium,
            "fonts/fruktur-regular.ttf",
            40,
        )
        assetManager.registerColor(GameAssets.colorBrown, com.badlogic.gdx.graphics.Color(0.30196f, 0.21961f, 0.11765f, 1.0f))
    }

    /**
     * Nothing to do when ready.
     */
    override fun onReady() {}

    /**
     * Banners are hidden only while they are celebrating; the overlays and the presentation are
     * then reset, and symbols are disabled and set to idle.
     */
    override fun onHide() {
        bonusView?.let {
            if (it.isCelebrating) {
                it.hideCelebration()
            }
        }

        freeSpinView?.let {
            if (it.isCelebrating) {
                it.hideCelebration()
            }
        }
        reelBoard?.showWinLines()
        reelsWinView?.stopReels()
        winPresentation.reset()

        setSymbolsEnabled(false)
        playIdleSymbols()
    }

    /**
     * Nothing to update per tick here.
     */
    override fun onUpdate() {}

    /**
     * Stops any running presentation, then fills the total-win dialog with the formatted cash
     * amount and reports onWinsFinished when it closes.
     */
    override fun onTick(cash: Long) {
        reelBoard?.showWinLines()
        reelsWinView?.stopReels()
        winPresentation.reset()

        playIdleSymbols()

        val dialog = wildView?.getActor() as DialogPopup?
        dialog?.setBottomText(Formatter.formatByType(cash, casinoState.currency))
        wildView?.setCloseCallback {
            listener?.onWinsFinished()
        }
    }

    /**
     * The base handling runs first, then the reel sound starts and the listener is told.
     */
    override fun onSpinFinished(
        success: Boolean,
        spinData: ShortCharArrayHolder?,
    ) {
        super.onSpinFinished(success, spinData)

        reelSound?.playReel()
        listener?.onSpinFinished()
    }

    /**
     * With no spins left the round ends here, and the base stopReels is not called.
     */
    override fun stopReels(
        playSound: Boolean,
        spinDoneData: ShortCharArrayHolder,
    ) {
        if (!hasSpinsRemaining()) {
            spinning = false
            listener?.onBonusFinished()
            return
        }

        // Only PlayerList data carries auto-stop items; the flags are cleared first, so null items
        // leave every reel without auto-stop.
        if (spinDoneData is PlayerList){
            clearAutoStop()

            val items = spinDoneData.items
            items?.let {
                setAutoStopFor(it.toTypedArray())
            }
        }

        super.stopReels(playSound, spinDoneData)
    }

    /**
     * The array is indexed by reel number and needs one entry per reel.
     */
    override fun setSymbols(symbolsGameInfo: Array<CharArray>) {
        for ((index, symb) in reelSymbols.withIndex()) {
            symb.setSymbolChars(symbolsGameInfo[index])
        }
    }

    /**
     * Without a sound controller no sound plays and the banner runs for the 10000 fallback.
     */
    override fun showBigwinCelebration(amount: Long, bonusBig: Long) {
        reelSound?.playWinBigWin()
        this.bonusView?.playCelebration(
            amount,
            reelSound?.bigWinDuration ?: 10000L,
        )
    }
}
