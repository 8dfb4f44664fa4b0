/*
 * Holds the per-table state of a card game: a stage and current index that saveState can snapshot,
 * a character grid, three slot records, four hold indices and a short history of recent card
 * characters. The constructor puts everything in a known empty state: stage 0, index -1 and all
 * holds -1. addSymbol and getNullChar work as a pair, one appending to the bounded history and the
 * other reading its newest entry. getSortedSlots gives a score-ordered view without disturbing the
 * slots array.
 */
package com.garvirio.casinoGame;

import app.game.BaseTableState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class CardGameState extends BaseTableState

{
    short stage;
    int currentIndex;
    long credit;
    short savedStage;
    int savedIndex;
    private char[][] cardSymbolGrid;
    public CardSlot[] slots;
    public char[] symbols;
    public int[] holdIndices;
    public boolean hasHeldCard;
    public boolean isWinning;
    public boolean isLocked;
    private ArrayList<Character> history;

    public CardGameState()
    {
        this.cardSymbolGrid = new char[4][72];
        this.symbols = new char[4];
        this.holdIndices = new int[4];
        this.slots = new CardSlot[3];
        this.history = new ArrayList<>();
        for (int i = 0; i < 3; ++i)
        {
            this.slots[i] = new CardSlot(i);
        }
        this.setStage(0);
        this.setCurrentIndex(-1);
        this.credit = 0L;
        this.savedStage = 0;
        this.savedIndex = -1;
        this.resetHolds();
    }

    /**
     * Orders slots by ascending score by subtracting the scores and narrowing to int; for scores 5
     * and 3 it returns 2, so the slot scoring 3 sorts first.
     */
    private static int compareSlots(final CardSlot slot1, final CardSlot slot2)
    {
        return (int)(slot1.score - slot2.score);
    }

    @Override
    public short[][] getWinTable()
    {
        return SlotWinEvaluator.PAYOUTS;
    }

    public void addSymbol(char c)
    {
        this.history.add(c);
        // only the last seven cards are kept
        if (this.history.size() > 7)
        {
            this.history.remove(0);
        }
    }

    public void clearHistory()
    {
        this.history.clear();
    }

    /**
     * -1 in each of the four entries marks that no position is held.
     */
    public void resetHolds()
    {
        this.holdIndices[3] = -1;
        this.holdIndices[2] = -1;
        this.holdIndices[1] = -1;
        this.holdIndices[0] = -1;
    }

    /**
     * Only acts at stage 0, where it clears the saved stage and the current index; savedIndex
     * keeps its last value.
     */
    public void resetStage()
    {
        if (this.stage == 0)
        {
            this.savedStage = 0;
            this.setCurrentIndex(-1);
        }
    }

    public ArrayList<Character> getHistory()
    {
        return this.history;
    }

    public char[] getSymbols()
    {
        return this.symbols;
    }

    /**
     * Returns the most recently added history character; an empty history makes ArrayList.get(-1)
     * throw, so addSymbol must have run since the last clearHistory.
     */
    @Override
    public char getNullChar()
    {
        return this.history.get(this.history.size() - 1);
    }

    public char[][] getSymbolGrid2()
    {
        return this.cardSymbolGrid;
    }

    public void setStage(int stage)
    {
        this.stage = (short)stage;
    }

    public void setCurrentIndex(int index)
    {
        this.currentIndex = index;
    }

    public void setSymbols(final char[] symbols)
    {
        this.symbols = symbols;
    }

    public void setSymbolGrid(char[][] symbolGrid)
    {
        this.cardSymbolGrid = symbolGrid;
    }

    /**
     * Snapshots stage and current index into the saved fields, overwriting any earlier snapshot.
     */
    public void saveState()
    {
        this.savedStage = this.stage;
        this.savedIndex = this.currentIndex;
    }

    /**
     * Copies the slots into a Vector and sorts that copy, so this.slots keeps its order; the
     * returned array holds the same CardSlot objects, not clones.
     */
    public CardSlot[] getSortedSlots()
    {
        final Vector<CardSlot> sortedVector = new Vector<CardSlot>();
        final CardSlot[] slots;
        final int length = (slots = this.slots).length;
        int i = 0;

        while(i < length)
        {
            sortedVector.addElement(slots[i++]);
        }

        Collections.sort(sortedVector, (s1, s2) -> compareSlots(s1, s2));
        return sortedVector.toArray(new CardSlot[sortedVector.size()]);
    }

    @Override
    public String toString()
    {
        return "";
    }

    /**
     * Per-slot record; index is fixed at construction, and hits starts at 0 while the other
     * counters start at their Java defaults.
     */
    public static class CardSlot{
        int index;
        int hits = 0;
        boolean held;
        long score;
        int count;

        CardSlot(int index)
        {
            this.index = index;
        }
    }
}
