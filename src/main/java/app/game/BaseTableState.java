/*
 * Keeps the state of one game table: the players present keyed by uid, history entries keyed by
 * timestamp, and a capped list of formatted messages, plus numeric fields that the GameModel,
 * PayoutModel and SlotModel getters expose. Many getters and setters map onto fields with other
 * names (getStake reads winValue, setSeat writes rowCount, setStartSeq writes cashValue), so trace
 * the field rather than the method name. rowCount and rowStatus are shared by several predicates,
 * and clearState puts them and the money fields back to their sentinel values. The grid, symbol
 * and flag queries near the end pass this object to GameDefaults.
 */
package app.game;

import app.chatlist.GameHistoryFragment;
import app.lobby.AppTypes;
import richtext.spans.NotificationFormatter;
import app.text.AppUtils;
import app.text.BetValues;
import app.text.PackedTime;
import app.ui.MessageFactory;
import app.ui.Player2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields are protected so subclasses such as TableState can read them directly; the collection
 * getters return the live maps and list, not copies.
 */
public class BaseTableState implements GameModel, PayoutModel, SlotModel {

    protected long gidValue;
    /**
     * Set by setTurn and read by getSeatCount; clearState puts it to -1, which makes
     * isFreeSpinsActive false.
     */
    protected int rowStatus;
    

    /**
     * Read by getWin and isEnabled2, written by setStakeValue and zeroed by advance.
     */
    protected long stakeValue;
    
    /**
     * Read by getStake and added into getAvailableCash; clearState zeroes it.
     */
    protected long winValue;
    /**
     * Written by setTimeout and read by getBetAmount.
     */
    protected long lastSeq;

    protected char symbolChar;
    /**
     * Written by setRound; getBonus returns it whole, while getGid takes its high part, which in
     * turn drives getGameType and getAvailableAmount.
     */
    protected long startSeq;
    
    /**
     * Written by setRoundStart and read by getTime; isMoneyReady tests it for a positive value,
     * and it is the first term of getAvailableCash.
     */
    protected long roundStart;
    /**
     * Written by setRoundKey and read back by getTimeStamp.
     */
    protected long bonusCounter;
    protected boolean autoPlay = false;
    protected boolean busy = false;
    protected boolean tableJoined = false;
    protected boolean checkFlag = false;
    protected boolean finished = false;

    /**
     * Written by setPrize and read by getPrize; getWinLimit falls back to it.
     */
    protected long roundEnd;
    protected int colCount;
    /**
     * Written by onBetChanged; it starts at -1, and clearState returns it to -1, the value
     * getWinLimit treats as unset.
     */
    protected long timeLeft = -1L;
    /**
     * Written by setStartSeq and read by getRank; clearState sets it to -1.
     */
    protected long cashValue;
    protected AppTypes.Currency currency = AppTypes.Currency.DOLLARS;

    /**
     * Written by setSeat and read by getRound; isUnlimitedCash, isFreeSpinsActive, isLoaded and
     * canPlay all test it, and clearState sets it to -1.
     */
    protected int rowCount;

    /**
     * Keyed by Player2.getUid, so adding a second player with the same uid replaces the first;
     * getTurn returns the map's size.
     */
    private HashMap<Number, Player2> players = new HashMap();

    /**
     * Keyed by the entry's timestamp, so of two entries with the same timestamp only the later one
     * stays.
     */
    private HashMap<Number, GameHistoryFragment.HistoryEntry> tickets = new HashMap();

    /**
     * Held to at most 100 entries by addMessage.
     */
    private ArrayList<MessageFactory.Message> messages = new ArrayList();

    public void addTicket(GameHistoryFragment.HistoryEntry entry) {
        this.tickets.put(entry.getTimestamp(), entry);
    }

    public void addPlayer(Player2 player2) {
        this.players.put(player2.getUid(), player2);
    }

    @Override
    public void addMessage(MessageFactory.Message message) {
        // At 100 entries the oldest is dropped first; this runs before the empty-text check, so a
        // message that is then rejected still shrinks a full list to 99.
        if (this.messages.size() >= 100) {
            this.messages.remove(0);
        }
        // The message object itself is rewritten with the formatter's output before it is stored.
        message.setText(NotificationFormatter.formatter.formatMessage(message));
        // A message whose formatted text is empty is not kept.
        if (!message.getText().isEmpty()) {
            this.messages.add(message);
        }
    }

    @Override
    public void onBetChanged(long timer) {
        this.timeLeft = timer;
    }

    public void clearTickets() {
        this.tickets.clear();
    }

    public void clearMessages() {
        this.messages.clear();
    }


    /**
     * Only the player map is cleared; tickets, messages and the numeric fields stay as they are.
     */
    @Override
    public void closeRound() {
        this.players.clear();
    }

    /**
     * Resets the round values: roundStart and winValue to 0, rowCount, rowStatus and cashValue to
     * -1, busy and checkFlag off, and timeLeft back to -1 through onBetChanged. Players, tickets,
     * messages, stakeValue and startSeq are left untouched.
     */
    @Override
    public void clearState() {
        this.roundStart = 0;
        this.winValue = 0;
        this.rowCount = -1;
        this.rowStatus = -1;
        this.cashValue = -1;
        this.busy = false;
        this.checkFlag = false;
        onBetChanged(-1);
    }

    public HashMap<Number, GameHistoryFragment.HistoryEntry> getTickets() {
        return this.tickets;
    }

    @Override
    public AppTypes.Currency getCurrency() {
        return this.currency;
    }

    /**
     * True only when rowCount is positive; after clearState (rowCount -1) it is false, and canPlay
     * then returns its argument unchanged.
     */
    @Override
    public boolean isUnlimitedCash() {
        return this.rowCount > 0;
    }

    public boolean isDone() {
        return this.finished;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    @Override
    public long getTimeStamp() {
        return bonusCounter;
    }

    @Override
    public String getTitle() {
        return AppUtils.getGameDisplayName(getGameType());
    }

    @Override
    public long getBonus() {
        return this.startSeq;
    }

    @Override
    public long getGid() {
        return PackedTime.getHigh(this.startSeq);
    }

    @Override
    public char getSymbol() {
        return this.symbolChar;
    }

    /**
     * Both counters must be zero or more, so the -1 that clearState writes to either turns this
     * off; for example rowCount 2 with rowStatus 0 gives true.
     */
    @Override
    public boolean isFreeSpinsActive() {
        return this.rowCount >= 0 && this.rowStatus >= 0;
    }

    public boolean isChecked() {
        return checkFlag;
    }

    @Override
    public HashMap<Number, Player2> getPlayers() {
        return this.players;
    }

    /**
     * 1 when the game id equals roulette's id, otherwise 10.
     */
    @Override
    public long getAvailableAmount() {
        return getGid() == AppTypes.GameId.ROULETTE.getId() ? 1L : 10L;
    }

    // -1 means no explicit limit was set, so the prize is used instead
    @Override
    public long getWinLimit() {
        // For example timeLeft 500 gives 500, while timeLeft -1 with roundEnd 2000 gives 2000.
        return this.timeLeft == -1L ? getPrize() : this.timeLeft;
    }

    @Override
    public long getPrize() {
        return this.roundEnd;
    }

    @Override
    public boolean isReady() {
        return busy;
    }

    @Override
    public boolean isBetLocked() {
        return finished;
    }

    @Override
    public long getStake() {
        return this.winValue;
    }

    /**
     * Counts the entries in the player map rather than reading a stored turn.
     */
    @Override
    public int getTurn() {
        return this.players.size();
    }

    @Override
    public int getRound() {
        return this.rowCount;
    }

    @Override
    public int getSeatCount() {
        return this.rowStatus;
    }

    /**
     * A new zero-length array on every call, so this class reports no rows.
     */
    @Override
    public short[][] getWinTable() {
        return new short[0][];
    }

    @Override
    public long getReservedAmount() {
        return 0L;
    }

    @Override
    public long getTime() {
        return this.roundStart;
    }

    @Override
    public long getBetAmount() {
        return this.lastSeq;
    }

    /**
     * Zeroing stakeValue makes getWin return 0 and isEnabled2 return false.
     */
    @Override
    public void advance() {
        this.stakeValue = 0;
    }

    @Override
    public long getWin() {
        return this.stakeValue;
    }

    @Override
    public long getRank() {
        return cashValue;
    }

    public void removePlayer(Player2 player2) {
        if (player2 != null) {
            this.players.remove(player2.getUid());
        }
    }

    @Override
    public boolean hasPlayer(long uid) {
        return this.players.containsKey(uid);
    }

    @Override
    public boolean isEnabled2() {
        return this.stakeValue > 0;
    }

    @Override
    public AppTypes.GameId getGameType() {
        return AppTypes.GameId.fromId(getGid());
    }

    /**
     * Always true in this class.
     */
    @Override
    public boolean isFinished() {
        return true;
    }

    /**
     * True when roundStart plus winValue is 0 and free spins are not active; right after
     * clearState both money fields are 0 and rowCount is -1, so it is true.
     */
    @Override
    public boolean isStarted() {
        return getAvailableCash() == 0 && !isFreeSpinsActive();
    }

    /**
     * True only when the argument is true and rowCount is 0 or less.
     */
    @Override
    public boolean canPlay(boolean betOrDefault) {
        return betOrDefault && !isUnlimitedCash();
    }

    @Override
    public ArrayList<MessageFactory.Message> getMessages() {
        return this.messages;
    }


    // Drops messages from the end until only size fewer remain; 0 clears all
    public void trimMessages(int size) {
        // With 10 messages and size 3, diff is 7 and the loop removes from the end until 7 remain;
        // with size 10 or more, diff is 0 or less and every message goes; a negative size changes
        // nothing.
        if (size == 0) {
            this.messages.clear();
        } else if (size > 0) {
            int diff = this.messages.size() - size;
            if (diff <= 0) {
                this.messages.clear();
            } else {
                // Because size is positive here, diff is below the current size, so the loop
                // always reaches it and stops.
                while (this.messages.size() != diff) {
                    this.messages.remove(this.messages.size() - 1);
                }
            }
        }
    }

    @Override
    public void setRoundKey(long roundKey) {
        this.bonusCounter = roundKey;
    }


    public void setAutoPlay(boolean autoValue) {
        this.autoPlay = autoValue;
    }


    public void setTimeout(long value) {
        this.lastSeq = value;
    }


    public void setPrize(long givenTime) {
        this.roundEnd = givenTime;
    }


    /**
     * isDone and isBetLocked both return this flag.
     */
    public void setDone(boolean res) {
        finished = res;
    }

    /**
     * Sums roundStart and winValue, for example 300 and 200 give 500; isStarted compares this sum
     * with 0.
     */
    @Override
    public long getAvailableCash() {
        return this.getTime() + this.getStake();
    }

    @Override
    public void setTurn(int t) {
        rowStatus = t;
    }
    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** The player's table is joined (13) or left (3). */
    public void setTableJoined(boolean joined) {
        this.tableJoined = joined;
    }

    /** The game holds money to play with: the status' money for the game (3) or a pay in's (74). */
    public boolean isMoneyReady() {
        // Only a positive roundStart counts, so the 0 that clearState writes reads as not ready.
        return getTime() > 0;
    }

    @Override
    public void setRound(long rounds) {
        this.startSeq = rounds;
    }
    public void setSymbolChar(char slotChar) {
        this.symbolChar = slotChar;
    }

    public void setCurrency(AppTypes.Currency currency) {
        this.currency = currency;
    }


    public void setWinValue(long win) {
        this.winValue = win;
    }

    /**
     * Writes cashValue, the field getRank returns; startSeq itself is written by setRound.
     */
    public void setStartSeq(long startSeq) {
        this.cashValue = startSeq;
    }

    public void setStakeValue(long stake) {
        this.stakeValue = stake;
    }

    public void setGidValue(long gid) {
        gidValue = gid;
    }
    /**
     * Writes rowCount, the field read by getRound and by the state predicates.
     */
    @Override
    public void setSeat(int seat) {
        this.rowCount = seat;
    }

    public long getTournamentId() {
        return gidValue;
    }

    @Override
    public String getSubName() {
        return AppUtils.localize("jackpot");
    }

    /**
     * True only when rowCount is exactly 0 and rowStatus is anything but 0; for example rowCount 0
     * with rowStatus -1 gives true.
     */
    @Override
    public boolean isLoaded() {
        return this.rowCount == 0 && this.rowStatus != 0;
    }

    public boolean isAvailable() {
        return true;
    }

    /**
     * This and the following grid, symbol and flag queries pass this object to GameDefaults and
     * return its result; no field of this class holds those values.
     */
    public int getNoIndex() {
        return GameDefaults.getNoIndex(this);
    }
    public char[] getEmptyChars() {
        return GameDefaults.getEmptyChars(this);
    }

    public GameSpinInfo getGameInfo() {
        return GameDefaults.createEmptyState(this);
    }

    public void setRoundStart(long startTime) {
        this.roundStart = startTime;

    }

    public char getNullChar() {
        return GameDefaults.getNullChar(this);
    }

    public char[][] getSymbolGrid() {
        return GameDefaults.getEmptyGrid(this);
    }

    /**
     * Writes colCount, not rowCount; rowCount is set by setSeat.
     */
    public void setRowCount(int scrollAmount) {
        this.colCount = scrollAmount;
    }

    public boolean isReady2() {
        return GameDefaults.isLocked(this);
    }

    public boolean isRunning() {
        return GameDefaults.isEmpty(this);
    }

    public void setLocked(boolean flag) {
        GameDefaults.setFlag(this, flag);
    }

    public boolean isLocked() {
        return GameDefaults.isClosed(this);
    }

    public boolean hasPendingBonus() {
        return GameDefaults.isHidden(this);
    }

    public void setChecked(boolean value) {
        this.checkFlag = value;
    }

    public boolean hasDefaultSeat() {
        return GameDefaults.isDisabled(this);
    }
}
