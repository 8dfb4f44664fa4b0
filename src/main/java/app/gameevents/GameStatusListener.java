package app.gameevents;

import app.network.ServerCommandListener;

/**
 * GameStatusListener is an observer interface that receives the game status and game info commands coming
 * from the server.
 */
public interface GameStatusListener extends ServerCommandListener {
    /**
     * Status 1 is the only value for which args and currencyId are read from the message; for
     * every other status currencyId is 0 and args are three zeros.
     */
    void onN_CMD_GAME_STATUS(long gameId, char status, long playerId, long points, short currencyId, short args[]);
    void onN_CMD_GAME_INFO(long gameId, long status, long points[], long winValues[], long bets[], long gId, long gv);
}
