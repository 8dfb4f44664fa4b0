/*
 * Keeps the player's bank state in one shared instance: cash and bonus balances, safe balance and
 * message, credit lock state with its countdown, transfer info, last transaction, league game and
 * masters cup. The server-callback handlers (onS_/onN_ methods) overwrite this state, and most of
 * them then notify every observer through a fire* helper that casts it to BankListener. The
 * request* and send* methods turn user actions into packet objects for communicationManager. init
 * must run before anything that touches gameModel, such as getTitle, the nick-check result or
 * first master data. The credit handlers, balance updates and resetData all share the single
 * countdown timer.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.os.CountDownTimer;

import app.game2.FirstStatisticsResponse;
import app.lobby.AppTypes.CashLimitStatus;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.GameType;
import app.lobby.AppTypes.Gender;
import app.lobby.AppTypes.TransactionType;
import app.lobby.AppTypes.VipLevel;
import app.main.GameController;
import app.net.msg.BareActionPacket;
import app.net.msg.ClosePacket;
import app.net.msg.FourFlagPacket;
import app.net.msg.SafePinRequest;
import app.net.msg.LogoutPacket;
import app.net.msg.MessageRequest;
import app.net.msg.PacketRequestMenuA;
import app.net.msg.PacketRequestMenuB;
import app.net.msg.PacketSendLongValue;
import app.net.msg.SingleValuePacket;
import app.net.msg.TextSendPacket;
import app.network.AuthRequestBuilder;
import app.network.Request;
import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.Player2;
import tournament2.TournamentBase;

import java.util.ArrayList;

public class BankManager extends BaseGameManager implements TournamentBase {

    /**
     * The instance is created lazily inside the synchronized getInstance, so concurrent first
     * calls still produce exactly one instance.
     */
    private static BankManager instance;

    public static class Transaction {
        public long id;
        public String title;
        public String subtitle;
        public long amount;
        public String detail;

        public Transaction() {
            id = 0;
            title = "";
            subtitle = "";
            amount = 0;
            detail = "";
        }
    }

    public static class BankInfo {
        public long pin;

        public long balance;

        /**
         * <ul>
         * <li>
         * 0 - the message shows the formatted safe balance
         * <li>
         * otherwise - the message is custom text
         * </ul>
         */
        public short state;

        public String message;

        public long lastChange;

        public BankInfo() {
            message = "";
        }

        /**
         * A pin of 0 counts as "no pin". isPinSet instead tests state, so the two checks read
         * different fields.
         */
        public boolean hasNoPin() {
            return pin == 0;
        }
    }

    public static class LeagueGame {
        public byte[] payload;

        public short kind;

        public short state;

        public GameType status;
    }

    public static class TransfersInfo {
        public long incomingTotal;
        public long outgoingTotal;
        public boolean enabled;
        public long dailyLimit;
        public long dailyUsed;

        public TransfersInfo() {
            incomingTotal = 0;
            outgoingTotal = 0;
            enabled = false;
            dailyLimit = 0;
            dailyUsed = 0;
        }
    }

    /**
     * This is the upper cap on displayed and summed cup scores. A raw score of 150,000,000 is
     * reported as 100,000,000.
     */
    public static final long MAX_REMOVING = 100000000L;

    public static class CupEntry {
        public short tier;
        public long amount;
        /**
         * The raw score is kept uncapped. Callers only see it through getCappedScore and
         * getFormattedScore.
         */
        private long rawScore;

        public String getFormattedScore() {
            return Formatter.formatDashIfZero(getCappedScore());
        }

        public long getCappedScore() {
            return rawScore > MAX_REMOVING ? MAX_REMOVING : rawScore;
        }

        public void setRawScore(long rawScore) {
            this.rawScore = rawScore;
        }
    }

    public static class MastersCup {
        public long prizePool;

        public long rank;

        public long score;

        public long entriesTotal;

        public short status;

        public short phase;

        public long startTime;

        public long endTime;

        public short round;

        public long pendingPrize;

        public ArrayList<CupEntry> entries = new ArrayList<CupEntry>();

        public long bestScore;

        public long bestRank;

        public long prizeBonus;

        public long reward;

        public long wins;

        public long id;
        public long multiplier;
        public long currentPosition;
        public long monthlyCurrentPoints;
        public long monthlyCurrentPosition;
        public long monthlyPreviousPoints;
        public long monthlyPreviousPosition;
        public long yearlyCurrentTrophies;
        public long yearlyCurrentPosition;
        public long yearlyPreviousTrophies;
        public long yearlyPreviousPosition;
        public short currentLaurel;
        public short previousLaurel;

        public String getFormattedScore() {
            return Formatter.formatDashIfZero(score > MAX_REMOVING ? MAX_REMOVING : score);
        }

        /**
         * The sum is computed from the capped entry scores and does not use the entriesTotal
         * field. Entries of 50,000,000 and 200,000,000 add up to 150,000,000.
         */
        public long getEntriesTotal() {
            long total = 0;
            for (CupEntry entry : entries) {
                total += entry.getCappedScore();
            }
            return total;
        }

        public void setScore(long score) {
            this.score = score;
        }
    }

    public static class HistoryEntry {
        public long id = 0;
        public long amount = 0;
        public long balance = 0;
        public short type = 0;
        public String note = "";
    }

    /**
     * This is the player data model taken from GameController in init. It is null until init runs.
     */
    private PlayerDataManager gameModel;


    /** Cash balance. Updated via an event. */
    private long cashBalance;

    /**
     * This is added to cashBalance in getTotalBalance.
     */
    private long bonusBalance;

    /** Remaining countdown time, in milliseconds. Updated via an event. */
    private long timeLeft;

    /** Account locking state. Updated via an event. */
    private long lockState;

    /**
     * This keeps the server-reported duration unchanged, whereas timeLeft is converted to
     * milliseconds.
     */
    private long lockDuration;

    /**
     * Only onS_CMD_CREDIT_INFO sets this to true. resetData and the auth-connect handler clear it.
     * restartCountDown needs it to take the low-balance branch.
     */
    private boolean hasCredit;

    /**
     * This holds the uid from the last nick check. The transfer result or clearPendingTransferId
     * resets it to 0.
     */
    private long pendingTransferId;

    private long safeBalance;

    private Transaction lastTransaction;

    private BankInfo bankInfo;

    private TransfersInfo transfersInfo;

    private LeagueGame leagueGame;

    private MastersCup mastersCup;

    private CountDownTimer countDownTimer;

    private int spades;

    private BankManager() {
    }

    public static synchronized BankManager getInstance() {
        if (instance == null) {
            instance = new BankManager();
        }
        return instance;
    }

    /**
     * Any text that is not an integer gives 0, and so does null, because Integer.valueOf(null)
     * throws NumberFormatException. "abc" becomes 0.
     */
    private static Integer parseIntOrZero(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * The title and subtitle are derived from the transaction type. Type values not listed in the
     * switch fall to the default localized title. The detail can be overwritten by the transfer
     * branch.
     */
    public static Transaction createTransaction(long id, short type, String subtitle,
                                         long amount, String detail) {
        Transaction transaction = new Transaction();
        transaction.id = id;
        transaction.subtitle = "";
        transaction.title = "";
        transaction.amount = amount;
        transaction.detail = detail;

        TransactionType ttype = TransactionType.fromValue(type);
        switch (ttype) {
            case PAY_IN:
            case PAY_OUT:
                // For pay-in and pay-out, detail must hold a numeric game id. Non-numeric text
                // makes Long.valueOf throw, and this method does not catch it.
                GameId gameId = GameId.fromId(Long.valueOf(detail));
                transaction.title = String.format("%s %s",
                        AppUtils.localize("transaction_type_" + type),
                        AppUtils.getGameDisplayName(gameId));
                break;
            case TRANSFER_OUT:
            case TRANSFER_IN:
            case SALOON_TRANSFER_OUT:
            case SALOON_TRANSFER_IN:
                transaction.title = AppUtils.localize("transaction_type_" + type);
                // For transfers, subtitle "nick:note" gives subtitle "nick" and detail "note".
                // Without a ':' after the nick, or with "nick:", no second element exists, so
                // detail keeps the passed value.
                transaction.subtitle = subtitle.split(":")[0];
                try {
                    transaction.detail = subtitle.split(":")[1];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // no detail part after ':'
                }
                break;
            case ADMIN_ADD:
            case ADMIN_SUB:
                transaction.title = detail;
                break;
            case PARTNER_BONUS:
                // The localization key gets the parsed subtitle as a suffix. Subtitle "3" gives
                // transaction_type_<type>_3, and non-numeric text gives the suffix _0.
                transaction.title = AppUtils.localize("transaction_type_" + type + "_"
                        + parseIntOrZero(subtitle));
                break;
            default:
                transaction.title = AppUtils.localize("transaction_type_" + type);
        }
        return transaction;
    }

    public static Transaction createTransactionFromEntry(HistoryEntry entry) {
        // The entry's note is used as both subtitle and detail.
        return createTransaction(entry.id, entry.type, entry.note, entry.amount, entry.note);
    }

    public static Transaction createSimpleTransaction(short type, String subtitle,
                                                        long amount, String detail) {
        // Transactions built here always have id 0.
        return createTransaction(0, type, subtitle, amount, detail);
    }

    public TransfersInfo getTransfersInfo() {
        return transfersInfo;
    }

    /**
     * lockState is a raw long that is mapped through CashLimitStatus.fromValue on each query.
     * isLocked and isTimeNotExpired work the same way.
     */
    public boolean isAccountOk() {
        CashLimitStatus status = CashLimitStatus.fromValue(lockState);
        return status == CashLimitStatus.OK;
    }

    public void setSpades(int spadesValue) {
        spades = spadesValue;
    }

    public boolean isLocked() {
        CashLimitStatus status = CashLimitStatus.fromValue(lockState);
        return status == CashLimitStatus.LOCKED;
    }

    public boolean hasLeagueGame() {
        return (leagueGame != null);
    }

    public boolean isPinSet() {
        return (bankInfo.state == 1);
    }

    public boolean isTimeNotExpired() {
        CashLimitStatus status = CashLimitStatus.fromValue(lockState);
        return status == CashLimitStatus.TIME_NOT_EXPIRED;
    }

    @Override
    public String getTitle() {
        return gameModel.getLocalPlayer().getNickName();
    }

    /**
     * Any running timer is cancelled first, so at most one countdown runs. With credit active, an
     * OK account and a total balance below 100 (for example 60 cash plus 30 bonus), the lock state
     * is cleared and a BareActionPacket is sent. Otherwise, if the status is TIME_NOT_EXPIRED, a
     * new countdown starts from timeLeft. In every other case no timer runs.
     */
    public void restartCountDown() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        /*
         * Low total balance while a credit is active: clear the lock state
         * and notify the server.
         */
        if (hasCredit && isAccountOk() && getTotalBalance() < 100) {
            lockState = -1;
            communicationManager.onCallback(new BareActionPacket());
        } else if (isTimeNotExpired()) {
            // The 10 ms tick keeps timeLeft close to the real remaining time for getTimeLeft. When
            // the timer finishes, it sends the same packet as requestTakeCredit.
            countDownTimer = new CountDownTimer(timeLeft, 10) {
                @Override
                public void onFinish() {
                    communicationManager.onCallback(new PacketRequestMenuA());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeft = millisUntilFinished;
                }
            }.start();
        }
    }

    public void init() {
        // The reset comes first so that state and any timer from an earlier session are gone
        // before events can arrive.
        resetData();

        gameModel = GameController.getInstance().getClock();
        // This subscribes the manager to the listed server event ids, which drive the onS_/onN_
        // handlers below.
        registerEvents(this, new int[]{21, 761, 762, 745, 747, 751, 714, 880, 764, 995, 673, 502, 862, 727, 737,
                739, 741, 410, 749, 743, 735, 439, 752, 17});
    }

    public void clearLeagueGame() {
        leagueGame = null;
    }

    public long getTotalBalance() {
        return cashBalance + bonusBalance;
    }

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    public void sendBankAction(long roomId, short code, short param1, short param2, short param3) {
        communicationManager.onCallback(new FourFlagPacket(roomId, code, param1, param2, param3));
    }

    public long getSafeBalance() {
        return safeBalance;
    }

    public void requestTransfersInfo() {
        // Unlike the other requests, this one goes through sendCommand and passes this manager
        // along with the packet.
        communicationManager.sendCommand(new ClosePacket(), this);
    }

    public static interface BankListener extends GameObserver {
        void afterUserPayment();

        void bankInfoChanged(BankInfo bankInfo);

        void lastTransactionChanged();

        void creditChanged(long state, long timeLeft);

        void spadesChanged(int spadesBalance);

        void takeCreditResult();

        void transferCheckNick(long nickNumber);

        void transferResult();

        void transfersInfoChanged(TransfersInfo transfersInfo);

        void safeMoneyMoved(long safeBalance, String formattedMessage);

        void safeOpened();

        void safeMsgChanged(String safeMessage, short messageType);

        void safePinReminder();

        void safePinChanged(long uid, long pin);

        void accountHistoryChanged(long timestamp, ArrayList<HistoryEntry> history);
    }

    /**
     * Each fire* helper casts every observer to BankListener, so an observer registered here that
     * is not a BankListener would throw ClassCastException.
     */
    private void fireAccountHistory(long timestamp, ArrayList<HistoryEntry> history) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).accountHistoryChanged(timestamp, history);
        });
    }

    private void fireAfterUserPayment() {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).afterUserPayment();
        });
    }

    private void fireBankInfo(BankInfo bankInfo) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).bankInfoChanged(bankInfo);
        });
    }

    private void fireCreditChanged(long state, long timeLeft) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).creditChanged(state, timeLeft);
        });
    }

    private void fireLastTransaction() {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).lastTransactionChanged();
        });
    }

    private void fireSafeOpened() {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).safeOpened();
        });
    }

    private void fireSafePinReminder() {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).safePinReminder();
        });
    }

    private void fireSafeMoneyMoved(long amount, String message) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).safeMoneyMoved(amount, message);
        });
    }

    private void fireSafeMsgChanged(String message, short messageType) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).safeMsgChanged(message, messageType);
        });
    }

    private void fireSafePinChanged(long uid, long newPin) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).safePinChanged(uid, newPin);
        });
    }

    private void fireSpadesChanged(int num) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).spadesChanged(num);
        });
    }

    private void fireTakeCredit() {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).takeCreditResult();
        });
    }

    private void fireTransferCheckNick(long uid) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).transferCheckNick(uid);
        });
    }

    private void fireTransferResult() {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).transferResult();
        });
    }

    private void fireTransfersInfo(TransfersInfo transfersInfo) {
        callObservers((GameObserver observer) -> {
            ((BankListener) observer).transfersInfoChanged(transfersInfo);
        });
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void requestTakeCredit() {
        communicationManager.onCallback(new PacketRequestMenuA());
    }

    public long getLockState() {
        return lockState;
    }

    public void requestSafeOpen(long amountUnused) {
        // The amount is passed into the packet unchanged.
        communicationManager.onCallback(new SingleValuePacket(amountUnused));
    }

    public long getLockDuration() {
        return lockDuration;
    }

    public void requestUserInfo() {
        communicationManager.onCallback(new LogoutPacket());
    }

    /**
     * Resets all bank data to its defaults.
     */
    @Override
    public void resetData() {
        cashBalance = 0;
        bonusBalance = 0;
        lockState = CashLimitStatus.NONE.getValue();
        timeLeft = 0;
        lockDuration = 0;
        hasCredit = false;
        pendingTransferId = 0;
        safeBalance = 0;
        // Fresh objects are created so the getters never return null after a reset. leagueGame is
        // the exception and stays null until a league game event arrives.
        lastTransaction = new Transaction();
        bankInfo = new BankInfo();
        transfersInfo = new TransfersInfo();
        leagueGame = null;
        mastersCup = new MastersCup();
        spades = 0;
        // The old timer is cancelled before its reference is dropped, so it cannot fire onFinish
        // against the reset state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public long getBonusBalance() {
        return bonusBalance;
    }

    public void requestSafeMoneyMove(long amount) {
        communicationManager.onCallback(new PacketSendLongValue(amount));
    }

    public void requestSafeMsg(String string, short enabled1step1) {
        communicationManager.onCallback(new MessageRequest(string, enabled1step1));
    }

    @Override
    public long getTimestamp() {
        // This returns the cash balance, not a time value.
        return cashBalance;
    }

    public Transaction getLastTransaction() {
        return lastTransaction;
    }

    public void requestSafePin(long uid) {
        communicationManager.onCallback(new SafePinRequest(uid));
    }

    /**
     * The seconds value is converted to milliseconds, so 90 becomes 90000. restartCountDown then
     * decides from the new state whether a timer runs.
     */
    private void applyCredit(long state, long lockDurationInSeconds,
                             long reportedLockDuration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        lockState = state;
        timeLeft = lockDurationInSeconds * 1000;
        lockDuration = reportedLockDuration;
        restartCountDown();
    }

    @Override
    public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder request, long remainingTime, String retryServer, long serverFlags,
                                        long builid) {
        // All bank state is cleared when a new authenticated connection is made.
        resetData();
        hasCredit = false;
    }

    @Override
    public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] payload, short kind, short state,
                                           GameType status) {
        // The previous league game is replaced outright. The payload array is stored as received.
        leagueGame = new LeagueGame();
        leagueGame.payload = payload;
        leagueGame.kind = kind;
        leagueGame.state = state;
        leagueGame.status = status;
    }

    @Override
    public void onN_CMD_AFTER_USER_PAYMENT() {
        fireAfterUserPayment();
    }

    @Override
    public void onN_CMD_CREDIT_CHANGED(long state, long lockDurationInSeconds,
                                       long reportedLockDuration) {
        applyCredit(state, lockDurationInSeconds, reportedLockDuration);
        // Listeners receive timeLeft in milliseconds, so a server value of 90 s is reported as
        // 90000.
        fireCreditChanged(state, getTimeLeft());
    }

    @Override
    public void onN_CMD_LAST_TRANSACTION(long transactionId, long amount, long balance, short type,
                                         String subtitle, String detail) {
        // The transaction is built through createSimpleTransaction, so its id is 0.
        setLastTransaction(type, subtitle, amount, detail);
        fireLastTransaction();
    }

    @Override
    public void onN_CMD_SPADES_CHANGED(int value) {
        setSpades(value);
        fireSpadesChanged(value);
    }

    /**
     * When state is 0, bankMessage must be a decimal balance. "2500" sets safeBalance to 2500 and
     * the message becomes the dollar-formatted amount, while non-numeric text throws
     * NumberFormatException. For any other state, the text is kept as it is and safeBalance is not
     * changed.
     */
    private void updateBankInfo(String bankMessage, short bankState) {
        bankInfo.state = bankState;
        if (bankState == 0) {
            safeBalance = Long.valueOf(bankMessage).longValue();
            bankInfo.message = Formatter.formatDollars(safeBalance);
        } else {
            bankInfo.message = bankMessage;
        }
    }

    @Override
    public void onS_CMD_BANK_INFO(BankInfo bankInfo) {
        // The received object is stored first, then updateBankInfo rewrites its message in place,
        // so observers get the formatted text.
        this.bankInfo = bankInfo;
        updateBankInfo(bankInfo.message, bankInfo.state);
        fireBankInfo(bankInfo);
    }

    @Override
    public void onN_CMD_TRANSFERS_INFO(TransfersInfo transfersInfo) {
        this.transfersInfo = transfersInfo;
        fireTransfersInfo(transfersInfo);
    }

    @Override
    public void onS_CMD_FIRST_MASTER_DATA(long userId, short balanceLevel, String screenName,
                                          long k2, Gender sex) {
        // The handler reuses setLastTransaction with balanceLevel as the type, userId as the
        // amount, and screenName as both subtitle and detail.
        setLastTransaction(balanceLevel, screenName, userId, screenName);
        safeBalance = k2;
        // This needs gameModel, so init must have run.
        gameModel.getLocalPlayer().setMode(sex);
    }

    @Override
    public void onS_CMD_CREDIT_INFO(long state, long lockDurationInSeconds,
                                    long reportedLockDuration) {
        // hasCredit is set before applyCredit so that restartCountDown can take its low-balance
        // branch.
        hasCredit = true;
        applyCredit(state, lockDurationInSeconds, reportedLockDuration);
        fireCreditChanged(state, getTimeLeft());
    }

    @Override
    public void onS_CMD_MASTERS_CUP_INFO(MastersCup mastersCup) {
        this.mastersCup = mastersCup;
    }

    public MastersCup getMastersCup() {
        return mastersCup;
    }

    @Override
    public void onS_CMD_OPEN_SAFE_RESULT(long amount) {
        safeBalance = amount;
        fireSafeOpened();
    }

    private void setLastTransaction(short type, String subtitle, long amount, String detail) {
        lastTransaction = createSimpleTransaction(type, subtitle, amount, detail);
    }

    @Override
    public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
        fireSafePinReminder();
    }

    @Override
    public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long balance) {
        safeBalance = balance;
        // Custom safe messages (state not 0) are left alone, and only the balance display is
        // refreshed.
        if (bankInfo.state == 0) {
            bankInfo.message = Formatter.formatDollars(balance);
        }
        fireSafeMoneyMoved(balance, bankInfo.message);
    }

    @Override
    public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
        if (request instanceof MessageRequest) {
            MessageRequest message_code_request = (MessageRequest) request;
            String message = message_code_request.getMessage();
            short messageType = message_code_request.getCode();
            // An empty message falls back to the current safe balance. With safeBalance 500 and
            // type 0, the message becomes the formatted 500. Results for any request type other
            // than MessageRequest are ignored.
            updateBankInfo(((message.isEmpty()) ? String.valueOf(safeBalance) : message), messageType);
            fireSafeMsgChanged(bankInfo.message, bankInfo.state);
        }
    }

    @Override
    public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long pin) {
        // The pin is stored only for SafePinRequest results, and the uid comes from that request.
        if (request instanceof SafePinRequest) {
            SafePinRequest id_request = (SafePinRequest) request;
            long uid = id_request.getId();
            bankInfo.pin = pin;
            fireSafePinChanged(uid, pin);
        }
    }

    @Override
    public void onS_CMD_TAKE_CREDIT_RESULT() {
        // This stops the countdown but leaves lockState and timeLeft as they were.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        fireTakeCredit();
    }

    @Override
    public void onS_CMD_TRANSFERS_INFO(TransfersInfo transfersInfo) {
        this.transfersInfo = transfersInfo;
        fireTransfersInfo(transfersInfo);
    }

    @Override
    public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(
            Request request,//
            long uid, long imageVersion, String nickname, //
            short vipLevelNumber) {
        // An existing player with this uid is reused. Otherwise a new Player2 is created and added
        // to the model. In both cases its name, VIP level and limit are then updated from the
        // reply.
        pendingTransferId = uid;
        Player2 focusPlayer;
        if (gameModel.hasPlayer(pendingTransferId)) {
            focusPlayer = gameModel.getPlayer(pendingTransferId);
        } else {
            focusPlayer = new Player2();
            focusPlayer.setUid(uid);
            gameModel.addPlayer(focusPlayer);
        }
        focusPlayer.setDisplayName(nickname);
        focusPlayer.setVipLevel(VipLevel.fromValue(vipLevelNumber));
        focusPlayer.setLimit(imageVersion);
        fireTransferCheckNick(uid);
    }

    public int getSpades() {
        return spades;
    }

    @Override
    public void onS_CMD_TRANSFER_RESULT() {
        pendingTransferId = 0;
        fireTransferResult();
    }

    @Override
    public void onN_CMD_USER_ACCOUNT(long cashBalance, long bonusBalance) {
        this.cashBalance = cashBalance;
        this.bonusBalance = bonusBalance;

        // A balance update can trigger the low-balance branch in restartCountDown, which clears
        // the lock.
        restartCountDown();
    }

    public void requestBankInfo() {
        communicationManager.onCallback(new BareActionPacket());
    }

    public LeagueGame getLeagueGame() {
        return leagueGame;
    }

    public void requestNickCheck(String text) {
        communicationManager.onCallback(new TextSendPacket(text));
    }

    public void requestCancelTransfer() {
        communicationManager.onCallback(new PacketRequestMenuB());
    }

    @Override
    public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse firstStatisticsData) {
        // The balances and spades are set without notifying any listeners.
        this.cashBalance = firstStatisticsData.getAvailableCash();
        this.bonusBalance = firstStatisticsData.getCashInGames();
        this.setSpades(firstStatisticsData.getSpadesValue());
    }

    public String getSafeMessage() {
        return bankInfo.message;
    }

    public void clearPendingTransferId() {
        this.pendingTransferId = 0;
    }

    @Override
    public void onS_CMD_ACCOUNT_HISTORY(long timestamp, ArrayList<HistoryEntry> history) {
        // The history list is forwarded to the observers as received, without being stored.
        fireAccountHistory(timestamp, history);
    }
}
