/*
 * Event requesting a spin, with a forced flag and spin data that may be null.
 */
package app.graphics;

import app.settings.ShortCharArrayHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SpinEvent implements Event {
  private final boolean forced;
  private final ShortCharArrayHolder spinData;

  public SpinEvent(boolean forced, ShortCharArrayHolder spinData) {
    this.forced = forced;
    this.spinData = spinData;
  }

  public final ShortCharArrayHolder getSpinData() {
    return this.spinData;
  }

  public final boolean isForced() {
    return this.forced;
  }

  /**
   * Mask bit 1 defaults forced to false and bit 2 defaults spinData to null. The no-argument
   * constructor passes 3, so both are defaulted.
   */
  public SpinEvent(boolean forced, ShortCharArrayHolder spinData, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? false : forced, (mask & 2) != 0 ? null : spinData);
  }

  public SpinEvent() {
    this(false, null, 3, null);
  }
}
