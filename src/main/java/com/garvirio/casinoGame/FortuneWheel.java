package com.garvirio.casinoGame;

import app.ui.ThreadUtils;
import app.ui.Vector2;

import org.andengine.entity.Entity;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.util.math.MathUtils;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.sprite.Sprite;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Vector;

/**
 * The spinning wheel drawn from a set of image layers: background,
 * numbers ring, shadows, center cross, and the bouncing ball.
 *
 * <p><b>Wheel lifecycle:</b></p>
 * <ol>
 *   <li>{@link #startSpin} -- starts the ball circling.</li>
 *   <li>{@code Circles} -- The ball circles; after the computed time it falls.</li>
 *   <li>{@code Falling} -- Ball moves inward toward the pegs.</li>
 *   <li>{@code Jumping} -- Ball bounces peg-to-peg using {@link Waypoint}
 *       positions with easing.</li>
 *   <li>{@code Stopped} -- Ball settles on its final pocket.</li>
 * </ol>
 */
public class FortuneWheel extends Entity {

    /**
     * Ball width as a fraction of wheel width; the height follows the texture's aspect ratio.
     */
    private static final float BALL_SIZE_RELATIVE = 0.035F;

    private VertexBufferObjectManager assets;
    private double angle;
    private float elapsed;
    private double heightY;
    private int stopIndex;
    private double angularSpeed;
    private WeakReference<WheelListener> wheelListener;
    private Sprite ballSprite;
    private Sprite numbersImage;
    private Sprite crossSprite;
    private Vector2 physics;
    private Vector<Waypoint> pegs;
    private double spinDuration;
    private WheelState state;

    /**
     * A single bounce location on the wheel, storing the angle, the
     * distance from the wheel center, and the length of the hop leading to it.
     */
    static class Waypoint {
        double posX = 0.0;
        double posY = 0.0;
        double segmentLength = 0.0;

        /**
         * posX holds an angle in degrees and posY a radius in wheel-size units, so distances mix
         * the two units.
         */
        Waypoint(double angle, double peakHeight) {
            this.posX = angle;
            this.posY = peakHeight;
        }

        void updateSegmentLength(double currentAngle, double currentHeight) {
            double dx = this.posX - currentAngle;
            double dy = this.posY - currentHeight;
            this.segmentLength = Math.sqrt(dx * dx + dy * dy);
        }

        double distanceTo(double currentAngle, double currentHeight) {
            double dx = this.posX - currentAngle;
            double dy = this.posY - currentHeight;
            return Math.sqrt(dx * dx + dy * dy);
        }
    }

    /** High-level wheel spin states. */
    enum WheelState {
        Circles,
        Falling,
        Jumping,
        Stopped
    }

    interface WheelListener {
        RouletteSounds getAudio();

        void onSpinFinished();
    }

    FortuneWheel(float x, float y, float size, VertexBufferObjectManager ctx) {
        super(x, y, size, size);
        this.assets = ctx;
    }

    private double easeOut(double t) {
        double x = t;
        if (t < 0.5) {
            x = t;
        } else {
            x = 1.0 - t;
        }
        // A triangle-shaped t becomes a sine arch: 0 at t=0 and t=1, peaking at 1 when t=0.5.
        return Math.sin(x * 2.0 / 1.0 * 1.5707963267948966) * 1.0;
    }

    private void setState(WheelState newState) {
        this.state = newState;
        this.elapsed = 0.0F;
        this.ballSprite.setScale(1.0F);
        // Every state change resets the speed; Jumping then subtracts one hop's decrement before
        // the first hop.
        this.angularSpeed = 7.300000190734863;
        switch (this.state) {
            case Jumping:
                this.angularSpeed -= 1.1230769157409668;
                // Pegs are rebuilt from scratch for each landing, so stale waypoints from a
                // previous spin never carry over.
                this.pegs.clear();

                Random rng = new Random();
                rng.setSeed(System.currentTimeMillis());
                double startAngle = this.angle;
                // Angle from the current ball position to the target pocket
                double arcSize = (360.0F - this.stopIndex * 9.72973F + 360.0F - startAngle % 360.0) % 360.0
                        + startAngle - startAngle;

                double[] weights = new double[5];
                double weightSum = 0.0;
                for (int i = 0; i < 5; i++) {
                    // nextInt(6) yields 0..5, so each weight is 5..10 before normalising; hop
                    // lengths differ by at most a factor of two.
                    int raw = rng.nextInt((int) (5 * 1.5) - 1);
                    weights[i] = raw + 5;
                    weightSum += weights[i];
                }
                for (int i = 0; i < 5; i++) {
                    weights[i] /= weightSum;
                }

                double currentProgress = 0.0;
                for (int i = 0; i < 5; i++) {
                    double weight = weights[i];

                    currentProgress += weight;
                    // The offset band shrinks as pegs are added, so hops stay close to the 0.26
                    // ring; it is computed before adding, so it runs from 0.02 to 0.004.
                    float zigzag = (1.0F - this.pegs.size() / 5.0F) * 0.02F;
                    float minOffset = 0.01F + zigzag;
                    float maxOffset = zigzag + 0.02F;
                    double peakY;
                    if (i == 0) {
                        if (rng.nextBoolean()) {
                            peakY = MathUtils.random(0.26F - maxOffset, 0.26F - minOffset);
                        } else {
                            peakY = MathUtils.random(minOffset + 0.26F, maxOffset + 0.26F);
                        }
                    } else if (this.pegs.lastElement().posY > 0.25999999046325684) {
                        peakY = MathUtils.random(0.26F - maxOffset, 0.26F - minOffset);
                    } else {
                        peakY = MathUtils.random(minOffset + 0.26F, maxOffset + 0.26F);
                    }
                    this.pegs.add(new Waypoint(this.angle + arcSize * currentProgress, peakY));
                }

                // The final peg is forced onto the inner 0.22 radius, matching the Stopped height.
                this.pegs.lastElement().posY = 0.2199999988079071;
                // Only the first segment length is known up front; the rest are set as each hop
                // completes.
                this.pegs.firstElement().updateSegmentLength(this.angle, this.heightY);
                // wheelListener must be set before this state is entered, or the get() calls
                // throw.
                this.wheelListener.get().getAudio().playBall(0);
                break;
            case Stopped:
                this.heightY = 0.2199999988079071;
                break;
            case Circles:
                // Circling starts at the outer 0.39 radius from angle 0, so the Circles duration
                // alone decides where the fall starts.
                this.heightY = 0.38999998569488525;
                this.angle = 0.0;

                // Circling time before the ball starts falling, depending on the target pocket
                this.spinDuration = ((360.0F - this.stopIndex * 9.72973F + 360.0F
                        + (360.0 - (0.0 + 854.1000595092773 + 240.0) % 360.0)) % 360.0 + 360.0)
                        / 525.6000366210938;
                break;
            default:
                break;
        }
    }

    private void notifySpinFinished() {
        if (this.wheelListener != null && this.wheelListener.get() != null) {
            this.wheelListener.get().onSpinFinished();
        }
    }

    /**
     * Loads all wheel image layers and initializes the spinning state.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        this.pegs = new Vector<>();
        this.state = WheelState.Circles;
        this.elapsed = 0.0F;
        this.angle = 0.0;
        this.heightY = 0.0;
        this.angularSpeed = 0.0;
        this.physics = new Vector2();
        this.stopIndex = 0;
        this.spinDuration = 0.0;

        float centerX = getWidth() * (float) 0.5;
        float centerY = getHeight() * (float) 0.5;
        attachChild(new Sprite(centerX, centerY, getWidth(), getHeight(), AssetManager.getInstance().getLoadedTexture("images/rt_wheel_back.png"), this.assets));
        this.numbersImage = new Sprite(centerX, centerY, getWidth(), getHeight(), AssetManager.getInstance().getLoadedTexture("images/rt_wheel_numbers.png"), this.assets);
        attachChild(this.numbersImage);
        attachChild(new Sprite(centerX, centerY, getWidth(), getHeight(), AssetManager.getInstance().getLoadedTexture("images/rt_wheel_center_shadow.png"), this.assets));
        this.crossSprite = new Sprite(centerX, centerY, getWidth(), getHeight(), AssetManager.getInstance().getLoadedTexture("images/rt_wheel_cross.png"), this.assets);
        attachChild(this.crossSprite);
        attachChild(new Sprite(centerX, centerY, getWidth(), getHeight(), AssetManager.getInstance().getLoadedTexture("images/rt_wheel_shadows.png"), this.assets));

        ITextureRegion ballImage = AssetManager.getInstance().getLoadedTexture("images/rt_wheel_ball.png");
        float ballWidth = getWidth() * BALL_SIZE_RELATIVE;
        float ballHeight = ballImage.getHeight() * ballWidth / ballImage.getWidth();
        this.ballSprite = new Sprite(0.0F, 0.0F, ballWidth, ballHeight, ballImage, this.assets);
        attachChild(this.ballSprite);
        // Starting Stopped leaves the ball still at the inner radius until startSpin() is called.
        setState(WheelState.Stopped);
    }

    /**
     * Called every frame to advance the wheel's rotation and ball animation.
     *
     * <p>Depending on the current {@link WheelState}:</p>
     * <ul>
     *   <li>{@code Circles} -- Accumulates the ball angle at the current
     *       speed until the spin duration elapses.</li>
     *   <li>{@code Falling} -- Moves the ball inward at a fixed rate until
     *       it reaches the peg ring.</li>
     *   <li>{@code Jumping} -- Bounces the ball peg-to-peg with easing.
     *       When all pegs are visited, transitions to {@code Stopped}
     *       and notifies the listener after a short delay.</li>
     * </ul>
     *
     * @param delta time elapsed since the last frame
     */
    void updateWheel(float delta) {
        // If the wheel was not fully initialized, skip this frame
        if (this.numbersImage == null) {

            // numbersImage is set only in onLoad(), so frames before loading do nothing.
            return;
        }

        // Accumulate elapsed time for duration tracking
        this.elapsed += delta;

        // Current wheel rotation angle (degrees)
        float currentAngle = this.numbersImage.getRotation();

        // Rotation for this frame (72 degrees per time unit)
        float frameRotation = 72.0F * delta;

        // New wheel angle = current angle + this frame's rotation
        float newAngle = currentAngle + frameRotation;

        // Dispatch behavior based on the wheel's state
        switch (this.state) {

            // ---- CIRCLES: Ball circling at the current speed ----
            case Circles:

                // Keep circling: add rotation proportional to angular speed
                this.angle += frameRotation * this.angularSpeed;

                // When the spin duration has elapsed, transition to Falling
                if (this.elapsed >= this.spinDuration) {
                    // Falling begins on the first frame after spinDuration, so the overshoot is at
                    // most one frame's movement.
                    setState(WheelState.Falling);
                    break;
                }
                break;

            // ---- FALLING: Ball moves toward the wheel center ----
            case Falling:

                // Continue circling while falling
                this.angle += frameRotation * this.angularSpeed;

                // Move ball inward at a fixed rate
                this.heightY -= (double) (delta * 0.08F);

                // Once ball has reached the pegs (y <= 0.26) - transition to Jumping
                if (this.heightY <= 0.25999999046325684) {
                    // The 0.26 threshold is the peg ring radius the Jumping waypoints oscillate
                    // around.
                    setState(WheelState.Jumping);
                    break;
                }
                break;

            // ---- JUMPING: Ball hops between pegs ----
            case Jumping:

                // Are there pegs remaining to land on?
                if (!this.pegs.isEmpty()) {

                    // Get the next peg the ball should hop toward
                    Waypoint target = this.pegs.get(0);

                    // Direction vector from current position to target peg
                    Vector2 direction = new Vector2(target.posX - this.angle, target.posY - this.heightY);

                    // Normalize the direction (unit vector)
                    direction.normalize();

                    // Scale direction by this frame's movement speed
                    direction.multiply(frameRotation * this.angularSpeed);

                    // How far is the target peg from current position?
                    double distanceToTarget = target.distanceTo(this.angle, this.heightY);

                    // If this frame's movement won't reach the target yet - keep hopping
                    if (distanceToTarget > direction.length()) {

                        // Move the ball toward the target peg
                        this.angle += direction.getX();
                        // Direction is normalised in mixed degree/radius units, so the step is
                        // dominated by the angle difference.
                        this.heightY += direction.getY();

                        // Scale the ball up during the hop
                        // Uses an easing function so the scale peaks in the middle of the hop
                        double easingValue = easeOut(target.distanceTo(this.angle, this.heightY) / target.segmentLength);
                        // Longer hops lift the ball more; e.g. a 45-unit segment boosts the peak
                        // scale by 0.5, to 1.5x.
                        double ballScaleBoost = target.segmentLength / 90.0;
                        this.ballSprite.setScale((float) (easingValue * ballScaleBoost) + 1.0F);
                        break;
                    }

                    // === Ball has reached the target peg ===

                    // Snap ball exactly to the peg position
                    this.angle = target.posX;
                    this.heightY = target.posY;

                    // Reset ball scale to normal
                    this.ballSprite.setScale(1.0F);

                    // Remove this peg from the list (it's been visited)
                    this.pegs.remove(0);

                    // Slow the ball down slightly after each hop
                    this.angularSpeed -= 1.1230769157409668;

                    // Are there more pegs to visit?
                    if (!this.pegs.isEmpty()) {

                        // Calculate the distance to the next peg for easing calculations
                        this.pegs.get(0).updateSegmentLength(this.angle, this.heightY);

                        // Play a bounce sound (5 - remaining = bounce number)
                        this.wheelListener.get().getAudio().playBall(5 - this.pegs.size());
                        break;
                    }

                    // === All pegs visited - ball has landed ===

                    // Play the final "ball lands" sound
                    this.wheelListener.get().getAudio().playBallEnd();
                    // Stopped is entered on the next frame, when the peg list is found empty.
                    break;
                }

                // No pegs left - ball has settled into a pocket
                // Transition to Stopped state
                setState(WheelState.Stopped);

                // Wait 1.5 seconds before notifying that the spin is complete
                ThreadUtils.postDelayed(() -> notifySpinFinished(), 1500L);
                break;

            default:
                break;
        }

        // === Update ball position and wheel rotation ===

        // Set the ball's position vector (x=0, y=current distance from center)
        this.physics.set(0.0, this.heightY);

        // Rotate the ball around the wheel center by the ball angle relative to the wheel,
        // offset by 199.459 degrees
        this.physics.rotate(Math.toRadians(this.angle + 199.45945739746094 - newAngle));

        // Apply the rotation to the numbers image and cross image
        this.numbersImage.setRotation(newAngle);
        this.crossSprite.setRotation(newAngle);

        // Convert the position (centered 0-1 range) to screen coordinates
        // and position the ball sprite, shifted by 12.8% of the ball's height.
        this.ballSprite.setPosition(getWidth() * (float) (this.physics.getX() + 0.5), getHeight() * (float) (this.physics.getY() + 0.5) - this.ballSprite.getHeight() * (float) 0.128);
    }

    void stopWheel() {
        setState(WheelState.Stopped);
    }

    void setWheelListener(WheelListener otherListener) {
        // A weak reference, so the wheel does not keep its listener alive; callers must hold their
        // own reference.
        this.wheelListener = new WeakReference<>(otherListener);
    }

    void startSpin(int i) {
        // stopIndex selects the target pocket, each pocket being 9.72973 degrees (360/37) wide in
        // the angle formulas.
        this.stopIndex = i;
        setState(WheelState.Circles);
        this.wheelListener.get().getAudio().playBallWheel();
        this.wheelListener.get().getAudio().playEndBet();
    }
}
