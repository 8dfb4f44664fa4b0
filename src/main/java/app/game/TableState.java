/*
 * Extends the base table state with what a seated table game needs: a list of seats, game status
 * and mode, money and timing values, and a further block of club-table values. Four enums map the
 * short codes for seat status, player status, game status and game mode, and each lookup returns
 * NONE for an unknown code. The taken, seated, playing and paid setters raise allReady once all
 * four are true; only setAllReady lowers it again. The rest is plain field storage for other code
 * to fill and read.
 */
package app.game;

import app.ui.Player2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public class TableState extends BaseTableState {

    /**
     * Codes 0 to 3; NONE is 0 here, so an unknown code and code 0 both map to NONE.
     */
    public enum SeatStatus {
        NONE((short) 0),
        FREE_SEAT((short) 1),
        RESERVED_SEAT((short) 2),
        TAKEN_SEAT((short) 3);

        /**
         * Holds the fromValue lookup; built once through the marker constructor.
         */
        public static final Companion Companion = new Companion(null);

        private final short value;

        SeatStatus(short value) { this.value = value; }

        public final short getValue() { return this.value; }

        public static final class Companion {
            private Companion() { }

            /**
             * The marker is not read; this constructor lets the enum create its Companion while
             * the no-argument one stays private.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Scans the constants in declaration order and returns the first with that code; for
             * example 2 gives RESERVED_SEAT and 9 gives NONE.
             */
            public final SeatStatus fromValue(short v) {
                SeatStatus[] values = SeatStatus.values();
                for (SeatStatus seatStatus : values) {
                    if (seatStatus.value == v) {
                        return seatStatus;
                    }
                }
                return SeatStatus.NONE;
            }
        }
    }

    /**
     * Codes -1 to 4; unlike SeatStatus, NONE is -1, so 0 maps to OBSERVER.
     */
    public enum PlayerStatus {
        NONE((short) -1),
        OBSERVER((short) 0),
        GAMER_AT_THE_TABLE((short) 1),
        GAMER_IS_READY((short) 2),
        GAMER_IS_PLAYING((short) 3),
        GAMER_FINISHED_GAME((short) 4);

        public static final Companion Companion = new Companion(null);

        private final short value;

        PlayerStatus(short value) { this.value = value; }

        public final short getValue() { return this.value; }

        public static final class Companion {
            private Companion() { }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Same scan as SeatStatus; 3 gives GAMER_IS_PLAYING and 7 gives NONE.
             */
            public final PlayerStatus fromValue(short v) {
                PlayerStatus[] values = PlayerStatus.values();
                for (PlayerStatus playerStatus : values) {
                    if (playerStatus.value == v) {
                        return playerStatus;
                    }
                }
                return PlayerStatus.NONE;
            }
        }
    }

    /**
     * Codes 0 to 4 are table states and 20 to 27 are actions; no constant has a code from 5 to 19,
     * so those map to NONE.
     */
    public enum GameStatus {
        NONE((short) -1),
        GAME_STATUS_STOPPED((short) 0),
        GAME_STATUS_WAITING_FOR_PLAYERS((short) 1),
        GAME_STATUS_STARTING((short) 2),
        GAME_STATUS_PLAY((short) 3),
        GAME_STATUS_GAME_END((short) 4),
        ACTION_SIT_RESERVATION((short) 20),
        ACTION_SIT_TAKE((short) 21),
        ACTION_SIT_RELEASE((short) 22),
        ACTION_SET_READY((short) 23),
        ACTION_PLAYER_KICKED((short) 24),
        ACTION_GAME_FINISHED((short) 25),
        ACTION_POINTS_CHANGED((short) 26),
        ACTION_SIT_OUT((short) 27);

        public static final Companion Companion = new Companion(null);

        private final short value;

        GameStatus(short value) { this.value = value; }

        public final short getValue() { return this.value; }

        /**
         * Looks its own code up again, which yields this same constant because the codes are
         * unique, and is true only for the eight codes 20 to 27; NONE and the table states give
         * false.
         */
        public final boolean isAction() {
            GameStatus status = Companion.fromValue(this.value);
            switch (status) {
                case ACTION_SIT_RESERVATION:
                case ACTION_SIT_TAKE:
                case ACTION_SIT_RELEASE:
                case ACTION_SET_READY:
                case ACTION_PLAYER_KICKED:
                case ACTION_GAME_FINISHED:
                case ACTION_POINTS_CHANGED:
                case ACTION_SIT_OUT:
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Compares the raw code with 3, so only GAME_STATUS_PLAY is true.
         */
        public final boolean isGamePlay() {
            return this.value == (short) 3;
        }

        public static final class Companion {
            private Companion() { }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * For example 26 gives ACTION_POINTS_CHANGED and 10 gives NONE.
             */
            public final GameStatus fromValue(short v) {
                GameStatus[] values = GameStatus.values();
                for (GameStatus gameStatus : values) {
                    if (gameStatus.value == v) {
                        return gameStatus;
                    }
                }
                return GameStatus.NONE;
            }
        }
    }

    /**
     * Codes -1, 1 and 2; 0 has no constant and maps to NONE.
     */
    public enum GameMode {
        NONE((short) -1),
        MULTI_PLAYER((short) 1),
        SINGLE_PLAYER((short) 2);

        public static final Companion Companion = new Companion(null);

        private final short value;

        GameMode(short value) { this.value = value; }

        public final short getValue() { return this.value; }

        public static final class Companion {
            private Companion() { }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Unlike the other three lookups this method is static, so it is called on the
             * Companion class and needs no Companion instance.
             */
            public static GameMode fromValue(short v) {
                GameMode[] values = GameMode.values();
                for (GameMode gameMode : values) {
                    if (gameMode.value == v) {
                        return gameMode;
                    }
                }
                return GameMode.NONE;
            }
        }
    }

    /**
     * Mutable per-seat record; status and player status start at NONE and their setters reject
     * null, while player starts null and may be set to null.
     */
    public static final class Seat {
        private Player2 player;
        private PlayerStatus playerStatus = PlayerStatus.NONE;
        private long cash;
        private long timeout;
        private SeatStatus status = SeatStatus.NONE;
        private int index;
        private long amount;
        private int rank;

        public final Player2 getPlayer() { return this.player; }
        public final PlayerStatus getPlayerStatus() { return this.playerStatus; }
        public final long getCash() { return this.cash; }
        public final long getTimeout() { return this.timeout; }
        public final SeatStatus getStatus() { return this.status; }
        public final int getIndex() { return this.index; }

        public final void setPlayer(Player2 player) { this.player = player; }
        public final void setPlayerStatus(PlayerStatus playerStatus) {
            Intrinsics.checkNotNullParameter(playerStatus, "<set-?>");
            this.playerStatus = playerStatus;
        }
        public final void setCash(long cash) { this.cash = cash; }
        public final void setTimeout(long timeout) { this.timeout = timeout; }
        public final void setStatus(SeatStatus status) {
            Intrinsics.checkNotNullParameter(status, "<set-?>");
            this.status = status;
        }
        public final void setIndex(int index) { this.index = index; }
        public final long getAmount() { return this.amount; }
        public final void setAmount(long amount) { this.amount = amount; }
        public final int getRank() { return this.rank; }
        public final void setRank(int rank) { this.rank = rank; }
    }

    /**
     * Final list that callers fill through getSeats; getSeat reads it by position.
     */
    private final ArrayList<Seat> seats = new ArrayList();
    private long roundTime;
    /**
     * Starts at NONE, and setGameStatus rejects null, so it is never null.
     */
    private GameStatus gameStatus = GameStatus.NONE;
    /**
     * Starts empty; setText rejects null.
     */
    private String text = "";
    private short code;
    private boolean taken;
    private boolean seated;
    private long lastWin;
    private GameMode mode = GameMode.NONE;
    private long reserved;
    private long bigWin;
    private int maxPlayers;
    private boolean allReady;
    private boolean playing;
    private long cashLimit;
    private long bet;
    private long timeoutValue;
    private boolean paid;
    private boolean inTournament;
    private long turnStart;


    public final ArrayList<Seat> getSeats() {
        return this.seats;
    }

    public final long getRoundTime() {
        return this.roundTime;
    }

    public final boolean isTaken() {
        return this.taken;
    }

    public final boolean isSeated() {
        return this.seated;
    }

    public final GameMode getMode() {
        return this.mode;
    }

    public final long getLastWin() {
        return this.lastWin;
    }

    public final GameStatus getGameStatus() {
        return this.gameStatus;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final int getMaxPlayers() {
        return this.maxPlayers;
    }

    public final boolean isAllReady() {
        return this.allReady;
    }

    public final long getCashLimit() {
        return this.cashLimit;
    }

    public final long getBigWin() {
        return this.bigWin;
    }

    public final long getReserved() {
        return this.reserved;
    }

    public final short getCode() {
        return this.code;
    }

    public final long getBet() {
        return this.bet;
    }

    /**
     * Returns null when index is at or past the end; a negative index passes the check and get
     * throws IndexOutOfBoundsException.
     */
    public final Seat getSeat(int index) {
        return seats.size() > index ? seats.get(index) : null;
    }

    public final long getTimeoutValue() {
        return this.timeoutValue;
    }

    public final boolean isPaid() {
        return this.paid;
    }

    public final long getTurnStart() {
        return this.turnStart;
    }

    public final boolean isInTournament() {
        return this.inTournament;
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final void setRoundTime(long roundTime) {
        this.roundTime = roundTime;
    }

    public final void setInTournament(boolean inTournament) {
        this.inTournament = inTournament;
    }

    // Once taken, seated, playing and paid are all set, the table counts as all ready
    public final void setTaken(boolean taken) {
        this.taken = taken;
        // The check only ever sets allReady: passing false leaves an earlier true in place, so
        // after all four flags were set, setTaken(false) keeps allReady true until
        // setAllReady(false).
        if (taken && this.seated && this.playing && this.paid) {
            this.allReady = true;
        }
    }

    public final void setSeated(boolean seated) {
        this.seated = seated;
        // Same rule from the seated side; whichever of the four setters runs last with all flags
        // true raises allReady.
        if (seated && this.taken && this.playing && this.paid) {
            this.allReady = true;
        }
    }

    public final void setMode(GameMode gameMode) {
        Intrinsics.checkNotNullParameter(gameMode, "<set-?>");
        this.mode = gameMode;
    }

    public final void setLastWin(long lastWin) {
        this.lastWin = lastWin;
    }

    public final void setGameStatus(GameStatus gameStatus) {
        Intrinsics.checkNotNullParameter(gameStatus, "<set-?>");
        this.gameStatus = gameStatus;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing && this.seated && this.taken && this.paid) {
            this.allReady = true;
        }
    }

    public final void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    /**
     * The only setter that can lower allReady.
     */
    public final void setAllReady(boolean allReady) {
        this.allReady = allReady;
    }

    public final void setCashLimit(long cashLimit) {
        this.cashLimit = cashLimit;
    }

    public final void setBigWin(long bigWin) {
        this.bigWin = bigWin;
    }

    public final void setReserved(long reserved) {
        this.reserved = reserved;
    }

    public final void setCode(short code) {
        this.code = code;
    }

    public final void setBet(long bet) {
        this.bet = bet;
    }

    public final void setTimeoutValue(long timeoutValue) {
        this.timeoutValue = timeoutValue;
    }

    public final void setPaid(boolean paid) {
        this.paid = paid;
        if (paid && this.seated && this.taken && this.playing) {
            this.allReady = true;
        }
    }

    public final void setTurnStart(long turnStart) {
        this.turnStart = turnStart;
    }

    // Club table (mahjong) values, set by MahjongGamePresenter from the table's status and info.
    private boolean starting;
    private long turnNumber;
    /**
     * Starts at -1, while the other club values start at 0 or false.
     */
    private long activeSeat = -1;
    private long gameEndPoints;
    private long gameEndPrize;
    private short playoutMode;
    private long doublePointsAmount;
    private short startRound;
    private int pointsAtStake;
    private boolean votingCountdown;
    /**
     * serverTimeSet, serverTime and localTime each have their own setter; setting one does not
     * change the others.
     */
    private boolean serverTimeSet;
    private long serverTime;
    private long localTime;
    private short rakeoff;

    /**
     * The getters and setters below are plain field access with no checks or side effects.
     */
    public final boolean isStarting() { return this.starting; }
    public final void setStarting(boolean starting) { this.starting = starting; }
    public final long getTurnNumber() { return this.turnNumber; }
    public final void setTurnNumber(long turnNumber) { this.turnNumber = turnNumber; }
    public final long getActiveSeat() { return this.activeSeat; }
    public final void setActiveSeat(long activeSeat) { this.activeSeat = activeSeat; }
    public final long getGameEndPoints() { return this.gameEndPoints; }
    public final void setGameEndPoints(long gameEndPoints) { this.gameEndPoints = gameEndPoints; }
    public final long getGameEndPrize() { return this.gameEndPrize; }
    public final void setGameEndPrize(long gameEndPrize) { this.gameEndPrize = gameEndPrize; }
    public final short getPlayoutMode() { return this.playoutMode; }
    public final void setPlayoutMode(short playoutMode) { this.playoutMode = playoutMode; }
    public final long getDoublePointsAmount() { return this.doublePointsAmount; }
    public final void setDoublePointsAmount(long doublePointsAmount) { this.doublePointsAmount = doublePointsAmount; }
    public final short getStartRound() { return this.startRound; }
    public final void setStartRound(short startRound) { this.startRound = startRound; }
    public final int getPointsAtStake() { return this.pointsAtStake; }
    public final void setPointsAtStake(int pointsAtStake) { this.pointsAtStake = pointsAtStake; }
    public final boolean isVotingCountdown() { return this.votingCountdown; }
    public final void setVotingCountdown(boolean votingCountdown) { this.votingCountdown = votingCountdown; }
    public final boolean isServerTimeSet() { return this.serverTimeSet; }
    public final void setServerTimeSet(boolean serverTimeSet) { this.serverTimeSet = serverTimeSet; }
    public final long getServerTime() { return this.serverTime; }
    public final void setServerTime(long serverTime) { this.serverTime = serverTime; }
    public final long getLocalTime() { return this.localTime; }
    public final void setLocalTime(long localTime) { this.localTime = localTime; }
    public final short getRakeoff() { return this.rakeoff; }
    public final void setRakeoff(short rakeoff) { this.rakeoff = rakeoff; }
}
