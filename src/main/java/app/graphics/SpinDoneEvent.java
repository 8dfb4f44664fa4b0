package app.graphics;

import app.settings.ShortCharArrayHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * An event with spin-done data, which must not be null, plus quick-spin and autoplay flags.
 */
public final class SpinDoneEvent implements Event {
  private final boolean autoPlay;
  private final boolean quickSpin;
  private final ShortCharArrayHolder spinDoneData;

  public SpinDoneEvent(boolean quickSpin2, ShortCharArrayHolder spinDoneData2, boolean autoPlay2) {
    Intrinsics.checkNotNullParameter(spinDoneData2, "spinDoneData");
    this.quickSpin = quickSpin2;
    this.spinDoneData = spinDoneData2;
    this.autoPlay = autoPlay2;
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

  /**
   * Bit 1 of the marker uses false for quickSpin and bit 4 uses false for autoPlay; the data is
   * always passed.
   */
  /** Kotlin's default form: no auto play. */
  public SpinDoneEvent(boolean quickSpin2, ShortCharArrayHolder spinDoneData2) {
    this(quickSpin2, spinDoneData2, false);
  }

  public SpinDoneEvent(boolean quickSpin2, ShortCharArrayHolder spinDoneData2, boolean autoPlay2, int defaultConstructorMarker, DefaultConstructorMarker defaultConstructorMarker2) {
    this((defaultConstructorMarker & 1) != 0 ? false : quickSpin2, spinDoneData2, (defaultConstructorMarker & 4) != 0 ? false : autoPlay2);
  }
}
