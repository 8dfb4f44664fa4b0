/*
 * Contract for reporting error codes, with or without a parameter string, and for registering the
 * listeners that are told about them.
 */
package app.errors;

import app.lobby.AppTypes;

public interface ErrorHandler {
   public void addListener(ErrorListener listener);

   public void removeListener(ErrorListener listener);

   public void reportError(AppTypes.ErrorCode error);

   public void reportWithParams(AppTypes.ErrorCode error, String params);
}
