/*
 * Holds the mutable state of one slot round on top of BaseTableState: the reel character grid, a
 * per-symbol win table, the recent-card history, the payouts, and the scatter and bonus data.
 * Setters replace whole arrays and lists, getters hand back the live objects, and getGameInfo
 * bundles the current values into a RoundData. Several BaseTableState flags map onto fields here:
 * setLocked drives isAutoplay, finished drives isBetLocked, and the inherited symbol value decides
 * isReady, isRunning and hasDefaultSeat.
 */
package app.flow2;

import app.game.BaseTableState;
import app.game.model.ReelSet;
import app.lobby.AppTypes;
import app.settings.ItemOnReel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import tournament2.Payout;

public final class SlotGameState extends BaseTableState {
    private boolean autoplay;
    private boolean bonusActive;
    private boolean skipAnimation;
    private boolean bonusPending;
    private int betLevel;
    private boolean reelsLocked;
    private long pendingWin;
    private char[][] reels = new char[GameConstants.Companion.getRowCount()][];
    private HashMap<Integer, Integer> scatterMultipliers = new HashMap<>();
    private short[][] symbolGrid = new short[GameConstants.Companion.getSymbolCount()][];
    private char[] cardLine = new char[GameConstants.Companion.getRowCount()];
    private ArrayList<Payout> wins = new ArrayList<>();
    private ArrayList<ItemOnReel> scatters = new ArrayList<>();
    private int bonusMultiplierId = -1;
    private ArrayList<Integer> bonusMultipliers = new ArrayList<>();
    private ReelSet bonusState = new ReelSet((short) 0, null, null, 7, null);
    private final ArrayList<Character> cards = new ArrayList<>();

    /**
     * The field initialisers only size the outer arrays; these loops fill each row, giving reels
     * rowCount (5) rows of cardCount (44) chars and symbolGrid symbolCount (11) rows of rowCount
     * (5) shorts.
     */
    public SlotGameState() {
        for (int row = 0; row < GameConstants.Companion.getRowCount(); ++row) {
            reels[row] = new char[GameConstants.Companion.getCardCount()];
        }
        for (int symbol = 0; symbol < GameConstants.Companion.getSymbolCount(); ++symbol) {
            symbolGrid[symbol] = new short[GameConstants.Companion.getRowCount()];
        }
    }

    @Override
    public short[][] getWinTable() {
        return symbolGrid;
    }

    // Keeps only the 7 most recent cards.
    public final void addCard(char card) {
        this.cards.add(Character.valueOf(card));
        // Removing index 0 drops the oldest entry, so adding an eighth card leaves cards two
        // through eight.
        if (this.cards.size() > 7) {
            this.cards.remove(0);
        }
    }

    public final void addWins(ArrayList<Payout> winData, AppTypes.Currency currency) {
        Intrinsics.checkNotNullParameter(winData, "winData");
        Intrinsics.checkNotNullParameter(currency, "currency");
        for (Payout it : winData) {
            it.setCurrency(currency);
        }
        // The whole list is re-sorted, earlier entries included, so after this call wins runs from
        // smallest to largest cash.
        this.wins.addAll(winData);
        if (!this.wins.isEmpty()) {
            CollectionsKt.sortWith(this.wins, new WinComparator());
        }
    }

    public final void addWin(Payout payout, AppTypes.Currency currency) {
        Intrinsics.checkNotNullParameter(payout, "winData");
        Intrinsics.checkNotNullParameter(currency, "currency");
        payout.setCurrency(currency);
        // Appends without sorting, so a win added here may sit out of order until the next addWins
        // call.
        this.wins.add(payout);
    }

    @Override
    public boolean isBetLocked() {
        return this.finished;
    }

    public final void clearCards() {
        this.cards.clear();
    }

    public final void clearScatters() {
        this.scatters.clear();
    }

    public final int getScatterMultiplier() {
        // The multiplier is keyed by how many scatters are held: with a map of {3: 5}, three
        // scatters give 5 and four give 0 because that key is absent.
        Integer mult = this.scatterMultipliers.get(getScatters().size());
        return mult == null ? 0 : mult.intValue();
    }

    public final long getBonusWin() {
        // An id of -1 (the initial value) or any index past the list end yields 0; otherwise the
        // prize is multiplied in long arithmetic, e.g. prize 100, multipliers [2, 5] and id 1 give
        // 500.
        return (this.bonusMultiplierId < 0 || this.bonusMultiplierId >= this.bonusMultipliers.size()) ? 0L : getPrize() * ((long) this.bonusMultipliers.get(this.bonusMultiplierId).intValue());
    }

    @Override
    public boolean isStarted() {
        return super.isStarted() && !isBetLocked();
    }

    public final int getBonusMultiplierId() {
        return this.bonusMultiplierId;
    }

    public final ArrayList<Integer> getBonusMultipliers() {
        return this.bonusMultipliers;
    }

    public final ArrayList<Character> getCards() {
        return this.cards;
    }

    public final int getRowCount() {
        // In autoplay colCount is subtracted from the inherited rowStatus, so rowStatus 10 and
        // colCount 3 give 7; otherwise rowStatus is returned unchanged.
        return isAutoplay() ? this.rowStatus - this.colCount : this.rowStatus;
    }

    @Override
    public RoundData getGameInfo() {
        // The card list is turned into a char array at call time; the other arguments are the
        // objects this state currently holds.
        return new RoundData(getSymbolGrid(), this.finished, getStake(), getTimeStamp(), this.cardLine, CollectionsKt.toCharArray(this.cards), isAutoplay(), this.bonusMultipliers);
    }

    public final char[] getCardLine() {
        return this.cardLine;
    }

    public final ArrayList<ItemOnReel> getScatters() {
        return this.scatters;
    }

    public final ReelSet getBonusState() {
        return this.bonusState;
    }

    public final ArrayList<Payout> getWins() {
        return this.wins;
    }

    public final boolean isSkipAnimation() {
        return this.skipAnimation;
    }

    public boolean isAutoplay() {
        return this.autoplay;
    }

    public final boolean isBonusPending() {
        return this.bonusPending;
    }

    @Override
    public int getRound() {
        return 0;
    }

    @Override
    public int getNoIndex() {
        return this.betLevel;
    }

    public final boolean isBonusActive() {
        return this.bonusActive;
    }

    @Override
    public char[] getEmptyChars() {
        return CollectionsKt.toCharArray(this.cards);
    }

    public final void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    public final void setBonusMultiplierId(int bonusMultiplierId) {
        this.bonusMultiplierId = bonusMultiplierId;
    }

    public final void setBonusMultipliers(ArrayList<Integer> bonusMultipliers) {
        Intrinsics.checkNotNullParameter(bonusMultipliers, "<set-?>");
        this.bonusMultipliers = bonusMultipliers;
    }

    public void setBetLevel(int level) {
        this.betLevel = level;
    }

    @Override
    public char getNullChar() {
        ArrayList<Character> arrayList = this.cards;
        // Reads the most recent card; with an empty list the index is -1 and ArrayList.get throws
        // IndexOutOfBoundsException.
        Character ch = arrayList.get(arrayList.size() - 1);
        Intrinsics.checkNotNullExpressionValue(ch, "cards[cards.size - 1]");
        return ch.charValue();
    }

    public final void setScatterMultipliers(HashMap<Integer, Integer> scatterMultipliers) {
        Intrinsics.checkNotNullParameter(scatterMultipliers, "<set-?>");
        this.scatterMultipliers = scatterMultipliers;
    }

    public final void setBonusPending(boolean bonusPending) {
        this.bonusPending = bonusPending;
    }

    @Override
    public char[][] getSymbolGrid() {
        return this.reels;
    }

    public final void setBonusActive(boolean bonusActive) {
        this.bonusActive = bonusActive;
    }

    @Override
    public boolean hasDefaultSeat() {
        // True for every symbol except 0 and 6, the two values isReady and isRunning test, so it
        // is false exactly when one of those is true.
        return (getSymbol() == 0 || getSymbol() == 6) ? false : true;
    }

    public void setReelsLocked(boolean locked) {
        this.reelsLocked = locked;
    }

    @Override
    public boolean hasPendingBonus() {
        return this.reelsLocked;
    }

    public final void setCardLine(char[] cardLine) {
        Intrinsics.checkNotNullParameter(cardLine, "<set-?>");
        this.cardLine = cardLine;
    }

    public final void setScatters(ArrayList<ItemOnReel> pScatters) {
        Intrinsics.checkNotNullParameter(pScatters, "pScatters");
        this.scatters = pScatters;
    }

    public final void setBonusState(ReelSet reelSet) {
        Intrinsics.checkNotNullParameter(reelSet, "<set-?>");
        this.bonusState = reelSet;
    }

    @Override
    public boolean isReady() {
        return getSymbol() == 0;
    }

    public void setReels(char[][] reels) {
        Intrinsics.checkNotNullParameter(reels, "array");
        // Replaces the grid outright, so the row and column sizes set up by the constructor hold
        // only if the caller's array has them.
        this.reels = reels;
    }

    @Override
    public boolean isRunning() {
        return getSymbol() == 6;
    }

    public final void setSymbolGrid(short[][] symbolGrid) {
        Intrinsics.checkNotNullParameter(symbolGrid, "<set-?>");
        this.symbolGrid = symbolGrid;
    }

    public final void setPendingWin(long pendingWin) {
        this.pendingWin = pendingWin;
    }

    @Override
    public boolean isLocked() {
        // Locked while any win value is recorded or at least three scatters are held, the same
        // count as GameConstants' minScatters.
        return this.winValue > 0 || this.scatters.size() >= 3;
    }

    @Override // app.game.BaseTableState
    public void setLocked(boolean locked) {
        // Stores into autoplay, so isAutoplay and getGameInfo report whatever the last setLocked
        // call passed.
        this.autoplay = locked;
    }

    public static final class WinComparator<T> implements Comparator<Payout> {
        @Override
        public final int compare(Payout p0, Payout p1) {
            // Orders by cash ascending; Kotlin's compareValues places a null cash before any
            // non-null one.
            return ComparisonsKt.compareValues(p0.getCash(), p1.getCash());
        }
    }
}
