package gamedata;

/** Receives the club table's game commands as parsed by ClubGameModule. */
public interface GameEventListener {
    void onGameStatus(GameStatusData status, GameStatusPayload payload);

    void onGameHistory(GameHistoryData history);

    void onGameInfo(ClubGameInfoBase info);

    void onGameAction(long wid, GameActionData action);
}
