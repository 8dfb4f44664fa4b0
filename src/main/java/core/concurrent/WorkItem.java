/*
 * Task run by BackgroundExecutor on a pool thread; call declares no checked exceptions.
 */
package core.concurrent;

public interface WorkItem<T> {
  T call();
}
