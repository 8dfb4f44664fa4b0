/*
 * Gathers the parts of one spin response: bet, game id, win amount, multiplier, reel set, and the
 * nested game, draw and bonus result objects. Each field is a nullable reference filled by its
 * setter after construction, so readers must expect null for any part that was not set. The
 * constructor only forwards a long and a char to the parent.
 */
package app.game.model;

import app.settings.LongCharPair;

public final class SpinResult extends LongCharPair {
    private Long bet;
    private BonusGameResultData bonusGameResultData;
    private DrawResultData drawResultData;
    private GameResultData gameResultData;
    private Long gameId;
    /**
     * A boxed Integer, unlike the short multiplier inside GameResultData, so the two differ in
     * range and in whether they can be null.
     */
    private Integer multiplier;
    private ReelSet reelSet;
    private Long winAmount;

    public final Integer getMultiplier() {
        return this.multiplier;
    }

    public final BonusGameResultData getBonusGameResultData() {
        return this.bonusGameResultData;
    }

    public final DrawResultData getDrawResultData() {
        return this.drawResultData;
    }

    public final GameResultData getGameResultData() {
        return this.gameResultData;
    }

    public final ReelSet getReelSet() {
        return this.reelSet;
    }

    public final Long getGameId() {
        return this.gameId;
    }

    public final Long getWinAmount() {
        return this.winAmount;
    }

    public final void setMultiplier(Integer multiplier) {
        this.multiplier = multiplier;
    }

    public final Long getBet() {
        return this.bet;
    }

    public final void setBet(Long bet) {
        this.bet = bet;
    }

    public final void setBonusGameResultData(BonusGameResultData bonusGameResultData) {
        this.bonusGameResultData = bonusGameResultData;
    }

    public final void setDrawResultData(DrawResultData drawResultData) {
        this.drawResultData = drawResultData;
    }

    public final void setGameResultData(GameResultData gameResultData) {
        this.gameResultData = gameResultData;
    }

    public final void setReelSet(ReelSet reelSet) {
        this.reelSet = reelSet;
    }

    public final void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public final void setWinAmount(Long winAmount) {
        this.winAmount = winAmount;
    }

    /**
     * The second parameter is a char, not a long as in SpinData, so it only holds values from 0 to
     * 65535.
     */
    public SpinResult(long sessionId, char clientReqId) {
        super(sessionId, clientReqId);
    }
}
