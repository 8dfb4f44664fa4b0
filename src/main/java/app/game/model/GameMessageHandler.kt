/*
 * Decodes binary server messages for three game commands into model objects and hands them to
 * registered listeners. handle reads fields from the MessageBuffer strictly in wire order and
 * builds a BoardData, SpinResult or SpinData. It then gathers listeners with collectCallbacks for
 * the same request and command. Each listener is invoked through ThreadUtils.post rather than
 * inline, so a message is fully parsed before any listener sees it. The row, card and symbol
 * counts in GameConstants shape every reel and multiplier read, so they must match what the server
 * wrote or every later field is misaligned.
 */
package app.game.model

import app.flow2.GameConstants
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

class GameMessageHandler : CallbackDispatcher() {

    /**
     * dispatch event
     */
    private fun notifyGameHistory(
        request: Request?,
        command: Int, pGameHistoryData: SpinData
    ) {
        // One post per collected listener, and all of them receive the same SpinData instance, so
        // a listener that changes it changes what the others see.
        val fcbs = collectCallbacks(request, command)
        for (fcb in fcbs) {
            ThreadUtils.post { dispatchGameHistory(fcb, pGameHistoryData) }
        }
    }

    /**
     * dispatch game history event
     */
    private fun dispatchGameHistory(fcb: ServerCommandListener, pGameHistoryData: SpinData) {
        (fcb as GameEventListener).onSpinData(pGameHistoryData)
    }

    /**
     * dispatch event
     */
    private fun notifyGameStatus(request: Request?, command: Int, pGameStatusData: SpinResult) {
        // Same fan-out as notifyGameHistory, but for status results; every listener gets the one
        // SpinResult object.
        val fcbs = collectCallbacks(request, command)
        for (fcb in fcbs) {
            ThreadUtils.post { dispatchGameStatus(fcb, pGameStatusData) }
        }
    }

    /**
     * dispatch game status event
     */
    private fun dispatchGameStatus(fcb: ServerCommandListener, pGameStatusData: SpinResult) {
        (fcb as GameEventListener).onGameResult(pGameStatusData)
    }

    /**
     * dispatch game info event
     */
    private fun dispatchGameInfo(fcb: ServerCommandListener, gameInfoData: BoardData) {
        (fcb as GameEventListener).onBoardState(gameInfoData)
    }

    /**
     * handle message
     */
    override fun handle(request: Request?, pMsgLib: MessageBuffer, command: Int): Boolean {
        // Stays false for any command other than 4, 3 and 13; those fall through the when without
        // reading a single byte, so the buffer is left untouched.
        var handled = false

        when (command) {

            // GAME INFO
            4 -> {
                Log2.debug("[4] N_CMD_GAME_INFO")
                handled = true

                // Every read advances the buffer, so moving any read below shifts all later
                // fields.
                val wid = pMsgLib.readUInt()
                val jackpotValue = pMsgLib.readLong()

                val gameInfoData = BoardData(wid, jackpotValue)

                // One flat block of rowCount × cardCount symbol bytes, stored row by row; a
                // shorter block makes the indexing below throw ArrayIndexOutOfBoundsException.
                val mcSymbolsFixed = pMsgLib.readBytes()
                // Rows start empty and are then replaced with cardCount-length arrays, giving a
                // rowCount × cardCount grid.
                val mreels = Array(GameConstants.rowCount) { CharArray(0) }
                for (i in 0 until GameConstants.rowCount) {
                    mreels[i] = CharArray(GameConstants.cardCount)
                }

                // Multipliers form a symbolCount × rowCount table of shorts, filled the same way.
                val symbolMultipliers = Array(GameConstants.symbolCount) { ShortArray(0) }
                for (i in 0 until GameConstants.symbolCount) {
                    symbolMultipliers[i] = ShortArray(GameConstants.rowCount)
                }

                Log2.debug("[4] wid: %d jackpotValue: %d", wid, jackpotValue)

                // parse symbols
                for (j in 0 until GameConstants.rowCount) {
                    var line = ""
                    var i: Int = 0
                    while (i < GameConstants.cardCount) {
                        // The flat index is cardCount*j + i; e.g. with cardCount 5, row 2 card 3
                        // comes from byte 13. Each byte is sign-extended when widened to Char, so
                        // a negative byte becomes a high UTF-16 value rather than 128..255.
                        mreels[j][i] =
                            mcSymbolsFixed[GameConstants.cardCount * j + i].toChar()
                        // Built only for the debug log below; it does not feed the model.
                        line += " " + mreels[j][i].toInt()
                        i++
                    }
                    Log2.debug("[4]   reel(%d) %s", j, line)
                }

                // parse multipliers
                for (i in 0 until GameConstants.symbolCount) {
                    for (m in 0 until GameConstants.rowCount) {
                        // Read symbol by symbol: all rowCount values for symbol 0, then symbol 1,
                        // and so on.
                        symbolMultipliers[i][m] = pMsgLib.readShort()
                    }
                }

                // parse symbol counts
                val ccount = pMsgLib.readUnsignedByte()
                val symbolCounts: HashMap<Int, Int> = HashMap()
                for (i in 0 until ccount) {
                    val symbol: Short = pMsgLib.readShort()
                    val pos: Short = pMsgLib.readShort()
                    // A repeated symbol overwrites its earlier entry, so the last one on the wire
                    // wins.
                    symbolCounts[symbol.toInt()] = pos.toInt()
                }

                gameInfoData.symbols = mreels
                gameInfoData.symbolCounts = symbolCounts
                gameInfoData.multipliers = symbolMultipliers

                // notify listeners
                val fcbs = collectCallbacks(request, command)
                for (fcb in fcbs) {
                    ThreadUtils.post({ dispatchGameInfo(fcb, gameInfoData) })
                }
            }
            // GAME STATUS
            3 -> {
                Log2.debug("[4] N_CMD_GAME_STATUS")
                handled = true

                // This header is read for every status message, before any code-specific payload.
                val sessionId = pMsgLib.readUInt()
                val clientReqId = pMsgLib.readChar()
                val spinResult = SpinResult(sessionId, clientReqId)
                spinResult.gameId = pMsgLib.readLong()
                spinResult.setBet(pMsgLib.readLong())
                spinResult.multiplier = pMsgLib.readInt()
                spinResult.winAmount = pMsgLib.readVarLong()

                // Each code reads a different payload. Code 4 and any unmatched value read nothing
                // further, and the result is still delivered below with only the header fields
                // set.
                when (spinResult.code) {
                    // reel stops
                    '\u0001' -> {
                        val reelSet = ReelSet()
                        // One stop per row, each read as a 16-bit char.
                        val reelStops = CharArray(GameConstants.rowCount)
                        for (i in reelStops.indices) {
                            reelStops[i] = pMsgLib.readChar()
                        }
                        reelSet.chars = reelStops

                        val reels: ArrayList<ItemOnReel> = ArrayList()
                        // The mask is written in binary padded to three cells per row, so index 0
                        // is the top bit of that width; e.g. 0b101 gives cells 12 and 14.
                        val reelBin = pMsgLib.readUInt().toString(2).trim()
                            .padStart(GameConstants.rowCount * 3, '0')

                        // Walks the padded string from its left end: reel is the index mod 3 and
                        // row is the index divided by 3, truncated, so index 4 maps to row 1, reel
                        // 1. If the value needs more than rowCount*3 bits, padStart adds nothing
                        // and the indices come from the unpadded string.
                        var countIndex = 0
                        for (currentNumber in reelBin) {
                            if (currentNumber == '1') {
                                val reel = countIndex % 3
                                val row = (countIndex / 3.0f).toInt()
                                val item = ItemOnReel(row, reel);
                                reels.add(item)
                            }

                            countIndex++
                        }

                        reelSet.reels = reels
                        spinResult.reelSet = reelSet
                    }
                    // game result
                    '\u0002' -> {
                        val result = GameResultData()

                        // Each flag is true only when its byte is exactly 1; 0, or any other value
                        // such as 2, gives false.
                        val bigWin = pMsgLib.readUnsignedByte()
                        val jackpot = pMsgLib.readUnsignedByte()
                        val draw = pMsgLib.readUnsignedByte()
                        result.setBigWin(bigWin.toInt() == 1)
                        result.setJackpot(jackpot.toInt() == 1)
                        result.setDraw(draw.toInt() == 1)

                        // At most 255 pay lines. Each one is encoded as line, count and symbol
                        // bytes, followed by a variable-length amount.
                        val _payLinesCount = pMsgLib.readUnsignedByte()
                        val payLines = ArrayList<Payout>()
                        for (i in 0 until _payLinesCount) {
                            val line = pMsgLib.readUnsignedByte()
                            val count = pMsgLib.readUnsignedByte()
                            val symbol = pMsgLib.readUnsignedByte()
                            val payLoss = pMsgLib.readVarLong()
                            // Every pay line carries the spin-level multiplier that was read in
                            // the header.
                            payLines.add(
                                ReelPayout(
                                    spinResult.multiplier,
                                    line.toShort(),
                                    count.toShort(),
                                    symbol.toShort(),
                                    payLoss
                                )
                            )
                        }
                        result.winLines = payLines

                        // convert scatters set to items on the reel
                        val reels: ArrayList<ItemOnReel> = ArrayList()
                        // Uses the same three-cells-per-row bitmask decoding as the reel-stop
                        // branch, here marking scatter positions.
                        val reelBin = pMsgLib.readUInt().toString(2).trim()
                            .padStart(GameConstants.rowCount * 3, '0')
                        var countIndex = 0
                        for (currentNumber in reelBin) {
                            if (currentNumber == '1') {
                                val reel = countIndex % 3
                                val row = (countIndex / 3.0f).toInt()
                                val item = ItemOnReel(row, reel);
                                reels.add(item)
                            }

                            countIndex++
                        }

                        // The scatter payout gets the spin multiplier, a fixed 0 as its second
                        // argument, and the decoded cells.
                        val scattersOnReels: ItemsOnReelsPayout =
                            ItemsOnReelsPayout(spinResult.multiplier, 0, reels)
                        result.scattersOnReels = scattersOnReels

                        spinResult.gameResultData = result
                    }
                    // bonus
                    '\u0003' -> {
                        val res = BonusGameResultData()

                        // A count byte, then that many shorts, kept in wire order.
                        val multipliersCount = pMsgLib.readUnsignedByte()
                        val multipliers = ArrayList<Int>()
                        for (i in 0 until multipliersCount) {
                            multipliers.add(pMsgLib.readShort().toInt())
                        }
                        res.bonusMultipliers = multipliers

                        spinResult.bonusGameResultData = res
                    }
                    // no payload
                    '\u0004' -> {
                    }
                    // draw
                    '\u0005' -> {
                        val res = DrawResultData()

                        // Read order is level byte, symbol char, draw flag byte, then a char flag;
                        // for both flags only the exact value 1 counts as true.
                        res.cardDrawLevel = pMsgLib.readUnsignedByte()
                        res.cardSymbol = pMsgLib.readChar()
                        val draw: Short = pMsgLib.readUnsignedByte()
                        res.setDraw(draw.toInt() == 1)
                        res.isMaxCardDrawLevel = pMsgLib.readChar().toInt() == 1

                        spinResult.drawResultData = res
                    }
                    else -> {
                    }
                }
                // Delivered for every status message, whatever its code, once the branch has
                // finished reading.
                notifyGameStatus(request, command, spinResult)
            }
            // GAME HISTORY
            13 -> {
                Log2.debug("[4] N_CMD_GAME_HISTORY")
                handled = true

                // The header differs from the status message: here the client request id is read
                // as a long, not a char.
                val sessionId = pMsgLib.readUInt()
                val clientReqId = pMsgLib.readLong()
                val spinData = SpinData(sessionId, clientReqId)
                spinData.roundId = pMsgLib.readVarLong()

                // This first array holds one stop per row and is stored as symbolIds; the variable
                // is later reused for a second, length-prefixed array.
                var reelStops = CharArray(GameConstants.rowCount)
                for (i in 0 until GameConstants.rowCount) {
                    reelStops[i] = pMsgLib.readChar()
                }
                spinData.symbolIds = reelStops
                spinData.nextRoundId = pMsgLib.readVarLong()
                spinData.isFreeSpin = pMsgLib.readChar().toInt() == 1
                val _payLinesCount = pMsgLib.readUnsignedByte()
                val payLines = ArrayList<Payout>()
                for (i in 0 until _payLinesCount) {
                    // Kotlin evaluates constructor arguments left to right, so the reads happen in
                    // wire order: line, count, symbol, then amount. The first argument is
                    // nextRoundId, read above, converted to Int.
                    payLines.add(
                        ReelPayout(
                            spinData.nextRoundId!!.toInt(),
                            pMsgLib.readUnsignedByte(),
                            pMsgLib.readUnsignedByte(),
                            pMsgLib.readUnsignedByte(),
                            pMsgLib.readVarLong()
                        )
                    )
                }
                spinData.payLines = payLines

                // A second array sized by a leading char replaces the local reference. symbolIds
                // still points at the first array, so symbolIds and reelStops end up holding
                // separate arrays.
                reelStops = CharArray(pMsgLib.readChar().toInt())
                for (i in 0 until reelStops.size) {
                    reelStops[i] = pMsgLib.readChar()
                }
                // Free spins left are read after that array and before the held-reels list.
                spinData.freeSpinsLeft = pMsgLib.readShort().toInt()

                // A count byte followed by that many shorts.
                val heldReelsSize = pMsgLib.readUnsignedByte()
                val heldReels = ArrayList<Int>()
                for (i in 0 until heldReelsSize) {
                    heldReels.add(pMsgLib.readShort().toInt())
                }
                spinData.heldReels = heldReels
                spinData.reelStops = reelStops

                // notify and deliver event
                notifyGameHistory(request, command, spinData)
            }
        }
        // True for all three handled commands, even when no listener was collected.
        return handled
    }
}
