package gamedata;

/** One N_CMD_GAME_HISTORY (13) of a club table; games extend it with their own board. */
public class GameHistoryData {
    private final long wid;
    private final long roundId;

    public GameHistoryData(long wid, long roundId) {
        this.wid = wid;
        this.roundId = roundId;
    }

    public long getWid() {
        return wid;
    }

    public long getRoundId() {
        return roundId;
    }
}
