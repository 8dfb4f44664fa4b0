/*
 * Decodes game server messages from a sequential MessageBuffer and hands the decoded objects to
 * listeners through ThreadUtils.post. handle picks a branch by command id and reads fields in wire
 * order to fill a BoardData, SpinResult or SpinData. It then collects the callbacks for the
 * request and id with collectCallbacks and posts one notification per callback. Each callback is
 * cast to GameEventListener, so any listener collected for these ids must implement it. An unknown
 * id reads nothing and returns false.
 */
package game.message

import app.flow.GameRules
import app.game.model.BoardData
import app.game.model.DrawResultData
import app.game.model.GameEventListener
import app.game.model.GameResultData
import app.game.model.ReelSet
import app.game.model.SpinData
import app.game.model.SpinResult
import app.network.CallbackDispatcher
import app.network.Request
import app.network.ServerCommandListener
import app.settings.ItemOnReel
import app.text.Log2
import app.ui.ThreadUtils
import protocol.MessageBuffer
import tournament2.ItemsOnReelsPayout
import tournament2.Payout
import tournament2.ReelPayout
import tournament2.WinReelsPayout

/**
 * Keeps no fields, so each handle call builds fresh data objects.
 */
class InfoCommand : CallbackDispatcher() {
    /**
     * Posts the history record to every callback collected for this request and id; all of them
     * share the same SpinData instance.
     */
    private fun dispatchHistory(request: Request?, cid: Int, pGameHistoryData: SpinData) {
        val callbacks = collectCallbacks(request, cid)
        // One posted task per callback, so each listener is notified separately.
        callbacks.forEach { callback ->
            ThreadUtils.post {
                notifyHistory(callback, pGameHistoryData)
            }
        }
    }

    private fun notifyHistory(callback: ServerCommandListener, pGameHistoryData: SpinData) {
        // The cast throws ClassCastException if the collected listener is not a GameEventListener.
        val cb = callback as GameEventListener
        cb.onSpinData(pGameHistoryData)
    }

    /**
     * Same fan-out as dispatchHistory, but it delivers the status through onGameResult.
     */
    private fun dispatchStatus(request: Request?, cid: Int, pGameStatusData: SpinResult) {
        val callbacks = collectCallbacks(request, cid)
        callbacks.forEach { callback ->
            ThreadUtils.post {
                notifyStatus(callback, pGameStatusData)
            }
        }
    }

    private fun notifyStatus(callback: ServerCommandListener, pGameStatusData: SpinResult) {
        val cb = callback as GameEventListener
        cb.onGameResult(pGameStatusData)
    }

    /**
     * Only the game-info branch calls this, from its own posting loop.
     */
    private fun notifyGameInfo(callback: ServerCommandListener, gameInfoData: BoardData) {
        val cb = callback as GameEventListener
        cb.onBoardState(gameInfoData)
    }

    /**
     * Every read advances the buffer, so reads must keep the order the sender writes them,
     * including the left-to-right order of constructor arguments. It returns true only when cid
     * matches one of the three branches.
     */
    override fun handle(request: Request?, pMsgLib: MessageBuffer, cid: Int): Boolean {
        var rs = false
        when (cid) {
            // N_CMD_GAME_INFO
            4 -> {
                Log2.debug("[4] N_CMD_GAME_INFO")
                // Arguments are evaluated left to right, so the unsigned int is read before the
                // long; the log below prints second as wid and first as jackpotValue.
                val gameInfoData = BoardData(
                    pMsgLib.readUInt(),
                    pMsgLib.readLong()
                )
                val reelsBuff = pMsgLib.readBytes()
                // Reel bytes are laid out reel after reel, and integer division drops trailing
                // bytes; for example, 17 bytes over 5 reels gives rows of 3 and ignores the last
                // 2.
                val reelsLen = reelsBuff.size / GameRules.reelCount
                val reels = Array(GameRules.reelCount) {
                    CharArray(
                        reelsLen
                    )
                }
                // The bonus reel block follows the main block directly and uses the same
                // reel-after-reel layout.
                val bonusReelsBuff = pMsgLib.readBytes()
                val bonusReelsLen = bonusReelsBuff.size / GameRules.reelCount
                val bonusReels = Array(GameRules.reelCount) {
                    CharArray(
                        bonusReelsLen
                    )
                }
                // The ShortArray(0) placeholders are replaced in the loop below, giving
                // payLineCount rows of reelCount shorts.
                val reelValues = Array(GameRules.payLineCount) { ShortArray(0) }
                for (i in reelValues.indices) {
                    reelValues[i] = ShortArray(GameRules.reelCount)
                }
                Log2.debug("[4] wid: %d jackpotValue: %d", gameInfoData.second, gameInfoData.first)
                for (u in 0 until GameRules.reelCount) {
                    var symbs = ""
                    for (s in 0 until reelsLen) {
                        // Index s + reelsLen * u picks row s of reel u; for example, with rows of
                        // 3, reel 2 row 1 is byte 7. The log prints each char's numeric code.
                        reels[u][s] = reelsBuff[s + reelsLen * u].toChar()
                        symbs += " " + reels[u][s].code.toString()
                    }
                    Log2.debug("[4]   reel(%d) %s", u, symbs)
                }
                for (u in 0 until GameRules.reelCount) {
                    var symbs = ""
                    for (s in 0 until bonusReelsLen) {
                        bonusReels[u][s] = bonusReelsBuff[s + bonusReelsLen * u].toChar()
                        symbs += " " + bonusReels[u][s].code.toString()
                    }
                    Log2.debug("[4]   bonus reel(%d) %s", u, symbs)
                }
                // These shorts are read row by row, only after both reel byte blocks.
                for (u in 0 until GameRules.payLineCount) {
                    for (s in 0 until GameRules.reelCount) {
                        reelValues[u][s] = pMsgLib.readShort()
                    }
                }
                gameInfoData.symbols = reels
                gameInfoData.bonusReels = bonusReels
                gameInfoData.multipliers = reelValues
                // Posting happens after all three arrays are assigned, so every listener receives
                // a complete board.
                val callbacks = collectCallbacks(request, cid)
                callbacks.forEach { callback ->
                    ThreadUtils.post {
                        notifyGameInfo(callback, gameInfoData)
                    }
                }
                // This branch returns directly instead of setting rs like the other branches.
                return true
            }

            // N_CMD_GAME_STATUS
            3 -> {
                Log2.debug("[4] N_CMD_GAME_STATUS")
                // readUInt then readChar feed the constructor in that order; gameStatus.code below
                // selects which tail follows the common fields.
                val gameStatus = SpinResult(
                    pMsgLib.readUInt(),
                    pMsgLib.readChar(),
                )
                gameStatus.gameId = pMsgLib.readLong()
                gameStatus.setBet(pMsgLib.readLong())
                gameStatus.multiplier = pMsgLib.readInt()
                // Reads mix fixed-width and variable-length numbers, and readVarLong consumes a
                // varying number of bytes, so one misplaced read shifts every later field.
                gameStatus.winAmount = pMsgLib.readVarLong()
                // Each code reads a different tail; code 3 and unlisted codes read nothing more,
                // so the status is dispatched with only the common fields.
                when (gameStatus.code) {
                    '\u0001' -> {
                        val spinDone = ReelSet()
                        spinDone.level = pMsgLib.readShort()
                        // The 'x' fill is overwritten by the loop, which reads one char per reel
                        // after the level short.
                        val reelStops = CharArray(GameRules.reelCount) { 'x' }
                        for (i in 0 until GameRules.reelCount) {
                            reelStops[i] = pMsgLib.readChar()
                        }
                        spinDone.chars = reelStops
                        val items = arrayListOf<ItemOnReel>()
                        // toString(2) drops leading zeros, so the digits are padded to three rows
                        // per reel and ii counts from the top bit of that width, e.g. with 5 reels
                        // a value of 5 yields items at (reel 4, line 0) and (reel 4, line 2).
                        val x =
                            pMsgLib.readUInt().toString(2).trim()
                                .padStart(GameRules.reelCount * 3, '0')
                        var ii = 0
                        x.forEach {
                            if (it == '1') {
                                // Truncating ii / 3.0f gives the reel and ii % 3 the row; for
                                // example, ii 7 gives reel 2, row 1.
                                val reel = (ii / 3.0f).toInt()
                                val lineNum = ii % 3
                                items.add(
                                    ItemOnReel(
                                        reel,
                                        lineNum
                                    )
                                )
                            }
                            ii++
                        }
                        spinDone.reels = items
                        gameStatus.reelSet = spinDone
                    }

                    '\u0002' -> {
                        val result = GameResultData()
                        // There are three flag bytes, and each is true only when it equals 1; any
                        // other value counts as false.
                        result.isBigWin = pMsgLib.readUnsignedByte().toInt() == 1
                        result.isJackpot = pMsgLib.readUnsignedByte().toInt() == 1
                        result.isDraw = pMsgLib.readUnsignedByte().toInt() == 1
                        result.multiplier = pMsgLib.readShort()
                        result.totalWin = pMsgLib.readShort()
                        // The count byte, 0 to 255, sets how many line payouts follow; each payout
                        // reads three unsigned bytes and then a variable-length long, and carries
                        // the status multiplier.
                        val pays = pMsgLib.readUnsignedByte()
                        val payoutList = arrayListOf<Payout>()
                        for (i in 0 until pays) {
                            payoutList += ReelPayout(
                                gameStatus.multiplier,
                                pMsgLib.readUnsignedByte(),
                                pMsgLib.readUnsignedByte(),
                                pMsgLib.readUnsignedByte(),
                                pMsgLib.readVarLong()
                            )
                        }
                        result.winLines = payoutList
                        val items = arrayListOf<ItemOnReel>()
                        // This uses the same bit-to-position mapping as the spin case: index 0 is
                        // the leftmost padded digit, index / 3 is the reel and index % 3 is the
                        // row.
                        pMsgLib.readUInt().toString(2).trim().padStart(GameRules.reelCount * 3, '0')
                            .forEachIndexed { index, c ->
                            if (c == '1') {
                                items.add(
                                    ItemOnReel(
                                        (index / 3.0f).toInt(),
                                        index % 3
                                    )
                                )
                            }
                        }
                        // The variable-length amount is read after the scatter mask, matching its
                        // place on the wire.
                        result.scattersOnReels = ItemsOnReelsPayout(
                            gameStatus.multiplier,
                            pMsgLib.readVarLong(),
                            items
                        )
                        // Each win-reels entry is a variable-length mask followed by an unsigned
                        // int reel mask padded to reelCount digits, so reel 0 is the leftmost
                        // digit; for example, with 5 reels a value of 6 becomes 00110 and yields
                        // reels 2 and 3.
                        val winPays = pMsgLib.readUnsignedByte()
                        val winPayoutList = arrayListOf<Payout>()
                        if (winPays > 0) {
                            for (i in 0 until winPays) {
                                val winReels = arrayListOf<Int>()
                                val mask = pMsgLib.readVarLong()
                                val dstMask = pMsgLib.readUInt()
                                val padded = dstMask.toString(2).padStart(
                                    GameRules.reelCount,
                                    '0'
                                )
                                padded.trim().forEachIndexed { ii, c ->
                                    if (c == '1') {
                                        winReels += ii
                                    }
                                }
                                winPayoutList += WinReelsPayout(
                                    gameStatus.multiplier,
                                    mask,
                                    winReels
                                )
                            }
                        }
                        result.winReels = winPayoutList
                        gameStatus.gameResultData = result
                    }

                    '\u0003' -> {
                    }

                    '\u0004' -> {
                        val drawResult = DrawResultData()
                        // The draw tail reads a level byte, a symbol char and a draw flag byte,
                        // then a char whose code 1 marks the maximum level.
                        drawResult.cardDrawLevel = pMsgLib.readUnsignedByte()
                        drawResult.cardSymbol = pMsgLib.readChar()
                        drawResult.isDraw = pMsgLib.readUnsignedByte().toInt() == 1
                        drawResult.isMaxCardDrawLevel = pMsgLib.readChar().code == 1
                        gameStatus.drawResultData = drawResult
                    }

                    else -> {}
                }
                // Status listeners are collected under the same cid that selected this branch.
                dispatchStatus(request, cid, gameStatus)
                rs = true
            }

            // N_CMD_GAME_HISTORY
            13 -> {
                Log2.debug("[4] N_CMD_GAME_HISTORY")
                // The unsigned int and then the long feed the constructor in that order; the round
                // ids that follow are variable-length longs.
                val h = SpinData(
                    pMsgLib.readUInt(),
                    pMsgLib.readLong()
                )
                h.roundId = pMsgLib.readVarLong()
                // Exactly one symbol char is read per reel.
                val reels = CharArray(GameRules.reelCount)
                for (i in 0 until GameRules.reelCount) {
                    reels[i] = pMsgLib.readChar()
                }
                h.symbolIds = reels
                h.nextRoundId = pMsgLib.readVarLong()
                h.isFreeSpin = pMsgLib.readChar().code == 1
                h.betLevel = pMsgLib.readShort()
                h.lineCount = pMsgLib.readShort()
                // This uses the same payout layout as the status branch: three unsigned bytes and
                // a variable-length long per entry.
                val payoutCount = pMsgLib.readUnsignedByte()
                val payoutList = arrayListOf<Payout>()
                for (i in 0 until payoutCount) {
                    payoutList += ReelPayout(
                        h.nextRoundId!!.toInt(),
                        pMsgLib.readUnsignedByte(),
                        pMsgLib.readUnsignedByte(),
                        pMsgLib.readUnsignedByte(),
                        pMsgLib.readVarLong()
                    )
                }
                h.payLines = payoutList
                // The count arrives as a char, so its code sizes the array; a code of 0 gives an
                // empty array and no reads.
                val winSymbCount = pMsgLib.readChar()
                val winSymbols = CharArray(winSymbCount.code)
                for (i in 0 until winSymbCount.code) {
                    winSymbols[i] = pMsgLib.readChar()
                }
                h.reelStops = winSymbols
                // This uses the same win-reels layout as the status branch and is read after the
                // stop chars.
                val winPayouts = pMsgLib.readUnsignedByte()
                val winPayoutList = arrayListOf<Payout>()
                if (winPayouts > 0) {
                    for (i in 0 until winPayouts) {
                        val winReels = arrayListOf<Int>()
                        val mask = pMsgLib.readVarLong()
                        val dstMask = pMsgLib.readUInt()
                        val padded = dstMask.toString(2).padStart(
                            GameRules.reelCount,
                            '0'
                        )
                        padded.trim().forEachIndexed { ii, c ->
                            if (c == '1') {
                                winReels += ii
                            }
                        }
                        winPayoutList += WinReelsPayout(
                            h.nextRoundId!!.toInt(),
                            mask,
                            winReels
                        )
                    }
                }
                h.winReelsPayouts = winPayoutList
                // The record is posted only after every field is read; rs then marks the id as
                // handled.
                dispatchHistory(request, cid, h)
                rs = true
            }
        }
        // False here means no branch matched and nothing was read from the buffer.
        return rs;
    }
}
