/*
 * Holds static no-op versions of the BankListener callbacks, each taking the listener as its first
 * argument. An implementation can delegate to them for callbacks it does not care about.
 * spadesChanged has no counterpart here, so every listener has to implement that one itself.
 */
package com.garvirio.gamecommon.baseGame.managers;

import java.util.ArrayList;

/** Empty default bodies of the BankListener callbacks.
 */
public final class BankListenerDefaults {
    /**
     * The raw ArrayList parameter accepts the listener's ArrayList<HistoryEntry> without a cast.
     */
    public static void accountHistoryChanged(BankManager.BankListener listener, long timestamp, ArrayList history) {}
    public static void afterUserPayment(BankManager.BankListener listener) {}
    public static void bankInfoChanged(BankManager.BankListener listener, BankManager.BankInfo bankInfo) {}
    public static void creditChanged(BankManager.BankListener listener, long cashLimitStatus, long timeLeft) {}
    public static void lastTransactionChanged(BankManager.BankListener listener) {}
    public static void safeMoneyMoved(BankManager.BankListener listener, long safeBalance, String formattedMessage) {}
    public static void safeOpened(BankManager.BankListener listener) {}
    public static void safeMsgChanged(BankManager.BankListener listener, String safeMessage, short messageType) {}
    public static void safePinChanged(BankManager.BankListener listener, long userId, long newPin) {}
    public static void safePinReminder(BankManager.BankListener listener) {}
    public static void takeCreditResult(BankManager.BankListener listener) {}
    public static void transferCheckNick(BankManager.BankListener listener, long opponentId) {}
    public static void transferResult(BankManager.BankListener listener) {}
    public static void transfersInfoChanged(BankManager.BankListener listener, BankManager.TransfersInfo transfersInfo) {}
}
