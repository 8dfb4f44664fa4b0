/*
 * Shows a bonus overlay in which a multiplier digit, an "x" sign and a symbol are centred in a row
 * and pulse together. The constructor hides the panel, and onAttached builds the child sprites, so
 * showBonus and animate need the panel attached first. showBonus picks the tiles, resets the
 * animation clock and shows the panel. animate, called with frame deltas, advances the clock and
 * rescales the three sprites only while the panel is visible. A touch released on the visible
 * panel reports the end of the bonus through BonusListener.
 */
package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import org.andengine.entity.primitive.Rectangle;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.input.touch.TouchEvent;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

public class BonusSymbolsPanel extends Rectangle {

  /**
   * Seconds since the last showBonus, advanced only by animate while the panel is visible.
   */
  private float animTime;
  private VertexBufferObjectManager renderContext;
  private TiledSprite numbersView;
  private Sprite multiplierView;
  private TiledSprite symbolsView;

  private BonusListener listener;

  public BonusSymbolsPanel(float x, float y, float width, float height, VertexBufferObjectManager renderContext) {
    super(x, y, width, height, renderContext);
    this.renderContext = renderContext;
    hideBoard();
  }

  // Sine pulse of 10% amplitude, starting once animTime reaches startTime
  private float pulseScale(float startTime) {
    if (animTime >= startTime) {
      // Scaling by 4/3 gives a pulse period of 1.5 s: at animTime 0.575, pulseTime is 0.5, so the
      // scale peaks at 1.1; it swings between 0.9 and 1.1.
      float pulseTime = (animTime - startTime) * 1.3333334f;
      return 1f + 0.1f * (float) Math.sin(pulseTime * Math.PI);
    }
    return 1f;
  }

  @Override
  public void onAttached() {
    super.onAttached();

    Sprite background = new Sprite(
        getWidth() / 2f, getHeight() / 2f,
        getWidth(), getHeight(),
        AssetManager.getInstance().getLoadedTexture("images/lc_bonus_fade.png"),
        renderContext);
    attachChild(background);

    ITiledTextureRegion numbersAtlas = AssetManager.getInstance().getLoadedAtlas("images/lc_bonus_numbers.png");
    // Heights are fixed fractions of the panel height, and widths keep each region's aspect ratio:
    // a 300-high panel gives digits 100, sign 75 and symbol 120 high.
    float numbersHeight = getHeight() / 3f;
    float numbersWidth = numbersAtlas.getWidth() * numbersHeight / numbersAtlas.getHeight();

    ITextureRegion multiplierTexture = AssetManager.getInstance().getLoadedTexture("images/lc_bonus_x.png");
    float multiplierHeight = getHeight() / 4f;
    float multiplierWidth = multiplierTexture.getWidth() * multiplierHeight / multiplierTexture.getHeight();

    ITiledTextureRegion symbolsAtlas = AssetManager.getInstance().getLoadedAtlas("images/lc_symbols.png");
    float symbolsHeight = getHeight() / 2.5f;
    float symbolsWidth = symbolsAtlas.getWidth() * symbolsHeight / symbolsAtlas.getHeight();

    float centerX = getWidth() / 2f;
    float centerY = getHeight() / 2f;

    // Sprites are placed by their centres, so the digit ends at centerX - multiplierWidth, the
    // sign fills the space up to centerX and the symbol starts at centerX, which makes the three
    // abut.
    numbersView = new TiledSprite(
        centerX - multiplierWidth - numbersWidth / 2f, centerY,
        numbersWidth, numbersHeight,
        numbersAtlas, renderContext);
    attachChild(numbersView);

    multiplierView = new Sprite(
        centerX  - multiplierWidth / 2f, centerY,
        multiplierWidth, multiplierHeight,
        multiplierTexture, renderContext);
    attachChild(multiplierView);

    symbolsView = new TiledSprite(
        centerX  + symbolsWidth / 2f, centerY,
        symbolsWidth, symbolsHeight,
        symbolsAtlas, renderContext);
    attachChild(symbolsView);
  }

  public void animate(float dt) {
    if (isVisible()) {
      animTime += dt;
      numbersView.setScale(pulseScale(0.2f));
      multiplierView.setScale(pulseScale(0.2f));
      symbolsView.setScale(pulseScale(0.2f));
    }
  }

  public void hideBoard() {
    setVisible(false);
  }

  void setListener(BonusListener listener) {
    this.listener = listener;
  }

  public void showBonus(int multiplier, int symbol) {
    // Tiles are zero-based, so a multiplier of 1 selects tile 0.
    numbersView.setCurrentTileIndex(multiplier - 1);
    symbolsView.setCurrentTileIndex(symbol);
    animTime = 0f;
    setVisible(true);
  }

  @Override
  public boolean onAreaTouched(TouchEvent inputEvent, float x, float y) {
    // Returning false here lets the touch pass on while the panel is hidden or inactive. Otherwise
    // every touch is consumed, but only the release notifies the listener.
    if (!isVisible() || isIgnoreUpdate() || !getParent().isVisible()) return false;

    if (inputEvent.isActionUp()) {
      if (listener != null) {
        listener.onBonusFinished();
      }
    }

    return true;
  }

  public interface BonusListener {
    void onBonusFinished();
  }
}
