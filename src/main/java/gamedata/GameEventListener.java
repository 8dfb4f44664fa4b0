package gamedata;

import app.network.ServerCommandListener;

/** Receives the club table's game commands as parsed by ClubGameModule. */
public interface GameEventListener extends ServerCommandListener {
    void onGameStatus(GameStatusData status, GameStatusPayload payload);

    void onGameHistory(GameHistoryData history);

    void onGameInfo(ClubGameInfoBase info);

    void onGameAction(long wid, GameActionData action);
}
