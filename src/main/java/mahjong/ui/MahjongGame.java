/*
 * Holds a mahjong table's client-side state on top of the shared table state. It covers table
 * info, board data, the seat tile list, round counters, three data-received flags and a pot
 * multiplier. Other code fills these through the setters, and buildState flattens the three
 * holders into one MahjongSceneData snapshot. A holder that is still null yields zeros for its
 * numbers and null for its lists, so buildState can run before all data has arrived. The round
 * counters, flags and multiplier are only stored here and are not part of the snapshot.
 */
package mahjong.ui;

import java.util.ArrayList;

import app.game.TableState;
import app.game.TableState.GameStatus;

import mahjong.MahjongSceneData;

public final class MahjongGame extends TableState {
    private TableInfo tableInfo;
    private MahjongBoard gameStats;
    private TileListData seatList;
    private int currentRound;
    private int maxRound;
    /**
     * One flag per kind of table data; this class only stores them and never reads them itself.
     */
    private boolean historyDataReceived;
    private boolean statusDataReceived;
    private boolean infoDataReceived;
    /**
     * Starts at 1000 and changes only through setPotMultiplier.
     */
    private long potMultiplier = 1000;

    public final void setCurrentRound(final int currentRound) {
        this.currentRound = currentRound;
    }

    public final void setMaxRound(final int maxRound) {
        this.maxRound = maxRound;
    }

    /**
     * Reads each field of the three holders behind a null check, so missing data becomes 0 or null
     * rather than an exception. For example, a TableInfo with seat count 4 and no bets set yields
     * seat count 4, max bet 0 and min bet 0.
     */
    public final MahjongSceneData buildState() {
        short v4 = 0;
        Short seatCount;
        final TableInfo tableInfo = this.tableInfo;
        // The Short getters may return null even when tableInfo exists; both cases leave the value
        // at 0.
        if (tableInfo != null && (seatCount = tableInfo.getSeatCount()) != null) {
            v4 = seatCount;
        }

        short v5 = 0;
        Short maxBet;
        final TableInfo tableInfo2 = this.tableInfo;
        if (tableInfo2 != null && (maxBet = tableInfo2.getMaxBet()) != null) {
            v5 = maxBet;
        }

        short v6 = 0;
        Short minBet;
        final TableInfo tableInfo3 = this.tableInfo;
        if (tableInfo3 != null && (minBet = tableInfo3.getMinBet()) != null) {
            v6 = minBet;
        }

        final MahjongBoard mahjongBoard = this.gameStats;
        final short v7 = (mahjongBoard != null) ? mahjongBoard.getTilesLeft() : 0;
        final MahjongBoard mahjongBoard2 = this.gameStats;
        final short v8 = (mahjongBoard2 != null) ? mahjongBoard2.getLayers() : 0;
        final MahjongBoard mahjongBoard3 = this.gameStats;
        final short v9 = (mahjongBoard3 != null) ? mahjongBoard3.getRows() : 0;

        final TableInfo tableInfo4 = this.tableInfo;
        // The section and tile lists are passed on as the holders return them, or as null when a
        // holder is missing.
        final ArrayList sections = (tableInfo4 != null) ? tableInfo4.getSections() : null;

        final MahjongBoard mahjongBoard4 = this.gameStats;
        final ArrayList tiles = (mahjongBoard4 != null) ? mahjongBoard4.getTiles() : null;
        final TileListData tileListData = this.seatList;
        final ArrayList tiles2 = (tileListData != null) ? tileListData.getTiles() : null;
        final GameStatus status = getGameStatus();
        // Read from the inherited playing flag at build time; later changes do not reach the
        // returned snapshot.
        final boolean spectator = isPlaying();
        // Argument order: seat count, max bet, min bet, tiles left, layers, rows, sections, board
        // tiles, seat tiles, status and playing flag.
        return new MahjongSceneData(v4, v5, v6, v7, v8, v9, sections, tiles, tiles2, status, spectator);
    }

    public final TableInfo getTableInfo() {
        return this.tableInfo;
    }

    public final TileListData getSeatList() {
        return this.seatList;
    }

    public final MahjongBoard getGameStats() {
        return this.gameStats;
    }

    public final int getCurrentRound() {
        return this.currentRound;
    }

    public final int getMaxRound() {
        return this.maxRound;
    }

    public final void setTableInfo(TableInfo newTableInfo) {
        this.tableInfo = newTableInfo;
    }

    public final void setSeatList(TileListData newSeatList) {
        this.seatList = newSeatList;
    }

    public final void setGameStats(MahjongBoard boardData) {
        this.gameStats = boardData;
    }

    public final boolean getHistoryDataReceived() {
        return this.historyDataReceived;
    }

    public final void setHistoryDataReceived(boolean received) {
        this.historyDataReceived = received;
    }

    public final boolean getStatusDataReceived() {
        return this.statusDataReceived;
    }

    public final void setStatusDataReceived(boolean received) {
        this.statusDataReceived = received;
    }

    public final boolean getInfoDataReceived() {
        return this.infoDataReceived;
    }

    public final void setInfoDataReceived(boolean received) {
        this.infoDataReceived = received;
    }

    /** The pot's share paid out, in thousandths. */
    public final long getPotMultiplier() {
        return this.potMultiplier;
    }

    public final void setPotMultiplier(long potMultiplier) {
        this.potMultiplier = potMultiplier;
    }
}
