/*
 * Stateless exit event; its private constructor makes INSTANCE the only one.
 */
package app.graphics;

public final class ExitEvent implements Event {
  public static final ExitEvent INSTANCE = new ExitEvent();

  private ExitEvent() {
  }
}
