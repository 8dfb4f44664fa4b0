/*
 * Event holding a start and an end value; the constructor does not require start to be at most
 * end.
 */
package app.graphics;

public final class LongPairEvent implements Event {
  private final long end;
  private final long start;

  public LongPairEvent(long start, long end) {
    this.start = start;
    this.end = end;
  }

  public final long getEnd() {
    return this.end;
  }

  public final long getStart() {
    return this.start;
  }
}
