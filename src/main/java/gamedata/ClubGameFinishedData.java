/*
 * Holds one finished club game: its game id, the winner's user id, the prize and the seats, all
 * set once through the constructor and read back only through getters.
 */
package gamedata;

import app.game.TableState;

/** N_CMD_CLUB_GAME_FINISHED (175): the finished game, its winner, the prize and the seats. */
public class ClubGameFinishedData {
    private final long gameId;
    private final long winnerUid;
    private final long prize;
    private final TableState.Seat[] seats;

    public ClubGameFinishedData(long gameId, long winnerUid, long prize, TableState.Seat[] seats) {
        this.gameId = gameId;
        this.winnerUid = winnerUid;
        this.prize = prize;
        // The seat array is stored as passed, not copied, so later changes to it by the caller or
        // through getSeats show here.
        this.seats = seats;
    }

    public long getGameId() {
        return gameId;
    }

    public long getWinnerUid() {
        return winnerUid;
    }

    public long getPrize() {
        return prize;
    }

    public TableState.Seat[] getSeats() {
        return seats;
    }
}
