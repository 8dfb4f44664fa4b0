/*
 * Event holding a single time value.
 */
package app.graphics;

public final class TimeEvent implements Event {
  private final long time;

  public TimeEvent(long time) {
    this.time = time;
  }

  public final long getTime() {
    return this.time;
  }
}
