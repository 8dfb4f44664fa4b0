package app.graphics;

/**
 * An event carrying a single interval value.
 */
public final class TickEvent implements Event {
  private final long interval;

  public TickEvent(long interval2) {
    this.interval = interval2;
  }

  public final long getInterval() {
    return this.interval;
  }
}
