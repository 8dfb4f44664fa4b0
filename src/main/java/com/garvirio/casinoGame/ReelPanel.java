/*
 * Draws a column of six reel bars with amount labels and slides them into place for bonus spins.
 * onAttached builds the bars and records each resting y in reelY. spin first parks every bar at
 * 1.5 times the bottom bar's resting y, then animates the bottom bar and every bar from index
 * offset upward back to reelY. The offset stored by spin is added in by highlightWins, so
 * highlighting follows the last bonus spin. onAttached must run before spin, setReelWin or
 * highlightWins, because the arrays hold nulls until then, and release nulls them for good.
 */
package com.garvirio.casinoGame;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.game.view.ReelText;
import app.lobby.AppTypes.Currency;
import app.text.ColorPalette;
import app.ui.Formatter;

import org.andengine.entity.Entity;

import org.andengine.entity.primitive.Rectangle;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.AutoWrap;

import org.andengine.util.adt.align.HorizontalAlign;

import org.andengine.opengl.font.Font;

/**
 * Entity of six stacked reels, each with a centered amount label. Index 5 is the taller bottom
 * reel.
 */
public class ReelPanel extends Entity {

    private Rectangle[] reels = new Rectangle[6];
    private ReelText[] labels = new ReelText[6];
    /**
     * Resting y of each bar as laid out in onAttached. It also gives the park position and the
     * duration scale used by animateReel.
     */
    private float[] reelY = new float[6];

    /**
     * Vertex buffer manager handed to every Rectangle and ReelText. startPosition is the font for
     * labels 0 to 4, and stopPosition is the font for label 5.
     */
    private VertexBufferObjectManager textStyle;
    private Font startPosition, stopPosition;
    private boolean spinning;
    /**
     * Count of bars the last bonus spin leaves still (6 minus the requested number); highlightWins
     * reads it.
     */
    private int offset;

    public ReelPanel(float xx, float yy, float width, float height, VertexBufferObjectManager rc, Font start, Font end){
        super(xx, yy, width, height);

        textStyle = rc;
        startPosition = start;
        stopPosition = end;

        spinning = false;
        offset = 0;
    }

    // ---------------------------------------------------------------------------------------------
    // PRIVATE
    // ---------------------------------------------------------------------------------------------

    private void resetReels(){
        for (Rectangle r : reels){
            r.setColor(ColorPalette.panelColorDark);
            // Every bar is moved to the park position, including bars that spin will not animate;
            // with reelY[5] = 765, that is y 1147.5.
            r.setPosition(0, reelY[5] * 1.5f);
        }
        spinning = false;
    }

    private void onSpinEnd(){
        spinning = true;
    }

    // ---------------------------------------------------------------------------------------------
    // ANIMATION
    // ---------------------------------------------------------------------------------------------

    private static void applyAnimatedValue(Rectangle pCell, ValueAnimator pValueAnimator){
        pCell.setY(((float)pValueAnimator.getAnimatedValue()));
    }

    private void animateReel(Rectangle pCell, float pDestPosition, Runnable pFinishListener){
        // Worked with a panel height of 1000 (see onAttached): bottom is 1147.5, top is 0 and
        // delta is 1147.5. Bar 5, travelling from 1147.5 to 765, gets (long)(382.5 / 1147.5 * 250)
        // = 83 ms, while bar 0 gets the full 250 ms.
        float bottom = (reelY[5] * 1.5f);
        float top = reelY[0];
        float delta = bottom - top;

        ValueAnimator vlAnimator = new ValueAnimator();

        vlAnimator.setFloatValues(pCell.getY(), pDestPosition);
        // duration grows with the distance still left to travel
        vlAnimator.setDuration((long) ((pCell.getY() - pDestPosition) / delta * 250));
        // A null interpolator makes ValueAnimator interpolate linearly, so bars move at a constant
        // speed.
        vlAnimator.setInterpolator(null);

        vlAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation){
                // Only the bottom bar in spin passes a listener; the other bars pass null and
                // finish without a callback.
                if (pFinishListener != null)
                    pFinishListener.run();
            }
        });
        // Each frame writes the animated float straight into the bar's y.
        vlAnimator.addUpdateListener(valueAnimator -> applyAnimatedValue(pCell,valueAnimator));
        vlAnimator.start();
    }

    // ---------------------------------------------------------------------------------------------
    // PUBLIC
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onAttached() {
        super.onAttached();

        float y = 0;
        // Local gap of 1% of panel height, truncated to int; it shadows the offset field. For a
        // height of 1000, the gap is 10, bars 0 to 4 are 143 high and bar 5 is 225, giving resting
        // y values 0, 153, 306, 459, 612 and 765.
        int offset = (int) (getHeight() * 0.01);

        for (int n = 0 ; n < 6 ; ++n) {
            Rectangle rc;
            ReelText rt;

            if (n == 5){
                rc = new Rectangle(0, y, getWidth(), (int) (getHeight() * 0.225f), textStyle);
                rt   = new ReelText("aaaaaaaaaaaaaaa", stopPosition, textStyle);
            }
            else {
                rc = new Rectangle(0, y, getWidth(), (int) (getHeight() * 0.1437f), textStyle);
                rt   = new ReelText("aaaaaaaaaaaaaaa", startPosition, textStyle);
            }

            // Anchor (0,0) makes the given position refer to the bar's corner rather than its
            // center, which the y stacking relies on.
            rc.setAnchorCenter(0, 0);
            rc.setColor(ColorPalette.panelColorDark);
            attachChild(rc);
            reels[n] = rc;

            reelY[n] = y;
            y += rc.getHeight() + offset;

            rt.setTextOptions(new TextOptions(AutoWrap.WORDS, 0, HorizontalAlign.CENTER, 0));

            float ptX = (rc.getWidth() * 0.50f);
            // The label height is measured with the placeholder text, before setText below
            // replaces it with "0$".
            float ptY = (rc.getHeight() - rt.getHeight()) * 0.5f;

            rt.setPosition(ptX, ptY);
            rt.setColor(ColorPalette.textColorLight);
            rt.setAnchorCenter(0, 0);

            rc.attachChild(rt);
            labels[n] = rt;

            rt.setText("0$");

        }
    }

    public void spin(boolean pBonus, int pNumber) {
        // Resetting runs even when pBonus is false, so a non-bonus spin only parks and darkens the
        // bars.
        resetReels();

        if (pBonus) {

            // Example: pNumber 2 gives offset 4, so bars 4 and 5 animate while bars 0 to 3 stay
            // parked. A pNumber above 6 makes offset negative, and then every bar animates.
            offset = reels.length - pNumber;

            for (int n = 5; n >= 0; --n) {

                if (n == 5) {
                    // The bottom bar animates on every bonus spin, and its end listener is the
                    // only place that sets spinning.
                    animateReel(reels[n], reelY[n],
                            () -> onSpinEnd()
                    );
                } else if (n >= offset) {
                    animateReel(reels[n], reelY[n], null);
                }
            }
        }
    }

    public void release() {
        // After this call, any method that indexes reels or labels throws NullPointerException.
        reels = null;
        labels = null;
    }

    public void setReelWin(long pAmount, int pNumber, Currency pCurrency){
        // pNumber indexes the labels directly, with 0 as the first bar and 5 as the bottom one.
        labels[pNumber].setText(Formatter.formatByType(pAmount, pCurrency));
    }

    public void highlightWins(int pNumber){

        // Example: after a spin that set offset to 4, pNumber 1 gives 5, so bars 0 to 4 get the
        // lit colors and bar 5 gets the dark ones.
        int nWins = offset + pNumber;

        for (int i = 0 ; i < 6 ; ++i){

            if (i <= nWins - 1){
                reels[i].setColor(ColorPalette.panelColor);
                labels[i].setColor(ColorPalette.buttonColor);
            }
            else {
                reels[i].setColor(ColorPalette.panelColorDark);
                labels[i].setColor(ColorPalette.textColorLight);
            }
        }
    }
}
