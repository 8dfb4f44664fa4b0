/*
 * Event describing a win: payout lines and scatter items, both required to be non-null, plus a
 * bonus flag, a count and a turbo flag. Both arrays are stored as passed, so the event shares them
 * with the caller.
 */
package app.graphics;

import app.settings.ItemOnReel;
import kotlin.jvm.internal.Intrinsics;
import tournament2.Payout;

public final class WinEvent implements Event {
  private final int count;
  private final boolean bonus;
  private final ItemOnReel[] scatters;
  private final boolean turbo;
  private final Payout[] winLines;

  public WinEvent(Payout[] winLines, ItemOnReel[] scatters, boolean bonus, int count, boolean turbo) {
    Intrinsics.checkNotNullParameter(winLines, "winLines");
    Intrinsics.checkNotNullParameter(scatters, "scatters");
    this.winLines = winLines;
    this.scatters = scatters;
    this.bonus = bonus;
    this.count = count;
    this.turbo = turbo;
  }

  public final int getCount() {
    return this.count;
  }

  public final ItemOnReel[] getScatters() {
    return this.scatters;
  }

  public final boolean isBonus() {
    return this.bonus;
  }

  public final Payout[] getWinLines() {
    return this.winLines;
  }

  public final boolean isTurbo() {
    return this.turbo;
  }
}
