package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * An event with a time, the drawn cards, an enabled flag and a callback; cards and callback must
 * not be null.
 */
public final class DrawCardsEvent implements Event {
  private final ViewEventCallback callback;
  private final char[] drawCards;
  private final boolean enabled;
  private final long time;

  public DrawCardsEvent(long time2, char[] drawCards2, boolean enabled2, ViewEventCallback callback2) {
    Intrinsics.checkNotNullParameter(drawCards2, "drawCards");
    Intrinsics.checkNotNullParameter(callback2, "callback");
    this.time = time2;
    this.drawCards = drawCards2;
    this.enabled = enabled2;
    this.callback = callback2;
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
