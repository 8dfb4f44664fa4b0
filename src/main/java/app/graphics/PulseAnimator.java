/*
 * Drives a sprite's alpha. In ping-pong mode the value bounces between min and max; otherwise it
 * rises toward 1 and stays there. The value starts at 1 heading down, with min 0 and max 1 by
 * default.
 */
package app.graphics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class PulseAnimator {
  private Sprite target;
  private int direction;
  private float max;
  private float min;
  private final boolean pingPong;
  private float speed;
  private float value;

  public PulseAnimator(boolean pingPong) {
    this.pingPong = pingPong;
    this.max = 1.0f;
    this.value = 1.0f;
    this.direction = -1;
  }

  public final void setTarget(Sprite target) {
    this.target = target;
  }

  public final void clearTarget() {
    this.target = null;
  }

  public final void setMin(float min) {
    this.min = min;
  }

  public final void setMax(float max) {
    this.max = max;
  }

  public final void setSpeed(float speed) {
    this.speed = speed;
  }

  /**
   * Bit 1 of the mask means pingPong was not given, and true is then used.
   */
  public PulseAnimator(boolean pingPong, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? true : pingPong);
  }

  public final void update(float delta) {
    if (this.pingPong) {
      // bounce the value between min and max
      float next = this.value + (this.speed * delta * this.direction);
      this.value = next;
      // Example with min 0.2, max 1, speed 2 and delta 0.1: the value goes 1, 0.8, 0.6, 0.4, 0.2.
      // It is then clamped at min and turns upward.
      if (next >= this.max) {
        this.value = this.max;
        this.direction = -1;
      } else {
        if (next <= this.min) {
          this.value = this.min;
          this.direction = 1;
        }
      }
    } else {
      // This mode ignores min, max and direction and caps the value at 1, not at max.
      this.value += this.speed * delta;
      if (this.value >= 1.0f) {
        this.value = 1.0f;
      }
    }
    // Alpha is applied only when a target is set, but the value keeps advancing without one.
    Sprite sprite = this.target;
    if (sprite != null) {
      sprite.setAlpha(this.value);
    }
  }
}
