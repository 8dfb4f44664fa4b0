/*
 * Receives the commands 13, 4 and 3 that RoundStatusHandler decodes, each call posted through
 * ThreadUtils.post.
 */
package game.protocol;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.ServerCommandListener;
import com.garvirio.casinoGame.RouletteTable;

public interface RoundStatusListener extends ServerCommandListener {

    void onGameHistory(
            long wid,
            long amount,
            char gameMapIndex,
            int miniBonusMask,
            long bonusScore
    );

    /**
     * symbol2Stack keeps the received order, with as many entries as the char count sent before
     * them.
     */
    void onGameInfo(
            long wid,
            long amount,
            ArrayList<Character> symbol2Stack
    );

    /**
     * For gameNum 1, betSpots maps each sent BetSpot ordinal to its value, and a repeated ordinal
     * keeps the last value. For gameNum 2, only bonusScore is read.
     */
    void onGameStatus6(
            long wid,
            char gameNum,
            long amount,
            long winCenterBet,
            char symbolsStatus,
            HashMap<RouletteTable.BetSpot, Long> betSpots,
            char canDoubleUp,
            int bonusMapsState,
            long bonusScore
    );
}
