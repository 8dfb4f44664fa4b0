/*
 * Forwards count-up start and stop to a CountUpPanel bound after construction; isCelebrating
 * reports the panel's visibility, or false when none is bound.
 */
package app.reels;

import app.carddraw.CountUpPanel;
import kotlin.jvm.internal.Intrinsics;

public final class WinCelebrationEntity extends Entity<CountUpPanel> {

  public WinCelebrationEntity() {
    super(0, 0, 0, 0);
  }

  public final void bindCelebration(CountUpPanel actorWinCelebration) {
    Intrinsics.checkNotNullParameter(actorWinCelebration, "actorWinCelebration");
    setActor(actorWinCelebration);
  }

  public void playCelebration(long winCount, long totalWin) {
    CountUpPanel celebration = getActor();
    if (celebration != null) {
      // winCount and totalWin go to the panel unchanged, and the call does nothing when no panel
      // is bound.
      celebration.startCountUp(winCount, totalWin);
    }
  }

  public void hideCelebration() {
    CountUpPanel celebration = getActor();
    if (celebration != null) {
      celebration.stopCountUp();
    }
  }

  public boolean isCelebrating() {
    CountUpPanel celebration = getActor();
    return celebration != null ? celebration.isVisible() : false;
  }
}
