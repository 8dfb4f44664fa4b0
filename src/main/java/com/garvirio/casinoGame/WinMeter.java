/*
 * Six bars, each with a centered amount label, are stacked from y 0 upward, with bar 5 the tallest
 * at the top. animateBars raises every bar to 1.5 times bar 5's offset and slides some of them
 * back down to their slots. highlightBars colors bars from the bottom up, offset by the
 * activeCount set by the last animated call. onAttached builds the bars, so the other methods need
 * the meter attached first, and they fail once clearBars has nulled the arrays.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.game.view.ReelText;
import app.lobby.AppTypes;
import app.text.ColorPalette;
import app.ui.Formatter;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.opengl.font.Font;

public class WinMeter extends Entity {
  private Rectangle[] bars;
  private ReelText[] labels;
  private float[] barOffsets;
  private VertexBufferObjectManager renderContext;
  private Font smallFont;
  private Font bigFont;
  private int activeCount;
  private boolean finished;

  public WinMeter(float x, float y, float width, float height, VertexBufferObjectManager context, Font smallFont, Font bigFont) {
    super(x, y, width, height);
    bars = new Rectangle[6];
    labels = new ReelText[6];
    // onAttached fills this with the bottom y of each bar.
    barOffsets = new float[6]; // record y offset for each bar
    renderContext = context;
    this.smallFont = smallFont;
    this.bigFont = bigFont;
    finished = false;
    activeCount = 0;
  }

  private void resetBars() {
    for (Entity bar : bars) {
      bar.setColor(ColorPalette.panelColorDark);
      // Every bar starts 1.5 times bar 5's offset up; with a height of 1000 that is 765 * 1.5 =
      // 1147.5.
      bar.setPosition(0, barOffsets[5] * 1.5f);
    }
    finished = false;
  }

  private void markFinished() {
    finished = true;
  }

  private static void updateBar(Rectangle bar, ValueAnimator valueAnimator) {
    float y = (float)valueAnimator.getAnimatedValue();
    bar.setY(y);
  }

  private void animateBar(final Rectangle bar, float toY, final Runnable callback) {
    float animationFinish = barOffsets[5] * 1.5f;
    float animationStart = barOffsets[0];
    ValueAnimator barAnimation = new ValueAnimator();
    barAnimation.setFloatValues(bar.getY(), toY);
    // The duration scales the distance against the full travel from the reset height down to bar
    // 0's offset of 0: with a height of 1000, bar 5 falling from 1147.5 to 765 takes 382.5 /
    // 1147.5 * 250, about 83 ms, while bar 0 takes 250 ms.
    long duration = (long)((bar.getY() - toY)/(animationFinish - animationStart)*250);
    barAnimation.setDuration(duration); // scale duration to distance
    // A null interpolator makes ValueAnimator move linearly.
    barAnimation.setInterpolator(null);
    barAnimation.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {

      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (callback != null) {
          callback.run();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {

      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }

    });
    barAnimation.addUpdateListener(value -> updateBar(bar, value));
    barAnimation.start();
  }

  @Override
  public void onAttached() {
    super.onAttached();
    // With a height of 1000, the spacing is 10, bars 0 to 4 are 143 high and bar 5 is 225 high,
    // giving offsets 0, 153, 306, 459, 612 and 765.
    int spacing = (int)(getHeight()*0.01);
    float y =0;
    for (int i = 0; i < 6; i++) {
      Rectangle bar;
      ReelText label;
      if (i == 5) {
        int barHeight=(int)(getHeight()*0.225f);
        bar = new Rectangle(0, y, getWidth(), barHeight, renderContext);
        label = new ReelText("aaaaaaaaaaaaaaa", bigFont, renderContext);
      } else {
        int barHeight=(int)(getHeight()*0.1437f);
        bar = new Rectangle(0, y, getWidth(), barHeight, renderContext);
        label = new ReelText("aaaaaaaaaaaaaaa", smallFont, renderContext);
      }
      bar.setAnchorCenter(0,0);
      bar.setColor(ColorPalette.panelColorDark);
      attachChild(bar);
      bars[i] = bar;
      barOffsets[i] = y;
      y += bar.getHeight() + spacing;
      label.setTextOptions(new TextOptions(AutoWrap.WORDS, 0, HorizontalAlign.CENTER, 0));
      // The label is anchored at its bottom center and placed so it sits vertically centered in
      // its bar.
      label.setPosition(bar.getWidth()*0.5f, (bar.getHeight()-label.getHeight())*0.5f);
      label.setColor(ColorPalette.textColorLight);
      label.setAnchorCenter(0.5f,0);
      bar.attachChild(label);
      labels[i] = label;
      label.setText("0$");
    }
  }

  public void animateBars(boolean animate, int startIndex) {
    resetBars();
    // Without animation, every bar stays at the reset height and activeCount keeps its previous
    // value.
    if (animate) {
      // Bar 5 always slides and sets finished when it lands; bars below 5 slide only from index
      // activeCount up. With startIndex 4, activeCount is 2, so bars 2 to 5 slide down and bars 0
      // and 1 stay at the reset height.
      activeCount = bars.length - startIndex;
      for (int i = 5; i >= 0; i--) {
        if (i == 5) {
          animateBar(bars[i], barOffsets[i], () -> markFinished());
        } else {
          if (i >= activeCount) {
            animateBar(bars[i], barOffsets[i], null);
          }
        }
      }
    }
  }

  public void clearBars() {
    this.bars = null;
    this.labels = null;
  }

  /**
   * index must be from 0 to 5.
   */
  public void setLabelAmount(long value, int index, AppTypes.Currency typeId) {
    labels[index].setText(Formatter.formatByType(value,typeId));
  }

  /**
   * Colors bars 0 through highlight + activeCount - 1 and resets the rest; with activeCount 2 and
   * highlight 1, bars 0 to 2 are colored.
   */
  public void highlightBars(int highlight) {
    highlight+=activeCount;
    for(int i=0;i<6;i++){
      if(i<=highlight-1) {
        bars[i].setColor(ColorPalette.linkColorAlt);
        labels[i].setColor(ColorPalette.buttonColor);
      }
      else {
        bars[i].setColor(ColorPalette.panelColorDark);
        labels[i].setColor(ColorPalette.textColorLight);
      }
    }
  }
}
