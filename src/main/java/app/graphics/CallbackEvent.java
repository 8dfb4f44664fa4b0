/*
 * Event that carries one ViewEventCallback; the constructor throws if the callback is null.
 */
package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackEvent implements Event {
  private final ViewEventCallback callback;

  public CallbackEvent(ViewEventCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
  }

  public final ViewEventCallback getCallback() {
    return this.callback;
  }
}
