package app.flow2

import app.reels.ViewEventCallback
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.scenes.scene2d.Group

/**
 * The bonus game's chest choice, an actor on the scene's stage (written from its callers,
 * BonusPanel and ReelsScene, which name it): [count] chests offered, the round the server drew
 * for them (the win, the chosen chest, the multipliers), and a listener told when it closes.
 * The libGDX backend is a stand-in, so nothing of it is drawn and no chest is touched.
 */
class AddContactDialog(
    private val panel: BonusPanel,
    private val assets: AssetManager,
    private val onBonusClick: () -> Unit,
    private val onBonusSelected: (Int) -> Unit,
    private val count: Int,
    private val isLast: Boolean
) : Group() {

    private var closeListener: ViewEventCallback? = null
    private var win = 0L
    private var chest = -1
    private var multipliers: Array<Int> = emptyArray()

    fun setRound(win: Long, chest: Int, multipliers: Array<Int>) {
        this.win = win
        this.chest = chest
        this.multipliers = multipliers
    }

    fun setCloseListener(listener: ViewEventCallback?) {
        closeListener = listener
    }

    /** Forgets the round; the chests are offered again. */
    fun reset() {
        win = 0L
        chest = -1
        multipliers = emptyArray()
    }

    /** Takes the dialog off the stage. */
    fun finish() {
        remove()
    }
}
