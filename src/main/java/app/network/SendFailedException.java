/*
 * Exception for a command whose send failed; cmd 7 gives RequestSendFailedException: cmd: 7.
 */
package app.network;

import java.util.Arrays;

public final class SendFailedException extends RequestException {

      public SendFailedException(int cmd) {
            super(formatMessage(cmd));
      }

      private static String formatMessage(int cmd) {
            String message = String.format("RequestSendFailedException: cmd: %s", Arrays.copyOf(new Object[]{cmd}, 1));
            return message;
      }
}
