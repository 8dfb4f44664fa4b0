/*
 * Event pairing one key character with a callback. Only the callback is checked for null; the key
 * may be any char.
 */
package app.graphics;

import app.reels.ViewEventCallback;
import kotlin.jvm.internal.Intrinsics;

public final class KeyEvent2 implements Event {
  private final ViewEventCallback callback;
  private final char key;

  public KeyEvent2(char key, ViewEventCallback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.key = key;
    this.callback = callback;
  }

  public final ViewEventCallback getCallback() {
    return this.callback;
  }

  public final char getKey() {
    return this.key;
  }
}
