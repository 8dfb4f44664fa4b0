package com.garvirio.casinoGame;

import app.game.BaseTableState;
import app.lobby.AppTypes;
import app.ui.Formatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Mutable state for a single roulette round: amounts per
 * {@link RouletteTable.BetSpot}, payouts and summary flags.
 *
 * <p>Cleared via {@link #clearState()}.</p>
 */
public class RoundResult extends BaseTableState {

    // ---------------------------------------------------------------------------
    // Per-spot tracking maps
    // ---------------------------------------------------------------------------

    HashMap<RouletteTable.BetSpot, Long> betsByType = new HashMap<>();
    HashMap<RouletteTable.BetSpot, Long> payoutsByType = new HashMap<>();
    HashMap<RouletteTable.BetSpot, Long> pendingByType = new HashMap<>();

    ArrayList<Character> history = new ArrayList<>();

    // ---------------------------------------------------------------------------
    // Round summary
    // ---------------------------------------------------------------------------

    long balance;
    long betAmount;
    char endSymbol;
    boolean hasBonus;
    boolean hasWin;
    int spinCount;
    char startSymbol;

    /**
     * Returns the net amount formatted for display, prefixed with "+ " or
     * "- " unless it is zero; SPADES amounts use their own format.
     */
    public String getDisplayResult() {
        // Net result is stake minus the sum of all payouts; positive shows "+ ", negative "- ",
        // and zero has no sign.
        long netResult = getStake() - sumPayouts();

        // SPADES amounts keep their sign in the formatter output instead of taking the prefix
        // built below.
        if (AppTypes.Currency.SPADES.equals(getCurrency())) {
            return Formatter.formatSpades(netResult);
        }

        String absAmount = Formatter.formatDollars(Math.abs(netResult));
        if (netResult == 0L) {
            return absAmount;
        }
        String sign = netResult > 0L ? "+ " : "- ";
        return sign + absAmount;
    }

    /** The money for the game (the table's cash) that the scene's bets come from. */
    public long getBalance() {
        return getTime();
    }

    public long getWinAmount() {
        return getStake();
    }

    /** The round's win (the status's win field), which the screen adds to the money for the game. */
    @Override
    public long getWin() {
        return getStake();
    }

    /** The round's status (0 bets open, 1 spin done, 2 game end), kept as the table's symbol. */
    public char getStatus() {
        return getSymbol();
    }

    public AppTypes.Currency getCurrencyType() {
        return getCurrency();
    }

    long sumPayouts() {
        long total = 0L;
        for (Long payout : payoutsByType.values()) {
            total += payout;
        }
        return total;
    }

    @Override
    public long getReservedAmount() {
        // The reserved amount equals the total payouts currently recorded across all bet spots.
        return sumPayouts();
    }

    /**
     * Resets everything so the object can be reused for the next round.
     */
    @Override
    public void clearState() {
        super.clearState();

        hasWin = false;
        hasBonus = false;
        startSymbol = 0;
        endSymbol = 0;
        spinCount = 0;
        betAmount = 0L;
        balance = 0L;

        betsByType.clear();
        payoutsByType.clear();
        pendingByType.clear();

        // These flags are static on RouletteLogic, so clearing one round's state resets them for
        // every user of that class.
        RouletteLogic.isJackpotGame = false;
        RouletteLogic.tooManyStraightUps = false;
    }
}
