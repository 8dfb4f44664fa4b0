/*
 * Describes a game room's lock, visibility, display name, id and pending-edit state.
 */
package app.game;

import app.lobby.AppTypes;

public interface GameInfo {
   AppTypes.ObserverMode getLock();

   AppTypes.JalsaLiaVisibility getVisibility();

   boolean hasPendingChanges();

   String getDisplayName();

   long getGameId();
}
