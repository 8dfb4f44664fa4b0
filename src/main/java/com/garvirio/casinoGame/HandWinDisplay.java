/*
 * Draws a coloured bar with a hand-name label on the left and a cash amount right-aligned on the
 * right. Colours are kept in fields and applied in onAttached and setHighlighted, and blinkAmount
 * toggles the highlight on an Android countdown timer. The labels exist only after onAttached, so
 * the text setters must not be called before attachment.
 */
package com.garvirio.casinoGame;

import android.os.CountDownTimer;

import app.game.view.ReelText;
import app.lobby.AppTypes;
import app.text.ColorPalette;
import app.ui.Formatter;

import org.andengine.entity.primitive.Rectangle;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;

import org.andengine.util.adt.align.HorizontalAlign;

import org.andengine.util.adt.color.Color;

import org.andengine.opengl.font.Font;

public class HandWinDisplay extends Rectangle {
  /**
   * Starts as UNDEFINDED; this class never reads or changes it.
   */
  public HandRankTable.HandRank winRank;
  private ReelText winLabel;
  private ReelText amountLabel;
  private Font winFont;
  private Font amountFont;
  private Color baseColor;
  private Color winColor;
  private Color amountColor;
  private boolean highlighted;

  public HandWinDisplay(Font winFont, Font amountFont, float x, float y, float width, float height, VertexBufferObjectManager renderContext) {
    super(x, y, width, height, renderContext);
    this.winFont = winFont;
    this.amountFont = amountFont;

    baseColor = ColorPalette.panelColorDark;
    winColor = ColorPalette.textColorLight;
    amountColor = ColorPalette.linkColorSecondary;
    winRank = HandRankTable.HandRank.UNDEFINDED;
  }

  @Override
  public void onAttached() {
    super.onAttached();

    setColor(baseColor);

    winLabel = new ReelText("aaaaaaaaaaaaaaaa", winFont, getVertexBufferObjectManager());
    // With the anchor at the left middle, x is the label's left edge.
    winLabel.setPosition(getWidth() * 0.03f, getHeight() * 0.5f);
    winLabel.setColor(winColor);
    winLabel.setAnchorCenter(0, 0.5f);
    attachChild(winLabel);

    amountLabel = new ReelText("0000000000000000", 36, amountFont, getVertexBufferObjectManager());
    amountLabel.setTextOptions(new TextOptions(
        AutoWrap.NONE, 0,
        HorizontalAlign.LEFT, 0));
    amountLabel.setPosition(getWidth() * 0.97f, getHeight() * 0.5f);
    amountLabel.setColor(amountColor);
    amountLabel.setAnchorCenter(0, 0.5f);
    attachChild(amountLabel);
    amountLabel.setText("0$");
  }

  public void blinkAmount() {
    setHighlighted(false);
    // The timer ticks about every 150 ms for 750 ms, flipping the highlight on each tick, and
    // onFinish always leaves it off.
    new CountDownTimer(750, 150) {
      @Override public void onTick(long millisUntilFinished) {
        setHighlighted(!highlighted);
      }

      @Override public void onFinish() {
        setHighlighted(false);
      }
    }.start();
  }

  public void setBaseColor(Color color) {
    // Only stored; it shows on the next setHighlighted call, or in onAttached if attachment has
    // not happened yet.
    this.baseColor = color;
  }

  public void setWinColors(Color color) {
    winColor = color;
    amountColor = color;
  }

  public void setWinText(String text) {
    winLabel.setText(text);
  }

  public void setAmount(long cash, AppTypes.Currency supportedCurrency) {
    setAmountText(Formatter.formatByType(cash, supportedCurrency));
  }

  public void setAmountText(String text) {
    amountLabel.setText(text);
    // Right-align the amount at 97% of the width
    float textWidth = amountLabel.getWidth();
    // Because the anchor is on the left edge, subtracting the text width puts the right edge at
    // 97%: width 400 and text 50 give x = 338.
    float textX = getWidth() * 0.97f - textWidth;
    amountLabel.setX(textX);
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    setColor(highlighted ? ColorPalette.linkColorAlt : baseColor);
    winLabel.setColor(highlighted ? ColorPalette.buttonColor : winColor);
    amountLabel.setColor(highlighted ? ColorPalette.buttonColor : amountColor);
  }
}
