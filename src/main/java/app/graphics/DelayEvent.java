/*
 * Event holding a single delay value, stored as given with no range check.
 */
package app.graphics;

public final class DelayEvent implements Event {
  private final long delay;

  public DelayEvent(long delay) {
    this.delay = delay;
  }

  public final long getDelay() {
    return this.delay;
  }
}
