/*
 * Sets up one reel of the slot by passing reel-wide settings to SpinReel. Cell width, line height
 * and symbol count come from GameConstants, and the caller's spin-stop callback is passed through.
 * All instances share one static table of eleven symbol atlases, in which entry i holds symbol id
 * i.
 */
package app.flow2;

import app.reels.SpinReel;
import app.reels.SymbolData;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SlotGame extends SpinReel {
    private static final SymbolData[] ATLASES;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final char[] symbolsGameInfo;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        // Each entry's id equals its array index; adding a symbol means growing the array and
        // keeping that match.
        SymbolData[] symbolDataArr = new SymbolData[11];
        symbolDataArr[0] = new SymbolData("images/jbvc_helmet.atlas", 0);
        symbolDataArr[1] = new SymbolData("images/jbvc_sword.atlas", 1);
        symbolDataArr[2] = new SymbolData("images/jbvc_hammer.atlas", 2);
        symbolDataArr[3] = new SymbolData("images/jbvc_axe.atlas", 3);
        symbolDataArr[4] = new SymbolData("images/jbvc_horn.atlas", 4);
        symbolDataArr[5] = new SymbolData("images/jbvc_shield.atlas", 5);
        symbolDataArr[6] = new SymbolData("images/jbvc_warrior.atlas", 6);
        symbolDataArr[7] = new SymbolData("images/jbvc_queen.atlas", 7);
        symbolDataArr[8] = new SymbolData("images/jbvc_king.atlas", 8);
        symbolDataArr[9] = new SymbolData("images/jbvc_wild.atlas", 9);
        symbolDataArr[10] = new SymbolData("images/jbvc_scatter.atlas", 10);
        ATLASES = symbolDataArr;
    }

    public SlotGame(float reelWidth, float reelHeight, int reelIndex, char[] symbolsGameInfo, char startIndex, Function2<? super Integer, ? super Boolean, Unit> onSpinStop) {
        super(reelWidth, reelHeight, reelIndex, symbolsGameInfo, startIndex, 3, GameConstants.Companion.getCellWidth(), GameConstants.Companion.getLineHeight(), GameConstants.Companion.getSymbolCount(), ATLASES, null, onSpinStop);
        // These checks run only after super has already received the values.
        Intrinsics.checkNotNullParameter(symbolsGameInfo, "pSymbolsGameInfo");
        Intrinsics.checkNotNullParameter(onSpinStop, "onSpinStop");
        this.symbolsGameInfo = symbolsGameInfo;
    }
}
