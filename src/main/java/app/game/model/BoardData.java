/*
 * Holds one board snapshot: a grid of symbol characters, a matching grid of short multipliers,
 * per-symbol counts and bonus reel strips, on top of the two long values passed to the parent
 * constructor. It is a mutable holder. Setters replace the arrays by reference, and nothing here
 * checks their shapes against each other.
 */
package app.game.model;

import java.util.HashMap;

import app.settings.SwappedLongPair;
import kotlin.jvm.internal.Intrinsics;

public final class BoardData extends SwappedLongPair {
  private char[][] symbols;
  /**
   * Starts as an empty map in the constructor, and its setter rejects null, so a caller can read
   * it without a null check.
   */
  private HashMap<Integer, Integer> symbolCounts;
  private short[][] multipliers;
  /** The bonus game's reel strips (MAGIC_ENERGY's InfoCommand). */
  private char[][] bonusReels;

  public final char[][] getBonusReels() {
    return bonusReels;
  }

  public final void setBonusReels(char[][] bonusReels) {
    this.bonusReels = bonusReels;
  }

  public final HashMap<Integer, Integer> getSymbolCounts() {
    return this.symbolCounts;
  }

  public final char[][] getSymbols() {
    return this.symbols;
  }

  public final short[][] getMultipliers() {
    return this.multipliers;
  }

  public final void setSymbolCounts(HashMap<Integer, Integer> hashMap) {
    Intrinsics.checkNotNullParameter(hashMap, "<set-?>");
    this.symbolCounts = hashMap;
  }

  public final void setSymbols(char[][] symbols) {
    this.symbols = symbols;
  }

  public final void setMultipliers(short[][] multipliers) {
    this.multipliers = multipliers;
  }

  public BoardData(long wid, long jackpotValue) {
    super(wid, jackpotValue);
    this.symbolCounts = new HashMap<>();
  }
}
