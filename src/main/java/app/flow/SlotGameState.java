/*
 * Holds one slot round's client-side state on top of BaseTableState. This covers the main and
 * bonus reel grids, a weight table, the visible symbols, collected payouts, scatter items, a card
 * history capped at seven and several flags. Setters replace whole arrays and lists, while getters
 * hand out the live objects, so every caller shares them. The overridden table-state queries read
 * the status code kept in the base symbol, where codes 0 and 5 are tested. getSymbol itself
 * returns the last drawn card instead, and getGameInfo packs current values into a GameSnapshot.
 */
package app.flow;

import app.game.BaseTableState;
import app.lobby.AppTypes;
import app.settings.ItemOnReel;
import app.game.model.ReelSet;
import tournament2.Payout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SlotGameState extends BaseTableState {
    private char[][] reelSymbols;
    private char[][] bonusReelSymbols;
    private short[][] reelWeights;
    private char[] visibleSymbols;
    private ArrayList<Payout> winDataList;
    private long lastWinCash;
    private ArrayList<ItemOnReel> scatterList;
    private int bonusLevel;
    private int lastBonusValue;
    private boolean autoSpin;
    private boolean bonusFinished;
    private boolean spinAnimating;
    private int reelStopIndex;
    private ReelSet stateInfo;
    private final ArrayList<Character> cardHistory;
    private boolean bonusPending;
    private boolean bonusActive;

    {
        // Each reel starts with an empty symbol array instead of null, so readers can take a
        // length before the first setReelSymbols.
        int reelCount = GameRules.data.getReelCount();
        char[][] symbols = new char[reelCount][];
        for (int i = 0; i < reelCount; i++) {
            symbols[i] = new char[0];
        }
        this.reelSymbols = symbols;

        int bonusReelCount = GameRules.data.getReelCount();
        char[][] bonusSymbols = new char[bonusReelCount][];
        for (int i = 0; i < bonusReelCount; i++) {
            bonusSymbols[i] = new char[0];
        }
        this.bonusReelSymbols = bonusSymbols;

        int rowCount = GameRules.data.getRowCount();
        // The weight table is indexed by row first, then by reel: rowCount rows of reelCount
        // shorts, all zero until setReelWeights replaces it.
        short[][] weights = new short[rowCount][];
        for (int i = 0; i < rowCount; i++) {
            weights[i] = new short[GameRules.data.getReelCount()];
        }
        this.reelWeights = weights;
        this.visibleSymbols = new char[GameRules.data.getReelCount()];
        this.winDataList = new ArrayList<>();
        this.scatterList = new ArrayList<>();
        // Default state info, used until setStateInfo stores a real one.
        this.stateInfo = new ReelSet((short) 0, null, null, 7, null);
        this.cardHistory = new ArrayList<>();
    }

    @Override
    public int getRound() {
        // Returns the base rowCount unless both autoPlay and bonusActive are set; only then is the
        // bonus level reported as the round. For example, autoPlay true with bonusActive false
        // gives rowCount.
        return (!autoPlay || !bonusActive) ? rowCount : bonusLevel;
    }

    public void setReelSymbols(char[][] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.reelSymbols = array;
    }

    @Override
    public short[][] getWinTable() {
        // The weight table serves as the win table, and the live array is returned.
        return reelWeights;
    }

    public final void addCard(char card) {
        cardHistory.add(card);
        // Keeps at most seven cards. Adding an eighth drops the oldest at index 0, so the list
        // stays in draw order.
        if (cardHistory.size() > 7) {
            cardHistory.remove(0);
        }
    }

    public final void addWinDataList(ArrayList<Payout> winDataList, AppTypes.Currency currency) {
        Intrinsics.checkNotNullParameter(winDataList, "winData");
        Intrinsics.checkNotNullParameter(currency, "currency");

        // The currency is written onto each incoming payout before merging, which changes the
        // caller's objects.
        for (Payout win : winDataList) {
            win.setCurrency(currency);
        }

        ArrayList<Payout> localDataList = this.winDataList;
        localDataList.addAll(winDataList);

        if (!localDataList.isEmpty()) {
            // The merged list is sorted by ascending cash through WinDataComparator, so the
            // smallest win comes first; the sort is stable, so equal amounts keep their insertion
            // order.
            CollectionsKt.sortWith(localDataList, new WinDataComparator<>());
        }
    }

    public final void addWinData(Payout win, AppTypes.Currency currency) {
        Intrinsics.checkNotNullParameter(win, "winData");
        Intrinsics.checkNotNullParameter(currency, "currency");

        win.setCurrency(currency);
        // Unlike addWinDataList, a single payout is appended without re-sorting, so the list can
        // leave cash order.
        winDataList.add(win);
    }

    @Override
    public boolean isBetLocked() {
        return this.finished;
    }

    public final int getRowCount() {
        // During the bonus game, colCount is subtracted from rowStatus; for example, rowStatus 10
        // and colCount 3 give 7.
        return bonusActive ? (rowStatus - colCount) : rowStatus;
    }

    public final void clearCards() {
        cardHistory.clear();
    }

    public final void clearScatters() {
        scatterList.clear();
    }

    public final ArrayList<Character> getCardHistory() {
        return cardHistory;
    }

    @Override
    public GameSnapshot getGameInfo() {
        // By position in the GameSnapshot constructor, finished goes to freeSpin, the time stamp
        // to winCash and the bonus level to totalWin.
        boolean finished = this.finished;
        long stake = getStake();
        long timeStamp = getTimeStamp();
        long level = bonusLevel;
        // The bonus grid is used only when the round is finished and the bonus is active; in every
        // other case the main grid is used.
        char[][] symbols = this.finished && bonusActive ? bonusReelSymbols : getSymbolGrid();
        char[] reelsPos = this.visibleSymbols;
        // Cards are copied into a new char array, so the snapshot does not follow later draws.
        char[] drawCards = CollectionsKt.toCharArray(this.cardHistory);

        return new GameSnapshot(symbols, finished, stake, timeStamp, reelsPos, drawCards, level);
    }

    public final char[] getVisibleSymbols() {
        return visibleSymbols;
    }

    public final ArrayList<ItemOnReel> getScatterList() {
        return this.scatterList;
    }

    public final ReelSet getStateInfo() {
        return this.stateInfo;
    }

    public final char[][] getBonusReelSymbols() {
        return this.bonusReelSymbols;
    }

    public final ArrayList<Payout> getWinDataList() {
        return this.winDataList;
    }

    public final boolean isBonusFinished() {
        return this.bonusFinished;
    }

    public final boolean canSpin() {
        // Spinning is allowed only when no payouts are pending display, no bonus is finished or
        // pending, and fewer than three scatters are held. Three scatters block a spin just as
        // they make isLocked true.
        return winDataList.size() <= 0 && !bonusFinished && !bonusPending && scatterList.size() < 3;
    }

    public boolean isBonusActive() {
        return this.bonusActive;
    }

    public final boolean isSpinAnimating() {
        return this.spinAnimating;
    }

    public final boolean isGameComplete() {
        // The game is complete when no rows remain (zero or negative) and the bonus has not just
        // finished.
        return rowCount <= 0 && !bonusFinished;
    }

    public final boolean isBonusPending() {
        return this.bonusPending;
    }

    public int getSymbolIndex() {
        return this.reelStopIndex;
    }

    public final void setBonusFinished(boolean finished) {
        this.bonusFinished = finished;
    }

    public char[] getSymbolChars() {
        return CollectionsKt.toCharArray(this.cardHistory);
    }

    public void setReelStopIndex(int value) {
        this.reelStopIndex = value;
    }

    public final void setSpinAnimating(boolean animating) {
        this.spinAnimating = animating;
    }

    public final int getBonusLevel() {
        return this.bonusLevel;
    }

    public final void setLastBonusValue(int value) {
        this.lastBonusValue = value;
    }

    /** The card line holds one drawn card a reel. */
    public final boolean isCardsFull() {
        // For example, with five reels the line is full at five cards.
        return cardHistory.size() >= GameRules.data.getReelCount();
    }

    /** The round's state code, kept in the table state's symbol. */
    public final char getStatus() {
        // Reads the base class symbol directly, because this class overrides getSymbol to return
        // the last card.
        return super.getSymbol();
    }

    public final void setBonusLevel(int level) {
        this.bonusLevel = level;
    }

    public final void setBonusPending(boolean pending) {
        this.bonusPending = pending;
    }

    @Override
    public char getSymbol() {
        ArrayList<Character> cards = this.cardHistory;
        // With no card drawn, the index is -1 and ArrayList.get throws IndexOutOfBoundsException,
        // so call this only after addCard.
        Character lastCard = cards.get(cards.size() - 1);
        Intrinsics.checkNotNullExpressionValue(lastCard, "cards[cards.size - 1]");
        return lastCard.charValue();
    }

    public void setAutoSpin(boolean enabled) {
        this.autoSpin = enabled;
    }

    public final void setVisibleSymbols(char[] symbols) {
        Intrinsics.checkNotNullParameter(symbols, "<set-?>");
        this.visibleSymbols = symbols;
    }

    @Override
    public char[][] getSymbolGrid() {
        return this.reelSymbols;
    }

    public final void setScatterList(ArrayList<ItemOnReel> pScatters) {
        Intrinsics.checkNotNullParameter(pScatters, "pScatters");
        this.scatterList = pScatters;
    }

    @Override
    public boolean hasDefaultSeat() {
        // Status codes 0 and 5 mean no default seat, and every other code means there is one. The
        // same codes drive isReady2 (0) and isRunning (5).
        return (super.getSymbol() == 0 || super.getSymbol() == 5) ? false : true;
    }

    public final void setStateInfo(ReelSet spinDoneData) {
        Intrinsics.checkNotNullParameter(spinDoneData, "<set-?>");
        this.stateInfo = spinDoneData;
    }

    @Override
    public boolean hasPendingBonus() {
        // Reports the auto-spin flag stored by setAutoSpin.
        return this.autoSpin;
    }

    public final void setBonusReelSymbols(char[][] symbols) {
        Intrinsics.checkNotNullParameter(symbols, "<set-?>");
        this.bonusReelSymbols = symbols;
    }

    @Override
    public boolean isReady2() {
        return super.getSymbol() == 0;
    }

    public final void setReelWeights(short[][] weights) {
        Intrinsics.checkNotNullParameter(weights, "<set-?>");
        this.reelWeights = weights;
    }

    public final long getLastWinCash() {
        return lastWinCash;
    }

    public final void setLastWinCash(long cash) {
        this.lastWinCash = cash;
    }

    @Override
    public boolean isRunning() {
        return super.getSymbol() == 5;
    }

    @Override
    public void setLocked(boolean locked) {
        // Stores the bonus-active flag, which getRound, getRowCount and getGameInfo read; isLocked
        // below does not read it.
        this.bonusActive = locked;
    }

    @Override
    public boolean isLocked() {
        // Locked while the win value is positive or at least three scatters are held.
        return winValue > 0 || scatterList.size() >= 3;
    }
}
