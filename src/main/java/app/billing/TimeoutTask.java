package app.billing;

import com.google.android.gms.internal.play_billing.b0_2;

import java.util.concurrent.Future;

// Cancels the future if it is still running and then runs the optional timeout callback.
public final class TimeoutTask implements Runnable {
   public final Future future;
   public final Runnable onTimeout;

   public TimeoutTask(Future future, Runnable onTimeout) {
      this.future = future;
      this.onTimeout = onTimeout;
   }

   @Override
   public final void run() {
      Future future = this.future;
      Runnable onTimeout = this.onTimeout;
      // Done or cancelled futures are left alone, so the callback runs only when this task
      // actually cancels the work.
      if (!future.isDone() && !future.isCancelled()) {
         // Passing true interrupts the running thread rather than only preventing a start.
         future.cancel(true);
         b0_2.i("BillingClient", "Async task is taking too long, cancel it!");
         if (onTimeout != null) {
            onTimeout.run();
         }

      }
   }
}
