package app.graphics;

import app.settings.ShortCharArrayHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An event with a forced flag and optional spin data, which may be null.
 */
public final class SpinEvent implements Event {
  private final boolean forced;
  private final ShortCharArrayHolder spinData;

  public SpinEvent(boolean forced2, ShortCharArrayHolder spinData2) {
    this.forced = forced2;
    this.spinData = spinData2;
  }

  public final ShortCharArrayHolder getSpinData() {
    return this.spinData;
  }

  public final boolean isForced() {
    return this.forced;
  }

  /**
   * Bit 1 of the marker uses false for forced, bit 2 uses null for the data; the no-argument form
   * sets both.
   */
  public SpinEvent(boolean forced2, ShortCharArrayHolder spinData2, int defaultConstructorMarker, DefaultConstructorMarker defaultConstructorMarker2) {
    this((defaultConstructorMarker & 1) != 0 ? false : forced2, (defaultConstructorMarker & 2) != 0 ? null : spinData2);
  }

  public SpinEvent() {
    this(false, null, 3, null);
  }
}
