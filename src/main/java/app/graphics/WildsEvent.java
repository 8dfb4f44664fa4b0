/*
 * Event carrying the wilds to hold, which must be non-null, and the extra wilds. Only the first
 * array is checked, so extra wilds may be null.
 */
package app.graphics;

import app.settings.ItemOnReel;
import kotlin.jvm.internal.Intrinsics;

public final class WildsEvent implements Event {
  private final ItemOnReel[] extraWilds;
  private final ItemOnReel[] wildsToHold;

  public WildsEvent(ItemOnReel[] wildsToHold, ItemOnReel[] extraWilds) {
    Intrinsics.checkNotNullParameter(wildsToHold, "wildsToHold");
    this.wildsToHold = wildsToHold;
    this.extraWilds = extraWilds;
  }

  public final ItemOnReel[] getWildsToHold() {
    return this.wildsToHold;
  }

  public final ItemOnReel[] getExtraWilds() {
    return this.extraWilds;
  }
}
