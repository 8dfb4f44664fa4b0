/*
 * Callback that receives an error code and its parameter string when an error is delivered.
 */
package app.errors;

import app.lobby.AppTypes;

public interface ErrorListener {
   public void onError2(AppTypes.ErrorCode error, String params);
}
