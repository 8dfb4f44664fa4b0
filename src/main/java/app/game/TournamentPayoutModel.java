/*
 * Gives the tournament payout view: its currency, payable count, payable ranges and prize pool.
 */
package app.game;

import app.lobby.AppTypes;
import tournament2.PayableRange;

import java.util.ArrayList;

public interface TournamentPayoutModel {
   AppTypes.Currency getCurrency2();

   int getPayableCount();

   ArrayList<PayableRange> getSeats();

   long getPrizePool();
}
