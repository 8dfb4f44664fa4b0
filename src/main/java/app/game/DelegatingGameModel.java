/*
 * Wraps one BaseTableState and forwards each read and write to it, so a subclass can replace
 * chosen behaviour while the wrapped model keeps holding the table state. Getters that return
 * objects pass the result through Kotlin's null check, so a null from the wrapped model throws
 * instead of reaching the caller. A few getters read the wrapped model's fields directly rather
 * than calling its methods. clearState adds one step of its own: it resets the currency to DOLLARS
 * after the wrapped reset. Every method here acts on the wrapped model, not on the state this
 * class inherits.
 */
package app.game;

import app.chatlist.GameHistoryFragment;
import app.lobby.AppTypes;
import app.ui.MessageFactory;
import app.ui.Player2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Type parameter T keeps the wrapped model's own type, so getWrappedModel hands it back without a
 * cast.
 */
public class DelegatingGameModel<T extends BaseTableState> extends BaseTableState {
    /**
     * Fixed at construction and never null; every overridden method reads or writes through it.
     */
    private final T delegate;

    public DelegatingGameModel(T currentModuleGameModel) {
        // A null model throws here, at construction, rather than on the first forwarded call.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentModuleGameModel, "currentModuleGameModel");
        delegate = currentModuleGameModel;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        delegate.setAutoPlay(autoPlay);
    }

    @Override
    public long getAvailableAmount() {
        return delegate.getAvailableAmount();
    }

    @Override
    public void setWinValue(long winValue) {
        delegate.setWinValue(winValue);
    }

    @Override
    public void advance() {
        delegate.advance();
    }

    @Override
    public boolean hasPlayer(long playerId) {
        return delegate.hasPlayer(playerId);
    }

    @Override
    public void setGidValue(long gidValue) {
        delegate.setGidValue(gidValue);
    }

    @Override
    public short[][] getWinTable() {
        short[][] winTable = delegate.getWinTable();
        // Kotlin's expression check throws at once if the wrapped model returns null; the same
        // guard follows each object-returning getter below.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(winTable, "currentModuleGameModel.getWinTable()");
        return winTable;
    }

    @Override
    public void onBetChanged(long pBet) {
        delegate.onBetChanged(pBet);
    }

    @Override
    public void addTicket(GameHistoryFragment.HistoryEntry gameHistory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gameHistory, "gameHistory");
        // A null history entry throws here before the wrapped model sees it.
        delegate.addTicket(gameHistory);
    }

    @Override
    public void addPlayer(Player2 pPlayer) {
        // Null players are rejected the same way as null history entries.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pPlayer, "pPlayer");
        delegate.addPlayer(pPlayer);
    }

    @Override
    public void setTurn(int turn) {
        delegate.setTurn(turn);
    }

    @Override
    public void setBusy(boolean busy) {
        delegate.setBusy(busy);
    }

    @Override
    public void setLocked(boolean pBetLocked) {
        delegate.setLocked(pBetLocked);
    }

    @Override
    public boolean isBetLocked() {
        return delegate.isBetLocked();
    }

    @Override
    public void addMessage(MessageFactory.Message message) {
        delegate.addMessage(message);
    }

    @Override
    public void setRoundStart(long roundStart) {
        delegate.setRoundStart(roundStart);
    }

    @Override
    public void setChecked(boolean checked) {
        delegate.setChecked(checked);
    }

    /**
     * Returns the same object the wrapper forwards to, so changes made through it show up in this
     * wrapper's answers.
     */
    public final T getWrappedModel() {
        return this.delegate;
    }

    @Override
    public int getSeatCount() {
        // Reads the wrapped model's rowStatus field directly, so an override of a seat getter in
        // the wrapped model's class is not consulted.
        return delegate.rowStatus;
    }

    @Override
    public int getTurn() {
        return delegate.getTurn();
    }

    @Override
    public boolean isReady() {
        // Answers with the wrapped model's busy field rather than calling one of its methods.
        return delegate.busy;
    }

    @Override
    public long getTime() {
        return delegate.getTime();
    }

    @Override
    public long getBetAmount() {
        return delegate.getBetAmount();
    }

    @Override
    public boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public boolean canPlay(boolean force) {
        return delegate.canPlay(force);
    }

    @Override
    public void setTimeout(long timeout) {
        delegate.setTimeout(timeout);
    }

    @Override
    public long getReservedAmount() {
        return delegate.getReservedAmount();
    }

    @Override
    public long getPrize() {
        return delegate.getPrize();
    }

    @Override
    public void clearTickets() {
        delegate.clearTickets();
    }

    @Override
    public void clearMessages() {
        delegate.clearMessages();
    }

    @Override
    public void clearState() {
        delegate.clearState();
        // Runs after the wrapped reset so DOLLARS is the currency left in place whatever that
        // reset set; it goes through setCurrency, so a subclass overriding clearState can change
        // it again after calling super.clearState.
        setCurrency(AppTypes.Currency.DOLLARS);
    }

    @Override
    public HashMap<Number, GameHistoryFragment.HistoryEntry> getTickets() {
        HashMap<Number, GameHistoryFragment.HistoryEntry> tickets = delegate.getTickets();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tickets, "currentModuleGameModel.getGameHistoryMap()");
        return tickets;
    }

    @Override
    public AppTypes.Currency getCurrency() {
        AppTypes.Currency currency = delegate.getCurrency();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(currency, "currentModuleGameModel.getCurrency()");
        return currency;
    }

    @Override
    public boolean isUnlimitedCash() {
        return delegate.isUnlimitedCash();
    }

    @Override
    public long getAvailableCash() {
        return delegate.getAvailableCash();
    }

    @Override
    public boolean isEnabled2() {
        return delegate.isEnabled2();
    }

    @Override
    public int getRound() {
        // Reads the rowCount field; TournamentGameModel replaces this getter but still reaches
        // this version through super.getRound.
        return delegate.rowCount;
    }

    @Override
    public long getTimeStamp() {
        // Returns the wrapped model's bonusCounter field as the time stamp.
        return delegate.bonusCounter;
    }

    @Override
    public String getTitle() {
        // The wrapped title is returned as is; TournamentGameModel overrides this with a localized
        // text.
        String title = delegate.getTitle();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "currentModuleGameModel.getGameName()");
        return title;
    }

    @Override
    public long getBonus() {
        return delegate.getBonus();
    }

    @Override
    public long getGid() {
        return delegate.getGid();
    }

    @Override
    public char getSymbol() {
        return delegate.getSymbol();
    }

    @Override
    public boolean isFinished() {
        return delegate.isFinished();
    }

    @Override
    public boolean isFreeSpinsActive() {
        return delegate.isFreeSpinsActive();
    }

    @Override
    public boolean isChecked() {
        // Reads the checkFlag field directly, while setChecked forwards to the wrapped model's
        // setter.
        return delegate.checkFlag;
    }

    @Override
    public HashMap<Number, Player2> getPlayers() {
        HashMap<Number, Player2> players = delegate.getPlayers();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(players, "currentModuleGameModel.getPlayersMap()");
        return players;
    }

    @Override
    public void closeRound() {
        delegate.closeRound();
    }

    @Override
    public ArrayList<MessageFactory.Message> getMessages() {
        ArrayList<MessageFactory.Message> messages = delegate.getMessages();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messages, "currentModuleGameModel.getMessages()");
        return messages;
    }

    @Override
    public boolean isAvailable() {
        return delegate.isAvailable();
    }

    @Override
    public long getStake() {
        return delegate.getStake();
    }

    @Override
    public long getWin() {
        return delegate.getWin();
    }

    @Override
    public void trimMessages(int count) {
        delegate.trimMessages(count);
    }

    @Override
    public long getRank() {
        // Returns the cashValue field as the rank.
        return delegate.cashValue;
    }

    @Override
    public void removePlayer(Player2 player) {
        delegate.removePlayer(player);
    }

    @Override
    public long getTournamentId() {
        return delegate.getTournamentId();
    }

    @Override
    public String getSubName() {
        String subName = delegate.getSubName();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subName, "currentModuleGameModel.getGameSubName()");
        return subName;
    }

    @Override
    public boolean isLoaded() {
        return delegate.isLoaded();
    }

    @Override
    public void setCurrency(AppTypes.Currency pCurrency) {
        // Rejects a null currency before it reaches the wrapped model.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pCurrency, "pCurrency");
        delegate.setCurrency(pCurrency);
    }

    @Override
    public void setRound(long round) {
        delegate.setRound(round);
    }

    @Override
    public AppTypes.GameId getGameType() {
        AppTypes.GameId gameType = delegate.getGameType();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gameType, "currentModuleGameModel.getGameId()");
        return gameType;
    }

    @Override
    public void setSeat(int seat) {
        delegate.setSeat(seat);
    }

    @Override
    public long getWinLimit() {
        return delegate.getWinLimit();
    }
}
