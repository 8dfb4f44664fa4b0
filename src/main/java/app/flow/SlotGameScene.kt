/*
 * Drives the slot game screen: it builds the reels, win-line and payline views, dialogs and
 * celebration banners when the scene is entered, then reacts to base-class callbacks for spins,
 * wins and bonuses. Each reel's stop callback plays a sound and counts down a spin counter, and
 * the Listener hears when the count reaches zero. showWins prepares the affected reels and passes
 * the payouts to a WinPresentationController. The controller's four lambdas, set up in the init
 * block, redraw lines, labels, highlights and the bonus dialog, while render keeps the controller
 * and reel animations moving. onHide and onTick clear the presentation and return the reels to
 * idle.
 */
package app.flow

import app.carddraw.BigWinBanner
import app.carddraw.DialogPopup
import app.carddraw.JackpotBanner
import app.carddraw.ReelStrip
import app.flow2.GameConstants
import app.game.GameSpinInfo
import com.badlogic.gdx.Gdx
import app.graphics.SlotsGdxGameScene
import app.graphics.WinPresentationController
import app.reels.CardDrawEntity
import app.reels.Callback
import app.reels.DialogEntity
import app.reels.Entity
import app.reels.ImageEntity
import app.reels.ReelsWinView
import app.reels.WinCelebrationEntity
import app.reels.WinLinesEntity
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.ScreenUtils
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import app.game.model.ReelSet
import app.text.AppUtils
import app.ui.Formatter
import app.ui.Vector2
import com.garvirio.gamecommon.baseGame.managers.GameAssets
import app.sound.ChanceSounds
import com.brilevia.magicenergy.GameManager
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import tournament2.ItemsOnReelsPayout
import tournament2.Payout
import tournament2.ReelPayout
import tournament2.WinReelsPayout

/**
 * The main scene of the slot game.
 * @param gameManager The game manager of the game.
 */
class SlotGameScene(
    width: Float,
    height: Float,
    horScale: Float,
    gameManager: GameManager,
    val soundPlayer: SlotSoundPlayer?,
    val listener: Listener?,
    coroutineScope: CoroutineScope,
) : SlotsGdxGameScene(gameManager.getGameModel(), horScale, coroutineScope) {
    /**
     * Root entity for the reels, frame and win overlays; assigned in onEnter, so any method
     * reaching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var reelsScene: Entity<ReelStrip>

    /**
     * Per-reel win label and colour overlay, created by createPaylineView; stays null until
     * onEnter runs, so calls on it do nothing before then.
     */
    private var winLineView: ReelsWinView? = null

    /**
     * Definitions of the win lines that createSymbolFrames appends and then copies into the
     * WinLinesEntity.
     */
    private val symbolLayouts = ArrayList<WinLinesEntity.WinLineData>()

    /**
     * The cast throws at construction if the manager's wrapped model is not a SlotGameState.
     */
    private var model: SlotGameState = gameManager.getGameModel().wrappedModel as SlotGameState

    /**
     * Steps through a win presentation by calling the four listener lambdas built in init; start
     * is called in showWins, update in every render, and reset whenever the display is cleared.
     */
    private var winPresentationController: WinPresentationController

    /**
     * Sets the world size before anything reads it, then builds the lambdas the presentation
     * controller calls for each kind of win step.
     */
    init {
        worldWidth = width
        worldHeight = height

        // Shows one payline win: clears the previous step's lines and labels, turns symbols on,
        // marks line number reel active and shows pattern symbols on reels 0 through pos - 1.
        val winLinesListener = { reel: Int, pos: Int, winAmount: Float, isBigWin: Boolean, isFreeSpin: Boolean ->
            reelBoard?.hideWinLines()
            winLineView?.stopReels()
            setSymbolsEnabled(true)

            if (!isBigWin && !isFreeSpin) {
                // The win sound is skipped for big wins and free spins, which have their own
                // celebration audio.
                soundPlayer?.playWinSound(winAmount)
            }

            listener?.onSpinStarted()

            reelBoard?.setLineActive(reel, true)
            showSymbolsUpTo(reel, pos - 1)
        }

        // Shows a reel-group win: clears the previous step, labels the first winning reel with the
        // cash, and marks and colours every reel in the group.
        val winResultListener = { result: WinReelsPayout, winCash: Float, isBigWin: Boolean, isFreeSpin: Boolean ->
            reelBoard?.hideWinLines()
            winLineView?.stopReels()

            setSymbolsEnabled(true)

            if (!isBigWin && !isFreeSpin) {
                // The win sound plays only when the win is neither a big win nor a free spin.
                soundPlayer?.playWinSound(winCash)
            }

            listener?.onSpinStarted()

            for ((index, reelIndex) in result.winReels.withIndex()) {
                // Only the first winning reel gets the cash label, so the amount appears once per
                // group.
                if (index == 0) {
                    // The last argument is a fixed position of 2 for this label.
                    winLineView?.setWin(reelIndex, result.formattedCash, 2)
                }
                // Every reel in the group is marked as stopped on the win, not only the labelled
                // one.
                winLineView?.setReelStopped(reelIndex, true)
                // the colour depends on how many reels won; the first colour is the fallback
                winLineView?.setReelSpeed(reelIndex, GameConstants.getPalette().let {
                    // Palette index is the number of winning reels minus one: three reels give
                    // index 2; if that is outside the palette, index 0 is used.
                    val top = result.winReels.size-1
                    // The range check stops a large group from reading past the end of the
                    // palette.
                    val slotIndex = if(top >= 0 && top < it.size) result.winReels.size-1 else 0
                    // The chosen palette entry becomes the highlight value passed to setReelSpeed
                    // for this reel.
                    it[slotIndex]
                })
            }

            clearReelWins(result.winReels)
        }

        // Shows a scatter win: with a null payout or null item list it only clears the display;
        // otherwise it labels and animates each scatter position.
        val scatterListener: (ItemsOnReelsPayout?) -> Unit = { symbols ->
            reelBoard?.hideWinLines()
            winLineView?.stopReels()

            setSymbolsEnabled(true)

            symbols?.itemsOnReels?.let { itemsOnReels ->
                listener?.onWinHighlightStart()
                // Each entry carries its own reel and row, so one reel can appear more than once
                // in the list.
                for ((index, data) in itemsOnReels.withIndex()) {
                    if (index == 0) {
                        // The cash label goes on the first scatter's reel and row only.
                        winLineView?.setWin(data.reelId, symbols.formattedCash, data.reelPos)
                    }
                    // Scatter reels always use white, unlike reel-group wins, which take a palette
                    // colour by group size.
                    winLineView?.setReelSpeed(data.reelId, Color.rgba8888(Color.WHITE))
                    // The true flag is passed for every scatter start; the reel animates from the
                    // scatter's own row.
                    winLineView?.startSpin(data.reelId, data.reelPos, true)
                }

                // After the animations start, each listed reel is told which row to stop on.
                setWinHighlights(itemsOnReels.toTypedArray())
            }
        }

        // Final bonus step: turns symbols on, clears every celebration and overlay through onHide,
        // fills in the bonus dialog, and switches each reel to its bonus-game view.
        val dialogListener = { title: String, spins: Int ->
            setSymbolsEnabled(true)

            onHide()

            showBonusDialog(title, spins)


            stopReelSpinning()
        }

        // Duration callbacks fall back to 0 when no sound player exists, so timing then depends
        // only on the controller's own delays.
        winPresentationController = WinPresentationController(
            object : WinPresentationController.WinDurationProvider {
                // Returns the sound player's bonus start duration, or 0 without one.
                override fun getCurrentTime(): Long {
                    return soundPlayer?.getBonusStartDuration() ?: 0L
                }

                // Asks the sound player how long the win sound for this amount lasts; 0 when there
                // is none.
                override fun getDurationFor(bigWinAmount: Float): Long {
                    return soundPlayer?.getWinSoundDuration(bigWinAmount) ?: 0L
                }
            },
            winLinesListener,
            winResultListener,
            scatterListener,
            dialogListener
        )
    }

    /**
     * Finish spin step and update the spin count.
     */
    private fun finishSpinStep() {
        // Called once per reel stop; the end-of-spins work runs only on the call that takes the
        // count exactly to zero.
        spinCount--
        if (spinCount == 0) {
            // Order matters: sounds are cleaned up and spinning cleared before the Listener is
            // told, so its handler sees an idle scene.
            soundPlayer?.onCleanup()
            spinning = false
            listener?.onSpinsComplete()
        }
    }

    /**
     * Turns auto-stop off on every reel so that only the reels flagged afterwards keep it.
     */
    private fun clearReelHighlights(){
        for (reel in reelSymbols) {
            reel.setAutoStop(false)
        }
    }

    /**
     * Reads the whole framebuffer as RGBA bytes, flipped vertically by the true flag, and passes
     * it with its size to the Listener.
     */
    private fun captureScreenshot() {
        // Width and height are truncated to whole pixels, for example 1280.6 becomes 1280.
        val data = ScreenUtils.getFrameBufferPixels(0, 0, worldWidth.toInt(), worldHeight.toInt(), true)
        // The byte array is wrapped, not copied, so the buffer shares memory with the array just
        // read.
        listener?.onScreenshot(ByteBuffer.wrap(data), worldWidth.toInt(), worldHeight.toInt())
    }

    /**
     * Jackpot sound length, or 10,000 ms when there is no sound player; showWins adds 3,000 ms to
     * this for its fast delay.
     */
    private fun getTimeoutMillis() = soundPlayer?.winJackDuration ?: 10_000L

    /**
     * Defines ten win lines numbered 0 to 9, each with its own colour and a polyline of points in
     * scene units, then builds the entity that draws them; reelsScene must already exist.
     */
    private fun createSymbolFrames(
        width: Float,
        height: Float,
        digitWidth: Float,
        digitHeight: Float
    ) {
        // Short aliases for the palette and the constants companion that provides the shared
        // scale.
        val lines = GameConstants.Palette.INSTANCE
        val reels = GameConstants.Companion
        // Each line runs from x 18 to x 696; straight lines use four points at one height, and
        // bent lines add points where they turn.
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                0,
                lines.blue,
                reels.scale,
                arrayOf(
                    Vector2(18f, 194f),
                    Vector2(130f, 194f),
                    Vector2(326f, 194f),
                    Vector2(696f, 194f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                1,
                lines.red,
                reels.scale,
                arrayOf(
                    Vector2(18f, 333f),
                    Vector2(130f, 333f),
                    Vector2(326f, 333f),
                    Vector2(696f, 333f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                2,
                lines.green,
                reels.scale,
                arrayOf(
                    Vector2(18f, 81f),
                    Vector2(130f, 81f),
                    Vector2(326f, 81f),
                    Vector2(696f, 81f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                3,
                lines.yellow,
                reels.scale,
                arrayOf(
                    Vector2(18f, 375f),
                    Vector2(31f, 375f),
                    Vector2(359f, 70f),
                    Vector2(684f, 356f),
                    Vector2(696f, 356f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                4,
                lines.purple,
                reels.scale,
                arrayOf(
                    Vector2(18f, 44f),
                    Vector2(62f, 44f),
                    Vector2(361f, 320f),
                    Vector2(656f, 44f),
                    Vector2(696f, 44f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                5,
                lines.lime,
                reels.scale,
                arrayOf(
                    Vector2(18f, 240f),
                    Vector2(58f, 240f),
                    Vector2(228f, 48f),
                    Vector2(490f, 48f),
                    Vector2(660f, 240f),
                    Vector2(696f, 240f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                6,
                lines.pink,
                reels.scale,
                arrayOf(
                    Vector2(18f, 156f),
                    Vector2(58f, 156f),
                    Vector2(238f, 344f),
                    Vector2(490f, 344f),
                    Vector2(650f, 156f),
                    Vector2(696f, 156f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                7,
                lines.skyBlue,
                reels.scale,
                arrayOf(
                    Vector2(18f, 120f),
                    Vector2(280f, 120f),
                    Vector2(460f, 290f),
                    Vector2(696f, 290f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                8,
                lines.orange,
                reels.scale,
                arrayOf(
                    Vector2(18f, 288f),
                    Vector2(256f, 288f),
                    Vector2(426f, 126f),
                    Vector2(696f, 126f)
                )
            )
        )
        symbolLayouts.add(
            WinLinesEntity.WinLineData(
                9,
                lines.lavender,
                reels.scale,
                arrayOf(
                    Vector2(18f, 17f),
                    Vector2(94f, 17f),
                    Vector2(170f, 163f),
                    Vector2(448f, 160f),
                    Vector2(680f, 364f),
                    Vector2(696f, 364f)
                )
            )
        )
        // The digit height passed is one unit more than the reel height the caller gives.
        val entity =
            WinLinesEntity(
                width,
                height,
                MovePatterns.getDirectionPatterns(),
                digitWidth,
                digitHeight + 1,
                "images/jbme_numbers.png"
            )
        // Lines are added in list order, so their numbers match the line indices the win-lines
        // listener activates.
        for (frame in symbolLayouts) {
            entity.addWinLine(frame)
        }
        // Attached under reelsScene and stored in the base-class field that hideWinLines and
        // setLineActive use.
        reelsScene.addChild(entity)
        reelBoard = entity
    }

    /**
     * Creates the per-reel win overlay; offset holds each reel's lower-left corner, one entry per
     * reel in reel order.
     */
    private fun createPaylineView(
        width: Float,
        height: Float,
        cardWidth: Float,
        cardHeight: Float,
        offset: ArrayList<Vector2>
    ) {
        // cardHeight is the full visible column height, which onEnter passes as three symbol
        // heights.
        val view = ReelsWinView(width, height, cardWidth, cardHeight, offset)
        winLineView = view
        reelsScene.addChild(view)
    }

    /**
     * Switches every reel to its bonus-game view; each reel must be a SlotGameView, which onEnter
     * guarantees for the reels it creates.
     */
    private fun stopReelSpinning() {
        for (reel in reelSymbols) {
            (reel as SlotGameView).showBonusGame()
        }
    }

    /**
     * Forwards a reel stop to the sound player, which picks the scatter sound from the spinning
     * flag and reel index.
     */
    private fun notifyReelStop(reelIndex: Int, spinning: Boolean) {
        val sound = this.soundPlayer
        sound?.playScatterSound(spinning, reelIndex)
    }

    /**
     * Turns on auto-stop for each listed reel; a reel listed twice is simply set twice.
     */
    private fun highlightScatters(reelIndices: Array<ItemOnReel>) {
        for (reelIndex in reelIndices) {
            (reelSymbols[reelIndex.reelId]).setAutoStop(true)
        }
    }

    /**
     * Shows row symbolIndex of the direction patterns on reels 0 through lastReel; with lastReel 2
     * that is reels 0, 1 and 2, and a negative value shows none.
     */
    private fun showSymbolsUpTo(symbolIndex: Int, lastReel: Int) {
        // Capped at the reel count as well, so a large lastReel cannot run past the last reel.
        val count = GameRules.reelCount
        for (i in 0 until count) {
            if (i > lastReel) break
            val symbol = MovePatterns.getDirectionPatterns()[symbolIndex][i]
            (reelSymbols[i]).showSymbolAt(symbol)
        }
    }

    /**
     * Sets each listed reel's stop target to the row of its winning item.
     */
    private fun setWinHighlights(winReels: Array<ItemOnReel>) {
        for (reel in winReels) {
            (reelSymbols[reel.reelId]).setStopTarget(reel.reelPos)
        }
    }

    /**
     * For each listed reel index, turns off spin blur and hides the result display.
     */
    private fun clearReelWins(winReels: ArrayList<Int>) {
        for (reel in winReels) {
            (reelSymbols[reel]).setSpinBlur(false)
            (reelSymbols[reel]).hideResult()
        }
    }

    /**
     * Like showSymbolsUpTo but calls showResult, and skips any index beyond the reels actually
     * created.
     */
    private fun showWildSymbols(symbolIndex: Int, lastReel: Int) {
        val count = GameRules.reelCount
        for (i in 0 until count) {
            if (i > lastReel) break
            // Guards against a pattern longer than the reel list, for example before onEnter has
            // added the reels.
            if (reelSymbols.size > i) {
                (reelSymbols[i]).showResult(MovePatterns.getDirectionPatterns()[symbolIndex][i])
            }
        }
    }

    /**
     * With no spins left, ends spinning and notifies the Listener; otherwise resets auto-stop and
     * flags only this event's reels for the next spin.
     */
    private fun onSpinDone(spinEvent: ReelSet) {
        // Reads the counter before super.stopReels runs, because stopReels calls this first.
        if(!hasPendingSpins()) {
            spinning = false
            listener?.onSpinsComplete()
        } else {
            // Clearing first makes flags from a previous spin disappear before the new ones are
            // set.
            clearReelHighlights()
            spinEvent.reels?.let {
                highlightScatters(it.toTypedArray())
            }
        }
    }

    /**
     * Advances every reel's spin by the frame time in seconds, as render passes it.
     */
    private fun updateReelAnimations(elapsed: Float) {
        for (reel in reelSymbols) {
            reel.advanceSpin(elapsed)
        }
    }

    /**
     * Hides the bonus dialog; the Listener hears the button press only after the hide finishes,
     * and nothing happens if the dialog is absent.
     */
    fun hideScatterDialog() {
        val dialog = scatterView?.getActor() as DialogPopup?
        dialog?.hide(object : Callback {
            override fun run() {
                listener?.onBonusButtonPressed()
            }

        })
    }

    /**
     * Fills in the bonus dialog: the title on top and, for example, spins 10 as the text 10 free
     * spins below; closing it calls onDialogClosed.
     */
    open fun showBonusDialog(title: String, spins: Int) {
        // Called before the texts change, so the Listener can get ready before the dialog content
        // is set.
        listener?.prepareDialog()
        (scatterView?.getActor() as DialogPopup?)?.setTopText(title)
        (scatterView?.getActor() as DialogPopup?)?.setBottomText("$spins free spins")
        // The callback is set each time the dialog is filled, so the latest handler is the one
        // used.
        scatterView?.setCloseCallback(object : Callback {
            override fun run() {
                listener?.onDialogClosed()
            }

        })
    }

    /**
     * Hides the prize dialog that onTick fills, so it does not stay up into a new spin.
     */
    override fun onSpinStart() {
        wildView?.hide()
    }

    /**
     * True while reel stops are still expected; finishSpinStep counts them down.
     */
    open fun hasPendingSpins(): Boolean {
        return spinCount > 0
    }

    /**
     * Runs the base teardown, then hides the prize dialog, bonus dialog, celebrations and win
     * display in that order.
     */
    override fun onEnd() {
        super.onEnd()
        onSpinStart()
        onSpinEnd()
        onHide()
    }

    /**
     * Hides the bonus dialog at the end of a spin.
     */
    override fun onSpinEnd() {
        scatterView?.hide()
    }

    /**
     * Switches every reel back to its main-game view, the reverse of stopReelSpinning.
     */
    override fun onReset() {
        for (reel in reelSymbols) {
            (reel as SlotGameView).showMainGame()
        }
    }

    /**
     * Restores reels from a stored spin: each reel gets its stored symbols and a position taken as
     * the numeric code of its stored character, then the stored stake and cards are dealt.
     */
    open fun restoreHistory(historyData: GameSpinInfo) {
        for ((index, reel) in reelSymbols.withIndex()) {
            // Matched by index, so the stored arrays need at least one row per reel.
            reel.setSymbolChars(historyData.getSymbolsGameInfo()[index])
            reel.resetReel(historyData.getReelsPos()[index].code)
        }

        // The cast requires a GameSnapshot and throws otherwise.
        val history = historyData as GameSnapshot
        winView?.dealCards(history.getStake(), history.getDrawCards())
    }

    /**
     * Runs the base handling, then prepares the reels for each payout type and starts the animated
     * presentation; with no payouts and no scatters only the base handling runs.
     */
    override fun showWins(
        winResult: Array<Payout>,
        scatters: Array<ItemOnReel>,
        updateBonusGame: Boolean,
        winIndex: Int,
        isDragon: Boolean
    ) {
        // The base class runs first, so its state is in place before the reels are changed here.
        super.showWins(winResult, scatters, updateBonusGame, winIndex, isDragon)

        // Payout types other than the three checked below are skipped in the loop but still go to
        // the controller.
        if (winResult.isNotEmpty() || scatters.isNotEmpty()) {
            for (result in winResult) {
                // A payline payout shows its pattern on reels up to stopIndex - 1; a stopIndex of
                // 3 shows reels 0 to 2.
                if (result is ReelPayout) {
                    showWildSymbols(result.reelIndex.toInt(), result.stopIndex - 1)
                } else if (result is WinReelsPayout) {
                    // Reel-group payouts clear blur and result on their reels before the
                    // presentation marks them.
                    clearReelWins(result.winReels)
                } else if (result is ItemsOnReelsPayout) {
                    // show win symbol
                    setWinHighlights(result.itemsOnReels.toTypedArray())
                }
            }

            // The dialog title key is bonus_game for a first trigger and additional_games when
            // updateBonusGame is true; without a sound player the fast delay is 13,000 ms.
            winPresentationController.start(
                pArrayWinData = winResult,
                pArrayScattersToShow = scatters,
                pDialogTitle = AppUtils.localize(if (!updateBonusGame) "bonus_game" else "additional_games"),
                pDialogIndex = winIndex,
                pFastMode = isDragon,
                fastDelay = getTimeoutMillis() + 3000
            )
        }
    }

    /**
     * Stops every sound first so the big-win celebration plays alone, lasting the big-win sound
     * length or 10,000 ms.
     */
    override fun showBigwinCelebration(bigWinAmount: Long, reels: Long) {
        soundPlayer?.stopAll()
        bonusView?.playCelebration(bigWinAmount, soundPlayer?.bigWinDuration ?: 10_000L)
    }

    /**
     * Reels advance after the base frame is drawn, then the controller checks whether its next win
     * step is due.
     */
    override fun render(delta: Float) {
        super.render(delta)
        updateReelAnimations(delta)
        winPresentationController.update()
    }

    /**
     * The capture is posted to the application thread, where the framebuffer can be read.
     */
    override fun onPause() {
        Gdx.app.postRunnable { captureScreenshot() }
    }

    /**
     * Builds the scene: background, card draw, reels, frame, overlays, dialogs and banners, and
     * marks the scene initialized only at the end.
     */
    override fun onEnter() {
        super.onEnter()
        // Scene height keeps the background's aspect ratio: a 1600 by 900 texture at a world width
        // of 1280 gives 720.
        val background = assetManager.getTexture("images/jbme_back.png")
        val sceneHeight = worldWidth * background.height / background.width
        reelsScene = Entity(worldWidth * 0.5f, worldHeight * 0.5f, worldWidth, sceneHeight, "images/jbme_back.png")
        // The card draw entity is centred one world height above the screen centre, so it starts
        // out of view.
        val cardDraw = CardDrawEntity(
            worldWidth * 0.5f,
            worldHeight + worldHeight * 0.5f,
            worldWidth,
            worldHeight,
            assetManager,
            soundPlayer as ChanceSounds
        )
        // The primary button turns spinning off, and the secondary button turns it back on.
        cardDraw.setButtonClick(object : Callback {
            override fun run() {
                listener?.setSpinEnabled(false)
            }
        })
        cardDraw.setSecondaryButtonClick(object : Callback {
            override fun run() {
                listener?.setSpinEnabled(true)
            }
        })
        winView = cardDraw
        // Reel sizes scale with the world width: at 1280 the reel is 232 wide, the gap 10, the
        // reel height 220 and the first centre x 157.
        val reelWidth = worldWidth * 0.18125f
        val reelGap = worldWidth * 0.0078125f
        val reelHeight = 220f * reelWidth / 232f
        val firstReelX = worldWidth * 0.03203125f + reelWidth * 0.5f
        val reelOffsets = ArrayList<Vector2>()
        // model is non-null, so this block always runs; each reel gets its own column of grid,
        // bonus and visible symbols.
        model?.let { state ->
            for (i in 0 until GameRules.reelCount) {
                val reel = SlotGameView(
                    reelWidth,
                    reelHeight,
                    i,
                    state.isBonusActive,
                    state.symbolGrid[i],
                    state.bonusReelSymbols[i],
                    state.visibleSymbols[i]
                ) { reelIndex, spinning ->
                    notifyReelStop(reelIndex, spinning)
                    // Each reel stop both plays the scatter sound and counts down the pending
                    // spins.
                    finishSpinStep()
                }
                // Centres are spaced by reel width plus gap: at width 1280 they are 157, 399, 641
                // and so on.
                reel.x = i * (reelWidth + reelGap) + firstReelX
                reel.y = worldHeight * 0.518f
                // Lower-left corner of the three-row column; at width 1280 the first x is 41 and y
                // is half the world height minus 330.
                val offsetX = reel.x - reelWidth / 2f
                val offsetY = worldHeight / 2f - 3 * reelHeight / 2f
                reelOffsets.add(Vector2(offsetX, offsetY))
                reelsScene.addChild(reel)
            }
            // The frame is added after all reels, so it is the reels' last sibling child.
            reelsScene.addChild(
                ImageEntity(worldWidth * 0.5f, worldHeight * 0.518f, worldWidth, sceneHeight, "images/jbme_frame.png")
            )
            // Payline view first, then win lines, both using the reel offsets and sizes just
            // worked out.
            createPaylineView(worldWidth, sceneHeight, reelWidth, reelHeight * 3, reelOffsets)
            createSymbolFrames(worldWidth, sceneHeight, reelWidth, reelHeight)
        }
        // Added after its children are in place, then the card draw.
        addEntity(reelsScene)
        winView?.let { addEntity(it) }

        // The bonus dialog's cancel button reports a bonus press to the Listener.
        val bonusDialog = DialogEntity()
        val bonusPopup = BonusDoorActor(worldWidth, sceneHeight, assetManager)
        bonusPopup.setCancelButton(
            assetManager.getDrawable("images/me_bonus_button.png"),
            assetManager.getDrawable("images/me_bonus_button_pressed.png"),
            object : Callback {
                override fun run() {
                    listener?.onBonusButtonPressed()
                }
            })
        bonusDialog.bindDialog(bonusPopup)
        scatterView = bonusDialog
        // A second, separate popup becomes the prize dialog that onTick fills in.
        val prizeDialog = DialogEntity()
        prizeDialog.bindDialog(BonusDoorActor(worldWidth, sceneHeight, assetManager))
        wildView = prizeDialog
        scatterView?.let { addEntity(it) }
        wildView?.let { addEntity(it) }

        // The jackpot banner is stored as freeSpinView and the big-win banner as bonusView; both
        // format amounts in the model's currency.
        val jackpot = WinCelebrationEntity()
        jackpot.bindCelebration(
            JackpotBanner(worldWidth * 0.5f, worldHeight * 0.5f, worldWidth, sceneHeight, camera, assetManager, model.currency)
        )
        addEntity(jackpot)
        freeSpinView = jackpot
        val bigWin = WinCelebrationEntity()
        bigWin.bindCelebration(
            BigWinBanner(worldWidth * 0.5f, worldHeight * 0.5f, worldWidth, sceneHeight, camera, assetManager, model.currency)
        )
        addEntity(bigWin)
        bonusView = bigWin
        // Set last, only after every view above exists.
        isInitialized = true
    }

    /**
     * Clears everything on screen: running celebrations, win lines and labels, and the
     * presentation; then turns symbols off and starts the idle animation.
     */
    override fun onHide() {
        val jackpot = freeSpinView
        if (jackpot != null && jackpot.isCelebrating()) {
            jackpot.hideCelebration()
        }
        val bigWin = bonusView
        if (bigWin != null && bigWin.isCelebrating()) {
            bigWin.hideCelebration()
        }
        reelBoard?.hideWinLines()
        winLineView?.stopReels()
        // Resetting the controller stops pending steps from redrawing wins after the clear.
        winPresentationController.reset()
        setSymbolsEnabled(false)
        playIdleSymbols()
    }

    /**
     * No wild handling in this scene.
     */
    override fun highlightWilds(wildsToHold: Array<ItemOnReel>, wilds: Array<ItemOnReel>?) {
    }

    /**
     * Stops the win display and fills the prize dialog with the cash in the model's currency; the
     * dialog itself is not shown here.
     */
    override fun onTick(cash: Long) {
        // stop reels
        reelBoard?.hideWinLines()
        winLineView?.stopReels()
        winPresentationController.reset()
        playIdleSymbols()

        (wildView?.getActor() as DialogPopup?)?.setTopText(AppUtils.localizeUpperCase("prize"))
        (wildView?.getActor() as DialogPopup?)?.setBottomText(Formatter.formatByType(cash, model.currency))
        (wildView?.getActor() as DialogPopup?)?.setSubtitle(AppUtils.localizeUpperCase("gb_congratulations"))

        // Closing the prize dialog tells the Listener the prize has been seen.
        wildView?.setCloseCallback(object : Callback {
            override fun run() {
                listener?.onPrizeShown()
            }

        })
    }

    /**
     * Nothing to do when the scene is ready.
     */
    override fun onReady() {
    }

    /**
     * Resets sounds after the base handling, then tells the Listener the reels have stopped.
     */
    override fun onSpinFinished(changed: Boolean, spinDoneData: ShortCharArrayHolder?) {
        super.onSpinFinished(changed, spinDoneData)
        soundPlayer?.resetSounds()
        listener?.onSpinStopped()
    }

    /**
     * No per-update work.
     */
    override fun onUpdate() {
    }

    /**
     * The data must be a ReelSet or the cast throws; spin bookkeeping runs before the base class
     * stops the reels.
     */
    override fun stopReels(isBonusSpin: Boolean, spinData: ShortCharArrayHolder) {
        val spinEvent = spinData as ReelSet
        onSpinDone(spinEvent)
        super.stopReels(isBonusSpin, spinEvent)
    }

    /**
     * Loads the base assets first, then fonts at fixed point sizes and eight named colours for the
     * card and bonus views.
     */
    override fun loadAssets(assetManager: GameAssets) {
        super.loadAssets(assetManager)
        val cardBonusAssetKeys = GameAssets.Companion
        // The same font file is loaded at two sizes under separate keys.
        assetManager.loadFont(cardBonusAssetKeys.digitsFontSmall, "fonts/Montserrat-EvenDigits_v3.ttf", 19)
        assetManager.loadFont(cardBonusAssetKeys.textFontSmall, "fonts/Roboto-Regular.ttf", 22)
        assetManager.loadFont(cardBonusAssetKeys.digitsFontLarge, "fonts/Montserrat-EvenDigits_v3.ttf", 35)
        assetManager.loadFont(cardBonusAssetKeys.textFontLarge, "fonts/Roboto-Regular.ttf", 72)

        // Three title sizes from one font file: 38, 44 and 46.
        assetManager.loadFont(cardBonusAssetKeys.titleFontSmall, "fonts/ShaiFontai.ttf", 38)
        assetManager.loadFont(cardBonusAssetKeys.titleFontLarge, "fonts/ShaiFontai.ttf", 46)
        assetManager.loadFont(cardBonusAssetKeys.titleFontMedium, "fonts/ShaiFontai.ttf", 44)

        // Colours are registered under keys so views can look them up by name.
        assetManager.registerColor(cardBonusAssetKeys.colorDarkBrown, Color(0.30196f, 0.21961f, 0.11765f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorLightGray, Color(0.91373f, 0.91373f, 0.91373f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorBrown, Color(0.45098f, 0.32941f, 0.25882f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorPaleYellow, Color(1f, 0.96863f, 0.6902f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorGold, Color(1f, 0.86667f, 0.28627f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorOrange, Color(0.81569f, 0.29412f, 0.1098f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorDarkRed, Color(0.61961f, 0.08235f, 0.06667f, 1f))
        assetManager.registerColor(cardBonusAssetKeys.colorTan, Color(0.62745f, 0.44314f, 0.29804f, 1f))

    }

    /**
     * Gives each reel its row of symbols by index; the array needs at least one row per reel.
     */
    override fun setSymbols(symbolsGameInfo: Array<CharArray>) {
        reelSymbols.forEachIndexed { index, reel ->
            reel.setSymbolChars(symbolsGameInfo[index])
        }
    }

    /**
     * Starts the jackpot sound, then the banner for the jackpot sound length or 10,000 ms.
     */
    override fun showJackpotCelebration(jackpotAmount: Long, reels: Long) {
        soundPlayer?.playWinJack()
        freeSpinView?.playCelebration(jackpotAmount, soundPlayer?.winJackDuration ?: 10_000L)
    }

    /**
     * Callbacks from the scene to its host; every call on it is skipped when no listener is given.
     */
    interface Listener {
        /**
         * Called when the bonus dialog is closed.
         */
        fun onDialogClosed()

        /**
         * Called before the bonus dialog text is set.
         */
        fun prepareDialog()

        /**
         * Called at the start of each payline or reel-group win step, not only at a new spin.
         */
        fun onSpinStarted()

        /**
         * Called when no spins remain to be counted.
         */
        fun onSpinsComplete()

        /**
         * Called after the base class finishes a spin and sounds are reset.
         */
        fun onSpinStopped()

        /**
         * Set false by the card draw's primary button and true by its secondary button.
         */
        fun setSpinEnabled(yes: Boolean)

        /**
         * Called from the bonus cancel button and after hideScatterDialog finishes.
         */
        fun onBonusButtonPressed()

        /**
         * Called before scatter wins are animated.
         */
        fun onWinHighlightStart()

        /**
         * Receives RGBA pixels flipped vertically, with the width and height in whole pixels.
         */
        fun onScreenshot(buffer: ByteBuffer, width: Int, height: Int)

        /**
         * Called when the prize dialog closes.
         */
        fun onPrizeShown()
    }

}
