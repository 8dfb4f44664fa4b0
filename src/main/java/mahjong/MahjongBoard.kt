/*
 * Holds the tiles of one Mahjong board, places their sprites on a grid, links each tile to the
 * tiles beside, above and below it, and turns taps into selection, match and hint events for a
 * BoardListener. setViewSize sets tile size and board origin. loadBoard or loadTiles then sorts
 * the tile data, builds a TileNode and TileSprite for each entry, and links neighbours. A tap
 * reaches selectTile, which uses canPair and reports onTilesMatched with the board locked; the
 * caller then calls matchTiles to animate the removal and check for a cleared or stuck board.
 * Positions in tiles are the indices that sprites pass back, so the list order must stay fixed
 * once views exist.
 */
package mahjong

import com.garvirio.gamecommon.baseGame.managers.GameAssets
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.utils.Align
import mahjong.ui.MahjongScene
import mahjong.ui.MahjongSection
import mahjong.ui.MahjongTileData

class MahjongBoard(
    private val assetManager: GameAssets,
    private val boardListener: BoardListener,
) {

    /**
     * Filled from promptCount in applySceneData and passed on when loadBoard restores state.
     */
    private var sceneIndex = 0
    /**
     * Becomes true only in setViewSize and is never reset to false.
     */
    private var layoutReady = false
    /**
     * Receives every tile sprite; its touchable flag is switched off to lock input while a matched
     * pair or a hint is pending.
     */
    private var boardView: MahjongScene.LockableGroup? = null
    /**
     * First tile of a pair still being chosen; null when nothing is selected.
     */
    private var selectedTile: TileNode? = null
    /**
     * Pair given a prompt by findHintPair; clearHintTiles hides both prompts and nulls both
     * fields.
     */
    private var hintTileA: TileNode? = null
    private var hintTileB: TileNode? = null
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * The 140 by 190 defaults apply only until setViewSize replaces them, and they also fix
     * tileAspect.
     */
    private var tileWidth = 140f
    private var tileHeight = 190f
    private var tileRenderWidth = 0f
    private var boardHeight = 0f
    private var boardOriginX = 0f
    private var boardOriginY = 0f
    /**
     * Filled from shuffleCount; hasNoMoves treats a value of zero or less as having no fallback
     * left.
     */
    private var freeMoves = 0
    /**
     * Filled from rollbackCount or by undoMove; hasNoMoves only reports a stuck board when this is
     * zero or less.
     */
    private var undoCount = 0
    /**
     * Sections that canPair checks; an empty list means no two tiles can ever pair.
     */
    private var blockedRanges: ArrayList<MahjongSection> = ArrayList()
    /**
     * The pair currently shadowed or being animated, sorted by x from right to left.
     */
    private val tilesToUpdate: ArrayList<TileNode> = ArrayList()
    /**
     * The index of each node equals the index its sprite reports to selectTile.
     */
    val tiles: ArrayList<TileNode> = ArrayList()
    /**
     * Rows are flipped as gridRows minus y, so a larger y is drawn lower on screen.
     */
    private val gridRows = 14
    /**
     * Board size in grid units; divided by the spacing factors it gives the board size in tile
     * widths and heights.
     */
    private val baseTileWidth = 30f
    private val baseTileHeight = 16f

    private val boardMargin = 50f
    /**
     * One grid unit is the tile size divided by these factors, so a tile two units wide advances
     * about 0.9 of its width.
     */
    private val tileSpacingX = 2.22f
    private val tileSpacingY = 2.15f
    /**
     * Pixel shift per layer, applied to both x and y.
     */
    private val tileOffset = 10f
    /**
     * computeTileX subtracts tileOffset times this over two, a fixed 15 pixels.
     */
    private val stackOffset = 3f

    // Width-to-height ratio of a tile
    private val tileAspect = tileWidth / tileHeight

    /** Grid offsets (x, y, layer) to neighbouring tile positions */
    private enum class NeighbourDirection(val offsetX: Int, val offsetY: Int, val layer: Int) {
        NEIGHBOUR_LEFT(-2, 0, 0),
        NEIGHBOUR_LEFT_TOP(-2, -1, 0),
        NEIGHBOUR_LEFT_BOTTOM(-2, 1, 0),
        NEIGHBOUR_RIGHT(2, 0, 0),
        NEIGHBOUR_RIGHT_TOP(2, -1, 0),
        NEIGHBOUR_RIGHT_BOTTOM(2, 1, 0),
        NEIGHBOUR_UP(0, 0, 1),
        NEIGHBOUR_UP_LEFT(-1, 0, 1),
        NEIGHBOUR_UP_RIGHT(1, 0, 1),
        NEIGHBOUR_UP_BOTTOM(0, -1, 1),
        NEIGHBOUR_UP_TOP(0, 1, 1),
        NEIGHBOUR_UP_LEFT_BOTTOM(-1, -1, 1),
        NEIGHBOUR_UP_LEFT_TOP(-1, 1, 1),
        NEIGHBOUR_UP_RIGHT_BOTTOM(1, -1, 1),
        NEIGHBOUR_UP_RIGHT_TOP(1, 1, 1),
        NEIGHBOUR_DOWN(0, 0, -1),
        NEIGHBOUR_DOWN_LEFT(-1, 0, -1),
        NEIGHBOUR_DOWN_RIGHT(1, 0, -1),
        NEIGHBOUR_DOWN_BOTTOM(0, -1, -1),
        NEIGHBOUR_DOWN_TOP(0, 1, -1),
        NEIGHBOUR_DOWN_LEFT_BOTTOM(-1, -1, -1),
        NEIGHBOUR_DOWN_LEFT_TOP(-1, 1, -1),
        NEIGHBOUR_DOWN_RIGHT_BOTTOM(1, -1, -1),
        NEIGHBOUR_DOWN_RIGHT_TOP(1, 1, -1),
    }

    /**
     * The second argument of onTileSelected is true when a tap selects or deselects a tile, and
     * false when the tapped tile is not selectable.
     */
    interface BoardListener {
        fun onTileSelected(tileData: MahjongTileData, removeHint: Boolean)
        fun onTilesMatched(first: MahjongTileData, second: MahjongTileData)
        fun onBoardCleared()
        fun onNoMoves()
        fun onRemainingChanged(count: Int)
    }

    /**
     * Assets are queued at construction so they can be loaded before any TileSprite is built.
     */
    init {
        loadAssets()
    }

    fun isLayoutReady(): Boolean = layoutReady

    private fun clearHintTiles() {
        hintTileA?.hidePrompt(); hintTileA = null
        hintTileB?.hidePrompt(); hintTileB = null
    }

    /**
     * Releases the nodes and removes their actors from the board view; unlike reset, it keeps the
     * sections and the hint references.
     */
    private fun clearBoard() {
        tiles.forEach { it.release() }
        tiles.clear()
        boardView?.clearChildren()
    }

    /**
     * Links with requireVisible false, so hidden tiles still count as neighbours.
     */
    private fun refreshNeighbours() {
        tiles.forEach { linkNeighbours(it, false) }
    }

    /**
     * Updates only tiles whose sprite is visible, matching data by x, y and z; entries with a null
     * symbol are skipped.
     */
    private fun applyTilesData(tilesData: ArrayList<MahjongTileData>) {
        tiles.forEach { tile ->
            val matchData = when {
                tile.sprite?.isVisible() ?: false ->
                    tilesData.firstOrNull {
                        it.x == tile.tileData.x && it.y == tile.tileData.y && it.z == tile.tileData.z
                    }

                else -> null
            }
            matchData?.let { data ->
                data.symbol?.toShort()?.let {
                    tile.setTileData(data)
                    tile.show()
                }
            }
        }
        // Re-enables touch for the children after a match or hint has locked the board.
        boardView?.touchable = Touchable.childrenOnly
    }

    /**
     * A pair is valid when both symbols fall in the same inclusive section range and are equal, or
     * that section is multiselect. Example: in a multiselect section 10..13, symbols 11 and 13
     * pair; in a plain section 10..13, only 11 with 11 does. A null symbol on either tile breaks
     * the loop and returns false.
     */
    private fun canPair(
        first: MahjongTileData,
        second: MahjongTileData,
    ): Boolean {
        for (section in blockedRanges) {
            val symbolA = first.symbol?.toInt() ?: break
            val symbolB = second.symbol?.toInt() ?: break
            if ((symbolA != symbolB && !section.isMultiselect)) continue
            if (symbolA in section.indexFrom..section.indexTo &&
                symbolB in section.indexFrom..section.indexTo
            ) {
                return true
            }
        }
        return false
    }

    private fun clearSelection() {
        selectedTile = null
        tiles.forEach { it.deselect() }
    }

    /**
     * Neighbours are rebuilt from every tile before visibility changes, then each tile is shown
     * and made touchable if the data has its position, or hidden and made untouchable if not.
     * isCleared relies on this touchable state.
     */
    private fun syncTiles(tilesData: ArrayList<MahjongTileData>) {
        tiles.forEach { it.clearNeighbors() }
        refreshNeighbours()
        tiles.forEach { tile ->
            val matchData =
                tilesData.firstOrNull {
                    it.x == tile.tileData.x && it.y == tile.tileData.y && it.z == tile.tileData.z
                }
            if (matchData != null) {
                tile.setTileData(matchData)
                tile.show()
                tile.sprite?.touchable = Touchable.enabled
            } else {
                tile.remove()
                tile.clearNeighbors()
                tile.sprite?.touchable = Touchable.disabled
            }
        }
    }

    /**
     * Removes the shadows left on the pair by highlightPair, in case an animation is cut short.
     */
    private fun stopTileAnimations() {
        tilesToUpdate.forEach { it.removeShadow() }
    }

    /**
     * Example: origin 100, tileWidth 111 so one unit is 50; for x 4 and z 1, 100 + 200 + 10 - 15
     * gives 295.
     */
    private fun computeTileX(x: Int, z: Int) =
        boardOriginX + (tileWidth / 2.22f) * x + tileOffset * z - (tileOffset * stackOffset) / 2f

    /**
     * The caller passes y already flipped as gridRows minus y.
     */
    private fun computeTileY(y: Int, z: Int) =
        boardOriginY + (tileHeight / 2.15f) * y + tileOffset * z

    /**
     * The closure keeps index, so a tap reaches selectTile with this tile's position in tiles.
     */
    private fun createTileView(index: Int, tile: TileNode) {
        val view = TileSprite(
            index,
            tileWidth,
            tileHeight,
            assetManager,
            object : TileSprite.TileSelectListener {
                override fun onSelect(index: Int) {
                    selectTile(index)
                }
            },
            tile.tileData.symbol?.toInt(),
        )
        view.setPosition(
            computeTileX(tile.tileData.x, tile.tileData.z),
            computeTileY(gridRows - tile.tileData.y, tile.tileData.z),
        )
        tile.setSprite(view)
        boardView?.addActor(view)
    }

    /**
     * Returns the first tile at the offset position. With requireVisible, a hidden tile there is
     * returned as null, the same as an empty position.
     */
    private fun findNeighbour(
        tile: TileNode,
        orientation: NeighbourDirection,
        requireVisible: Boolean,
    ): TileNode? {
        val neighbour = tiles.firstOrNull {
            it.tileData.x == tile.tileData.x + orientation.offsetX &&
                it.tileData.y == tile.tileData.y + orientation.offsetY &&
                it.tileData.z == tile.tileData.z + orientation.layer
        }
        return if (!requireVisible || (neighbour == null || neighbour.sprite?.isVisible() == true)) {
            neighbour
        } else {
            null
        }
    }

    private fun findTile(data: MahjongTileData): TileNode? =
        tiles.firstOrNull { data.x == it.tileData.x && data.y == it.tileData.y && data.z == it.tileData.z }

    /**
     * In each direction, a tile straight across is taken alone; only when there is none are the
     * half-offset positions collected, so diagonal tiles are added only where nothing lies
     * straight across.
     */
    private fun linkNeighbours(tile: TileNode, requireVisible: Boolean) {
        tile.clearNeighbors()
        val left = findNeighbour(tile, NeighbourDirection.NEIGHBOUR_LEFT, requireVisible)
        if (left == null) {
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_LEFT_TOP, requireVisible)?.let { tile.leftNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_LEFT_BOTTOM, requireVisible)?.let { tile.leftNeighbors.add(it) }
        } else {
            tile.leftNeighbors.add(left)
        }
        val right = findNeighbour(tile, NeighbourDirection.NEIGHBOUR_RIGHT, requireVisible)
        if (right == null) {
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_RIGHT_TOP, requireVisible)?.let { tile.rightNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_RIGHT_BOTTOM, requireVisible)?.let { tile.rightNeighbors.add(it) }
        } else {
            tile.rightNeighbors.add(right)
        }
        val up = findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP, requireVisible)
        if (up == null) {
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_LEFT_TOP, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_LEFT_BOTTOM, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_LEFT, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_RIGHT_TOP, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_RIGHT_BOTTOM, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_RIGHT, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_BOTTOM, requireVisible)?.let { tile.upperNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_UP_TOP, requireVisible)?.let { tile.upperNeighbors.add(it) }
        } else {
            tile.upperNeighbors.add(up)
        }
        val down = findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN, requireVisible)
        if (down == null) {
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_LEFT_TOP, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_LEFT_BOTTOM, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_LEFT, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_RIGHT_TOP, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_RIGHT_BOTTOM, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_RIGHT, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_BOTTOM, requireVisible)?.let { tile.lowerNeighbors.add(it) }
            findNeighbour(tile, NeighbourDirection.NEIGHBOUR_DOWN_TOP, requireVisible)?.let { tile.lowerNeighbors.add(it) }
        } else {
            tile.lowerNeighbors.add(down)
        }
    }

    /**
     * Stuck means no selectable pair, no undo left, and either no free moves or every visible tile
     * sharing one x and y position.
     */
    private fun hasNoMoves(): Boolean {
        return !hasAnyMatch() && ((freeMoves <= 0 || (freeMoves > 0 && enabledTilesAligned())) && undoCount <= 0)
    }

    /**
     * A tile with no sprite counts as removed, and an empty board counts as cleared.
     */
    private fun isCleared(): Boolean = tiles.all { it.sprite?.touchable != Touchable.enabled }

    /**
     * Sorting by x descending puts the right-hand tile first, so shadows are added from right to
     * left.
     */
    private fun highlightPair(tileA: TileNode, tileB: TileNode) {
        tilesToUpdate.clear()
        tilesToUpdate.add(tileA)
        tilesToUpdate.add(tileB)
        tilesToUpdate.sortWith(
            Comparator { a, b -> compareValues(b.tileData.x, a.tileData.x) },
        )
        tilesToUpdate.forEach { it.createShadow(boardView) }
    }

    /**
     * True when there are no visible tiles or all of them share the same x and y; the layer is
     * ignored.
     */
    private fun enabledTilesAligned(): Boolean {
        var row: Int? = null
        var col: Int? = null
        for (tile in tiles) {
            val sprite = tile.sprite
            if (sprite != null && sprite.isVisible()) {
                if (row == null) {
                    row = tile.tileData.x
                    col = tile.tileData.y
                } else if (tile.tileData.x != row || col == null || tile.tileData.y != col) {
                    return false
                }
            }
        }
        return true
    }

    private fun loadAssets() {
        assetManager.loadAtlas("images/mj_classic_stone.atlas")
        assetManager.loadTexture("images/mj_stone.png")
        assetManager.loadTexture("images/mj_stone_selected.png")
        assetManager.loadTexture("images/mj_stone_prompt.png")
    }

    /**
     * Tapping the selected tile again deselects it. A selectable tile either becomes the first
     * pick, completes a matching pair, or replaces a non-matching first pick. An unselectable tile
     * only reports false.
     */
    private fun selectTile(index: Int) {
        val selected = tiles[index]
        if (selected == selectedTile) {
            selectedTile?.deselect()
            selectedTile = null
            boardListener.onTileSelected(selected.tileData, true)
            return
        }
        if (selected.isSelectable()) {
            selected.select()
            val current = selectedTile
            if (current == null) {
                selectedTile = selected
                boardListener.onTileSelected(selected.tileData, true)
            } else {
                val currentData = current.tileData
                val selectedData = selected.tileData
                if (canPair(currentData, selectedData)) {
                    // Input stays locked until matchTiles or applyTilesData switches touch back
                    // on; selectedTile stays set until matchTiles.
                    boardView?.touchable = Touchable.disabled
                    highlightPair(current, selected)
                    boardListener.onTilesMatched(currentData, selectedData)
                } else {
                    // Deselects every tile, so only the newly tapped tile stays highlighted.
                    clearSelection()
                    selectedTile = null
                    selectedTile = selected
                    selected.select()
                    boardListener.onTileSelected(selectedData, true)
                }
            }
        } else {
            boardListener.onTileSelected(selected.tileData, false)
        }
    }

    /**
     * Builds the board from scratch; tile data is sorted by layer, lowest first, and added to the
     * view in that order, so upper layers are drawn over lower ones.
     */
    fun loadTiles(tilesData: ArrayList<MahjongTileData>) {
        clearBoard()
        val layerComparator = Comparator { a: MahjongTileData, b: MahjongTileData -> compareValues(a.z, b.z) }
        // Order by layer, then by x plus inverted y plus layer, descending
        tilesData.sortWith(
            Comparator { a: MahjongTileData, b: MahjongTileData ->
                val layerComparison = layerComparator.compare(a, b)
                // Within one layer the key x + (14 - y) + z sorts highest first. Example: (2,4,0)
                // gives 12 and (6,4,0) gives 16, so the tile at x 6 comes first and the one at x 2
                // is drawn over it.
                if (layerComparison == 0) {
                    compareValues(
                        b.x + (gridRows - b.y) + b.z,
                        a.x + (gridRows - a.y) + a.z,
                    )
                } else {
                    layerComparison
                }
            },
        )
        // The caller's list has been sorted in place, and tiles takes the same order.
        tilesData.forEach { tiles.add(TileNode(it)) }
        refreshNeighbours()
        tiles.forEachIndexed { index, node -> createTileView(index, node) }
    }

    /**
     * Finds both tiles by position, restores their data, links them to visible neighbours only,
     * and shows them. If either tile is missing, neither is restored, but the visible count is
     * still reported.
     */
    fun undoMove(count: Int, firstRollbackTileData: MahjongTileData, secondRollbackTileData: MahjongTileData) {
        this.undoCount = count
        clearHintTiles()
        clearSelection()
        val tileA = tiles.firstOrNull {
            firstRollbackTileData.x == it.tileData.x &&
                firstRollbackTileData.y == it.tileData.y &&
                firstRollbackTileData.z == it.tileData.z
        }
        val tileB = tiles.firstOrNull {
            secondRollbackTileData.x == it.tileData.x &&
                secondRollbackTileData.y == it.tileData.y &&
                secondRollbackTileData.z == it.tileData.z
        }
        if (tileA != null && tileB != null) {
            tileA.setTileData(firstRollbackTileData)
            linkNeighbours(tileA, true)
            tileA.restore()
            tileB.setTileData(secondRollbackTileData)
            linkNeighbours(tileB, true)
            tileB.restore()
        }
        val visibleCount = tiles.count { it.sprite?.isVisible() == true }
        boardListener.onRemainingChanged(visibleCount)
    }

    /**
     * Example: height 1000 gives tileHeight 900 / (16 / 2.15), about 120.9, and tileWidth about
     * 89.1. boardHeight is 900 and tileRenderWidth is about 1204, so with width 1920 the origin is
     * about (357.9, 40). Existing sprites move only after updateTilePositions.
     */
    fun setViewSize(width: Float, height: Float) {
        viewWidth = width.toInt()
        viewHeight = height.toInt()
        tileHeight = ((viewHeight - boardMargin * 2) / (baseTileHeight / tileSpacingY))
        tileWidth = tileHeight * tileAspect
        boardHeight = tileHeight * (baseTileHeight / tileSpacingY)
        tileRenderWidth = tileWidth * (baseTileWidth / tileSpacingX)
        boardOriginX = viewWidth / 2f - tileRenderWidth / 2f
        boardOriginY = viewHeight / 2f - boardHeight / 2f - tileOffset
        layoutReady = true
    }

    /**
     * Clears the prompt and the selection before applying the new data, which also unlocks the
     * board.
     */
    fun applyMoveState(moves: Int, tilesData: ArrayList<MahjongTileData>) {
        freeMoves = moves
        clearHintTiles()
        clearSelection()
        applyTilesData(tilesData)
    }

    /**
     * Uses the same placement formula as createTileView, applied to the sizes from the last
     * setViewSize.
     */
    fun updateTilePositions() {
        tiles.forEachIndexed { index, tile ->
            tile.setSize(tileWidth, tileHeight)
            tile.setPosition(
                computeTileX(tile.tileData.x, tile.tileData.z),
                computeTileY(gridRows - tile.tileData.y, tile.tileData.z),
            )
        }
    }

    /**
     * Each tile animates toward the other's centre, read after deselecting. The flag passed to
     * removeAnimated is true for the tile with the greater x, the first after the descending sort.
     * A cleared board is checked before no moves, so only one callback fires.
     */
    fun matchTiles(tileData1: MahjongTileData, tileData2: MahjongTileData) {
        clearHintTiles()
        tilesToUpdate.clear()
        // Undoes the lock set in selectTile when the pair was chosen.
        boardView?.touchable = Touchable.enabled
        val tile1 = findTile(tileData1)
        val tile2 = findTile(tileData2)
        if (tile1 != null && tile2 != null) {
            tilesToUpdate.add(tile1)
            tilesToUpdate.add(tile2)
            tilesToUpdate.sortWith(
                Comparator { a, b -> compareValues(b.tileData.x, a.tileData.x) },
            )
            tile1.deselect()
            val pos1X = tile1.sprite?.getX(Align.center) ?: 0f
            val pos1Y = tile1.sprite?.getY(Align.center) ?: 0f
            tile2.deselect()
            val pos2X = tile2.sprite?.getX(Align.center) ?: 0f
            val pos2Y = tile2.sprite?.getY(Align.center) ?: 0f
            tile1.removeAnimated(pos2X, pos2Y, tile1 == tilesToUpdate[0])
            tile2.removeAnimated(pos1X, pos1Y, tile2 == tilesToUpdate[0])
            tilesToUpdate.clear()
        }
        selectedTile = null
        when {
            isCleared() -> boardListener.onBoardCleared()
            hasNoMoves() -> boardListener.onNoMoves()
        }
    }

    /**
     * Unlike clearBoard, this leaves the view's children in place and also drops the sections;
     * hint fields are nulled without hiding their prompts.
     */
    fun reset() {
        tiles.forEach { it.release() }
        tiles.clear()
        blockedRanges.clear()
        selectedTile = null
        hintTileA = null
        hintTileB = null
    }

    /**
     * Counts tiles whose sprite is visible, the same count undoMove reports.
     */
    fun countEnabledTiles(): Int = tiles.count { it.sprite?.isVisible() == true }

    /**
     * Picks count random selectable tiles and leaves the board locked when it returns them. If
     * fewer are available it unlocks and returns null. A count of zero returns an empty list with
     * the board still locked.
     */
    fun getHintTiles(count: Int): ArrayList<MahjongTileData>? {
        boardView?.touchable = Touchable.disabled
        val available = tiles.filterTo(ArrayList(), TileNode::isSelectable)
        var result: ArrayList<MahjongTileData>? = null
        if (available.size >= count) {
            result = ArrayList(available.shuffled().take(count).map { it.tileData })
        }
        if (result == null) {
            boardView?.touchable = Touchable.enabled
        }
        return result
    }

    /**
     * Nodes are built from tilesDataHistory and appended to tiles without clearing it; tilesData
     * is used only when restore is true.
     */
    fun loadBoard(
        tilesData: ArrayList<MahjongTileData>,
        tilesDataHistory: ArrayList<MahjongTileData>,
        boardView: MahjongScene.LockableGroup?,
        restore: Boolean,
    ) {
        // A null view keeps the one already set.
        boardView?.let { this.boardView = it }

        // Sort tilesData using depth ordering (same logic as tilesDataHistory)
        val layerComparator = Comparator { a: MahjongTileData, b: MahjongTileData -> compareValues(a.z, b.z) }
        tilesData.sortWith(
            Comparator { a: MahjongTileData, b: MahjongTileData ->
                val layerComparison = layerComparator.compare(a, b)
                if (layerComparison == 0) {
                    compareValues(
                        b.x + (gridRows - b.y) + b.z,
                        a.x + (gridRows - a.y) + a.z,
                    )
                } else {
                    layerComparison
                }
            },
        )

        val layerComparatorHistory = Comparator { a: MahjongTileData, b: MahjongTileData -> compareValues(a.z, b.z) }
        tilesDataHistory.sortWith(
            Comparator { a: MahjongTileData, b: MahjongTileData ->
                val layerComparison = layerComparatorHistory.compare(a, b)
                if (layerComparison == 0) {
                    compareValues(
                        b.x + (gridRows - b.y) + b.z,
                        a.x + (gridRows - a.y) + a.z,
                    )
                } else {
                    layerComparison
                }
            },
        )

        tilesDataHistory.forEach { tiles.add(TileNode(it)) }
        refreshNeighbours()
        tiles.forEachIndexed { index, node -> createTileView(index, node) }
        // Restoring passes the current counter fields, so applySceneData must run first to restore
        // its counts.
        if (restore) {
            restoreState(
                sceneIndex = sceneIndex.toShort(),
                freeMove = freeMoves.toShort(),
                undoCount = undoCount.toShort(),
                tilesData = tilesData,
            )
        }
    }

    /**
     * Checks each unordered pair once (j > i), both tiles selectable; cost grows with the square
     * of the tile count.
     */
    fun hasAnyMatch(): Boolean {
        for (i in tiles.indices) {
            val tileA = tiles[i]
            for (j in tiles.indices) {
                val tileB = tiles[j]
                if (j > i && tileA.isSelectable() && tileB.isSelectable() && canPair(tileA.tileData, tileB.tileData)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The sections list is replaced only when non-null, and it is kept by reference, not copied.
     */
    fun applySceneData(mahjongSceneData: MahjongSceneData) {
        sceneIndex = mahjongSceneData.promptCount
        freeMoves = mahjongSceneData.shuffleCount
        undoCount = mahjongSceneData.rollbackCount
        mahjongSceneData.sections?.let { blockedRanges = it }
    }

    /**
     * If any incoming position has no tile, the whole board is rebuilt through loadTiles;
     * otherwise syncTiles updates it in place. With empty data only the counters change.
     */
    fun restoreState(sceneIndex: Short, freeMove: Short, undoCount: Short, tilesData: ArrayList<MahjongTileData>) {
        stopTileAnimations()
        clearHintTiles()
        clearSelection()
        freeMoves = freeMove.toInt()
        this.undoCount = undoCount.toInt()
        val needsReload = tilesData.any { data ->
            tiles.firstOrNull { data.x == it.tileData.x && data.y == it.tileData.y && data.z == it.tileData.z } == null
        }
        if (needsReload) {
            loadTiles(tilesData)
            tiles.forEach { tile ->
                tilesData.firstOrNull { it.x == tile.tileData.x && it.y == tile.tileData.y && it.z == tile.tileData.z }?.let { data ->
                    data.symbol?.toShort()?.let {
                        tile.setTileData(data)
                        tile.show()
                    }
                }
            }
        } else if (tilesData.isNotEmpty()) {
            syncTiles(tilesData)
        }
    }

    /**
     * Scans every selectable, pairable pair and prompts the chosen one; the score comes from the
     * first tile of each pair only.
     */
    fun findHintPair() {
        clearSelection()
        var bestScore = 0
        for (i in tiles.indices) {
            val tileA = tiles[i]
            for (j in tiles.indices) {
                val tileB = tiles[j]
                if (j > i && tileA.isSelectable() && tileB.isSelectable() && canPair(tileA.tileData, tileB.tileData)) {
                    // The first pair found is kept. A later pair replaces it only when its section
                    // index is strictly greater than bestScore, which is set from the first pair.
                    if (hintTileA == null || hintTileB == null) {
                        bestScore = tileA.tileData.findSectionIndex(blockedRanges.toTypedArray())
                        hintTileA = tileA
                        hintTileB = tileB
                    } else if (bestScore < tileA.tileData.findSectionIndex(blockedRanges.toTypedArray())) {
                        bestScore = tileA.tileData.findSectionIndex(blockedRanges.toTypedArray())
                        hintTileA = tileA
                        hintTileB = tileB
                    }
                }
            }
        }
        // When no pair is found, no prompt is shown and no listener is called.
        if (hintTileA != null && hintTileB != null) {
            hintTileA?.showPrompt()
            hintTileB?.showPrompt()
        }
    }
}
