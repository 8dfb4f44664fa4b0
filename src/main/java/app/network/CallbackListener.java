/*
 * Callback that receives the Request an operation concerned.
 */
package app.network;

public interface CallbackListener {
      void onCallback(Request request);
}
