package com.garvirio.gamecommon.garmeTro;

import app.game.BaseTableState;

/**
 * Spin result and prize tables for one game table; the setters store the given arrays as they are,
 * without copying.
 */
public class PSGameData extends BaseTableState {

    public short stopIndex = 0;
    public long cashWon;
    public long extraCash;
    public long jackpotValue;

    public long[] cashValues;
    public long[] bonusValues;
    public long[] jackpotValues;
    /**
     * Starts empty instead of null so it can be read before the first setSegmentIndexes.
     */
    public short[] segmentIndexes = new short[0];

    /**
     * Sets the amount won in the spin
     * @param amount: cash in long
     */
    public void setCashWon(long amount) {
        this.cashWon = amount;
    }

    /**
     * Sets the jackpot shown above the wheels
     * @param value: jackpot in long
     */
    public void setJackpotValue(long value) {
        this.jackpotValue = value;
    }

    public long getCash() {
        return jackpotValue;
    }

    /**
     * Sets the extra cash
     * @param amount: cash in long
     */
    public void setExtraCash(long amount) {
        this.extraCash = amount;
    }

    /**
     * Sets segment indexes
     * @param indexes: Segment indexes
     */
    public void setSegmentIndexes(short[] indexes) {
        this.segmentIndexes = indexes;
    }

    /**
     * Sets prize tables
     * @param cashValues: Cash prize values
     * @param bonusValues: Bonus prize values
     * @param jackpotValues: Jackpot prize values
     */
    public void setPrizeTables(long[] cashValues, long[] bonusValues, long[] jackpotValues) {
        this.cashValues = cashValues;
        this.bonusValues = bonusValues;
        this.jackpotValues = jackpotValues;
    }

    /**
     * Sets the stop index
     */
    public void setStopIndex(short index) {
        this.stopIndex = index;
    }
}
