/*
 * Mutable holder of a club table's game info, built with the club and table ids and then filled
 * field by field by ClubGameModule.handleGameInfo in wire order. Only those two ids are final; the
 * primitive fields stay zero and description stays an empty string until set. The boxed fields and
 * the seat list stay null until their setters run, so readers must check for null. A game's
 * readInfo hook may return a subclass that adds its own settings.
 */
package gamedata;

import java.util.ArrayList;

import app.game.TableState;

/**
 * One N_CMD_GAME_INFO (4) of a club table: the table's settings, the running game's values and
 * its seats. Games extend it with their own settings.
 */
public class ClubGameInfoBase {
    private final long clubId;
    private final long tableId;
    /**
     * The u8 values read with readUnsignedByte are kept in shorts, so 0 to 255 fits with no sign
     * loss; privacy, mode, level and gameVariant follow the same rule.
     */
    private short currency;
    private long stake;
    private short privacy;
    private short mode;
    private short level;
    private short gameVariant;
    /**
     * Read from a u16, so it holds 0 to 65535.
     */
    private int duration;
    private String description = "";
    /**
     * handleGameInfo fills this with the same value as mode rather than from a field of its own.
     */
    private Short gameMode;
    /**
     * Holds the u8 seat index once handleGameInfo sets it; null before then.
     */
    private Integer activeSeat;
    private Short playoutMode;
    private Long doublePointsAmount;
    private Short startRound;
    private Integer pointsAtStake;
    private Long pot;
    /**
     * getSeats returns this very list, so edits made through it change this object.
     */
    private ArrayList<TableState.Seat> seats;

    /**
     * Club id comes first here; handleGameInfo passes the frame's second u32 as clubId and its
     * first, wid, as tableId.
     */
    public ClubGameInfoBase(long clubId, long tableId) {
        this.clubId = clubId;
        this.tableId = tableId;
    }

    public long getClubId() {
        return clubId;
    }

    public long getTableId() {
        return tableId;
    }

    public short getCurrency() {
        return currency;
    }

    public void setCurrency(short currency) {
        this.currency = currency;
    }

    public long getStake() {
        return stake;
    }

    public void setStake(long stake) {
        this.stake = stake;
    }

    public short getPrivacy() {
        return privacy;
    }

    public void setPrivacy(short privacy) {
        this.privacy = privacy;
    }

    public short getMode() {
        return mode;
    }

    public void setMode(short mode) {
        this.mode = mode;
    }

    public short getLevel() {
        return level;
    }

    public void setLevel(short level) {
        this.level = level;
    }

    public short getGameVariant() {
        return gameVariant;
    }

    public void setGameVariant(short gameVariant) {
        this.gameVariant = gameVariant;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A null passed here replaces the empty-string default, so getDescription can then return
     * null.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public Short getGameMode() {
        return gameMode;
    }

    public void setGameMode(Short gameMode) {
        this.gameMode = gameMode;
    }

    public Integer getActiveSeat() {
        return activeSeat;
    }

    public void setActiveSeat(Integer activeSeat) {
        this.activeSeat = activeSeat;
    }

    public Short getPlayoutMode() {
        return playoutMode;
    }

    public void setPlayoutMode(Short playoutMode) {
        this.playoutMode = playoutMode;
    }

    public Long getDoublePointsAmount() {
        return doublePointsAmount;
    }

    public void setDoublePointsAmount(Long doublePointsAmount) {
        this.doublePointsAmount = doublePointsAmount;
    }

    public Short getStartRound() {
        return startRound;
    }

    public void setStartRound(Short startRound) {
        this.startRound = startRound;
    }

    public Integer getPointsAtStake() {
        return pointsAtStake;
    }

    public void setPointsAtStake(Integer pointsAtStake) {
        this.pointsAtStake = pointsAtStake;
    }

    public Long getPot() {
        return pot;
    }

    public void setPot(Long pot) {
        this.pot = pot;
    }

    public ArrayList<TableState.Seat> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<TableState.Seat> seats) {
        this.seats = seats;
    }
}
