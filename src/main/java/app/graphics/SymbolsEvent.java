/*
 * Event wrapping a non-null grid of symbol characters, stored by reference rather than copied.
 */
package app.graphics;

import kotlin.jvm.internal.Intrinsics;

public final class SymbolsEvent implements Event {
  private final char[][] symbols;

  public SymbolsEvent(char[][] symbolsGameInfo) {
    Intrinsics.checkNotNullParameter(symbolsGameInfo, "symbolsGameInfo");
    this.symbols = symbolsGameInfo;
  }

  public final char[][] getSymbols() {
    return this.symbols;
  }
}
