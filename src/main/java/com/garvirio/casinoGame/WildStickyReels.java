/*
 * A SpinReel that keeps two symbol sets, main and bonus, and can switch between them after
 * construction. The constructor starts the reel on one set depending on the bonus flag and passes
 * fixed sizes from GameConfig, a table of ten symbol atlases and a reel atlas to the parent.
 * resetToMainSymbols and showBonusSymbols swap the active set. Only the reset path reapplies
 * highlights on the reel strip actor.
 */
package com.garvirio.casinoGame;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.carddraw.ReelStrip;
import org.jetbrains.annotations.NotNull;
import app.reels.SpinReel;
import app.reels.SymbolData;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WildStickyReels extends SpinReel {


    private final char[] symbolsGameInfo;
    private final boolean bonus;
    private final char[] bonusSymbolsGameInfo;
    public static final com.garvirio.casinoGame.WildStickyReels.Companion Companion;

    /**
     * Ten symbol atlases, with ids 0 through 9 in array order.
     */
    private final static SymbolData[] symbolAtlases = {
            new SymbolData("images/cat.atlas", 0),

            new SymbolData("images/scarab.atlas", 1),

            new SymbolData("images/cobra.atlas", 2),

            new SymbolData("images/eye.atlas", 3),

            new SymbolData("images/ibis.atlas", 4),

            new SymbolData("images/ankh.atlas", 5),

            new SymbolData("images/pyramids.atlas", 6),

            new SymbolData("images/wild.atlas", 7),

            new SymbolData("images/scatter.atlas", 8),

            new SymbolData("images/jackpot.atlas", 9)
    };


    public final static class Companion {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WildStickyReels(final float x, final float y, final int symbolHeight, final boolean bonus,
                           @NotNull final char[] pSymbolsGameInfo,
                           final char jackpotSymbol,
                           @NotNull final char[] pSymbolsBonusGameInfo,
                           @NotNull final Function2<? super Integer, ? super Boolean, Unit> onSpinStop) {
        // The initial symbol set is picked here from the bonus flag. Both arrays are stored below
        // so the set can be switched later.
        super(x, y, symbolHeight, bonus ? pSymbolsBonusGameInfo : pSymbolsGameInfo,
                jackpotSymbol,
                3,
                GameConfig.Companion.getChipSize(),
                GameConfig.Companion.getShadowScale(),
                GameConfig.Companion.getReelOffset(),
                symbolAtlases,
                "images/wildsticky.atlas",
                onSpinStop);
        this.bonus = bonus;
        // The arrays are stored by reference, so later changes the caller makes to them show up
        // when the sets are switched.
        symbolsGameInfo = pSymbolsGameInfo;
        bonusSymbolsGameInfo = pSymbolsBonusGameInfo;

    }

    static {
        Companion = new Companion(null);

    }

    public final void resetToMainSymbols() {
        setSymbolChars(symbolsGameInfo);

        // Highlights are reapplied only when a ReelStrip actor is present. A null actor skips this
        // step.
        final ReelStrip reelStrip = getActor();
        if (reelStrip != null)
            reelStrip.applyAllHighlights();
    }

    public final void showBonusSymbols() {
        // Unlike resetToMainSymbols, this does not reapply highlights.
        setSymbolChars(bonusSymbolsGameInfo);
    }
}
