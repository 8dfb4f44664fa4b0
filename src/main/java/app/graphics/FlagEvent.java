package app.graphics;

/**
 * An event carrying a single on or off flag.
 */
public final class FlagEvent implements Event {
  private final boolean enabled;

  public FlagEvent(boolean enabled2) {
    this.enabled = enabled2;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }
}
