/*
 * Stateless show event; its private constructor makes INSTANCE the only one.
 */
package app.graphics;

public final class ShowEvent implements Event {
  public static final ShowEvent INSTANCE = new ShowEvent();

  private ShowEvent() {
  }
}
