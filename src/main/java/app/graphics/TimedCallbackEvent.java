/*
 * Event holding a timestamp, an index, a loop flag and a callback. Only the callback is checked
 * for null, and all four values are fixed at construction.
 */
package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

public final class TimedCallbackEvent implements Event {
  private final ViewEventCallback callback;
  private final int index;
  private final boolean loop;
  private final long timestamp;

  public TimedCallbackEvent(long timestamp, int index, boolean loop, ViewEventCallback viewEventCallback) {
    Intrinsics.checkNotNullParameter(viewEventCallback, "viewEventCallback");
    this.timestamp = timestamp;
    this.index = index;
    this.loop = loop;
    this.callback = viewEventCallback;
  }

  public final int getIndex() {
    return this.index;
  }

  public final ViewEventCallback getCallback() {
    return this.callback;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public final boolean isLoop() {
    return this.loop;
  }
}
