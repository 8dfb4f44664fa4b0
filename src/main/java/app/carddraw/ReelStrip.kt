/*
 * Renders one reel column as a scene2d Group of stacked symbol views, plus an optional row of
 * highlight overlays built from the same child entities. An undrawn PrefabSymbol holds the scroll
 * offset. setPrefabPosition and scrollBackward move it, then re-lay every symbol relative to its
 * y. Each time its summed travel reaches the limit, it ticks stopListener. advanceReel and spinBy
 * snap everything back to base positions and rewrite which strip entry each view shows. SymbolView
 * plays its atlas animation, or its first frame when idle, and advanceAnimations must run every
 * frame for playback to progress.
 */
package app.carddraw

import app.graphics.GraphicsHelper
import app.graphics.LinearWinPlayback
import app.reels.SpinReel
import app.reels.Tickable
import com.garvirio.gamecommon.baseGame.managers.GameAssets
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import kotlin.math.absoluteValue

/**
 * stopListener receives a tick from each prefab step until clear() nulls it.
 */
class ReelStrip(
    private val reelEntity: SpinReel,
    private val assetManager: GameAssets,
    private val highlightPathPrefix: String?,
    private var stopListener: Tickable?
) : Group() {

    /**
     * symbols and highlights are index-aligned, since both are built from reelEntity.children in
     * order; highlights stays empty when highlightPathPrefix is null, which is why highlight
     * accessors check hasHighlights.
     */
    private val symbols = ArrayList<SymbolView>()
    private val highlights = ArrayList<SymbolView>()

    /**
     * Clamped to at least 1, so symbols never collapse onto one y when symbolHeight is 0.
     */
    private var symbolSpacing: Long = maxOf(reelEntity.symbolHeight.toLong(), 1L)
    /**
     * Only initialised when reelEntity has children; with none, any method touching prefabSymbol
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var prefabSymbol: PrefabSymbol
    private val hasHighlights: Boolean = highlightPathPrefix != null

    init {
        GraphicsHelper.applyEntityLayout(this, reelEntity)
        createPrefab()

        if (reelEntity.children.size > 0) {
            // Child i gets depth 2 - i, so four children get depths 2, 1, 0 and -1, used as
            // offsets into symbolChars.
            reelEntity.children.forEachIndexed { i, child ->
                val symbol = child as SpinReel.SymbolEntity
                addSymbol(symbol, i)
                addHighlight(symbol, i)
            }
        }

        reelEntity.symbols.forEach { symbol ->
            assetManager.loadAtlas(symbol.atlasPath)
        }
    }

    private fun addHighlight(symbolEntity: SpinReel.SymbolEntity, i: Int) {
        val prefix = highlightPathPrefix
        if (hasHighlights && prefix != null) {
            // The path lambda ignores its argument, so every highlight loads the prefix atlas
            // whatever index it holds; the 7 is only recorded as symbolIndex, which applyHighlight
            // copies onto the matching symbol.
            SymbolView(
                symbolEntity = symbolEntity,
                assetManager = assetManager,
                getSymbolPath = { prefix }
            ).also {
                it.depth = 2 - i
                it.setSymbolIndex(7)
                it.y += it.height / 2
                highlights.add(it)
                this.addActor(it)
                it.isVisible = false
            }
        }
    }

    private fun addSymbol(symbolEntity: SpinReel.SymbolEntity, i: Int) {
        SymbolView(
            symbolEntity = symbolEntity,
            assetManager = assetManager,
            getSymbolPath = { reelEntity.getSymbolName(it) }
        ).also {
            it.depth = 2 - i
            // Example: with symbolIndex 5, ten chars and depth 2, char 7 is read and its code
            // becomes the index passed to getSymbolName; if the lookup yields null, the view keeps
            // index 0.
            getSymbolChar(wrapIndex(it.depth))?.let { nextSymbol ->
                it.setSymbolIndex(nextSymbol.code)
            }

            // baseY was read before this half-height shift, so advanceReel and spinBy later snap
            // the view to the unshifted y.
            it.y += it.height / 2

            symbols.add(it)
            this.addActor(it)
        }
    }

    // Symbol index of the following entry when the list is read from its end.
    private fun getNeighborValue(symbols: List<SymbolView>, i: Int): Int {
        // Example with four views: i = 0 reads reversed index 1, which is symbols[2].
        val index = i + 1
        if (index < 0) throw NoSuchElementException("Index < 0")
        return symbols
            .asReversed()[index]
            .symbolIndex
    }

    /**
     * Any negative target becomes the last char, however negative it is: symbolIndex 0 and depth
     * -1 give size - 1. A target of 12 with ten chars wraps to 2.
     */
    private fun wrapIndex(i: Int): Int {
        val target = reelEntity.symbolIndex + i
        val wrapped = if (target < 0) reelEntity.symbolChars.size - 1 else target
        return wrapped % reelEntity.symbolChars.size
    }

    private fun getSymbolChar(i: Int): Char? =
        reelEntity.symbolChars.getOrNull(i)

    /**
     * The prefab is built from child 0 and never added as an actor, so it is not drawn; it only
     * carries the reference y and the step counter.
     */
    private fun createPrefab() {
        if (reelEntity.children.size > 0) {
            val symbol = reelEntity.children[0] as SpinReel.SymbolEntity
            prefabSymbol = PrefabSymbol(symbol)
            prefabSymbol.y += prefabSymbol.height / 2
            // The lambda reads stopListener at each step, so nulling it in clear() stops the
            // ticks.
            prefabSymbol.setStepCallback { stopListener?.tick() }
        }
    }

    /**
     * With prefab y 300 and spacing 100, the four views land at 300, 199, 100 and 1, after the
     * one-unit nudges on indices 1 and 3.
     */
    private fun updateSymbolPositions() {
        for (i in 0 until symbols.size) {
            val symbol = symbols[i]
            symbol.y = prefabSymbol.y - symbolSpacing * i

            if (i == 1) symbol.y -= 1f
            if (i == 3) symbol.y += 1f
        }
    }


    // Resets positions and shifts every symbol to its neighbour's value; the last one
    // visited takes a fresh symbol from the strip.
    fun advanceReel() {
        prefabSymbol.y = prefabSymbol.baseY
        // Reverse order lets each view copy from its list predecessor before that one is
        // overwritten: symbols[3] takes [2], [2] takes [1], [1] takes [0], and [0] takes a new
        // char last.
        symbols.asReversed().forEachIndexed { i, symbol ->
            symbol.y = symbol.baseY
            if(i == symbols.lastIndex) {
                // Kotlin's % keeps the sign of the dividend, so a negative remainder is possible.
                // Any negative result is wrapped by adding the strip size.
                val nextCharIndex5 = (reelEntity.symbolIndex - symbol.depth - 1) % reelEntity.symbolChars.size
                getSymbolChar(
                    if(nextCharIndex5 < 0) {
                        reelEntity.symbolChars.size + nextCharIndex5
                    } else nextCharIndex5
                )?.code?.let { symbol.setSymbol(it) }
            } else {
                symbol.setSymbol(getNeighborValue(symbols, i))
            }
        }
    }

    fun spinBy(i: Int) {
        prefabSymbol.y = prefabSymbol.baseY
        symbols.forEachIndexed { index, symbolView ->
            symbolView.y = symbolView.baseY

            // reelEntity.symbolIndex is not added here. A negative remainder becomes the last char
            // rather than wrapping: with ten chars, depth -1 and i 0 give 9, while depth 2 and i 5
            // give 7.
            var nextCharIndex =  (symbolView.depth + i) % reelEntity.symbolChars.size
            if(nextCharIndex < 0) nextCharIndex = reelEntity.symbolChars.size - 1
            getSymbolChar(nextCharIndex)?.code?.let { newCharIndex -> symbolView.setSymbol(newCharIndex) }
        }
    }

    fun setPrefabPosition(y: Float, maxTravel: Float) {
        // y is a per-call step, not a position; the views are re-laid after every move.
        prefabSymbol.moveTowardTarget(y, maxTravel)
        updateSymbolPositions()
    }

    fun showSymbol(i: Int) {
        // Maps i 0..3 onto symbols[3]..[0]; out-of-range i is ignored, and the chosen view starts
        // animating without its dim overlay.
        val index = 3 - i
        if (index in symbols.indices) {
            symbols[index].also {
                it.setSpinning(true)
                it.setFrameVisible(false)
            }
        }
    }

    fun scrollBackward(y: Float, maxTravel: Float) {
        // Unlike setPrefabPosition, this path never snaps the prefab back to its base.
        prefabSymbol.moveBack(-y, maxTravel)
        updateSymbolPositions()
    }

    fun stopSymbol(i: Int) {
        // Maps i 0..2 onto symbols[2]..[0]; there is no range check, so i = 3 throws.
        val index = 3 - (i + 1)
        symbols[index].setSpinning(true)
        if (hasHighlights) {
            highlights[index].setSpinning(true)
        }
    }

    fun stopAllSymbols() {
        symbols.forEach { it.setSpinning(true) }
    }

    fun hideHighlights() {
        highlights.forEach { it.isVisible = false }
    }

    fun showHighlight(i: Int) {
        if (hasHighlights) {
            val index = 3 - (i + 1)
            highlights[index].also {
                it.isVisible = true
                it.setFrameVisible(false)
            }
        }
    }

    /**
     * Reloads the symbol's own atlas at the highlight's recorded index, then hides the highlight.
     */
    fun applyHighlight(i: Int) {
        if (hasHighlights) {
            val index = 3 - (i + 1)
            val new = highlights[index]
            symbols[index].setSymbolIndex(new.symbolIndex)
            new.isVisible = false
        }
    }

    /**
     * Only visible highlights are committed, and all of them end hidden.
     */
    fun applyAllHighlights() {
        highlights.forEachIndexed { i, highlight ->
            if (highlight.isVisible) {
                symbols[i].setSymbolIndex(highlight.symbolIndex)
            }
            highlight.isVisible = false
        }
    }

    fun setSymbolsVisible(visible: Boolean) {
        symbols.forEach { it.setFrameVisible(visible) }
        highlights.forEach { it.setFrameVisible(visible) }
    }

    fun hideSymbol(i: Int) {
        val index = 3 - (i + 1)
        symbols[index].setFrameVisible(false)
        if (hasHighlights) {
            highlights[index].setFrameVisible(false)
        }
    }

    fun resetVisibility() {
        setSymbolsVisible(true)
        // The second pass overrides the first for highlights, leaving symbols dimmed and
        // highlights undimmed.
        highlights.forEach { it.setFrameVisible(false) }
    }

    override fun clear() {
        stopListener = null
        super.clear()
    }

    fun clearSpinning() {
        // setSpinning(false) only requests a stop; each view keeps playing until draw() finds it
        // on a loop's first frame.
        symbols.forEach { it.setSpinning(false) }
        highlights.forEach { it.setSpinning(false) }
    }

    fun resetAnimations() {
        // Stops at once and rewinds to time 0, leaving any pending stop flag untouched.
        symbols.forEach { it.resetAnimation() }
        highlights.forEach { it.resetAnimation() }
    }

    fun advanceAnimations() {
        symbols.forEach { it.advanceAnimation() }
        highlights.forEach { it.advanceAnimation() }
    }

    class PrefabSymbol(symbolEntity: SpinReel.SymbolEntity) : Actor() {
        var baseY: Float = symbolEntity.y
            private set
        private var stepListener: StepListener? = null
        /**
         * Sums absolute step sizes since the last callback, so upward and downward steps count
         * alike.
         */
        private var travelled = 0f

        init {
            GraphicsHelper.applyEntityLayout(this, symbolEntity)
        }

        fun setStepCallback(onStep: () -> Unit) {
            stepListener = object : StepListener {
                override fun onStep() {
                    onStep.invoke()
                }
            }
        }

        /**
         * Example: baseY 100, y 40, step 20, maxTravel 60; the calls leave y at 60, then 80, and
         * the third reaches 60 travelled, snaps y to 100 and fires. The y >= baseY test runs
         * before moving, so an overshoot is snapped on the next call.
         */
        fun moveTowardTarget(step: Float, maxTravel: Float) {
            travelled += step.absoluteValue
            if (travelled >= maxTravel || y >= baseY) {
                y = baseY
                travelled = 0f
                stepListener?.onStep()
            } else {
                y += step
            }
        }

        /**
         * With maxTravel 30 and steps of -10, y drops twice, and the third call fires without
         * moving and without any snap.
         */
        fun moveBack(step: Float, maxTravel: Float) {
            travelled += step.absoluteValue
            if (travelled >= maxTravel) {
                travelled = 0f
                stepListener?.onStep()
            } else {
                y += step
            }
        }

        interface StepListener {
            fun onStep()
        }
    }

    class SymbolView(
        symbolEntity: SpinReel.SymbolEntity,
        private val assetManager: GameAssets,
        private val getSymbolPath: (symbol: Int) -> String
    ) : Actor() {

        private val animation: LinearWinPlayback
        /**
         * A true stopping marks a requested stop that draw() applies at a loop boundary.
         */
        private var spinning = false
        private var stopping = false
        private var animationTime = 0f

        private var frameHighlighted = false
        private val frameTexture: Texture
        private var symbolTexture: TextureAtlas?
        private val glowTexture: Texture

        private val isAnimationFinished: Boolean
            get() {
                val totalFrames = animation.keyFrames.size
                // With ten frames at 0.04 s, time 0.41 gives frame 10.25 % 10, which truncates to
                // 0 and returns true, while time 0.2 gives 5 and returns false; time 0 also counts
                // as finished.
                return ((animationTime / animation.frameDuration) % totalFrames).toInt() == 0
            }

        var symbolIndex = 0
            private set

        var depth: Int = 0

        var baseY: Float
            private set

        private var frameVisible: Boolean = true

        fun setSymbolIndex(value: Int) {
            symbolTexture = assetManager.getAtlas(getSymbolPath(value))
            animation.setLinearItems(symbolTexture?.getRegions())
            symbolIndex = value
        }

        fun setFrameVisible(value: Boolean) {
            frameVisible = value
        }

        // Starts the animation, or lets a running one stop at the end of its current loop.
        fun setSpinning(value: Boolean) {
            // false leaves spinning set for draw() to clear later; true also cancels a pending
            // stop.
            stopping = !value
            if (value) {
                spinning = value
            }
        }

        init {
            // Starts on index 0's atlas, before any ReelStrip assignment.
            symbolTexture = assetManager.getAtlas(getSymbolPath(symbolIndex))
            animation = LinearWinPlayback(
                0.04f,
                symbolTexture?.getRegions(),
                PlayMode.LOOP,
            )

            frameVisible = true
            frameTexture = assetManager.getTexture("images/jbgs_win_frame.png")

            GraphicsHelper.applyEntityLayout(this, symbolEntity)
            // Captured after layout but before ReelStrip's half-height shift.
            baseY = symbolEntity.y

            // Sized from the width and height left by applyEntityLayout; drawn as a 75% black
            // overlay while frameVisible.
            glowTexture = GraphicsHelper.createSolidTexture(
                width.toInt(),
                height.toInt(),
                Color(0f, 0f, 0f, 0.75f)
            )
        }

        fun resetAnimation() {
            spinning = false
            animationTime = 0f
        }

        fun advanceAnimation() {
            if (spinning) {
                animationTime += Gdx.graphics.deltaTime
            }
        }

        fun setSymbol(s: Int) {
            setSymbolIndex(s)
        }

        override fun draw(batch: Batch?, parentAlpha: Float) {
            super.draw(batch, parentAlpha)
            // Checked before drawing, so a view stopping on a loop boundary already shows its
            // static first frame on this call.
            if (stopping && isAnimationFinished) {
                spinning = false
                stopping = false
            }
            if (spinning) {
                batch?.draw(animation.getKeyFrame(animationTime, true), x, y, width, height)
            } else if (batch != null) {
                val firstKeyframes = animation.keyFrames.first()
                batch.draw(firstKeyframes, x, y, width, height)
            }

            if (frameVisible) {
                batch?.draw(glowTexture, x, y, width, height)
            }

            if (frameHighlighted) {
                batch?.draw(frameTexture, x, y, width, height)
            }
        }
    }
}
