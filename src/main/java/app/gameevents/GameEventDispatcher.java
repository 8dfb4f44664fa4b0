/*
 * Decodes game-related server commands from a MessageBuffer and passes each decoded command to its
 * registered listeners. handle switches on the message id and reads the fields in the fixed order
 * of that message's layout. It then gathers listeners with collectCallbacks for the request and
 * id, and posts one call per listener through ThreadUtils.post. The static dispatch helpers cast
 * each listener to GameStatusListener before calling it, so every listener collected for these ids
 * must implement that interface.
 */
package app.gameevents;

import app.network.CallbackDispatcher;
import app.network.Request;
import app.network.ServerCommandListener;
import app.text.Log2;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

import java.util.ArrayList;

/**
 * Dispatches game event command messages.
 */
public class GameEventDispatcher extends CallbackDispatcher {

    /**
     * Runs inside the posted task, so a listener that does not implement GameStatusListener makes
     * the cast throw ClassCastException there rather than in handle.
     */
    static private void dispatchGameStatus(ServerCommandListener sink, long gameId, char status, long playerId, long points, short currencyId, short args[]) {
        ((GameStatusListener) sink).onN_CMD_GAME_STATUS(gameId, status, playerId, points, currencyId, args);
    }

    static private void dispatchGameInfo(ServerCommandListener sink, long gameId, long status, long points[], long winValues[], long bets[], long gId, long gv) {
        ((GameStatusListener) sink).onN_CMD_GAME_INFO(gameId, status, points, winValues, bets, gId, gv);
    }

    private void notifyGameStatus(Request request, int _command, final long gameId, final char status, final long playerId, final long points, final short currencyId, final short args[]) {
        // Dispatch any event listeners so they get the game status updates.
        ArrayList<ServerCommandListener> observers = collectCallbacks(request, _command);
        Log2.verbose("N_CMD_GAME_STATUS observers.size:%s", observers.size());
        // Each listener gets its own posted task, but the args array is one instance shared by all
        // of them.
        for (final ServerCommandListener item : observers) {
            ThreadUtils.post(() -> dispatchGameStatus(item, gameId, status, playerId, points, currencyId, args));
        }
    }

    @Override
    public boolean handle(Request request, MessageBuffer buf, int mid) {
        // Ids other than 3, 4 and 13 fall through to return false without reading anything from
        // the buffer.
        switch(mid) {
            case 3:
                Log2.debug("[4] N_CMD_GAME_STATUS");
                {
                    final long gameId = buf.readUInt();
                    final char status = buf.readChar();
                    final long playerId = buf.readLong();
                    final long points = buf.readVarLong();
                    final short args[] = new short[3];
                    short currencyId = 0;
                    // Only status 1 carries the four extra bytes, with the currency id third; for
                    // any other status args stays {0,0,0} and currencyId stays 0.
                    if (status == 1) {
                        args[0] = buf.readUnsignedByte();
                        args[1] = buf.readUnsignedByte();
                        currencyId = buf.readUnsignedByte();
                        args[2] = buf.readUnsignedByte();
                    }
                    notifyGameStatus(request, mid, gameId, status, playerId, points, currencyId, args);
                    return true;
                }
            case 4:
                Log2.debug("[4] N_CMD_GAME_INFO");
                {
                    final long gameId = buf.readUInt();
                    final long status = buf.readLong();
                    // Three length-prefixed lists follow in turn: each count is one unsigned byte
                    // followed by that many variable-length longs, and a count of 0 gives an empty
                    // array.
                    final short pointsCount = buf.readUnsignedByte();
                    long []pv1 = new long[pointsCount];
                    for (int i = 0; i < pointsCount; i++) {
                        pv1[i] = buf.readVarLong();
                    }

                    short winValuesCount = buf.readUnsignedByte();
                    long []pv2 = new long[winValuesCount];
                    for (int i = 0; i < winValuesCount; i++) {
                        pv2[i] = buf.readVarLong();
                    }

                    short betsCount = buf.readUnsignedByte();
                    final long []pv3 = new long[betsCount];
                    for (int i = 0; i < betsCount; i++) {
                        pv3[i] = buf.readVarLong();
                    }
                    // Read as a signed short and widened, so the sign carries into the long.
                    final long gId = buf.readShort();
                    final long gv = buf.readUnsignedByte();

                    // Dispatch any event listeners so they get the game status updates.
                    ArrayList<ServerCommandListener> observers = collectCallbacks(request, mid);
                    Log2.verbose("N_CMD_GAME_INFO observers.size:%s", observers.size());
                    for (final ServerCommandListener item : observers) {
                        // All listeners receive the same three array instances, so a listener that
                        // modifies one changes what later listeners see.
                        ThreadUtils.post(() -> dispatchGameInfo(item, gameId, status, pv1, pv2, pv3, gId, gv));
                    }

                    return true;
                }
            case 13:
                Log2.debug("[4] N_CMD_GAME_HISTORY");
                // Only logged; no fields are read from the buffer for this id.
                return true;
            }
            return false;
        }
}
