package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * An event pairing a key character with a callback that must not be null.
 */
public final class KeyEvent2 implements Event {
  private final ViewEventCallback callback;
  private final char key;

  public KeyEvent2(char key2, ViewEventCallback callback2) {
    Intrinsics.checkNotNullParameter(callback2, "callback");
    this.key = key2;
    this.callback = callback2;
  }

  public final ViewEventCallback getCallback() {
    return this.callback;
  }

  public final char getKey() {
    return this.key;
  }
}
