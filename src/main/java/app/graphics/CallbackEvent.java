package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * An event that carries a callback to be run by whoever handles it; the callback must not be null.
 */
public final class CallbackEvent implements Event {
  private final ViewEventCallback callback;

  public CallbackEvent(ViewEventCallback callback2) {
    Intrinsics.checkNotNullParameter(callback2, "callback");
    this.callback = callback2;
  }

  public final ViewEventCallback getCallback() {
    return this.callback;
  }
}
