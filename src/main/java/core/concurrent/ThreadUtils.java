/*
 * Static helper that hints the scheduler to let other threads run.
 */
package core.concurrent;

public class ThreadUtils {
  public static void yieldCurrent() {
    Thread.yield();
  }
}
