/*
 * Immutable record of one spin for history display: the spin-info fields handed to GameSpinInfo
 * plus a total win amount. The symbol grid, reel positions and drawn cards must be non-null. The
 * checks run after the super call, so a null value reaches the parent constructor before it is
 * rejected.
 */
package app.flow;

import app.game.GameSpinInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GameSnapshot extends GameSpinInfo {

    private final long totalWin;

    public GameSnapshot(char[][] symbolsGameInfo, boolean freeSpin, long stake, long winCash, char[] reelsPos, char[] drawCards, long totalWin) {
        super(symbolsGameInfo, freeSpin, stake, winCash, reelsPos, drawCards);
        Intrinsics.checkNotNullParameter(symbolsGameInfo, "symbolsGameInfo");
        Intrinsics.checkNotNullParameter(reelsPos, "reelsPos");
        Intrinsics.checkNotNullParameter(drawCards, "drawCards");

        this.totalWin = totalWin;
    }

    public final long getTotalWin() {
        return totalWin;
    }
}
