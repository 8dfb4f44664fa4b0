/*
 * Event bundling a time, a char array of drawn cards, an enabled flag and a callback. The array
 * and the callback must be non-null. The array is stored by reference, so later writes to it show
 * through getDrawCards.
 */
package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

public final class DrawCardsEvent implements Event {
  private final ViewEventCallback callback;
  private final char[] drawCards;
  private final boolean enabled;
  private final long time;

  public DrawCardsEvent(long time, char[] drawCards, boolean enabled, ViewEventCallback callback) {
    Intrinsics.checkNotNullParameter(drawCards, "drawCards");
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.time = time;
    this.drawCards = drawCards;
    this.enabled = enabled;
    this.callback = callback;
  }

  public final ViewEventCallback getCallback() {
    return this.callback;
  }

  public final char[] getDrawCards() {
    return this.drawCards;
  }

  public final long getTime() {
    return this.time;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }
}
