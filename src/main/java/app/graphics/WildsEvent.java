package app.graphics;

import app.settings.ItemOnReel;
import kotlin.jvm.internal.Intrinsics;

/**
 * An event naming the wilds to hold, which must not be null, and extra wilds, which may be null.
 */
public final class WildsEvent implements Event {
  private final ItemOnReel[] extraWilds;
  private final ItemOnReel[] wildsToHold;

  public WildsEvent(ItemOnReel[] wildsToHold2, ItemOnReel[] extraWilds2) {
    Intrinsics.checkNotNullParameter(wildsToHold2, "wildsToHold");
    this.wildsToHold = wildsToHold2;
    this.extraWilds = extraWilds2;
  }

  public final ItemOnReel[] getWildsToHold() {
    return this.wildsToHold;
  }

  public final ItemOnReel[] getExtraWilds() {
    return this.extraWilds;
  }
}
