/*
 * Receives a request's progress size and then its completion.
 */
package app.network;

public interface RequestListener {
      void onProgress(HttpRequest httpRequest, int size);

      void onComplete(HttpRequest httpRequest);
}
