package app.graphics;

/**
 * An event carrying a single time value.
 */
public final class TimeEvent implements Event {
  private final long time;

  public TimeEvent(long time2) {
    this.time = time2;
  }

  public final long getTime() {
    return this.time;
  }
}
