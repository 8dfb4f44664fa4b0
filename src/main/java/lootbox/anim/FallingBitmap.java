package lootbox.anim;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import app.text.AppUtils;
import animation.ParticleEmitter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * A bitmap particle whose position and rotation are kept in a matrix that is
 * updated on every step.
 *
 * Two types of movement are available at the moment:
 * - velocity and gravity are used as long as the item has not yet reached a certain position
 * - if the item falls in the lower part of the area then a Bezier curve is used
 *   to move it to the end position
 */
final public class FallingBitmap implements ParticleEmitter.Particle {
    private final float maxDrift;
    private final float bottomY;

    private Bitmap bitmap;
    private Matrix matrix;

    private float x;
    private float y;
    private float velocityX;
    private float velocityY;
    private float rotation;
    private float spin;
    private float scale;
    private boolean visible;

    private BezierMotion curve;
    private float elapsed;
    private float progress;

    public FallingBitmap(float screenWidth, float screenHeight, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bottomY = screenHeight;
        this.bitmap = bitmap;
        // Drift sets the horizontal speed range and the initial vertical speed in draw. For
        // example, a width of 1000 gives 80.
        this.maxDrift = screenWidth * 0.08f;
        this.matrix = new Matrix();
    }

    private final boolean isNearBottom() {
        // This is the lower fifth of the area; for example, a screenHeight of 2000 means y >=
        // 1600.
        return y >= (bottomY * 0.8f);
    }

    private final boolean hasPassed(float newY) {
        // Since newY = y - velocityY * deltaTime, this holds for a positive deltaTime only when
        // velocityY is negative and y is above 0.
        if (y > 0f && newY > y) {
            return true;
        }
        return false;
    }

    /**
     * Advances position and rotation of the bitmap by the given time delta, using its
     * velocity, spin and gravity.
     *
     * Once the item moves downward while being in the lower part of the area, it is moved
     * along a Bezier curve from the reached position to (endX, endY). When a visible item
     * arrives there, it is hidden and [atDestinationCallback] is called.
     *
     * Returns true while the item is below the top edge and the elapsed time is
     * lower than [maxElapsed].
     */
    @Override
    public boolean advance(float deltaTime,
                           long duration,
                           float gravityY,
                           float endX,
                           float endY,
                           float maxElapsed,
                           Function0<Unit> onItemZChanged,
                           Function0<Unit> atDestinationCallback) {
        Intrinsics.checkNotNullParameter(onItemZChanged, "onItemZChanged");
        Intrinsics.checkNotNullParameter(atDestinationCallback, "atDestinationCallback");
        this.elapsed += deltaTime;
        this.rotation += this.spin * deltaTime;
        float newX = this.x + this.velocityX * deltaTime;
        float newY = this.y - this.velocityY * deltaTime;
        if (hasPassed(newY)) {
            // Set on any downward step, even above the lower fifth. Only draw sets it back to 0.
            progress = 1.0F;
            if (isNearBottom()) {
                // Created once per draw cycle, starting from the position reached at this step.
                if (curve == null) {
                    // elapsed is scaled by duration here. For example, duration 1000 and elapsed
                    // 0.3 leave 700, while an elapsed of 1 or more is held at the smallest positive duration.
                    long squareDuration = Math.max(1L, duration - (long) (this.elapsed * duration));
                    curve = new BezierMotion(this.x, this.y, endX, endY, squareDuration);
                }

                BezierMotion newCurve = curve;
                if (newCurve != null) {
                    // Uses the same scale as the curve duration; for example, duration 1000 and
                    // deltaTime 0.016 advance it by 16. The curve advances only on steps where the
                    // velocity step moves down.
                    newCurve.advance(duration * deltaTime);
                    newX = newCurve.getX();
                    newY = newCurve.getY();
                }

                // Exact comparison works because the curve returns the end point exactly at
                // progress 1. Hiding first makes the callback fire at most once per draw, and
                // never if the item was not visible.
                if (visible && newX == endX && newY == endY) {
                    setVisible(false);
                    atDestinationCallback.invoke();
                }
            }
        }
        this.setPosition(newX, newY);
        matrix.reset();
        // Rotate about the bitmap centre before translating. The reverse order would rotate about
        // a point offset by the position.
        matrix.postRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        matrix.postTranslate(newX, newY);
        // Gravity changes velocity after the move, so it takes effect on the next step.
        this.velocityY += gravityY * deltaTime;
        // Checks the position just set, not the one from before this step.
        return (this.y > 0F) && maxElapsed > this.elapsed;
    }

    /**
     * Returns 1 once the item has started falling, 0 before.
     */
    @Override
    public float getRadius() {
        return this.progress;
    }

    /**
     * Resets the item at the given start position with a random drift, spin
     * and rotation. It becomes visible unless [emit] is set.
     */
    @Override
    public void draw(float startX, float startY, boolean emit, float dx, float dy) {
        setPosition(startX, startY);
        this.elapsed = 0.0F;
        this.velocityX = AppUtils.randomFloat(-maxDrift * dx, maxDrift * dx);
        this.velocityY = maxDrift * dy;
        this.spin = AppUtils.randomFloat(-90.0F, 90.0F);
        this.rotation = AppUtils.randomFloat(0.0F, 360.0F);
        this.progress = 0.0F;
        this.curve = null;
        // With emit set, visibility is left as it was, not cleared.
        if (!emit) {
            setVisible(true);
        }
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final boolean isFinished() {
        return this.progress == 1F;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void setVisible(boolean b) {
        this.visible = b;
    }
}
