package com.garvirio.gamecommon.baseGame.managers;

import java.util.ArrayList;

/** Empty default bodies of the BankListener callbacks.
 */
public final class BankListenerDefaults {
    /**
     * No-op bodies; a listener calls these to ignore callbacks it does not need.
     */
    public static void accountHistoryChanged(BankManager.BankListener bl, long timestamp, ArrayList history) {}
    public static void afterUserPayment(BankManager.BankListener bl) {}
    public static void bankInfoChanged(BankManager.BankListener bl, BankManager.BankInfo bankInfo1) {}
    public static void creditChanged(BankManager.BankListener bl, long cashLimitStatus, long timeLeft) {}
    public static void lastTransactionChanged(BankManager.BankListener bl) {}
    public static void safeMoneyMoved(BankManager.BankListener bl, long safeBalance, String formattedMessage) {}
    public static void safeOpened(BankManager.BankListener bl) {}
    public static void safeMsgChanged(BankManager.BankListener bl, String s, short i) {}
    public static void safePinChanged(BankManager.BankListener bl, long userId, long newPin) {}
    public static void safePinReminder(BankManager.BankListener bl) {}
    public static void takeCreditResult(BankManager.BankListener bl) {}
    public static void transferCheckNick(BankManager.BankListener bl, long opponentId) {}
    public static void transferResult(BankManager.BankListener bl) {}
    public static void transfersInfoChanged(BankManager.BankListener bl, BankManager.TransfersInfo transfersInfo) {}
}
