/*
 * Adds a bonus flag and a list of bonus multipliers to the spin information kept by GameSpinInfo.
 * The constructor passes the spin fields to the superclass first, then null-checks the reference
 * arguments and keeps the list as the reference given.
 */
package app.flow2;

import app.game.GameSpinInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RoundData extends GameSpinInfo {
    private final boolean bonusFlag;
    /**
     * Holds the caller's list, not a copy.
     */
    private final ArrayList<Integer> bonusMultipliers;

    public RoundData(char[][] symbolsGameInfo, boolean freeSpin, long stake, long winCash, char[] reelsPos, char[] drawCards, boolean bonusFlag, ArrayList<Integer> bonusMultipliers) {
        super(symbolsGameInfo, freeSpin, stake, winCash, reelsPos, drawCards);
        Intrinsics.checkNotNullParameter(symbolsGameInfo, "symbolsGameInfo");
        Intrinsics.checkNotNullParameter(reelsPos, "reelsPos");
        Intrinsics.checkNotNullParameter(drawCards, "drawCards");
        Intrinsics.checkNotNullParameter(bonusMultipliers, "bonusMultipliersList");
        this.bonusFlag = bonusFlag;
        this.bonusMultipliers = bonusMultipliers;
    }
}
