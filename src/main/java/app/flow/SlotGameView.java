/*
 * Reel view for the slot game, built on SpinReel, that holds two symbol strips and switches which
 * one the reel shows. The constructor starts on the bonus strip when hidden is true and on the
 * main strip otherwise. It also passes a shared table of 21 atlas images plus speed, stop offset
 * and row count read from GameRules. showMainGame and showBonusGame swap the strip later. Only the
 * switch back to the main game reapplies highlights on the reel's strip actor.
 */
package app.flow;

import app.carddraw.ReelStrip;
import app.reels.SpinReel;
import app.reels.SymbolData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SlotGameView extends SpinReel {

    private final char[] mainSymbols;
    private final char[] bonusSymbols;

    public SlotGameView(float x, float y, int order, boolean hidden,
                        char[] mainSymbols, char[] bonusSymbols, char defaultChar,
                        Function2<? super Integer, ? super Boolean, Unit> callback) {
        // The static atlas table is filled by the static initializer when the class loads, so it
        // is already set before the first instance is built.
        super(x, y, order, hidden ? bonusSymbols : mainSymbols, defaultChar, 3,
                GameRules.data.getSpeed(),
                GameRules.data.getStopOffset(),
                GameRules.data.getRowCount(),
                atlasFiles, null, callback);

        this.mainSymbols = mainSymbols;
        this.bonusSymbols = bonusSymbols;
    }

    public final void showMainGame() {
        setSymbolChars(mainSymbols);

        ReelStrip strip = getActor();
        if (strip != null) {
            // Going back to the main game reapplies all highlights on the strip when an actor
            // exists; a null actor is skipped.
            strip.applyAllHighlights();
        }
    }

    public final void showBonusGame() {
        setSymbolChars(bonusSymbols);
    }

    public static final Companion Companion = new Companion(null);

    static {
        // Each SymbolData pairs an atlas file with an index equal to its position in the array,
        // from 0 to 20.
        atlasFiles = new SymbolData[]{
                new SymbolData("images/jbme_10.atlas", 0),
                new SymbolData("images/jbme_j.atlas", 1),
                new SymbolData("images/jbme_q.atlas", 2),
                new SymbolData("images/jbme_k.atlas", 3),
                new SymbolData("images/jbme_a.atlas", 4),
                new SymbolData("images/jbme_fan.atlas", 5),
                new SymbolData("images/jbme_gold.atlas", 6),
                new SymbolData("images/jbme_ying.atlas", 7),
                new SymbolData("images/jbme_scatter.atlas", 8),
                new SymbolData("images/jbme_lady_bottom.atlas", 9),
                new SymbolData("images/jbme_lady_center.atlas", 10),
                new SymbolData("images/jbme_lady_top.atlas", 11),
                new SymbolData("images/jbme_fan_bottom.atlas", 12),
                new SymbolData("images/jbme_fan_center.atlas", 13),
                new SymbolData("images/jbme_fan_top.atlas", 14),
                new SymbolData("images/jbme_gold_bottom.atlas", 15),
                new SymbolData("images/jbme_gold_center.atlas", 16),
                new SymbolData("images/jbme_gold_top.atlas", 17),
                new SymbolData("images/jbme_ying_bottom.atlas", 18),
                new SymbolData("images/jbme_ying_center.atlas", 19),
                new SymbolData("images/jbme_ying_top.atlas", 20),
        };
    }

    private static final SymbolData[] atlasFiles;

    public static final class Companion {
        private Companion() {
        }

        // synthetic constructor
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
