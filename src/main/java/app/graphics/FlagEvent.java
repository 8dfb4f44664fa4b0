/*
 * Event carrying a single on or off flag.
 */
package app.graphics;

public final class FlagEvent implements Event {
  private final boolean enabled;

  public FlagEvent(boolean enabled) {
    this.enabled = enabled;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }
}
