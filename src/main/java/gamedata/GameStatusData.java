/*
 * Holds what one game status message carries for a table. The table id (wid) and the status are
 * fixed by the constructor. Every other field is a boxed value or an object that stays null until
 * its setter is called, so a reader tells which fields a status filled in by checking for null,
 * not for zero. PlayerResult pairs a seat index with its points, and a list of them is kept
 * exactly as it was passed in.
 */
package gamedata;

import java.util.ArrayList;

import app.game.TableState;

/**
 * One N_CMD_GAME_STATUS (3) of a club table: the table status or seat action, and the fields that
 * status carries. Fields a status does not carry stay null.
 */
public class GameStatusData {
    /**
     * Set once by the constructor; neither this nor status has a setter.
     */
    private final long wid;
    private final TableState.GameStatus status;
    /**
     * Boxed types let null mean not carried, where a primitive would default to 0 and could not
     * tell an absent start time from a zero one.
     */
    private Long startTime;
    private Long turnNumber;
    private Integer activeSeat;
    /**
     * The list is stored as given and the getter returns that same list, so a change made through
     * either side shows in both.
     */
    private ArrayList<PlayerResult> playerResults;
    private Long gameEndPoints;
    private Long gameEndPrize;
    /**
     * Each of these two objects has its own seat index and uid, apart from the seatIndex and
     * points fields below.
     */
    private SitReservationData sitReservation;
    private SitTakeData sitTake;
    private Integer seatIndex;
    private Long points;

    public GameStatusData(long wid, TableState.GameStatus status) {
        this.wid = wid;
        this.status = status;
    }

    /** Points of one seat at the end of a game. */
    public static final class PlayerResult {
        /**
         * Both values are final and set once, so a result cannot change after it is built.
         */
        private final int seatIndex;
        private final long points;

        public PlayerResult(int seatIndex, long points) {
            this.seatIndex = seatIndex;
            this.points = points;
        }

        public int getSeatIndex() {
            return seatIndex;
        }

        public long getPoints() {
            return points;
        }
    }

    public long getWid() {
        return wid;
    }

    public TableState.GameStatus getStatus() {
        return status;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getTurnNumber() {
        return turnNumber;
    }

    public void setTurnNumber(Long turnNumber) {
        this.turnNumber = turnNumber;
    }

    public Integer getActiveSeat() {
        return activeSeat;
    }

    public void setActiveSeat(Integer activeSeat) {
        this.activeSeat = activeSeat;
    }

    public ArrayList<PlayerResult> getPlayerResults() {
        return playerResults;
    }

    public void setPlayerResults(ArrayList<PlayerResult> playerResults) {
        this.playerResults = playerResults;
    }

    public Long getGameEndPoints() {
        return gameEndPoints;
    }

    public void setGameEndPoints(Long gameEndPoints) {
        this.gameEndPoints = gameEndPoints;
    }

    public Long getGameEndPrize() {
        return gameEndPrize;
    }

    public void setGameEndPrize(Long gameEndPrize) {
        this.gameEndPrize = gameEndPrize;
    }

    public SitReservationData getSitReservation() {
        return sitReservation;
    }

    public void setSitReservation(SitReservationData sitReservation) {
        this.sitReservation = sitReservation;
    }

    public SitTakeData getSitTake() {
        return sitTake;
    }

    public void setSitTake(SitTakeData sitTake) {
        this.sitTake = sitTake;
    }

    public Integer getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(Integer seatIndex) {
        this.seatIndex = seatIndex;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }
}
