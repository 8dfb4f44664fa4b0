/*
 * Sprite that flickers between tiles 53 and 54 while input is enabled, and otherwise shows a
 * chosen tile. fadeOutThenSelect chains a fade-out, a tile change, a fade-in and a delayed
 * callback. Input stays disabled after that chain until setEnabledState(true).
 */
package com.garvirio.casinoGame;

import app.game.view.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import app.ui.Animations;
import app.ui.ThreadUtils;

public class BetPickerScene extends AnimatedSprite {

    BetPickerScene(float radius, ITiledTextureRegion texture, VertexBufferObjectManager renderContext) {
        super(radius, texture, renderContext);
        inputEnabled = false;
    }


    private static void runDelayed(Runnable callback){
        ThreadUtils.postDelayed(callback, 200L);
    }


    private void selectThenRun(int selectedIndex, Runnable callback){
        setCurrentTileIndex(selectedIndex);
        Animations.FloatAnimator2 appear = new Animations.FloatAnimator2(this, 0f, 1f, 115);
        // The callback runs only after the fade-in ends, plus a delay of 200.
        appear.setEndListener(() -> runDelayed(callback));
        appear.start();
    }


    public void fadeOutThenSelect(int selectedIndex, final Runnable callback){
        // Input is turned off first so the flicker cannot overwrite the tile being chosen.
        inputEnabled = false;
        final BetPickerScene atis = this;

        Animations.FloatAnimator2 disappear = new Animations.FloatAnimator2(this, 1f, 0f, 115);
        disappear.setEndListener(
                () -> atis.selectThenRun(selectedIndex, callback)
        );
        disappear.start();
    }


    public void setEnabledState(boolean enabledState){

        if(enabledState)
            setCurrentTileIndex(53);

        inputEnabled = enabledState;
    }


    @Override
    public void reset() {
        super.reset();
        setCurrentTileIndex(53);
    }


    @Override
    public void updateAnimation(float deltaTime) {
        if(inputEnabled) {
            frameTime += deltaTime;

            // Tiles swap at most once per call, however many 0.02 steps have passed; the remainder
            // is kept, so a 0.05 delta leaves 0.01 for the next call.
            int numberFramesToShow = (int) (frameTime / 0.02f);

            if (numberFramesToShow > 0) {
                frameTime = frameTime % 0.02f;

                if (frameIndex++ % 2 == 0) {
                    setCurrentTileIndex(53);
                } else {
                    setCurrentTileIndex(54);
                }
            }
        }
    }
}
