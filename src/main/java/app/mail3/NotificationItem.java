/*
 * Immutable record of one notification row, holding its id, title, text, send time and read,
 * expanded and selected flags. It offers data-class style copying, equality, hashing and a text
 * form, and its title and message are never null.
 */
package app.mail3;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationItem {
    private final long messageId;
    private final String title;
    private final String message;
    private final long sendTimestamp;
    private final boolean isRead;
    private final boolean isExpanded;
    private final boolean isSelected;

    public NotificationItem(long messageId, String title, String message, long sendTimestamp, boolean isRead, boolean isExpanded, boolean isSelected) {
        // Title and message are passed to Intrinsics.checkNotNullParameter together with their field names before they are
        // stored.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        this.messageId = messageId;
        this.title = title;
        this.message = message;
        this.sendTimestamp = sendTimestamp;
        this.isRead = isRead;
        this.isExpanded = isExpanded;
        this.isSelected = isSelected;
    }

    public final String getMessage() {
        return this.message;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final long getSendTimestamp() {
        return this.sendTimestamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Returns a new item and leaves this one unchanged, so changing a flag means copying with the
     * new value.
     */
    public final NotificationItem copy(long messageId, String title, String message, long sendTimestamp, boolean isRead, boolean isExpanded, boolean isSelected) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        return new NotificationItem(messageId, title, message, sendTimestamp, isRead, isExpanded, isSelected);
    }

    /**
     * Each mask bit keeps one field from item instead of the argument: 1 id, 2 title, 4 message, 8
     * timestamp, 16 read, 32 expanded, 64 selected. For example, mask 48 (16 plus 32) keeps the
     * read and expanded flags and takes the other five fields from the arguments.
     */
    public static NotificationItem copy$default(NotificationItem item, long messageId, String title, String message, long sendTimestamp, boolean isRead, boolean isExpanded, boolean isSelected, int mask, Object marker) {
        if ((mask & 1) != 0) {
            messageId = item.messageId;
        }

        if ((mask & 2) != 0) {
            title = item.title;
        }

        if ((mask & 4) != 0) {
            message = item.message;
        }

        if ((mask & 8) != 0) {
            sendTimestamp = item.sendTimestamp;
        }

        if ((mask & 16) != 0) {
            isRead = item.isRead;
        }

        if ((mask & 32) != 0) {
            isExpanded = item.isExpanded;
        }

        if ((mask & 64) != 0) {
            isSelected = item.isSelected;
        }

        return item.copy(messageId, title, message, sendTimestamp, isRead, isExpanded, isSelected);
    }

    @Override
    public boolean equals(Object other) {
        // Identical references are equal at once; otherwise all seven fields must match, with the
        // strings compared through Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof NotificationItem) {
                NotificationItem item = (NotificationItem)other;
                if (this.messageId == item.messageId && Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.message, item.message) && this.sendTimestamp == item.sendTimestamp && this.isRead == item.isRead && this.isExpanded == item.isExpanded && this.isSelected == item.isSelected) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, booleans as 1 or 0, so items
        // that are equal under equals get the same hash.
        return (((((Long.hashCode(this.messageId) * 31 + this.title.hashCode()) * 31 + this.message.hashCode()) * 31 + Long.hashCode(this.sendTimestamp)) * 31 + (this.isRead ? 1 : 0)) * 31 + (this.isExpanded ? 1 : 0)) * 31 + (this.isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        // The id is printed under the label mid, not under its field name.
        return "NotificationItem(mid=" + this.messageId + ", title=" + this.title + ", message=" + this.message + ", sendTimestamp=" + this.sendTimestamp + ", isRead=" + this.isRead + ", isExpanded=" + this.isExpanded + ", isSelected=" + this.isSelected + ")";
    }
}
