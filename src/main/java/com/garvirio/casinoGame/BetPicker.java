/*
 * Shows twelve bet chips in a clipped vertical column of six rows, with arrows to scroll it, a
 * shadow behind the selected chip and a pulse on tap. Scrolling, tapping and setting the bet
 * ceiling change shared index fields and then call updateChips. updateChips animates every chip to
 * the row given by scrollOffset and sets its opacity from maxBetIndex and visibleMax. Tapping the
 * chip that is already selected asks a weakly held listener to repeat the bet.
 */
package com.garvirio.casinoGame;

import app.analytics.Analytics;
import org.andengine.entity.Entity;
import app.game.view.DraggableSprite;
import app.game.view.TimedAction;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import app.ui.Vector2;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class BetPicker extends Entity implements ChipButton.ChipListener {

    public interface RepeatBetListener {
        void onRepeatBet();
    }
    /**
     * Held weakly, so the picker does not keep the listener alive; once it is gone, a repeat tap
     * only reselects the chip.
     */
    private WeakReference<RepeatBetListener > listener;

    private ClipEntity chipPanel;
    private Sprite shadowChip;
    private Vector<ChipButton> chips;
    private TimedAction.ProgressTimer shadowAnim = null;
    private TimedAction.ProgressTimer pulseAnim = null;
    private boolean betEnabled = true;

    /**
     * Highest selectable chip; visibleMax is one higher, capped at 11, and is the last chip drawn
     * at all. Both stay 0 until setMaxBet runs.
     */
    private int maxBetIndex = 0;
    private int visibleMax = maxBetIndex;

    class NaviButton extends DraggableSprite {

        private boolean upward;

        NaviButton(float x, float y, float radius, boolean upward, VertexBufferObjectManager renderContext) {
            super(x, y, radius * 0.5f, radius * 0.5f,
                    AssetManager.getInstance().getLoadedTexture("images/rt_white_navi_top.png"),
                    renderContext);
            this.upward = upward;
            // Both arrows share one texture, so the downward one is turned over.
            if(!upward) {
                setRotation(180f);
            }
        }

        @Override
        protected void onTap(float localX, float localY) {
            super.onTap(localX, localY);
            scrollBy(upward);
        }
    }

    /**
     * Index of the top chip of the six shown; the up arrow lowers it and the down arrow raises it.
     */
    private int scrollOffset = 0;
    private int selectedIndex = 0;

    private float chipSpacing = 0; // considering current chip size


    /**
     * For size 400 the picker is 100 wide and 400 tall, chipSpacing is 50 and the clipped panel is
     * 100 by 300, which holds six rows of 50.
     */
    BetPicker(float x, float y, float size, final Scene mInputStage, VertexBufferObjectManager renderContext) {

        super(x, y, size/4, size);

        chipSpacing = size/8;

        chipPanel = new ClipEntity(
                getWidth()*.5f,
                getHeight()*.5f,
                getWidth(),
                getHeight()*.75f );

        attachChild(chipPanel);


        shadowChip = new Sprite(
                chipPanel.getWidth() * .5f,
                chipPanel.getHeight() * .5f,
                chipSpacing,
                chipSpacing,
                    AssetManager.getInstance().getLoadedTexture("images/rt_chip_shadow.png"),
                renderContext
        );
        chipPanel.attachChild(shadowChip);


        chips = new Vector<ChipButton>();

        for(int i=0; i<12; ++i ) {
            ChipButton chip = new ChipButton(
                    chipPanel.getWidth() * .5f,
                    chipPanel.getHeight() * .5f,
                    chipSpacing*0.7f,
                    i,
                    renderContext
            ) {
                @Override
                public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
                    // Chips hidden by the clip, outside scrollOffset to scrollOffset+5, are still
                    // registered touch areas, so their touches are refused here, as are touches on
                    // chips above the ceiling.
                    if(getChipIndex() < scrollOffset || scrollOffset+5 < getChipIndex()) return false;
                    if(getChipIndex() > maxBetIndex) return false;
                    return super.onAreaTouched(event, localX, localY);
                }
            };
            chipPanel.attachChild(chip);
            chip.setChipListener(this);
            mInputStage.registerTouchArea(chip);
            chips.add(chip);
        }

        final float offset = (chipPanel.getHeight() + chipSpacing)*0.5f;
        NaviButton upButton = new NaviButton(getWidth()*.5f, chipPanel.getY() + offset, chipSpacing*1.2f, true, renderContext);
        attachChild(upButton);
        NaviButton downButton = new NaviButton(getWidth()*.5f, chipPanel.getY() - offset, chipSpacing*1.2f, false, renderContext);
        attachChild(downButton);

        mInputStage.registerTouchArea(upButton);
        mInputStage.registerTouchArea(downButton);

        updateChips();
    }


    private void scrollBy(boolean direction) {
        if( !direction ) {
            // The offset can reach visibleMax minus 5, so the last window ends on the last drawn
            // chip: for visibleMax 11 it stops at 6, showing chips 6 to 11.
            if ((visibleMax - 6) >= scrollOffset)
                ++scrollOffset;
        } else {
            if (scrollOffset > 0)
                --scrollOffset;
        }
        updateChips();
    }


    private void updateChips() {

        if(shadowAnim != null)
            shadowAnim.pause();

        shadowAnim = new TimedAction.ProgressTimer(200L){
            float startY[];
            float targetY[];

            @Override
            protected void onRestart() {
                // Start positions come from where the chips stand now, so a scroll during a
                // running animation carries on from there.
                startY = new float[12];
                targetY = new float[12];
                for(int i = 0; i< 12; ++i){
                    startY[i] = chips.get(i).getY();
                    // Chip i goes to row i minus scrollOffset, counted from the top: with height
                    // 300, spacing 50 and offset 0, chip 0 lands at 275, chip 5 at 25 and chip 6
                    // at -25, outside the clip.
                    targetY[i] = chipPanel.getHeight()-chipSpacing*.5f+ (scrollOffset-i)*chipSpacing;
                }
            }

            @Override
            public void onProgress(float progress) {
                for(int i = 0; i< 12; ++i){
                    chips.get(i).setY(
                            (targetY[i]-startY[i])*progress + startY[i]
                    );
                }

                shadowChip.setY(chips.get(selectedIndex).getY());

            }
        };
        shadowAnim.restart();

        // Chips up to the ceiling are opaque, the single chip above it (when the ceiling is below
        // 11) is half transparent, and the rest are invisible.
        for(int i = 0; i< 12; ++i)
            if(i <= maxBetIndex)
                chips.get(i).setAlpha(1);
            else if(i <= visibleMax)
                chips.get(i).setAlpha(0.5f);
            else
                chips.get(i).setAlpha(0);
    }

    /** Where chip [index] stands in the picker. */
    Vector2 getChipPosition(int index) {
        ChipButton chip = chips.get(index);
        return new Vector2(chip.getX(), chip.getY() + chipPanel.getY() - chipPanel.getHeight() * .5f);
    }

    @Override
    public void onChipClicked(int index) {
        if(!betEnabled) return;

        // A second tap on the selected chip is the repeat-bet gesture; the selection itself stays
        // the same.
        if(selectedIndex == index && listener != null && listener.get() != null) {
            listener.get().onRepeatBet();
            Analytics.logEvent("gameplay_bet_by_betpicker");
        }

        selectedIndex = index;
        updateChips();

        if(pulseAnim != null)
            pulseAnim.pause();

        // The pulse keeps its own chip, as a paused pulse resets it only on its next update.
        final ChipButton pulseChip = chips.get(index);
        // During the 160 timer the chip grows to 1.25 at the midpoint and shrinks back to 1 while
        // the shadow fades in; at progress 0.25 the scale is 1.125.
        pulseAnim = new TimedAction.ProgressTimer(160L) {
            @Override
            protected void onPausedTick() {
                // A newer tap pauses this pulse, and its paused tick puts its chip and the shadow
                // back to normal scale.
                pulseChip.setScale(1);
                shadowChip.setScale(1);
            }

            @Override
            public void onFinished() {
                pulseChip.setScale(1);
                shadowChip.setAlpha(1);
            }

            @Override
            public void onProgress(float progress) {
                if(progress < 0.5f) {
                    pulseChip.setScale(0.5f*progress+1);
                } else {
                    pulseChip.setScale(0.5f*(1-progress)+1);
                }
                shadowChip.setAlpha(progress);
            }
        };
        pulseAnim.restart();
    }


    Vector2 getChipBounds(int index){

        Vector2 result = Vector2.fromPoints(
                chipPanel.getWidth()*.5f,
                chipPanel.getHeight()*.5f,
                chips.get(index).getX(),
                chips.get(index).getY());

        return result;
    }


    int getSelectedIndex() {
        return selectedIndex;
    }


    void decreaseSelection(long stake){
        // Steps the selection down one chip at a time while the value stored for it in
        // RouletteTable.EMPTY_LONG_ARRAY exceeds stake, stopping at chip 0.
        long betOnReel = RouletteTable.EMPTY_LONG_ARRAY[selectedIndex];

        while( betOnReel > stake && selectedIndex > 0 ){
            selectedIndex -= 1;
            betOnReel = RouletteTable.EMPTY_LONG_ARRAY[selectedIndex];
        }

        updateChips();
    }

    void setListener(RepeatBetListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    void setSelectedIndex(int index) {

        selectedIndex = index;
        // Scrolls only as far as needed to show the selection: offset 0 and index 8 give offset 3,
        // which shows chips 3 to 8.
        if(selectedIndex >= scrollOffset + 6){
            scrollOffset = selectedIndex - 5;
        } else if(selectedIndex < scrollOffset){
            scrollOffset = selectedIndex;
        }

        updateChips();
    }


    public void setBetEnabled(boolean betEnabled) {
        this.betEnabled = betEnabled;
    }

    void setMaxBet(int index) {
        maxBetIndex = RouletteLogic.getLineMultiplier(index);
        visibleMax = Math.min(maxBetIndex + 1, 11);

        // Keeps the selection at or below the new ceiling.
        if( selectedIndex > maxBetIndex)
            selectedIndex = maxBetIndex;

        updateChips();
    }
}
