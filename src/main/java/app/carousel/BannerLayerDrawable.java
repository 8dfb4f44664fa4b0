/*
 * Layered drawable that cycles through banner images: each banner stays on screen for its own
 * display time, then cross-fades into the next over one second on top of a solid background layer.
 * start() resets to layer 0 in the PAUSED state. Each draw() call advances the PAUSED/RUNNING
 * state machine from elapsed uptime, paints the frame, and then calls invalidateSelf() so drawing
 * repeats on the next frame.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

import tournament2.BannerList;

public final class BannerLayerDrawable extends LayerDrawable {

    private final BannerList bannerModels;
    private AnimationState state;
    private int startAlpha;
    private int endAlpha;
    private int fadeAlpha;
    private int currentLayer;
    /**
     * Cross-fade length in milliseconds, fixed at 1000 by the constructor.
     */
    private long duration;
    private long startTime;
    /**
     * How long the current layer stays on screen before fading, in milliseconds, taken from
     * layerDelayAt.
     */
    private long layerDelay;
    private final ColorDrawable background;


    public BannerLayerDrawable(BannerList bannerModels) {
        super(bannerModels.getDrawables());
        this.bannerModels = bannerModels;
        this.duration = 1000L;
        this.background = new ColorDrawable(-16777216);
        this.state = AnimationState.STOP;
    }

    public final int getCurrentLayer() {
        return currentLayer;
    }

    public final void start() {
        startAlpha = 0;
        endAlpha = 255;
        layerDelay = layerDelayAt(0);
        startTime = SystemClock.uptimeMillis();
        state = AnimationState.PAUSED;
        currentLayer = 0;

        // The background copies layer 0's bounds, so start() must run after the layers have
        // bounds, or the background draws into an empty rect.
        background.setBounds(getDrawable(0).getBounds());
        invalidateSelf();
    }

    public final void stop() {
        state = AnimationState.STOP;
    }

    @Override
    public void draw(Canvas canvas) {
        // The base class paints every layer first, and the code below paints the active frame over
        // that stack.
        super.draw(canvas);

        boolean shouldEndFade = true;

        switch (this.state) {
            case STOP:
                shouldEndFade = false;
                break;
            case STARTING:
                this.state = AnimationState.RUNNING;
                shouldEndFade = false;
                break;

            case PAUSED:
                // PAUSED holds the current banner for layerDelay ms. Once that time is exceeded,
                // startTime resets so the fade begins at fraction 0.
                if (SystemClock.uptimeMillis() - startTime > this.layerDelay) {
                    startTime = SystemClock.uptimeMillis();
                    this.state = AnimationState.RUNNING;
                    shouldEndFade = false;
                }
        }

        if (this.startTime >= 0L) {
            // Fade progress from elapsed time: with duration 1000 and 250 ms elapsed, fraction is
            // 0.25 and fadeAlpha is (int) (255 * 0.25) = 63. The fraction is clamped so fadeAlpha
            // stops at 255.
            float fraction = (float) (SystemClock.uptimeMillis() - this.startTime) / duration;
            shouldEndFade = fraction >= 1.0F;
            fraction = Math.min(fraction, 1.0F);
            fadeAlpha = (int) (startAlpha + (endAlpha - startAlpha) * fraction);
        }

        if (state == AnimationState.RUNNING) {
            // Modulo wraps the last layer back to layer 0.
            int nextLayer = (currentLayer + 1) % getNumberOfLayers();
            Drawable currentDrawable = getDrawable(currentLayer);
            Drawable nextDrawable = getDrawable(nextLayer);

            background.draw(canvas);

            currentDrawable.setAlpha(255 - fadeAlpha);
            currentDrawable.draw(canvas);
            // Alpha is set back to 255 so super.draw() and the non-running branch draw this layer
            // fully opaque.
            currentDrawable.setAlpha(255);

            if (fadeAlpha > 0) {
                nextDrawable.setAlpha(fadeAlpha);
                nextDrawable.draw(canvas);
                nextDrawable.setAlpha(255);
            }

            // After a full fade, the next layer becomes current and its own display time starts
            // counting in PAUSED.
            if (shouldEndFade) {
                currentLayer = nextLayer;
                startTime = SystemClock.uptimeMillis();
                layerDelay = layerDelayAt(currentLayer);
                state = AnimationState.PAUSED;
            }

        } else if (currentLayer < getNumberOfLayers()) {
            // Outside RUNNING, the current layer is drawn at full alpha over the background.
            background.draw(canvas);
            getDrawable(currentLayer).draw(canvas);
        }

        // Requesting a redraw on every frame keeps the timing checks running, in every state
        // including STOP.
        invalidateSelf();
    }

    private long layerDelayAt(int index) {
        // Display time is in seconds, so 5 gives a 5000 ms delay. The index must exist in the
        // banner list.
        return bannerModels.getBanners().get(index).getDisplayTime() * 1000;
    }


    public enum AnimationState {
        STOP,
        STARTING,
        PAUSED,
        RUNNING;
    }
}
