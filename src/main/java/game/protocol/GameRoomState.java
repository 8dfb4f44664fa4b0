/*
 * Mutable room state built on the long and char pair that LongCharPair holds. Every added field is
 * a reference that starts as null and changes only through its setter, so getters can return null
 * at any time before that setter runs.
 */
package game.protocol;

import app.settings.LongCharPair;

public final class GameRoomState extends LongCharPair {
    /**
     * Integer rather than int, so it reads null until setSeat runs, and unboxing it before then
     * throws NullPointerException.
     */
    private Integer seat;
    private Long storedValue;
    private DrawResultData drawResult;
    private GameResultData gameResult;
    private PlayerList playerList;
    private Long firstValue;
    private Long secondValue;

    /**
     * Only the inherited pair is set here; every other field stays null.
     */
    public GameRoomState(long first, char second) {
        super(first, second);
    }

    public final Integer getSeat() {
        return this.seat;
    }

    public final DrawResultData getDrawResult() {
        return this.drawResult;
    }

    public final GameResultData getGameResult() {
        return this.gameResult;
    }

    public final PlayerList getPlayerList() {
        return this.playerList;
    }

    public final Long getFirstValue() {
        return this.firstValue;
    }

    public final Long getSecondValue() {
        return this.secondValue;
    }

    public final void setSeat(Integer seat) {
        this.seat = seat;
    }

    public final void setStoredValue(Long storedValue) {
        this.storedValue = storedValue;
    }

    /**
     * Stores the reference as given, so later changes a caller makes to that object show through
     * getDrawResult.
     */
    public final void setDrawResult(DrawResultData drawResult) {
        this.drawResult = drawResult;
    }

    public final void setGameResult(GameResultData gameResult) {
        this.gameResult = gameResult;
    }

    public final void setPlayerList(PlayerList playerList) {
        this.playerList = playerList;
    }

    public final void setFirstValue(Long firstValue) {
        this.firstValue = firstValue;
    }

    public final void setSecondValue(Long secondValue) {
        this.secondValue = secondValue;
    }
}
