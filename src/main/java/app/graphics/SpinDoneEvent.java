/*
 * Event reporting a finished spin. It carries quick-spin and auto-play flags and the result data,
 * which must not be null.
 */
package app.graphics;

import app.settings.ShortCharArrayHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpinDoneEvent implements Event {
  private final boolean autoPlay;
  private final boolean quickSpin;
  private final ShortCharArrayHolder spinDoneData;

  public SpinDoneEvent(boolean quickSpin, ShortCharArrayHolder spinDoneData, boolean autoPlay) {
    Intrinsics.checkNotNullParameter(spinDoneData, "spinDoneData");
    this.quickSpin = quickSpin;
    this.spinDoneData = spinDoneData;
    this.autoPlay = autoPlay;
  }

  public final ShortCharArrayHolder getSpinDoneData() {
    return this.spinDoneData;
  }

  public final boolean isQuickSpin() {
    return this.quickSpin;
  }

  public final boolean isAutoPlay() {
    return this.autoPlay;
  }

  /** Kotlin's default form: no auto play. */
  public SpinDoneEvent(boolean quickSpin, ShortCharArrayHolder spinDoneData) {
    this(quickSpin, spinDoneData, false);
  }

  /**
   * Mask bit 1 replaces quickSpin with false and bit 4 replaces autoPlay with false, while
   * spinDoneData always passes through. For example, mask 5 yields (false, data, false).
   */
  public SpinDoneEvent(boolean quickSpin, ShortCharArrayHolder spinDoneData, boolean autoPlay, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? false : quickSpin, spinDoneData, (mask & 4) != 0 ? false : autoPlay);
  }
}
