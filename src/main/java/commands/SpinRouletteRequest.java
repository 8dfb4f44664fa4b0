package commands;

import java.util.HashMap;
import java.util.Map;

import app.network.Request;
import com.garvirio.casinoGame.RouletteTable;
import protocol.MessageBuffer;

/**
 * The roulette spin with the round's bets (RTGameManager.requestSpinRoulette): the table id as an
 * unsigned int, then the bet count and each bet as its spot's ordinal and amount, the same shape
 * in which the game status (RoundStatusHandler) hands the bets back. Frame 75 is the game command
 * between the bet (70-73) and collect (76-79) commands.
 */
public final class SpinRouletteRequest extends Request {
    private final long wid;
    private final HashMap<RouletteTable.BetSpot, Long> bets;

    public SpinRouletteRequest(long wid, HashMap<RouletteTable.BetSpot, Long> bets) {
        this.type = 75;
        this.wid = wid;
        this.bets = new HashMap<>(bets);
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeUInt(wid)
                .writeShort((short) bets.size());
        for (Map.Entry<RouletteTable.BetSpot, Long> bet : bets.entrySet()) {
            pMsgLib.writeChar((char) bet.getKey().ordinal())
                    .writeLong(bet.getValue());
        }
        pMsgLib.flushFrame();
    }
}
