/*
 * Stateless close event; its constructor is private, so INSTANCE is the only one.
 */
package app.graphics;

public final class CloseEvent implements Event {
  public static final CloseEvent INSTANCE = new CloseEvent();

  private CloseEvent() {
  }
}
