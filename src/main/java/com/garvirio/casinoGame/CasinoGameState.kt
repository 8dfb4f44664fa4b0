/*
 * Holds the mutable state of one table round: two character symbol grids, a multiplier table, line
 * symbols, hit, main and bonus line lists, a short card history and a list of payouts. Fields are
 * filled through plain setters that replace the stored reference without copying, and are read
 * back through getters and overrides of BaseTableState. getGameInfo packs the current state into a
 * SpinResult. Payouts have the given currency stamped on them as they are added, and addWinsSorted
 * keeps the whole list ordered by ascending cash.
 */
package com.garvirio.casinoGame

import app.game.BaseTableState
import app.lobby.AppTypes.Currency
import game.protocol.PlayerList
import app.settings.ItemOnReel
import tournament2.Payout

/**
 * Holds the state of a game table: reels, cards, win lines and wins.
 */
class CasinoGameState : BaseTableState() {

    /**
     * Written only by setLocked and read by getRound, getVisibleRowCount and getGameInfo, so the
     * base-class lock setter drives the bonus paths.
     */
    private var bonusActive: Boolean = false
    private var waiting: Boolean = false
    private var roundOver: Boolean = false
    private var winPending: Boolean = false
    private var spinIndex: Int = 0
    private var autoSpin: Boolean = false
    private var bonusCount: Int = 0
    private var elapsedTime = 0L

    private var primaryGrid = arrayOf<CharArray>()
    private var secondaryGrid = arrayOf<CharArray>()

    private var symbolMultipliers = arrayOf<ShortArray>()
    private var lineSymbols = charArrayOf()
    private var winData = arrayListOf<Payout>()

    private var hitLines = arrayListOf<ItemOnReel>()
    private var bonusLines = arrayListOf<ItemOnReel>()
    private var mainLines = arrayListOf<ItemOnReel>()

    private var bonusState = PlayerList()
    private val cards = ArrayList<Char>()


    init {
        // Both grids start as row-length by strip-width arrays of zero chars; the grid setters
        // swap in whole arrays, which need not keep these sizes.
        primaryGrid = Array<CharArray>(GameConfig.Companion.getRowLength()) { CharArray(GameConfig.Companion.getStripWidth()) { 0.toChar() } }
        secondaryGrid = Array<CharArray>(GameConfig.Companion.getRowLength()) { CharArray(GameConfig.Companion.getStripWidth()) { 0.toChar() } }
        // One ShortArray per possible win line, each with row-length entries, all zero until
        // setSymbolMultipliers replaces the table.
        symbolMultipliers = Array<ShortArray>(GameConfig.Companion.getMaxWinLines()) { ShortArray(GameConfig.Companion.getRowLength()) }
        lineSymbols = CharArray(GameConfig.Companion.getRowLength())
    }

    override fun getSymbolGrid(): Array<CharArray> = primaryGrid

    fun setPrimaryGrid(array: Array<CharArray>) {
        primaryGrid = array
    }

    override fun getRound(): Int {
            // Only when auto play and the bonus flag are both on does the bonus count replace
            // rowCount as the round number.
            if (isAutoPlay && bonusActive)
                return bonusCount
            return rowCount
        }

    override fun getWinTable(): Array<ShortArray> = symbolMultipliers

    override fun getNoIndex(): Int = spinIndex

    override fun setLocked(value: Boolean) {
        bonusActive = value
    }

    /**
     * isReady, isRunning and hasDefaultSeat test the same symbol char, so for any symbol exactly
     * one of the three is true.
     */
    override fun isRunning(): Boolean = symbol == '\u0005'

    fun isRoundOver(): Boolean = roundOver

    // No wins left to show and no round end or wait pending
    fun isIdle(): Boolean = winData.size <= 0 && !roundOver && !waiting

    val isDepleted: Boolean
        get() = rowCount <= 0 && !roundOver


    override fun isFinished(): Boolean = finished


    val isWaiting: Boolean
        get() = waiting

    override fun hasDefaultSeat(): Boolean = symbol != '\u0000' && symbol != '\u0005'

    override fun isReady(): Boolean = symbol == '\u0000'

    /**
     * True on any positive win value or at least three hit lines, e.g. winValue 0 with 3 hit lines
     * gives true.
     */
    override fun isLocked(): Boolean = winValue > 0L || hitLines.size >= 3

    fun isBonusActive(): Boolean = bonusActive
    fun isWinPending(): Boolean = winPending
    fun getSecondaryGrid(): Array<CharArray> = secondaryGrid

    /**
     * During a bonus, colCount is subtracted, e.g. rowStatus 10 and colCount 3 give 7.
     */
    fun getVisibleRowCount() = if (bonusActive) rowStatus - colCount else rowStatus

    override fun hasPendingBonus(): Boolean = autoSpin

    fun getCards(): ArrayList<Char> = cards

    /**
     * The secondary grid is reported only when the round is finished and the bonus flag is set.
     * Cards and both line lists are copied into new arrays, while lineSymbols is passed as the
     * stored array.
     */
    override fun getGameInfo(): SpinResult = SpinResult(

                if (finished && bonusActive) secondaryGrid else symbolGrid,
                finished,
                stake,
                timeStamp,
                lineSymbols,
                cards.toCharArray(),
                bonusCount.toLong(),
                mainLines.toTypedArray(),
                bonusLines.toTypedArray()
        )


    override fun getEmptyChars(): CharArray = cards.toCharArray()

    /**
     * Returns the newest card; with no cards the index is -1 and the list throws
     * IndexOutOfBoundsException.
     */
    override fun getNullChar(): Char = cards[cards.size - 1]

    fun setBonusState(state: PlayerList) {
        this.bonusState = state
    }

    fun setWaiting(waiting: Boolean) {
        this.waiting = waiting
    }

    fun setAutoSpin(autoSpin: Boolean) {
        this.autoSpin = autoSpin
    }

    fun setBonusCount(count: Int) {
        bonusCount = count
    }

    fun setSpinIndex(currentSpinIndex: Int) {
        spinIndex = currentSpinIndex
    }

    fun setLineSymbols(list: CharArray) {
        lineSymbols = list
    }

    fun setHitLines(list: ArrayList<ItemOnReel>) {
        hitLines = list
    }

    fun setWinPending(pending: Boolean) {
        winPending = pending
    }

    fun setSecondaryGrid(grid: Array<CharArray>) {
        secondaryGrid = grid
    }


    fun setRoundOver(over: Boolean) {
        roundOver = over
    }

    fun setSymbolMultipliers(multipliers: Array<ShortArray>) {
        symbolMultipliers = multipliers
    }

    fun getBonusLines() = bonusLines

    fun setElapsedTime(lapsedTime: Long) {
        elapsedTime = lapsedTime
    }

    fun setBonusLines(list: ArrayList<ItemOnReel>) {
        bonusLines = list
    }

    fun getMainLines() = mainLines
    fun getHitLines() = hitLines

    fun setMainLines(list: ArrayList<ItemOnReel>) {
        mainLines = list
    }

    fun clearCards() {
        cards.clear()
    }

    // Keeps only the last 7 cards
    fun addCard(card: Char) {
        cards.add(card)
        // Drops the oldest card once an add pushes the size past seven, e.g. holding A to G and
        // adding H leaves B to H.
        if (cards.size > 7) {
            cards.removeAt(0)
        }
    }

    fun getBonusState() = bonusState
    fun getBonusCount() = bonusCount

    fun getLineSymbols() = lineSymbols

    fun getWinData() = winData

    /**
     * Appends at the end without re-sorting, so the list stays ordered only if this payout is not
     * below the current last one.
     */
    fun addWinData(winData: Payout, currency: Currency) {
        winData.setCurrency(currency)
        this.winData.add(winData)
    }

    fun addWinsSorted(winData: ArrayList<Payout>, currency: Currency) {
        // Mutates the caller's payouts in place before they are merged.
        winData.forEach { data -> data.setCurrency(currency) }
        this.winData.addAll(winData)
        if (this.winData.isNotEmpty()) {
            // Sorts the merged list, not just the new part, e.g. existing [50] plus [20, 80]
            // becomes [20, 50, 80].
            this.winData.sortWith(WinComparator())
        }
    }

    /**
     * Orders payouts by ascending cash through compareValues.
     */
    class WinComparator : java.util.Comparator<Payout> {
        override fun compare(first: Payout, second: Payout): Int = compareValues(first.cash, second.cash)
    }
}
