/*
 * Runs WorkItems on a fixed pool of daemon threads that all share one name, handing back
 * TaskFutures. dispose stops intake and blocks until queued and running work finishes; submit
 * afterwards throws RuntimeError.
 */
package core.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import common.Disposable;
import common.RuntimeError;

public class BackgroundExecutor implements Disposable {
  private final ExecutorService executor;

  public BackgroundExecutor(final int nThreads, final String threadName) {
    executor = Executors.newFixedThreadPool(nThreads, new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, threadName);
        // Daemon threads do not keep the JVM alive if dispose is never called.
        thread.setDaemon(true);
        return thread;
      }
    });
  }

  @Override
  public void dispose() {
    executor.shutdown();
    try {
      // Waits with no practical timeout; an interrupt during the wait becomes a RuntimeError.
      executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      throw new RuntimeError("Couldn't shutdown loading thread", e);
    }
  }

  public <T> TaskFuture<T> submit(final WorkItem<T> workItem) {
    if (executor.isShutdown())
      throw new RuntimeError(
              "Cannot run tasks on an executor that has been shutdown (disposed)");
    Future<T> future = executor.submit(new Callable<T>() {
      @Override
      public T call() {
        return workItem.call();
      }
    });
    return new TaskFuture<T>(future);
  }
}
