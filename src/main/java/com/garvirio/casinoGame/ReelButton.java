/*
 * A slot reel whose cells draw from one of two symbol sets, front or back, chosen by
 * useBackSymbols when updateCellChars fills the cells. Each spin or stop method sets the mode
 * flags before it starts or stops the reel. Win spins, alt spins and win stops also switch to the
 * larger 36 and 2.25 symbol size, which is 1.5 times the 24 and 1.5 passed to the base
 * constructor; stopAltAt restores the base size.
 */
package com.garvirio.casinoGame;

import app.game.view.SlotReel;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ReelButton extends SlotReel {

  private char[] frontSymbols;
  private char[] backSymbols;
  private boolean useBackSymbols;
  private boolean useAltSymbols;
  private boolean winning;

  ReelButton(float x, float y, int reelIndex, char[] symbols, char[] backSymbols, VertexBufferObjectManager context) {
    super(x, y, symbols, reelIndex, 3, 24.0f, 1.5f, context);
    this.frontSymbols = symbols;
    this.backSymbols = backSymbols;
    this.jumpRatio = 0.16f;
    this.useBackSymbols = false;
    this.useAltSymbols = false;
    this.winning = false;
  }

  @Override
  protected void updateCellChars(int slot) {
    if (useBackSymbols) {
      for (int i = 0; i < backCells.length; i++) {
        // Adding the array length keeps the index non-negative while slot is 0 or more and
        // visibleCount is no larger than the set; with 20 symbols, visibleCount 3 and slot 0,
        // cells 0 to 2 read symbols 17, 18 and 19.
        int index = backSymbols.length - (visibleCount - i) + slot;
        char ch = backSymbols[index % backSymbols.length];
        backCells[i].setCharacter(ch);
      }
    } else {
        for (int i = 0; i < backCells.length; i++) {
            // Same lookup, made against the front set.
            int index = frontSymbols.length - (visibleCount - i) + slot;
            char ch = frontSymbols[index % frontSymbols.length];
            backCells[i].setCharacter(ch);
        }

    }
  }

  public boolean isUsingBackSymbols() {
    return useBackSymbols;
  }

  public boolean isWinning() {
    return winning;
  }

  public boolean isUsingAltSymbols() {
    return useAltSymbols;
  }

  public void setBackSymbols(char[] symbols) {
    this.backSymbols = symbols;
  }

  public void setUseBackSymbols(boolean useBackSymbols) {
    this.useBackSymbols = useBackSymbols;
  }

  public void setFrontSymbols(char[] symbols) {
    this.frontSymbols = symbols;
  }

  /**
   * The flags are set before startSpin so that cells filled during the spin read from the back
   * set; unlike spinBackSymbols, this does not call setSymbols.
   */
  public void startWinSpin(int targetPos, int extraSlots) {
    useBackSymbols = true;
    useAltSymbols = false;
    winning = true;
    setSymbolSize(36.0f, 2.25f);
    startSpin();
    spinToStop(targetPos, extraSlots);
  }

  public void startAltSpin(int targetPos, int extraSlots){
    useBackSymbols = false;
    useAltSymbols = true;
    winning = false;
    setSymbolSize(36.0f, 2.25f);
    startSpin();
    spinToStop(targetPos, extraSlots);
  }

  public void spinBackSymbols() {
    useBackSymbols = true;
    useAltSymbols = false;
    winning = false;
    // Also hands the back set to the base reel through setSymbols before spinning.
    setSymbols(backSymbols);
    startSpin();
  }

  public void spinFrontSymbols() {
    useBackSymbols = false;
    useAltSymbols = false;
    winning = false;
    setSymbols(frontSymbols);
    startSpin();
  }

  /**
   * Stops on the back set at the larger size without marking the reel as winning.
   */
  public void stopWinAt(int targetPos, int extraSlots) {
    useBackSymbols = true;
    useAltSymbols = false;
    winning = false;
    setSymbolSize(36.0f, 2.25f);
    spinToStop(targetPos, extraSlots);
  }

  public void stopAltAt(int targetPos, int extraSlots) {
    // Clears both mode flags, so cells filled after this read from the front set.
    useBackSymbols = false;
    useAltSymbols = false;
    winning = false;
    setSymbolSize(24.0f, 1.5f);
    spinToStop(targetPos, extraSlots);
  }

  @Override
  protected ReelSymbol createCell(char ch) {
    return new ButtonSymbol(this, ch, vertexManager);
  }

  @Override public void reset() {
    super.reset();
    notifyStop();
  }

  private static class ButtonSymbol extends ReelSymbol {

    ButtonSymbol(ReelButton parent, char ch, VertexBufferObjectManager context) {
      // Each cell draws from the atlas AssetManager returns for images/jbut_symbols.png; character
      // is assigned before setCharacter is called.
      super(parent, AssetManager.getInstance().getLoadedAtlas("images/jbut_symbols.png"), context);
      this.character = ch;
      setCharacter(ch);
    }
  }

}
