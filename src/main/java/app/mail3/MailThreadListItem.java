/*
 * Row model for one mail thread, built by MailThreadMerger and compared by MailThreadDiffCallback.
 * Every field except the selection and blocked flags is fixed at construction. equals and hashCode
 * cover all eleven fields, so changing the selection changes both how the diff sees the row and
 * where it falls in a hash-based collection.
 */
package app.mail3;

import app.lobby.AppTypes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class MailThreadListItem {
    private final long uid;
    private final String nick;
    private final int vipColor;
    private final AppTypes.OnlineMode onlineStatus;
    private final long mailTimestamp;
    private final AppTypes.MessageKind mailType;
    private final String message;
    private final boolean isGiftMessage;
    private final boolean isRead;
    /**
     * Mutable through setSelected; it takes part in equals and hashCode.
     */
    private boolean isSelected;
    /**
     * Set only by the constructor in the code shown, but still compared in equals and mixed into
     * hashCode.
     */
    private boolean isUserBlockedByViolation;

    public MailThreadListItem(
        long pUid,
        @NotNull String pNick,
        int pVipColor,
        @NotNull AppTypes.OnlineMode pOnlineStatus,
        long pMailTimestamp,
        @NotNull AppTypes.MessageKind pMailType,
        @NotNull String pMessage,
        boolean pIsGiftMessage,
        boolean pIsRead,
        boolean pIsSelected,
        boolean pUserBlockedByViolation
    ) {
        uid = pUid;
        nick = pNick;
        vipColor = pVipColor;
        onlineStatus = pOnlineStatus;
        mailTimestamp = pMailTimestamp;
        mailType = pMailType;
        message = pMessage;
        isGiftMessage = pIsGiftMessage;
        isRead = pIsRead;
        isSelected = pIsSelected;
        isUserBlockedByViolation = pUserBlockedByViolation;
    }

    public long getMailTimestamp() {
        return mailTimestamp;
    }

    public AppTypes.MessageKind getMailType() {
        return mailType;
    }

    public String getMessage() {
        return message;
    }

    public AppTypes.OnlineMode getOnlineStatus() {
        return onlineStatus;
    }

    public long getUid() {
        return uid;
    }

    public boolean isGiftMessage() {
        return isGiftMessage;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes equality: an item already stored in a HashSet or used as a HashMap key may not be
     * found again after this call, and the diff will report the row as changed.
     */
    public void setSelected(boolean pSelected) {
        isSelected = pSelected;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if ((other instanceof MailThreadListItem) == false) {
            return false;
        }

        final MailThreadListItem mailThreadMapItem = (MailThreadListItem) other;
        if (uid != mailThreadMapItem.uid) {
            return false;
        }
        if (Intrinsics.areEqual(nick, mailThreadMapItem.nick) == false) {
            return false;
        }
        if (vipColor != mailThreadMapItem.vipColor) {
            return false;
        }
        if (onlineStatus != mailThreadMapItem.onlineStatus) {
            return false;
        }
        if (mailTimestamp != mailThreadMapItem.mailTimestamp) {
            return false;
        }
        if (mailType != mailThreadMapItem.mailType) {
            return false;
        }
        if (Intrinsics.areEqual(message, mailThreadMapItem.message) == false) {
            return false;
        }
        if (isGiftMessage != mailThreadMapItem.isGiftMessage) {
            return false;
        }
        if (isRead != mailThreadMapItem.isRead) {
            return false;
        }
        if (isSelected != mailThreadMapItem.isSelected) {
            return false;
        }
        return isUserBlockedByViolation == mailThreadMapItem.isUserBlockedByViolation;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme over the same fields equals compares, so equal items
        // always hash alike. It calls hashCode on nick, onlineStatus, mailType and message
        // directly, relying on them being non-null as the @NotNull parameters declare.
        int result = ((((((Long.hashCode(uid) * 31) + nick.hashCode()) * 31) + vipColor) * 31) + onlineStatus.hashCode()) * 31;
        result = (result + Long.hashCode(mailTimestamp)) * 31;
        result = (result + mailType.hashCode()) * 31;
        result = (result + message.hashCode()) * 31;

        // Booleans count as 1 or 0. For example, a result of 10 followed by isGiftMessage true
        // gives (10 + 1) * 31 = 341 before the next field is added.
        final int giftResult = isGiftMessage ? 1 : 0;
        result = (result + giftResult) * 31;
        final int readResult = isRead ? 1 : 0;
        result = (result + readResult) * 31;
        final int selectedResult = isSelected ? 1 : 0;
        result = (result + selectedResult) * 31;
        final int violationResult = isUserBlockedByViolation ? 1 : 0;

        return result + violationResult;
    }

    @Override
    @NotNull
    public String toString() {
        return
            "MailThreadListItem(" +
                "uid=" + uid +
                ", nick=" + nick +
                ", vipColor=" + vipColor +
                ", onlineStatus=" + onlineStatus +
                ", mailTimestamp=" + mailTimestamp +
                ", mailType=" + mailType +
                ", message=" + message +
                ", isGiftMessage=" + isGiftMessage +
                ", isRead=" + isRead +
                ", isSelected=" + isSelected +
                ", isUserBlockedByViolation=" + isUserBlockedByViolation +
                ")";
    }
}
