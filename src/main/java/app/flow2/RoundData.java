package app.flow2;

import app.game.GameSpinInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Spin info extended with the bonus flag and the bonus multiplier list. The list is kept as given,
 * not copied.
 */
public final class RoundData extends GameSpinInfo {
    private final boolean bonusFlag;
    private final ArrayList<Integer> bonusMultipliers;

    public RoundData(char[][] symbolsGameInfo, boolean z, long j, long j2, char[] cArr, char[] cArr2, boolean z2, ArrayList<Integer> arrayList2) {
        super(symbolsGameInfo, z, j, j2, cArr, cArr2);
        Intrinsics.checkNotNullParameter(symbolsGameInfo, "symbolsGameInfo");
        Intrinsics.checkNotNullParameter(cArr, "reelsPos");
        Intrinsics.checkNotNullParameter(cArr2, "drawCards");
        Intrinsics.checkNotNullParameter(arrayList2, "bonusMultipliersList");
        this.bonusFlag = z2;
        this.bonusMultipliers = arrayList2;
    }
}
