/*
 * Exposes the currency, win table and win limit used for payouts.
 */
package app.game;

import app.lobby.AppTypes;

public interface PayoutModel {
    AppTypes.Currency getCurrency();

    short[][] getWinTable();

    long getWinLimit();
}
