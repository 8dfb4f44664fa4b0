/*
 * Moves an optional actor in a straight line from a start to an end position as progress goes from
 * 0 to 1. Each update adds speed times delta to progress, clamps it at 1 and places the target at
 * the interpolated point. endListener fires whenever the clamp applies.
 */
package app.graphics;

import kotlin.Unit;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressAnimator {
  private final Function0<Unit> endListener;
  private Vector2 endPosition = new Vector2();
  private float progress;
  /**
   * Reused on every update. The start vector is copied into it before lerp, so startPosition
   * itself is never changed.
   */
  private final Vector2 currentPosition = new Vector2();
  private Vector2 startPosition = new Vector2();
  private float speed;
  private Actor target;

  public ProgressAnimator(Function0<Unit> endListener) {
    Intrinsics.checkNotNullParameter(endListener, "endListener");
    this.endListener = endListener;
  }

  public final void setTarget(Actor target) {
    this.target = target;
  }

  public final void clearTarget() {
    this.target = null;
  }

  public final void setProgress(float progress) {
    this.progress = progress;
  }

  /**
   * The vector is stored by reference, so later changes to it by the caller shift the path.
   */
  public final void setStartPosition(Vector2 vector2) {
    Intrinsics.checkNotNullParameter(vector2, "<set-?>");
    this.startPosition = vector2;
  }

  public final void setEndPosition(Vector2 vector2) {
    Intrinsics.checkNotNullParameter(vector2, "<set-?>");
    this.endPosition = vector2;
  }

  public final void setSpeed(float speed) {
    this.speed = speed;
  }

  public final void update(float delta) {
    // Once progress reaches 1 it stays clamped, and endListener fires again on each later update
    // until progress is set lower. With speed 0.5 and delta 0.1, the first firing comes on the
    // 20th update.
    this.progress += this.speed * delta;
    if (this.progress >= 1.0f) {
      this.progress = 1.0f;
      this.endListener.invoke();
    }
    // interpolate between start and end by the current progress
    this.currentPosition.set(this.startPosition).lerp(this.endPosition, this.progress);
    Actor actor = this.target;
    if (actor != null) {
      Vector2 vector2 = this.currentPosition;
      actor.setPosition(vector2.x, vector2.y);
    }
  }
}
