package com.garvirio.casinoGame;

import android.os.CountDownTimer;

import app.game.view.ReelText;
import app.lobby.AppTypes;
import app.text.ColorPalette;
import ui.Formatter;

import shapes.RectangleShape;

import render.RenderContext;

import typography.TextStyle;
import typography.WrapMode;

import align.Alignment;

import graphics.FloatColor;

import fonts.Font;

public class WinDisplay2 extends RectangleShape {
  /**
   * This starts as UNDEFINDED until a hand is assigned.
   */
  public HandRankTable.HandRank winRank;
  private ReelText winLabel;
  private ReelText amountLabel;
  private Font winFont;
  private Font amountFont;
  private FloatColor baseColor;
  private FloatColor winColor;
  private FloatColor amountColor;
  private boolean highlighted;

  public WinDisplay2(Font winFont, Font amountFont, float x, float y, float width, float height, RenderContext renderContext) {
    super(x, y, width, height, renderContext);
    this.winFont = winFont;
    this.amountFont = amountFont;

    baseColor = FloatColor.DEFAULT;
    winColor = ColorPalette.textColorLight;
    amountColor = ColorPalette.linkColorH;
    winRank = HandRankTable.HandRank.UNDEFINDED;
  }

  @Override
  public void createLabels() {
    super.createLabels();

    setColor(baseColor);

    // The placeholder strings set the initial label size before the real text arrives.
    winLabel = new ReelText("aaaaaaaaaaaaaaaa", winFont, getRenderContext());
    winLabel.setPosition(width * 0.03f, height * 0.5f);
    winLabel.setColor(winColor);
    winLabel.setAnchor(0, 0.5f);
    attachChild(winLabel);

    amountLabel = new ReelText("0000000000000000", 36, amountFont, getRenderContext());
    amountLabel.setTextStyle(new TextStyle(
        WrapMode.NONE, 0,
        Alignment.LEFT, 0));
    amountLabel.setPosition(width * 0.97f, height * 0.5f);
    amountLabel.setColor(amountColor);
    amountLabel.setAnchor(0, 0.5f);
    attachChild(amountLabel);
    // Replaced by setAmountText, which also right-aligns the text.
    amountLabel.setText("0$");
  }

  public void blinkAmount() {
    setHighlighted(false);
    // A 750 ms run ticking every 150 ms toggles the highlight about five times, and onFinish
    // always ends it unhighlighted.
    new CountDownTimer(750, 150) {
      @Override public void onTick(long millisUntilFinished) {
        setHighlighted(!highlighted);
      }

      @Override public void onFinish() {
        setHighlighted(false);
      }
    }.start();
  }

  /**
   * Takes effect only on the next setHighlighted or createLabels call; the current color is not
   * repainted.
   */
  public void setBaseColor(FloatColor color) {
    this.baseColor = color;
  }

  /**
   * Like setBaseColor, the labels keep their old color until setHighlighted runs.
   */
  public void setWinColors(FloatColor color) {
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
    // For example, with width 400 and text 60 wide, x = 388 − 60 = 328, so the right edge stays at
    // 388 whatever the text length.
    float textX = width * 0.97f - textWidth;
    amountLabel.setX(textX);
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    setColor(highlighted ? ColorPalette.linkColorG : baseColor);
    winLabel.setColor(highlighted ? ColorPalette.buttonColor : winColor);
    amountLabel.setColor(highlighted ? ColorPalette.buttonColor : amountColor);
  }
}
