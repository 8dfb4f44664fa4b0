/*
 * Marks an operation's end as Empty, a single shared instance, or Failure. The error argument
 * reaches the private constructor but is not stored, so a Result carries only its subclass.
 */
package app.network;

import app.errors.ErrorData;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Result {
      private Result(ErrorData error) {
      }

      // Constructor for the default error argument
      public Result(ErrorData error, int defaultsMask, DefaultConstructorMarker marker) {
            this((defaultsMask & 1) != 0 ? null : error, null);
      }

      public Result(ErrorData error, DefaultConstructorMarker marker) {
            this(error);
      }

      public static final class Empty extends Result {
            /**
             * Only instance; the private constructor prevents others from being made.
             */
            public static final Result.Empty instance = new Result.Empty();

            private Empty() {
                  super((ErrorData)null, 1, (DefaultConstructorMarker)null);
            }
      }

      public static final class Failure extends Result {
            public Failure(ErrorData error) {
                  super((ErrorData)error, (DefaultConstructorMarker)null);
            }
      }
}
