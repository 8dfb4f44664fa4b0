/*
 * Callback told which HttpRequest has its result ready.
 */
package app.network;

public interface ResultListener {
      void onResult(HttpRequest request);
}
