/*
 * Holds one round's data for the reel game: a 5 by 48 character grid, a five-symbol row, ten
 * indexed slots plus one extra slot, and a window of the seven most recent characters.
 * getSortedSlots returns all slots ordered by amount with the extra slot last. getNullChar reads
 * the newest character, so pushChar must have run at least once before it is called.
 */
package com.garvirio.casinoGame;

import app.game.BaseTableState;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class JbutGameModel extends BaseTableState {

  public short primaryCount;
  public short secondaryCount;
  public long balance;
  public boolean jackpotFlag;
  public boolean bonusFlag;

  private char[][] grid;
  public char[] symbols;
  public JbutGameModel.Slot[] slots;
  public JbutGameModel.Slot extraSlot;

  private ArrayList<Character> recentChars;

  public boolean active;

  public JbutGameModel() {
    // Creates a char[5][48]; setGrid may later replace it with an array of any shape.
    this.grid = (char[][]) Array.newInstance(Character.TYPE, 5, 48);
    this.symbols = new char[5];
    this.slots = new JbutGameModel.Slot[10];
    // Index -1 is what isExtra tests for.
    this.extraSlot = (new JbutGameModel.Slot(-1));
    this.recentChars = new ArrayList<>();

    for (int i = 0; i < 10; ++i) {
      this.slots[i] = (new JbutGameModel.Slot(i));
    }

  }

  // The extra slot sorts last; the others by ascending amount.
  private static int compareSlots(JbutGameModel.Slot first, JbutGameModel.Slot second) {
    if (first.isExtra() != second.isExtra()) {
      return first.isExtra() ? 1 : -1;
    } else {
      // Sorts ascending by amount: amounts 300 and 100 give 200, so the slot holding 100 sorts
      // first.
      return (int) (first.amount - second.amount);
    }
  }

  @Override
  public void setRoundKey(long key) {
    // The round key is stored in balance.
    this.balance = key;
  }

  @Override
  public short[][] getWinTable() {
    return SlotMachineLogic.payTable;
  }

  public void pushChar(char c) {
    this.recentChars.add(Character.valueOf(c));
    // Keeps at most seven entries; an eighth push drops the oldest at index 0.
    if (this.recentChars.size() > 7) {
      this.recentChars.remove(0);
    }

  }

  public void clearChars() {
    this.recentChars.clear();
  }

  /**
   * Returns the live list, so callers see and can change the model's own window.
   */
  public ArrayList<Character> getRecentChars() {
    return this.recentChars;
  }

  public char[] getSymbols() {
    return this.symbols;
  }

  public char[][] getGrid() {
    return this.grid;
  }

  public void setActive(boolean active) {
    // Goes through setDone, which also copies the value into active.
    this.setDone(active);
  }

  public void setPrimaryCount(short i) {
    this.primaryCount = i;
  }

  public void setSecondaryCount(short i) {
    this.secondaryCount = i;
  }

  public void setSymbols(char[] symbols) {
    this.symbols = symbols;
  }

  public void setGrid(char[][] grid) {
    this.grid = grid;
  }

  public JbutGameModel.Slot[] getSortedSlots() {
    Vector<JbutGameModel.Slot> vector = new Vector<>();
    JbutGameModel.Slot[] allSlots = this.slots;
    int len = allSlots.length;
    int i = 0;

    while (i < len) {
      JbutGameModel.Slot slot = allSlots[i];
      vector.addElement(slot);
      ++i;
    }

    vector.addElement(this.extraSlot);
    // Sorting a new Vector leaves the slots array untouched, and the result has one more entry
    // than slots.
    Collections.sort(vector, (a, b) -> compareSlots(a, b));
    return (JbutGameModel.Slot[]) vector.toArray(new JbutGameModel.Slot[vector.size()]);
  }

  @Override
  public char getNullChar() {
    // Throws IndexOutOfBoundsException when nothing has been pushed or the window was just
    // cleared.
    return this.recentChars.get(this.recentChars.size() - 1).charValue();
  }

  @Override
  public void setDone(boolean done) {
    super.setDone(done);
    this.active = done;
  }

  @Override
  public String toString() {
    return "";
  }

  public static class Slot {
    long amount;
    int reel;
    int rank;
    int mode;
    public int multiplier;
    int[] counts;
    int slotIndex;

    public Slot(int index) {
      this.multiplier = 0;
      this.counts = new int[5];
      this.slotIndex = index;
    }

    boolean isExtra() {
      return this.slotIndex == -1;
    }
  }
}
