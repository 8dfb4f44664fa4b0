/*
 * Wraps a Future: get blocks and returns null if the waiting thread is interrupted, and rethrows a
 * task failure's cause wrapped in RuntimeError.
 */
package core.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import common.RuntimeError;

public class TaskFuture<T> {
  private final Future<T> future;

  TaskFuture(Future<T> future) {
    this.future = future;
  }

  public T get() {
    try {
      return future.get();
    } catch (InterruptedException e) {
      return null;
    } catch (ExecutionException e) {
      throw new RuntimeError(e.getCause());
    }
  }

  public boolean isDone() {
    return future.isDone();
  }
}
