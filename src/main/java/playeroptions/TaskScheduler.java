/*
 * Accepts a no-argument Kotlin function for the implementation to run.
 */
package playeroptions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface TaskScheduler {
   void post(Function0<Unit> task);
}
