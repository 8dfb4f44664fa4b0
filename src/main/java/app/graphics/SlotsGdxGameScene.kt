/*
 * Builds a slots board from an entity tree and drives its reels and win views. addEntity walks the
 * tree, wraps reels, win-line boards and win tables in their actors, and records reels in tree
 * order. That order later matches the characters of a stop result. A spin runs through
 * onSpinFinished, which sets every reel spinning, and then stopReels, which settles the reels one
 * after another in a coroutine on the given scope. The spinning flag and spinJob are shared
 * between these two steps.
 */
package app.graphics

import app.carddraw.ReelStrip
import app.carddraw.WinLinesView
import app.carddraw.WinTableView
import app.game.BaseTableState
import app.reels.CardDrawEntity
import app.reels.DialogEntity
import app.reels.Entity
import app.reels.ImageEntity
import app.reels.PlaceholderEntity
import app.reels.Callback
import app.reels.ReelsWinView
import app.reels.SpinReel
import app.reels.WinCelebrationEntity
import app.reels.WinLinesEntity
import app.settings.ItemOnReel
import app.settings.ShortCharArrayHolder
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tournament2.Payout
import tournament2.ReelPayout

open class SlotsGdxGameScene(
    protected val gameModel: BaseTableState,
    private val aspectRatio: Float,
    private val coroutineScope: CoroutineScope
) :
    BaseScene(aspectRatio) {

    /**
     * Each view is optional, and every call on one goes through ?., so a board built without it
     * skips that effect.
     */
    protected var reelBoard: WinLinesEntity? = null
    protected var winView: CardDrawEntity? = null
    protected var wildView: DialogEntity? = null
    protected var scatterView: DialogEntity? = null
    protected var bonusView: WinCelebrationEntity? = null
    protected var freeSpinView: WinCelebrationEntity? = null
    /**
     * The coroutine settling the reels. A new stop cancels it first, so the earlier stop leaves
     * off at its next delay.
     */
    private var spinJob: Job? = null

    /**
     * Set by stopReels and cleared by onSpinFinished. While it is set, only a quick stop can run.
     */
    protected var spinning = false
    /**
     * Grows by one per reel on each onSpinFinished call and is capped at the reel count. With five
     * reels it reads 5 after the first call and stays 5.
     */
    protected var spinCount = 0

    protected val reelSymbols = ArrayList<SpinReel>()

    fun setSymbolsEnabled(enabled: Boolean) {
        reelSymbols.forEach {
            it.setSpinBlur(enabled);
        }
    }

    fun playFeature(callback: Callback) {
        winView?.playStart(callback);
    }

    fun playWinAt(time: Long, index: Int, loop: Boolean, callback: Callback) {
        winView?.playWin(time, index, loop, callback)
    }

    fun stopBoard() {
        reelBoard?.hideWinLines()
    }

    open fun showWins(winResult: Array<Payout>, scatters: Array<ItemOnReel>, isBonus: Boolean, count: Int, isTurbo: Boolean) {
        reelBoard?.apply {
            val reels = ArrayList<ReelPayout>()
            // Only ReelPayout results reach the board, and any other Payout in the array is
            // dropped.
            winResult.forEach {
                if (it is ReelPayout) {
                    reels.add(it)
                }
            }
            setGameResults(reels.toTypedArray())
        }
    }

    fun playSymbolWin(symbol: Char, callback: Callback) {
        winView?.showSymbol(symbol, callback);
    }

    override fun onResume() {
        super.onResume()
        winView?.reset()
        scatterView?.hide()
        wildView?.hide()
    }

    open fun onLayout() {
    }

    /** Clears the board between rounds: reels back to their first symbol, no win lines or wins. */
    open fun resetBoard() {
        reelSymbols.forEach { it.resetReel(0) }
        reelBoard?.hideWinLines()
        winView?.reset()
    }

    open fun onTick(delay: Long) {
    }

    open fun onInterval(interval: Long) {
    }

    open fun onToggle() {
    }

    open fun playDrawCards(time: Long, drawCards: CharArray, enabled: Boolean, callback: Callback) {
        winView?.drawCards(time, drawCards, enabled, callback)
    }

    open fun onClose() {
    }

    open fun onSpinFinished(forced: Boolean, spinData: ShortCharArrayHolder?) {
        spinning = false
        // Every reel starts spinning here after the spinning flag is cleared, so a following
        // stopReels call passes its guard.
        reelSymbols.forEach {
            it.startSpin()
            spinCount++
            if (spinCount > reelSymbols.size) {
                spinCount = reelSymbols.size
            }
        }
        reelBoard?.showWinLines()
        // A forced result with data stops the reels straight away, using the normal, slower
        // per-reel step.
        if (spinData != null && forced) {
            stopReels(false, spinData)
        }
    }

    open fun stopReels(quick: Boolean, spinDoneData: ShortCharArrayHolder) {
        // Once spinning is set, only quick stops get through; it is cleared when the reels restart.
        if (spinning && !quick) {
            return;
        }
        spinning = true
        // Milliseconds between settling one reel and the next. With five reels, the last reel is
        // adjusted 1440 ms after the first on a normal stop, and 180 ms after on a quick stop
        // where all five still spin.
        var time = 360f
        if (quick) {
            time = 45f
        }
        if (spinJob?.isActive == true) {
            spinJob?.cancel()
        }
        spinJob = coroutineScope.launch {
            // With no characters the coroutine ends without touching the reels, but spinning is
            // already set.
            val chars = spinDoneData.chars ?: return@launch
            if (!quick) {
                for ((index, it) in reelSymbols.withIndex()) {
                    // The code of the character at this reel's index is the symbol the reel
                    // settles on.
                    it.adjustTo(chars[index].code)
                    delay(time.toLong())
                }
            } else {
                // a quick stop only touches reels that are still spinning
                for ((index, it) in reelSymbols.withIndex()) {
                    // Reels already settled by an earlier stop are skipped, along with their
                    // delay.
                    if (it.isSpinning()) {
                        it.adjustTo(chars[index].code)
                        delay(time.toLong())
                    }
                }
            }
        }
    }

    open fun stopReelsQuick(spinDoneData: ShortCharArrayHolder) {
        stopReels(true, spinDoneData)
    }

    open fun onSpinStart() {

    }

    open fun onSpinEnd() {

    }

    fun playIdleSymbols() {
        reelSymbols.forEach {
            it.startBounce();
        }
    }

    fun stopIdleSymbols() {
        reelSymbols.forEach {
            it.stopBounce();
        }
    }

    fun updateBalance(start: Long, end: Long) {
        winView?.setBalance(start, end, gameModel.currency);
    }

    open fun highlightWilds(wildsToHold: Array<ItemOnReel>, newWilds: Array<ItemOnReel>?) {
    }

    open fun onTime(time: Long) {

    }

    open fun setSymbols(symbolsGameInfo: kotlin.Array<CharArray>) {}

    /**
     * Creates the actor for one entity and, for plain groups, recurses into its children. With a
     * null parent, the actor goes straight onto the stage.
     */
    protected fun addEntityTree(target: Entity<*>, parent: Group?) {
        if (target is SpinReel) {
            val reelView = ReelStrip(target, assetManager, target.reelName, target)
            target.setActor(reelView)
            // Reels are recorded in the order they are met, and that order is the index stopReels
            // uses into the result characters.
            reelSymbols.add(target)
            (parent?.addActor(reelView) ?: stage.addActor(reelView))
        } else if (target is WinLinesEntity) {
            val board = WinLinesView(assetManager, camera, target)
            target.setActor(board)
            (parent?.addActor(board) ?: stage.addActor(board))
        } else if (target is ReelsWinView) {
            val winView = WinTableView(assetManager, camera, target);
            target.setActor(winView)
            target.placeReels()
            (parent?.addActor(winView) ?: stage.addActor(winView))
        } else if (target is ImageEntity) {
            val imageDialog = Image(assetManager.getTexture(target.imagePath));
            GraphicsHelper.applyEntityLayout(imageDialog, target)
            (parent?.addActor(imageDialog) ?: stage.addActor(imageDialog))
        } else if (target is CardDrawEntity) {
            // These four entity types already own an actor, and that actor is added to the stage
            // even when a parent group is given.
            stage.addActor(target.actor)
        } else if (target is WinCelebrationEntity) {
            stage.addActor(target.actor)
        } else if (target is DialogEntity) {
            stage.addActor(target.actor)
        } else if (target is PlaceholderEntity) {
            stage.addActor(target.actor)
        } else {
            val groupDialog = Table()
            GraphicsHelper.applyEntityLayout(groupDialog, target)
            if (target.backgroundPath.isNotEmpty()) {
                groupDialog.setBackground(TextureRegionDrawable(assetManager.getTexture(target.backgroundPath)));
            }
            // A zOrder of -1 leaves the table's colour unchanged, and any other value is passed to
            // Color's int constructor.
            if (target.zOrder != -1) {
                groupDialog.setColor(Color(target.zOrder))
            }
            // Children go into this table before the table itself is placed under its parent.
            for (child in target.children) {
                addEntityTree(child, groupDialog)
            }
            (parent?.addActor(groupDialog) ?: stage.addActor(groupDialog))
        }
    }

    /**
     * The entity and its whole subtree are added with the stage as their root.
     */
    open fun addEntity(entity: Entity<*>) {
        addEntityTree(entity, null)
    }
}
