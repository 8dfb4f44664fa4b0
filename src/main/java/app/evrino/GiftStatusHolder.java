/*
 * Purchase option carrying one AppTypes.GameId status, starting at NONE; SpinReelGroup matches and
 * lists its reel items by this status.
 */
package app.evrino;

import app.lobby.AppTypes;

final public class GiftStatusHolder implements PurchaseOption {
    private AppTypes.GameId status = AppTypes.GameId.NONE;

    final public AppTypes.GameId getStatus() {
        return status;
    }

    final public void setStatus(AppTypes.GameId components) {
        status = components;
    }
}
