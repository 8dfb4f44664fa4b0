/*
 * Builds and drives a libGDX slot-reel scene around one background entity. loadAssets must load
 * the textures and fonts first; onEnter then lays out one reel per GameConstants.rowCount, the
 * frame, the pay lines and two celebration banners. Each render frame advances every reel and then
 * spinAnimator. When a spin result arrives, stopReels marks which reels auto-stop, and showWins
 * prepares payline or per-cell results before handing them to spinAnimator, whose callbacks light
 * lines, reveal symbols and start or end bonus play. The SceneListener is told of each stage, and
 * a pause posts a frame capture to it.
 */
package app.flow2

import app.carddraw.BigWinBanner
import app.carddraw.JackpotBanner
import app.carddraw.ReelStrip
import app.game.GameSpinInfo
import app.game.model.ReelSet
import app.graphics.SlotsGdxGameScene
import app.graphics.WinPresentationController
import app.reels.CardDrawEntity
import app.reels.Entity
import app.reels.ImageEntity
import app.reels.ViewEventCallback
import app.reels.ReelsWinView
import app.reels.WinCelebrationEntity
import app.reels.WinLinesEntity
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import app.text.AppUtils
import app.ui.Vector2
import com.garvirio.gamecommon.baseGame.managers.GameAssets
import com.brilevia.vikingchests.GameManager
import kotlinx.coroutines.CoroutineScope
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.ScreenUtils
import tournament2.Payout
import tournament2.ItemsOnReelsPayout
import tournament2.ReelPayout
import com.badlogic.gdx.graphics.Color
import java.nio.ByteBuffer

class ReelsScene(width: Float, height: Float, aspectRatio: Float, gameManager: GameManager, private val soundPlayer: SoundManager?, private val listener: SceneListener?, coroutineScope: CoroutineScope) : SlotsGdxGameScene(gameManager.gameModel, aspectRatio = aspectRatio, coroutineScope = coroutineScope) {

    /**
     * Root entity that every reel, frame, win-line and reel-frame child is attached to. It is
     * assigned only in onEnter, so createReelFrame and buildPayLines must run after that
     * assignment; reading it before onEnter throws UninitializedPropertyAccessException.
     */
    private lateinit var reelsScene: Entity<ReelStrip>

    /**
     * Filled by buildPayLines with ten line definitions. Each entry's first argument is 0 to 9,
     * matching its position in the list, and reelBoard.setLineActive selects lines by that index.
     */
    private val payLines: ArrayList<WinLinesEntity.WinLineData>
    private var bonusGame: BonusPanel? = null
    private var winPanel: ReelsWinView? = null

    /**
     * The cast runs during construction, so a wrapped model that is not a SlotGameState makes the
     * constructor throw. onEnter reads symbolGrid and cardLine from it per reel, and the banners
     * read currency from it.
     */
    private val model = gameManager.gameModel.wrappedModel as SlotGameState

    init {

        this.payLines = ArrayList()
        worldWidth = width
        worldHeight = height
    }

    /**
     * Row i of symbolsGameInfo goes to reel i. The array needs at least one row per reel, and any
     * extra rows are ignored.
     */
    override fun setSymbols(symbolsGameInfo: Array<CharArray>) {

        for (i in reelSymbols.indices) {

            reelSymbols[i].setSymbolChars(symbolsGameInfo[i])
        }
    }

    override fun highlightWilds(wildsToHold: Array<ItemOnReel>, otherWilds: Array<ItemOnReel>?) {}

    /**
     * Called from each reel's callback in onEnter. Only the step that brings the count to exactly
     * zero clears spinning and fires onGameStart, so the listener hears once per round and not
     * once per reel.
     */
    private fun decrementSpins() {

        spinCount--

        if (spinCount == 0) {

            spinning = false
            listener?.onGameStart()
        }
    }

    private fun setSoundMuted(muted: Boolean) {

        soundPlayer?.playStopSound(muted)
    }

    private fun resetReelHighlights() {

        for (i in reelSymbols.indices) {

            reelSymbols[i].setAutoStop(false)
        }
    }

    /**
     * Marks only the listed reels for auto-stop. A reel that appears twice is simply set twice.
     * handleSpinResult clears every flag first, so reels left out of the list stay unmarked.
     */
    private fun highlightWinCells(items: Array<ItemOnReel>) {

        for (payout in items) {

            reelSymbols[payout.reelId].setAutoStop(true)
        }
    }

    /**
     * Reveals symbols on reels 0..stopPos along payline winningLine. The spinAnimator line
     * callback passes reelId - 1, so reelId 3 gives stopPos 2 and reveals reels 0, 1 and 2. A
     * stopPos below 0 reveals nothing.
     */
    private fun setStoppedSymbols(winningLine: Int, stopPos: Int) {

        for (i in 0..<GameConstants.rowCount) {

            if (i <= stopPos) {

                reelSymbols[i].showSymbolAt(PaylineTable.paylines[winningLine][i])
            }
        }
    }

    private fun setReelWinValues(items: Array<ItemOnReel>) {

        for (payout in items) {

            reelSymbols[payout.reelId].setStopTarget(payout.reelPos)
        }
    }

    /**
     * Same walk as setStoppedSymbols, but it calls showResult and also checks reelSymbols.size, so
     * a payline longer than the reel list stops at the last reel. showWins passes stopIndex - 1,
     * so stopIndex 3 covers reels 0 to 2.
     */
    private fun setBonusSymbols(winningLine: Int, stopPos: Int) {

        for (i in 0..<GameConstants.rowCount) {

            if (i <= stopPos && reelSymbols.size > i) {

                reelSymbols[i].showResult(PaylineTable.paylines[winningLine][i])
            }
        }
    }

    /**
     * With no spins left, this ends the spinning state at once and skips the highlight step.
     * Otherwise it resets every reel's auto-stop flag before marking the reels in gameInfo.reels,
     * so flags from the previous result never carry over. A null reels list leaves all reels
     * unmarked.
     */
    private fun handleSpinResult(gameInfo: ReelSet) {

        if (!this.hasSpinsLeft()) {

            spinning = false
            listener?.onGameStart()
        } else {

            resetReelHighlights()

            if (gameInfo.reels != null) {

                highlightWinCells(gameInfo.reels.toTypedArray())
            }
        }
    }

    private fun tickReels(delta: Float) {

        for (i in reelSymbols.indices) {

            reelSymbols[i].advanceSpin(delta)
        }
    }

    fun hasSpinsLeft(): Boolean {

        return spinCount > 0
    }

    /**
     * The history must carry at least one symbol row and one reel position per reel, indexed the
     * same way as reelSymbols, and it must be a RoundData. The cast throws ClassCastException
     * otherwise, after the reels have already been reset.
     */
    fun restoreHistory(historyData: GameSpinInfo) {

        var i = 0

        for (reel in reelSymbols) {

            reel.setSymbolChars(historyData.symbolsGameInfo[i])
            reel.resetReel(historyData.reelsPos[i].code)

            i++
        }

        val roundData = historyData as RoundData
        winView?.dealCards(roundData.stake, roundData.drawCards)
    }

    fun playBonusGame(bonusType: Int) {

        // The callbacks given to show add the panel to the scene through addEntity, which routes
        // it to the stage, play the click sound, and forward bonus progress to the listener. Win
        // lines are cleared right after, so they do not overlay the bonus.
        bonusGame?.show(bonusType, { bonusGame?.let { addEntity(it) } },{soundPlayer?.playBonusClick()}, { bonus -> listener?.onBonusProgress(bonus)}, true)
        reelBoard?.clearWinLines()
    }

    override fun onSpinEnd() {

        // Replaces the panel's callback with a no-op, so events from a bonus panel still on screen
        // trigger nothing once the spin has ended.
        bonusGame?.setCallback(EmptyCallback())

        reelBoard?.playWinAnimation()
    }

    fun playBonusSpin(typeBonus: Long, bonusType: Int, bonusMultipliers: Array<Int>) {

        // The panel is added to the scene only from the completion block passed to startBonus, not
        // before the bonus starts.
        bonusGame?.startBonus(typeBonus, bonusType, bonusMultipliers) {
            bonusGame?.let { addEntity(it) }
        }
        reelBoard?.clearWinLines()
    }

    override fun onTick(time: Long) {
    }

    public override fun showWins(winResult: Array<Payout>, scatters: Array<ItemOnReel>, updateBonusGame: Boolean, index: Int, instant: Boolean) {

        super.showWins(winResult, scatters, updateBonusGame, index, instant)

        // The base class still gets every call, but the local work runs only when there is at
        // least one payout or scatter. ReelPayout entries reveal symbols along their line,
        // ItemsOnReelsPayout entries set stop targets per cell, and any other payout type is
        // passed to spinAnimator unchanged.
        if (winResult.isNotEmpty() || scatters.isNotEmpty()) {

            for (payout in winResult) {

                if (payout is ReelPayout) {

                    setBonusSymbols(payout.reelIndex.toInt(), payout.stopIndex - 1)
                } else if (payout is ItemsOnReelsPayout) {

                    setReelWinValues(payout.itemsOnReels.toTypedArray())
                }
            }

            // The label key is "bonus_game" when updateBonusGame is false and "additional_games"
            // when it is true.
            spinAnimator.start(winResult, scatters, AppUtils.localize(if (!updateBonusGame) "bonus_game" else "additional_games"), index, instant)
        }
    }

    override fun onEnd() {

        super.onEnd()

        // onSpinStart and onRoundCleanup have empty bodies in this class, so onHide carries the
        // visible teardown.
        onSpinStart()
        onRoundCleanup()
        onHide()
    }

    override fun onReady() {
    }

    override fun showJackpotCelebration(totalWin: Long, baseWin: Long) {

        soundPlayer?.playWinJack()
        // freeSpinView holds the JackpotBanner wrapper built in onEnter. Without a sound player
        // the celebration falls back to 10000 for its duration.
        freeSpinView?.playCelebration(totalWin, soundPlayer?.winJackDuration ?: 10000)
    }

    override fun showBigwinCelebration(totalWin: Long, baseWin: Long) {

        soundPlayer?.playWinBigWin()
        // bonusView holds the BigWinBanner wrapper built in onEnter, with the same 10000 fallback
        // when there is no sound player.
        bonusView?.playCelebration(totalWin, soundPlayer?.bigWinDuration ?: 10000)
    }

    override fun onUpdate() {
    }

    override fun render(delta: Float) {

        super.render(delta)

        // Reels advance after the base render and before spinAnimator.update, so the controller
        // reads reel state that is already current for this delta.
        tickReels(delta)

        spinAnimator.update()
    }

    override fun onPause() {

        // The capture is posted with postRunnable so that the frame-buffer read runs on the libGDX
        // render thread.
        Gdx.app.postRunnable { sendScreenshot(this) }
    }

    // Reads the current frame and hands the pixels to the listener
    private fun sendScreenshot(scene: ReelsScene) {

        // World width and height are used directly as the pixel size of the read, starting at the
        // origin; the final true asks libGDX to flip the rows. The pixels are still read when
        // there is no listener, and are then dropped.
        val pixels = ScreenUtils.getFrameBufferPixels(0, 0, scene.worldWidth.toInt(), scene.worldHeight.toInt(), true)
        val listener = scene.listener

        if (listener != null) {

            val byteBuffer = ByteBuffer.wrap(pixels)
            listener.onScreenshot(byteBuffer, scene.worldWidth.toInt(), scene.worldHeight.toInt())
        }
    }

    override fun onEnter() {

        super.onEnter()

        val reelWidth: Float

        // This texture must already be loaded by loadAssets, because getTexture is called on it
        // here.
        val gdxReel = assetManager.getTexture("images/jbvc_back.png")
        // Scales the background to full world width while keeping its aspect ratio. For example, a
        // 720x480 texture at width 720 gives 480. This is width*h/w, which yields the scaled
        // height.
        val sceneHeight = worldWidth * gdxReel.height / gdxReel.width

        reelsScene = Entity(worldWidth * 0.5f, worldHeight * 0.5f, worldWidth, sceneHeight, "images/jbvc_back.png")

        // The panel is centred one full world height above the screen centre. The !! means onEnter
        // needs a non-null soundPlayer and throws otherwise. Its two buttons report muted=false
        // and muted=true to the listener.
        val stakePanel = CardDrawEntity(worldWidth * 0.5f, worldHeight + worldHeight * 0.5f, worldWidth, worldHeight, assetManager, soundPlayer!!)
        stakePanel.setButtonClick { listener?.onMusicToggle(false) }
        stakePanel.setSecondaryButtonClick { listener?.onMusicToggle(true) }

        winView = stakePanel

        // Worked example at worldWidth 1280: reelWidth 232, spacing 10, reelHeight 220*232/232 =
        // 220, reelStartX 41 + 116 = 157. Reel idx is then centred at 157 + 242*idx, and its left
        // corner falls at 41 + 242*idx.
        reelWidth = worldWidth * 0.18125f
        val spacing = worldWidth * 0.0078125f
        var reelHeight = (220 * reelWidth) / 232
        val reelStartX = worldWidth * 0.03203125f + reelWidth * 0.5f
        val reelTop = worldHeight * 0.518f

        val corners = ArrayList<Vector2>()

        for (idx in 0..<GameConstants.rowCount) {

            // Each reel's callback first passes the mute flag to the sound player and then counts
            // one spin down, so a round finishes only after every reel has reported.
            val game1 = SlotGame(reelWidth, reelHeight, idx, model.symbolGrid[idx], model.cardLine[idx]) { _, muted ->

                setSoundMuted(muted)

                decrementSpins()
            }

            game1.x = idx * (reelWidth + spacing) + reelStartX

            game1.y = reelTop

            val posX = game1.x - reelWidth / 2f
            // Each corner is the bottom-left of a three-row reel window centred vertically. With
            // worldHeight 720 and reelHeight 220 it is 360 - 330 = 30.
            val posY = worldHeight / 2f - (3 * reelHeight) / 2f

            corners.add(Vector2(posX, posY))
            reelsScene.addChild(game1)
        }

        val reelsFrame = ImageEntity(worldWidth * 0.5f, worldHeight * 0.518f, worldWidth, sceneHeight, "images/jbvc_frame.png")
        reelsScene.addChild(reelsFrame)

        // This runs after the reel loop, because corners must already hold one entry per reel. The
        // frame is three reel heights tall.
        createReelFrame(worldWidth, sceneHeight, reelWidth, reelHeight * 3, corners)
        buildPayLines(worldWidth, sceneHeight, reelWidth, reelHeight)

        addEntity(reelsScene)
        winView?.let { addEntity(it) }

        // The panel is created here but not added. playBonusGame and playBonusSpin add it later
        // through addEntity.
        bonusGame = BonusPanel(worldWidth * 0.5f, worldHeight + worldHeight * 0.5f, worldWidth, sceneHeight, assetManager)

        val c1 = WinCelebrationEntity()
        c1.bindCelebration(BigWinBanner(worldWidth * 0.5f, worldHeight * 0.5f, worldWidth, sceneHeight, camera, assetManager, model.currency))
        addEntity(c1)
        bonusView = c1

        val c2 = WinCelebrationEntity()
        c2.bindCelebration(JackpotBanner(worldWidth * 0.5f, worldHeight * 0.5f, worldWidth, sceneHeight, camera, assetManager, model.currency))
        addEntity(c2)
        freeSpinView = c2

        // This is set only after every child and banner exists, as the last step of onEnter.
        isInitialized = true
    }

    override fun onHide() {

        // Each banner is hidden only while it is celebrating. The views are copied to locals so
        // that a null check and the hide call act on the same reference.
        val currentBigWinView = bonusView
        if (currentBigWinView?.isCelebrating() == true) {

            currentBigWinView.hideCelebration()
        }

        val currentJackpotView = freeSpinView
        if (currentJackpotView?.isCelebrating() == true) {

            currentJackpotView.hideCelebration()
        }

        reelBoard?.showWinLines()
        spinAnimator.reset()
        setSymbolsEnabled(false)
        playIdleSymbols()
    }

    override fun onReset() {

        super.onReset()

        bonusGame?.close()
        reelBoard?.playWinAnimation()
    }

    override fun onSpinStart() {}

    override fun onSpinFinished(success: Boolean, data: ShortCharArrayHolder?) {

        super.onSpinFinished(success, data)

        listener?.onEnd()
    }

    override fun stopReels(success: Boolean, spinDoneData: ShortCharArrayHolder) {

        // handleSpinResult runs before the base stopReels, so auto-stop flags are set before the
        // reels are told to stop. Data that is not a ReelSet skips that step.
        if (spinDoneData is ReelSet) {

            handleSpinResult(spinDoneData)
        }

        super.stopReels(success, spinDoneData)
    }

    fun onRoundCleanup() {}

    override fun loadAssets(assetManager: GameAssets) {

        super.loadAssets(assetManager)

        // Same texture that onEnter requests by name. It has to be queued here before onEnter
        // runs.
        assetManager.loadTexture("images/jbvc_back.png")
        assetManager.loadTexture("images/jbvc_bonus_game_bg.png")

        assetManager.loadAtlas("images/jbvc_chest_bronze.atlas")
        assetManager.loadAtlas("images/jbvc_chest_silver.atlas")
        assetManager.loadAtlas("images/jbvc_chest_gold.atlas")

        val f = GameAssets
        // Montserrat, Roboto and Adonais are each loaded at several point sizes, and each size is
        // registered under its own GameAssets key.
        assetManager.loadFont(f.montserrat19, "fonts/Montserrat-EvenDigits_v3.ttf", 19)
        assetManager.loadFont(f.roboto22, "fonts/Roboto-Regular.ttf", 22)
        assetManager.loadFont(f.montserrat35, "fonts/Montserrat-EvenDigits_v3.ttf", 35)
        assetManager.loadFont(f.roboto72, "fonts/Roboto-Regular.ttf", 72)
        assetManager.loadFont(f.adonais31, "fonts/Adonais.ttf", 31)
        assetManager.loadFont(f.adonais24, "fonts/Adonais.ttf", 24)
        assetManager.loadFont(f.adonais44, "fonts/Adonais.ttf", 44)

        assetManager.registerColor(f.colorBrown,  Color(0.30196f, 0.21961f, 0.11765f, 1f))
        assetManager.registerColor(f.colorGray,  Color(0.91373f, 0.91373f, 0.91373f, 1f))
        assetManager.registerColor(f.colorDarkBrown, Color(0.45098f, 0.32941f, 0.25882f, 1f))
        assetManager.registerColor(f.colorCream,  Color(1f, 0.96863f, 0.6902f, 1f))
        assetManager.registerColor(f.colorGold,  Color(1f, 0.86667f, 0.28627f, 1f))
        assetManager.registerColor(f.colorOrange,  Color(0.87059f, 0.47451f, 0f, 1f))
    }

    override fun addEntity(entity: Entity<*>) {

        // A BonusPanel goes onto the stage as an actor instead of the scene's entity list. Every
        // other entity takes the base path.
        if (entity is BonusPanel) {

            this.stage.addActor(entity.getActor())
        } else {

            super.addEntity(entity)
        }
    }

    private fun buildPayLines(x: Float, y: Float, width: Float, height: Float) {

        // Points are listed left to right, with x running from 18 to 696 on every line. Each line
        // gets its own palette colour and the shared scale from GameConstants.getScale().
        payLines.add(WinLinesEntity.WinLineData(0, GameConstants.Palette.INSTANCE.blue, GameConstants.getScale(), arrayOf(Vector2(18f, 194f), Vector2(130f, 194f), Vector2(326f, 194f), Vector2(696f, 194f))))
        payLines.add(WinLinesEntity.WinLineData(1, GameConstants.Palette.INSTANCE.red, GameConstants.getScale(), arrayOf(Vector2(18f, 333f), Vector2(130f, 333f), Vector2(326f, 333f), Vector2(696f, 333f))))
        payLines.add(WinLinesEntity.WinLineData(2, GameConstants.Palette.INSTANCE.green, GameConstants.getScale(), arrayOf(Vector2(18f, 81f), Vector2(130f, 81f), Vector2(326f, 81f), Vector2(696f, 81f))))
        payLines.add(WinLinesEntity.WinLineData(3, GameConstants.Palette.INSTANCE.yellow, GameConstants.getScale(), arrayOf(Vector2(18f, 375f), Vector2(31f, 375f), Vector2(359f, 70f), Vector2(684f, 356f), Vector2(696f, 356f))))
        payLines.add(WinLinesEntity.WinLineData(4, GameConstants.Palette.INSTANCE.purple, GameConstants.getScale(), arrayOf(Vector2(18f, 44f), Vector2(62f, 44f), Vector2(361f, 320f), Vector2(656f, 44f), Vector2(696f, 44f))))
        payLines.add(WinLinesEntity.WinLineData(5, GameConstants.Palette.INSTANCE.lime, GameConstants.getScale(), arrayOf(Vector2(18f, 240f), Vector2(58f, 240f), Vector2(228f, 48f), Vector2(490f, 48f), Vector2(660f, 240f), Vector2(696f, 240f))))
        payLines.add(WinLinesEntity.WinLineData(6, GameConstants.Palette.INSTANCE.pink, GameConstants.getScale(), arrayOf(Vector2(18f, 156f), Vector2(58f, 156f), Vector2(238f, 344f), Vector2(490f, 344f), Vector2(650f, 156f), Vector2(696f, 156f))))
        payLines.add(WinLinesEntity.WinLineData(7, GameConstants.Palette.INSTANCE.skyBlue, GameConstants.getScale(), arrayOf(Vector2(18f, 120f), Vector2(280f, 120f), Vector2(460f, 290f), Vector2(696f, 290f))))
        payLines.add(WinLinesEntity.WinLineData(8, GameConstants.Palette.INSTANCE.orange, GameConstants.getScale(), arrayOf(Vector2(18f, 288f), Vector2(256f, 288f), Vector2(426f, 126f), Vector2(696f, 126f))))
        payLines.add(WinLinesEntity.WinLineData(9, GameConstants.Palette.INSTANCE.lavender, GameConstants.getScale(), arrayOf(Vector2(18f, 17f), Vector2(94f, 17f), Vector2(170f, 163f), Vector2(448f, 160f), Vector2(680f, 364f), Vector2(696f, 364f))))

        val entity = WinLinesEntity(x, y, PaylineTable.paylines, width, height + 1, "images/jbvc_numbers.png")

        for (payLine in payLines) {

            entity.addWinLine(payLine)
        }

        // Assigning reelBoard here is what makes every later reelBoard?. call in this class take
        // effect. Before onEnter, those calls do nothing.
        reelsScene.addChild(entity)
        reelBoard = entity
    }

    private fun createReelFrame(x: Float, y: Float, width: Float, height: Float, corners: ArrayList<Vector2>) {

        val entity = ReelsWinView(x, y, width, height, corners)

        winPanel = entity
        reelsScene.addChild(entity)
    }

    /**
     * Without a sound player, both the current time and every win duration read as 0.
     */
    private val spinAnimator: WinPresentationController = WinPresentationController(object : WinPresentationController.WinDurationProvider {
        override fun getCurrentTime(): Long {

            return soundPlayer?.bonusStartTime ?: 0
        }

        override fun getDurationFor(multiplier: Float): Long {

            return soundPlayer?.getWinSoundTime(multiplier) ?: 0
        }
    }, { step, reelId, multiplier, lastMultiplier, finalRound ->

        reelBoard?.showWinLines()
        winPanel?.stopReels()
        setSymbolsEnabled(true)

        // The win sound plays only for a step that is neither the last multiplier nor the final
        // round.
        if (!lastMultiplier && !finalRound) {

            soundPlayer?.playWin(multiplier)
        }

        listener?.onReelsStopped()

        reelBoard?.setLineActive(step, true)
        // Reveals the first reelId reels along line step, through the reelId - 1 shift explained
        // at setStoppedSymbols.
        setStoppedSymbols(step, reelId - 1)
    }, null, { payout ->

        reelBoard?.showWinLines()
        winPanel?.stopReels()
        setSymbolsEnabled(true)

        // Only a payout with itemsOnReels starts bonus play. For each cell, the reel is tinted
        // with WHITE packed by rgba8888 and spun to reelPos, and then stop targets are set for the
        // same cells.
        payout?.itemsOnReels?.let { items ->

            listener?.onBonusStart()

            items.forEach { item ->

                winPanel?.setReelSpeed(item.reelId, Color.rgba8888(Color.WHITE))
                winPanel?.startSpin(item.reelId, item.reelPos, true)
            }

            setReelWinValues(items.toTypedArray())
        }
    }, { _, visibleRounds ->

        setSymbolsEnabled(true)

        winPanel?.stopReels()

        // End of presentation: reels are stopped, symbols are re-enabled, and the listener is told
        // through onReset.
        onBonusEnded()
    })

    private fun onBonusEnded() {
        listener?.onReset()
    }

    /**
     * No-op callback that onSpinEnd installs on the bonus panel.
     */
    class EmptyCallback : ViewEventCallback {

        override fun onEvent() {
        }
    }

    /**
     * Callbacks from the scene: onGameStart when the spin count reaches zero or no spins remain,
     * onEnd after a finished spin, onReelsStopped per shown line, onBonusStart and onReset around
     * bonus play, onMusicToggle from the stake panel buttons, onBonusProgress from the bonus
     * panel, and onScreenshot after a pause.
     */
    interface SceneListener {

        fun onReelsStopped()

        fun onGameStart()

        fun onEnd()

        fun onReset()

        fun onMusicToggle(muted: Boolean)

        fun onBonusStart()

        fun onScreenshot(buffer: ByteBuffer, width: Int, height: Int)

        fun onBonusProgress(bonus: Int)
    }
}
