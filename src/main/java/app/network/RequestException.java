/*
 * Base checked exception for request failures, carrying only a message.
 */
package app.network;

public class RequestException extends Exception {
      public RequestException(String message) {
            super(message);
      }
}
