package com.garvirio.casinoGame;

import app.game.view.AnimatedSprite;
import app.render.RenderContext;
import app.texture.TextureRef;
import app.ui.Animations;
import app.ui.ThreadUtils;

/**
 * Bet picker sprite that fades out, switches to the chosen frame, fades back in and then runs a
 * callback.
 */
public class BetPickerScene extends AnimatedSprite {

    BetPickerScene(float radius, TextureRef texture, RenderContext renderContext) {
        super(radius, texture, renderContext);
        inputEnabled = false;
    }


    private static void runDelayed(Runnable callback){
        ThreadUtils.postDelayed(callback, 200L);
    }


    private void selectThenRun(int selectedIndex, Runnable callback){
        setFrame(selectedIndex);
        Animations.Fade appear = new Animations.Fade(this, 0f, 1f, 115);
        // The callback runs 200 ms after the fade-in ends, so the whole sequence takes about 115 +
        // 115 + 200 ms.
        appear.setOnFinished(() -> runDelayed(callback));
        appear.start();
    }


    public void fadeOutThenSelect(int selectedIndex, final Runnable callback){
        inputEnabled = false;
        final BetPickerScene atis = this;

        Animations.Fade disappear = new Animations.Fade(this, 1f, 0f, 115);
        disappear.setOnFinished(
                () -> atis.selectThenRun(selectedIndex, callback)
        );
        disappear.start();
    }


    public void setEnabledState(boolean enabledState){

        // Frame 53 is the idle frame; enabling the scene resets to it before the blinking starts.
        if(enabledState)
            setFrame(53);

        inputEnabled = enabledState;
    }


    @Override
    public void onReset() {
        super.onReset();
        setFrame(53);
    }


    @Override
    public void updateAnimation(float deltaTime) {
        if(inputEnabled) {
            frameTime += deltaTime;

            // Advances one frame every 0.02 s while input is enabled, swapping between frames 53
            // and 54; leftover time carries over to the next update.
            int numberFramesToShow = (int) (frameTime / 0.02f);

            if (numberFramesToShow > 0) {
                frameTime = frameTime % 0.02f;

                if (frameIndex++ % 2 == 0) {
                    setFrame(53);
                } else {
                    setFrame(54);
                }
            }
        }
    }
}
