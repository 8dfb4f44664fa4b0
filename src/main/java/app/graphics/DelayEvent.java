package app.graphics;

/**
 * An event carrying a single delay value.
 */
public final class DelayEvent implements Event {
  private final long delay;

  public DelayEvent(long delay2) {
    this.delay = delay2;
  }

  public final long getDelay() {
    return this.delay;
  }
}
