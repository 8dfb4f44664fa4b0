package app.graphics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Drives a sprite value either back and forth between min and max or once up to 1.
 */
public final class PulseAnimator {
  private Sprite callback;
  private int direction;
  private float max;
  private float min;
  private final boolean pingPong;
  private float speed;
  private float value;

  public PulseAnimator(boolean pingPong2) {
    this.pingPong = pingPong2;
    this.max = 1.0f;
    this.value = 1.0f;
    // Starts at 1 heading down, so a ping-pong pulse first falls toward min.
    this.direction = -1;
  }

  public final void setTarget(Sprite callback2) {
    this.callback = callback2;
  }

  public final void clearTarget() {
    this.callback = null;
  }

  public final void setMin(float min2) {
    this.min = min2;
  }

  public final void setMax(float max2) {
    this.max = max2;
  }

  public final void setSpeed(float speed2) {
    this.speed = speed2;
  }

  /**
   * Bit 1 of the marker means pingPong was not given, and true is then used.
   */
  public PulseAnimator(boolean pingPong2, int defaultConstructorMarker, DefaultConstructorMarker defaultConstructorMarker2) {
    this((defaultConstructorMarker & 1) != 0 ? true : pingPong2);
  }

  public final void update(float delta) {
    if (this.pingPong) {
      // bounce the value between min and max
      float f = this.value + (this.speed * delta * this.direction);
      this.value = f;
      float f2 = this.max;
      if (f >= f2) {
        this.value = f2;
        this.direction = -1;
      } else {
        float f3 = this.min;
        if (f <= f3) {
          this.value = f3;
          this.direction = 1;
        }
      }
    } else {
      // One-way mode ignores min and max and stops at 1.
      this.value += this.speed * delta;
      if (this.value >= 1.0f) {
        this.value = 1.0f;
      }
    }
    Sprite sprite = this.callback;
    if (sprite != null) {
      sprite.setAlpha(this.value);
    }
  }
}
