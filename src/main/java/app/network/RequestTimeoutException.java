/*
 * Exception for a command that timed out; cmd 42 gives the message RequestTimeoutException: cmd:
 * 42.
 */
package app.network;

import java.util.Arrays;

public final class RequestTimeoutException extends RequestException {
      public RequestTimeoutException(int cmd) {
            super(formatMessage(cmd));
      }

      private static String formatMessage(int cmd) {
            String message = String.format("RequestTimeoutException: cmd: %s", Arrays.copyOf(new Object[]{cmd}, 1));
            return message;
      }
}
