// Stand-in for AndEngine's org.andengine.entity.sprite.AnimatedSprite (AndEngine is not served): a
// tiled sprite that steps through its tiles by the given frame durations on the update pass, telling
// its listener of the start, each frame change, each loop and the end; nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }

    private final int tileCount;
    private long[] durations;
    private int[] frames;
    private boolean loop;
    private boolean running;
    private int frame;
    private float elapsed;
    private IAnimationListener listener;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        tileCount = pTiledTextureRegion.getTileCount();
    }

    public int getTileCount() {
        return tileCount;
    }

    public boolean isAnimationRunning() {
        return running;
    }

    /** Every tile in turn, each shown for the duration, looping. */
    public void animate(long pFrameDurationEach) {
        long[] each = new long[tileCount];
        java.util.Arrays.fill(each, pFrameDurationEach);
        animate(each, 0, tileCount - 1, true, null);
    }

    public void animate(long[] pFrameDurations, int pFirstTileIndex, int pLastTileIndex, boolean pLoop, IAnimationListener pListener) {
        int[] range = new int[pLastTileIndex - pFirstTileIndex + 1];
        for (int i = 0; i < range.length; i++) {
            range[i] = pFirstTileIndex + i;
        }
        start(pFrameDurations, range, pLoop, pListener);
    }

    public void animate(long[] pFrameDurations, int[] pFrames, boolean pLoop) {
        start(pFrameDurations, pFrames, pLoop, null);
    }

    public void stopAnimation() {
        running = false;
    }

    private void start(long[] pFrameDurations, int[] pFrames, boolean pLoop, IAnimationListener pListener) {
        durations = pFrameDurations;
        frames = pFrames;
        loop = pLoop;
        listener = pListener;
        frame = 0;
        elapsed = 0f;
        running = frames.length > 0;
        if (running) {
            setCurrentTileIndex(frames[0]);
            if (listener != null) {
                listener.onAnimationStarted(this, loop ? -1 : 0);
            }
        }
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        if (!running) {
            return;
        }
        elapsed += pSecondsElapsed * 1000f;
        while (running && elapsed >= Math.max(1, durations[frame])) {
            elapsed -= Math.max(1, durations[frame]);
            int old = frame;
            if (frame + 1 < frames.length) {
                frame++;
            } else if (loop) {
                frame = 0;
                if (listener != null) {
                    listener.onAnimationLoopFinished(this, -1, -1);
                }
            } else {
                running = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
                return;
            }
            setCurrentTileIndex(frames[frame]);
            if (listener != null) {
                // Passes tile indices here: for frames {4, 5} this reports 4 then 5. AndEngine's
                // AnimatedSprite passes the frame's position in the animation instead, so it would
                // report 0 then 1.
                listener.onAnimationFrameChanged(this, frames[old], frames[frame]);
            }
        }
    }
}
