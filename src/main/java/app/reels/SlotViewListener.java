/*
 * A callback interface for a slot view's lifecycle: reset, update, start, end, ready and hide
 * events, pause and mute toggles, and big-win and jackpot celebrations that take an amount and a
 * duration. DefaultImpls holds Kotlin-style static helpers, with empty bodies for the events and
 * $default bridges that fill in a zero duration.
 */
package app.reels;

import app.lobby.AppTypes;

public interface SlotViewListener {
  AppTypes.EngineType getState2();

  public void onReset();

  public void onUpdate();

  public void onStart();
  
  public void setPaused(boolean paused);

  public void setMuted(boolean muted);

  public void showBigwinCelebration(long winAmount, long duration);

  public void showJackpotCelebration(long winAmount, long duration);

  public void onEnd();

  public void onReady();

  public void onHide();

  public static final class DefaultImpls {
    // Default-argument bridge: bit 2 of mask selects a zero duration.
    public static void showBigwinCelebration$default(
        SlotViewListener listener, long winAmount, long duration, int mask, Object superCall) {
      // A non-null superCall means a super call with default arguments, which this bridge rejects
      // with UnsupportedOperationException.
      if (superCall != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: showBigwinCelebration");
      }
      // Mask bit 2 marks duration as omitted, so mask 2 starts the celebration with duration 0
      // whatever was passed.
      listener.showBigwinCelebration(winAmount, (mask & 2) != 0 ? 0L : duration);
    }

    // Default-argument bridge: bit 2 of mask selects a zero duration.
    public static void showJackpotCelebration$default(
        SlotViewListener listener, long winAmount, long duration, int mask, Object superCall) {
      if (superCall != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: showJackpotCelebration");
      }
      listener.showJackpotCelebration(winAmount, (mask & 2) != 0 ? 0L : duration);
    }

    /**
     * Each of these helpers has an empty body, so an implementation that delegates to them ignores
     * the event.
     */
    public static void onReset(SlotViewListener listener) {}

    public static void onUpdate(SlotViewListener listener) {}

    public static void onStart(SlotViewListener listener) {}
    
    public static void setPaused(SlotViewListener listener, boolean paused) {}

    public static void setMuted(SlotViewListener listener, boolean muted) {}

    public static void showBigwinCelebration(
        SlotViewListener listener, long winAmount, long duration) {}

    public static void showJackpotCelebration(
        SlotViewListener listener, long winAmount, long duration) {}

    public static void onEnd(SlotViewListener listener) {}

    public static void onReady(SlotViewListener listener) {}

    public static void onHide(SlotViewListener listener) {}

    public static void setSoundMuted(SlotViewListener listener, boolean muted) {}
  }
}
