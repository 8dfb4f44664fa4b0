package com.garvirio.casinoGame;

import app.game.BaseTableState;

import java.util.Arrays;

public class PokerGameModel extends BaseTableState {

  public boolean holdEnabled,soundEnabled,autoPlay2,ladderActive;
  public long totalWin,gameNumber,totalBet;
  private char[][] cardSlots = new char[3][28];
  private char[] handCards = new char[32];
  public char phase,selectedHand, initialCards[] = new char[3], pendingDraw;
  public char[] heldCards = new char[3];
  public HandEntry[] rankedHands = new HandEntry[5];
  public HandEntry[] ladderRows = new HandEntry[5];
  public boolean[] holdMask = {false, false, false};

  public static class HandEntry {
    long value;
    int suit;
    public int rank = 0;
    int index;

    public HandEntry(int index) {
      this.index = index;
    }
  }

  public PokerGameModel() {
    super();
    for (int i = 0; i < ladderRows.length; i++) {
      rankedHands[i] = new HandEntry(i);
      ladderRows[i] = new HandEntry(i);
    }
    resetInitialCards();
  }


  private static int compareByValue(HandEntry x, HandEntry y) {
    return (int) (x.value - y.value);
  }

  // entries with suit 0 and rank 3 are sorted to the end
  private static int compareByRank(HandEntry x, HandEntry y) {
    if (x.suit == 0 && x.rank == 3) {
      return 1;
    } else if (y.suit == 0 && y.rank == 3) {
      return -1;
    }
    return (int) (x.value - y.value);
  }

  @Override
  public short[][] getWinTable() {
    short[][] multipliers = new short[SlotLogic.payTable.length][1];
    for (int i = 0; i < SlotLogic.payTable.length; i++) {
      multipliers[i][0] = SlotLogic.payTable[i];
    }
    return multipliers;
  }

  @Override
  public boolean isFinished() {
    return getSymbol() == '\u0001' || getSymbol() == '\u0002';
  }

  @Override
  public boolean isAvailable() {
    return getSymbol() == '\u0001' || getSymbol() == '\u0002';
  }

  @Override
  public String toString() {
    return "";
  }


  public HandEntry[] getRankedHands() {
    Arrays.sort(rankedHands, PokerGameModel::compareByRank);
    return rankedHands;
  }

  public HandEntry[] getLadderRows() {
    Arrays.sort(ladderRows, PokerGameModel::compareByValue);
    return ladderRows;
  }

  public char[] getInitialCards() {
    return initialCards;
  }

  public char[] getHandCards() {
    return handCards;
  }

  public char[] getHeldCards() {
    return heldCards;
  }

  public char[][] getCardSlots() {
    return cardSlots;
  }

  public void setPhase(char phase) {
    this.phase = phase;
  }

  public void setInitialCards(char[] initialCards) {
    this.initialCards = initialCards;
  }

  public void setAutoPlay2(boolean autoPlay2) {
    this.autoPlay2 = autoPlay2;
    setDone(autoPlay2);
  }

  public void setSelectedHand(char selectedHand) {
    this.selectedHand = selectedHand;
  }

  public void setHandCards(char[] handCards) {
    this.handCards = handCards;
  }

  public void setPendingDraw(char pendingDraw) {
    this.pendingDraw = pendingDraw;
  }

  public void setHeldCards(char[] heldCards) {
    this.heldCards = heldCards;
  }

  public void resetInitialCards() {
    for (int i = 0; i < 3; i++) {
      initialCards[i] = GameConstants.emptyChars[i];
    }
  }

  public void setCardSlots(char[][] cardSlots) {
    this.cardSlots = cardSlots;
  }
}
