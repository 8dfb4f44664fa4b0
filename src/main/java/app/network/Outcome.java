/*
 * Holds an operation's outcome as a value or an ErrorData, with one final subclass per case: Error
 * keeps only the error, Value and Nothing keep only a value, and Nothing() has a null value.
 * Subclasses reach the private constructor through public ones whose defaultsMask nulls arguments.
 */
package app.network;

import app.errors.ErrorData;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Outcome<T> {
      private final T value;
      private final ErrorData error;

      private Outcome(T value, ErrorData error) {
            this.value = value;
            this.error = error;
      }

      public final T getValue() {
            return this.value;
      }

      public final ErrorData getError() {
            return this.error;
      }

      // Constructor for the default value and error arguments
      public Outcome(Object value, ErrorData error, int defaultsMask, DefaultConstructorMarker marker) {
            // Bit 1 of defaultsMask replaces value with null and bit 2 replaces error, so mask 2
            // with value 5 gives (5, null).
            this((defaultsMask & 1) != 0 ? null : value, (defaultsMask & 2) != 0 ? null : error, null);
      }

      public Outcome(Object value, ErrorData error, DefaultConstructorMarker marker) {
            this((T) value, error);
      }

      public static final class Error<T> extends Outcome<T> {
            public Error(ErrorData error) {
                  // Mask 1 drops the value, so getValue() is null and only the error remains.
                  super(null, error, 1, (DefaultConstructorMarker)null);
            }
      }

      public static final class Nothing<T> extends Outcome<T> {
            public Nothing() {
                  this((T) null);
            }

            public Nothing(T value) {
                  super((T)value, (ErrorData)null, 2, (DefaultConstructorMarker)null);
            }

            // Constructor for the default value argument
            public Nothing(Object value, int defaultsMask, DefaultConstructorMarker marker) {
                  this((T) ((defaultsMask & 1) != 0 ? null : value));
            }
      }

      public static final class Value<T> extends Outcome<T> {
            public Value(T value) {
                  super((T)value, (ErrorData)null, 2, (DefaultConstructorMarker)null);
            }
      }
}
