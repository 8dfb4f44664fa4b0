/*
 * Immutable carrier for one spin's result: the symbol grid, the free-spin flag, stake, win and two
 * char arrays, with the three arrays checked for null on construction.
 */
package app.game;

import kotlin.jvm.internal.Intrinsics;

public class GameSpinInfo {
    private final boolean freeSpin;
    private final char[][] symbolsGameInfo;
    private final long stake;
    private final long winCash;
    private final char[] reelsPos;
    private final char[] drawCards;

    public GameSpinInfo(char[][] symbolsGameInfo, boolean freeSpin, long stake, long winCash,
                        char[] reelsPos, char[] drawCards) {
        Intrinsics.checkNotNullParameter(symbolsGameInfo, "symbolsGameInfo");
        Intrinsics.checkNotNullParameter(reelsPos, "reelsPos");
        Intrinsics.checkNotNullParameter(drawCards, "drawCards");
        
        // The arrays are stored and handed out by reference, so a caller that edits one changes
        // what every holder of this object sees.
        this.symbolsGameInfo = symbolsGameInfo;
        this.freeSpin = freeSpin;
        this.stake = stake;
        this.winCash = winCash;
        this.reelsPos = reelsPos;
        this.drawCards = drawCards;
    }

    public final char[] getDrawCards() {
        return this.drawCards;
    }

    public final long getWinCash() {
        return this.winCash;
    }

    public final char[] getReelsPos() {
        return this.reelsPos;
    }

    public final char[][] getSymbolsGameInfo() {
        return this.symbolsGameInfo;
    }

    public final long getStake() {
        return this.stake;
    }

    public final boolean isFreeSpin() {
        return this.freeSpin;
    }
}
