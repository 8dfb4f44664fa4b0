/*
 * Stateless toggle event; its private constructor makes INSTANCE the only one.
 */
package app.graphics;

public final class ToggleEvent implements Event {
  public static final ToggleEvent INSTANCE = new ToggleEvent();

  private ToggleEvent() {
  }
}
