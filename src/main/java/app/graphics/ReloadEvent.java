/*
 * Stateless reload event; its private constructor makes INSTANCE the only one.
 */
package app.graphics;

public final class ReloadEvent implements Event {
  public static final ReloadEvent INSTANCE = new ReloadEvent();

  private ReloadEvent() {
  }
}
