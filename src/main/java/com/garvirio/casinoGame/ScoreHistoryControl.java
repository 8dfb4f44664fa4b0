/*
 * Keeps up to ten recent roulette results, newest first, and shows each in one of ten stacked
 * rows, placed left, center or right and colored by RouletteLogic.colorOf. addNumber and
 * clearHistory change the list and then call refreshDisplay, which rewrites every row from it, and
 * addNumber then makes the newest row pulse through a timer. The list, the texts and the center
 * bars share index order, with index 0 as the row nearest the heading.
 */
package com.garvirio.casinoGame;

import org.andengine.opengl.font.Font;

import org.andengine.util.adt.align.HorizontalAlign;

import app.text.AppUtils;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.Entity;

import org.andengine.entity.primitive.Line;

import org.andengine.entity.text.TextOptions;

import app.game.view.ReelText;
import app.game.view.TimedAction;

import java.util.Vector;

public class ScoreHistoryControl extends Entity {
   /**
    * Newest result at index 0, trimmed to ten by addNumber.
    */
   private Vector<Integer> recentNumbers;
   private Vector<ReelText> numberTexts;
   private Vector<Line> resultBars;
   private TimedAction.ProgressTimer blinkAnimation;

   ScoreHistoryControl(float x, float y, float displayW, float displayH, Font titleFont, Font scoreFont,
                              VertexBufferObjectManager assetLoader) {
      super(x, y, displayW, displayH);
      Entity heading =new ReelText(String.format("", AppUtils.localize("last_score1"), AppUtils.localize("last_score2")),
              titleFont, new TextOptions(HorizontalAlign.CENTER), assetLoader);
      heading.setX(getWidth() * 0.5f);
      heading.setY(getHeight() * 1.01f);
      this.attachChild(heading);
      recentNumbers = new Vector();
      numberTexts = new Vector();
      resultBars = new Vector();
      for (int i = 0; i < 10; i++) {
         float topBarTop = 0.092f * i;
         float topBarBottom = topBarTop + 0.092f;
         ReelText score = new ReelText("000", scoreFont, assetLoader);
         score.setY(getHeight() * (0.046f + topBarTop));
         this.attachChild(score);
         // Inserting at the front reverses creation order, so index 0 is the last row built, the
         // one with the largest y.
         numberTexts.add(0, score);
         // Vertical bar at mid-width through this row, dividing the left and right columns.
         Line topBar = new Line(getWidth() * 0.5f, getHeight() * topBarTop, getWidth() * 0.5f, getHeight() * topBarBottom,
                 assetLoader);
         topBar.setLineWidth(3f);
         topBar.setColor(0xff5a825f);
         this.attachChild(topBar);
         resultBars.add(0, topBar);
         // Only nine splitters, one between each pair of adjacent rows.
         if (i < 9) {
            Line splitter = new Line(0, getHeight() * topBarBottom, getWidth(), getHeight() * topBarBottom, assetLoader);
            splitter.setLineWidth(3f);
            splitter.setColor(0xff5a825f);
            this.attachChild(splitter);
         }
      }
      // The list is still empty here, so this hides every number text.
      refreshDisplay();
   }

   /**
    * Pauses any running pulse and, when there are results, starts a 750 ms timer that loops in
    * reverse and fades the index-0 text between alpha 0.6 and 1.0; progress 0.5 gives 0.8.
    */
   private void restartBlink() {
      if (blinkAnimation != null)
         blinkAnimation.pause();
      if (!recentNumbers.isEmpty())
         (blinkAnimation = new TimedAction.ProgressTimer(750L) {
            private ReelText reelText;

            @Override
            protected void onRestart() {
               this.reelText = numberTexts.firstElement();
               this.setLoopMode(TimedAction.LoopMode.REVERSE);
            }

            @Override
            public void onPausedTick() {
               // Refreshing sets every shown text back to alpha 1, so a paused pulse leaves no
               // text half faded.
               refreshDisplay();
            }

            @Override
            public void onProgress(float progress) {
               this.reelText.setAlpha(0.6f + 0.4f * progress);
            }
         }).restart();
   }

   /**
    * Rows with a result get its text at full alpha; green sits at mid-width and hides the bar, red
    * goes to three quarters and black to one quarter with the bar shown. Rows without a result
    * hide their text and show the bar.
    */
   private void refreshDisplay() {
      int idx = 0;
      while (idx < Math.min(numberTexts.size(), recentNumbers.size())) {
         numberTexts.get(idx)
                 .setText(String.valueOf(recentNumbers.get(idx)));
         numberTexts.get(idx).setAlpha(1.0f);
         switch (RouletteLogic.colorOf(recentNumbers.get(idx))) {
            case GREEN:
               numberTexts.get(idx).setX(getWidth() * 0.5f);
               numberTexts.get(idx).setColor(0xff00ff00);
               resultBars.get(idx).setAlpha(0f);
               break;
            case RED:
               numberTexts.get(idx).setX(getWidth() * 0.75f);
               numberTexts.get(idx).setColor(0xfff6554d);
               resultBars.get(idx).setAlpha(1f);
               break;
            case BLACK:
               numberTexts.get(idx).setX(getWidth() * 0.25f);
               numberTexts.get(idx).setColor(0xffe1e5b3);
               resultBars.get(idx).setAlpha(1f);
               break;
         }
         idx++;
      }
      for (; idx < numberTexts.size(); idx++) {
         numberTexts.get(idx).setAlpha(0);
         resultBars.get(idx).setAlpha(1f);
      }
   }

   /**
    * Adding 17 to a full list puts it at index 0 and drops the oldest; the display is redrawn
    * before the pulse restarts on the new index-0 text.
    */
   public void addNumber(int number) {
      recentNumbers.add(0, number);
      while (recentNumbers.size() > 10)
         recentNumbers.remove(recentNumbers.size() - 1);
      refreshDisplay();
      restartBlink();
   }

   /**
    * The timer is paused but kept; the refresh then hides all ten texts.
    */
   public void clearHistory() {
      if (blinkAnimation != null)
         blinkAnimation.pause();
      recentNumbers.clear();
      refreshDisplay();
   }
}
