/*
 * Shows a tiled sprite that flips between tiles 0 and 1 while idle and runs a chained "key move"
 * that ends in a slide toward a target point. beginKeyMove clears inputEnabled, which stops
 * updateAnimation's flipping. It then chains two Animations.FloatAnimator2 runs through their end
 * listeners. continueKeyMove shows the key's tile between the two runs, and finishKeyMove reports
 * onMoveStarted and calls animateMove with notify set, whose end reports onMoveAnimationEnd.
 * animateOut fades alpha from 1 to 0 and reports onFadeOutFinished. Every listener call reads the
 * listener field when it fires, so clearListener silences callbacks that are still pending.
 */
package app.game.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.ui.Animations;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
    /**
     * animateMove writes these and applyMoveAnimation reads them on every tick; a second
     * animateMove before the first ends changes the endpoints seen by both running animators.
     */
    private float startX, startY, targetX, targetY;
    private AnimatedSpriteListener listener;

    /**
     * Counts idle tile switches; its value modulo 2 picks tile 0 or tile 1.
     */
    protected int frameIndex = 0;
    /**
     * Seconds gathered toward the next 0.02 s tile switch.
     */
    protected float frameTime = 0f;

    /**
     * Cleared by beginKeyMove; no method in this class sets it back to true.
     */
    protected boolean inputEnabled = true;

    /**
     * Keeps the texture region's aspect ratio at the requested width, e.g. a 64x32 region with
     * width 100 gives ratio 2 and height 50.
     */
    public AnimatedSprite(float width, ITiledTextureRegion pTextureRef, VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, pTextureRef, vertexBufferObjectManager);

        float ratio = getWidth()/getHeight();
        setWidth(width);
        setHeight(width / ratio);

        // Sets the center about which the shrink in applyMoveAnimation scales.
        setScaleCenter(0.5f, 0.5f);
    }

    public void setListener(AnimatedSpriteListener listener){
        this.listener = listener;
    }

    public void placeAt(float x, float y) {
        setX(x);
        setY(y);
    }

    /**
     * The tile index is the char code plus 2, e.g. 'A' (65) selects tile 67, which keeps key tiles
     * clear of idle tiles 0 and 1.
     */
    public void showKeyFrame(char key) {
        setCurrentTileIndex(key + 2);
    }

    /**
     * ftpf is in seconds. For example, 0.05 s gives frameSkip 2 and leaves frameTime at 0.01, but
     * the tile still advances only once however many frames were skipped.
     */
    public void updateAnimation(float ftpf) {
        if (!inputEnabled)
            return;

        frameTime += ftpf;

        int frameSkip = (int)(frameTime / 0.02f);
        if (frameSkip > 0) {
            frameTime %= 0.02f;
            setCurrentTileIndex(frameIndex++ % 2);
        }
    }

    public boolean isInputEnabled() { return inputEnabled; }

    public void moveAnimated(float targetX, float targetY, boolean fadeOut) {
        animateMove(targetX, targetY, fadeOut, false);
    }

    /**
     * Linear 250 ms run of a 0 to 1 progress value, because a null interpolator makes
     * ValueAnimator use linear timing. notify decides whether the end is reported to the listener.
     */
    public void animateMove(float targetX, float targetY, boolean fadeOut, boolean notify){
        startX = getX();
        startY = getY();
        this.targetX = targetX;
        this.targetY = targetY;

        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(0f, 1f);
        animator.setDuration(250); // in milliseconds
        animator.setInterpolator(null);
        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is read when the run ends, not when it starts.
                if(notify && listener!=null)
                    listener.onMoveAnimationEnd(AnimatedSprite.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(animation -> applyMoveAnimation(fadeOut, animation));
        animator.start();
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Runs the three stages through end listeners, so each stage starts only after the previous
     * animator has finished.
     */
    public void beginKeyMove(char key, float targetX, float targetY) {
        this.inputEnabled = false;

        Animations.FloatAnimator2 moveOut = new Animations.FloatAnimator2(this, 1f, 0f, 200);
        moveOut.setEndListener(() -> continueKeyMove(key, targetX, targetY));
        moveOut.start();
    }

    private void continueKeyMove(char key, float targetX, float targetY) {
        showKeyFrame(key);

        Animations.FloatAnimator2 moveBack = new Animations.FloatAnimator2(this, 0f, -1f, 200);
        moveBack.setEndListener(() -> finishKeyMove(targetX, targetY));
        moveBack.start();
    }

    /**
     * Reports the move start before the slide begins, then slides with the shrink on and end
     * notification set.
     */
    private void finishKeyMove(float targetX, float targetY) {
        if (listener != null)
            listener.onMoveStarted(this);

        animateMove(targetX, targetY, true, true);
    }

    /**
     * Fades alpha from 1 to 0 over 200 ms through applyAnimatedValue, then reports the end if a
     * listener is set.
     */
    public void animateOut() {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(1f, 0f);
        animator.setDuration(200); // in milliseconds
        animator.setInterpolator(null);
        animator.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener!=null)
                    listener.onFadeOutFinished(AnimatedSprite.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(this::applyAnimatedValue);
        animator.start();
    }

    private void applyAnimatedValue(ValueAnimator animation) {
        float interpolatedRatio = (float) animation.getAnimatedValue();
        setAlpha(interpolatedRatio);
    }

    /**
     * Interpolates position linearly, e.g. start 0, target 100 and progress 0.5 place the sprite
     * at 50. With alphaEffect the scale goes from 1 down to 0.2 at progress 1.
     */
    private void applyMoveAnimation(boolean alphaEffect, ValueAnimator animation){
        float interpolatedRatio = (float) animation.getAnimatedValue();
        placeAt(startX + (targetX - startX)*interpolatedRatio, startY + (targetY - startY)*interpolatedRatio);

        if(alphaEffect) setScale((1f-0.8f*interpolatedRatio));
    }

    /**
     * Receives the end of the fade, the start of the slide in a key move, and the end of any slide
     * started with notify.
     */
    public interface AnimatedSpriteListener {
        void onFadeOutFinished(AnimatedSprite animatedSprite);
        void onMoveStarted(AnimatedSprite animatedSprite);
        void onMoveAnimationEnd(AnimatedSprite animatedSprite);
    }
}
