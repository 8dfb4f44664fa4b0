/*
 * A generic scene node that stores layout values (position, width, scale), display values (alpha,
 * brightness, pivots, rotation, per-axis scale, z-order), an optional actor of type T and a list
 * of child entities. Subclasses bind a view object as the actor and forward calls to it, while the
 * node only keeps values for other code to read. Kotlin default-argument bridge constructors fill
 * in zero, or an empty path, for each parameter whose mask bit is set.
 */
package app.reels;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class Entity<T> {

  private String backgroundPath;
  /**
   * Children are appended in call order and never removed here; getChildren returns this same
   * list, so callers can change it.
   */
  private final ArrayList<Entity<?>> children;
  private int zOrder;
  private float scale;
  private float pivotX;
  private float pivotY;
  private float rotation;
  private float alpha;
  private float brightness;
  private float scaleX;
  private float scaleY;
  /**
   * The actor is null until setActor is called, which is why subclasses check it before each
   * forward.
   */
  private T actor;
  private float width;
  private float x;
  private float y;

  public Entity(float x, float y, float width, float scale, String backgroundPath) {
    Intrinsics.checkNotNullParameter(backgroundPath, "backgroundPath");

    this.children = new ArrayList<>();
    this.scaleX = 1;
    this.scaleY = 1;
    this.alpha = 1;
    this.brightness = 1;
    // zOrder starts at -1 and this class has no setter for it; pivots and rotation stay at 0.
    this.zOrder = -1;
    this.x = x;
    this.y = y;
    this.width = width;
    this.scale = scale;
    this.backgroundPath = backgroundPath;
  }

  public final void addChild(Entity<?> entity) {
    Intrinsics.checkNotNullParameter(entity, "entity");
    children.add(entity);
  }

  public final T getActor() {
    return actor;
  }

  public final String getBackgroundPath() {
    return backgroundPath;
  }

  public final ArrayList<Entity<?>> getChildren() {
    return children;
  }

  public final int getZOrder() {
    return zOrder;
  }

  public final float getScale() {
    return scale;
  }

  public final float getPivotX() {
    return pivotX;
  }

  public final float getPivotY() {
    return pivotY;
  }

  public final float getRotation() {
    return rotation;
  }

  public final float getAlpha() {
    return alpha;
  }

  public final float getBrightness() {
    return brightness;
  }

  public final float getScaleX() {
    return scaleX;
  }

  public final float getScaleY() {
    return scaleY;
  }

  public final float getWidth() {
    return width;
  }

  public final float getX() {
    return x;
  }

  public final float getY() {
    return y;
  }

  public final void setActor(T actor) {
    this.actor = actor;
  }

  public final void setScale(float scale) {
    this.scale = scale;
  }

  public final void setAlpha(float alpha) {
    this.alpha = alpha;
  }

  public final void setBrightness(float brightness) {
    this.brightness = brightness;
  }

  public final void setWidth(float width) {
    this.width = width;
  }

  public final void setX(float x) {
    this.x = x;
  }

  public final void setY(float y) {
    this.y = y;
  }

  // Default-argument bridge: each set bit in mask selects the default for that parameter.
  public Entity(
      float x,
      float y,
      float width,
      float scale,
      String backgroundPath,
      int mask,
      DefaultConstructorMarker marker) {
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) != 0 ? 0 : y,
        (mask & 4) != 0 ? 0 : width,
        (mask & 8) != 0 ? 0 : scale,
        (mask & 16) != 0 ? "" : backgroundPath);
  }

  public Entity(float x, float y, float width, float scale) {
    this(x, y, width, scale, "");
  }

  // Default-argument bridge: each set bit in mask selects the default for that parameter.
  public Entity(float x, float y, float width, float scale, int mask, DefaultConstructorMarker marker) {
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) != 0 ? 0 : y,
        (mask & 4) != 0 ? 0 : width,
        (mask & 8) != 0 ? 0 : scale);
  }

  public Entity() {
    // Mask 31 sets all five bits, so every argument takes its default: position, width and scale
    // become 0 and the path becomes empty, and the null path is never used.
    this(0, 0, 0, 0, null, 31, null);
  }
}
