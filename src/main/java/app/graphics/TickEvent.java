/*
 * Event holding one interval value, stored as given.
 */
package app.graphics;

public final class TickEvent implements Event {
  private final long interval;

  public TickEvent(long interval) {
    this.interval = interval;
  }

  public final long getInterval() {
    return this.interval;
  }
}
