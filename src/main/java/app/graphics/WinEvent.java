package app.graphics;

import app.settings.ItemOnReel;
import kotlin.jvm.internal.Intrinsics;
import tournament2.Payout;

/**
 * An event with win lines, scatters, a bonus flag, a count and a turbo flag; lines and scatters
 * must not be null.
 */
public final class WinEvent implements Event {
  private final int count;
  private final boolean bonus;
  private final ItemOnReel[] scatters;
  private final boolean turbo;
  private final Payout[] winLines;

  public WinEvent(Payout[] winLines2, ItemOnReel[] scatters2, boolean bonus2, int count2, boolean turbo2) {
    Intrinsics.checkNotNullParameter(winLines2, "winLines");
    Intrinsics.checkNotNullParameter(scatters2, "scatters");
    this.winLines = winLines2;
    this.scatters = scatters2;
    this.bonus = bonus2;
    this.count = count2;
    this.turbo = turbo2;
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
