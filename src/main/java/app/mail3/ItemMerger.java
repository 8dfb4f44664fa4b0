/*
 * Builds a new NotificationItem list from incoming ChatMessage objects, in the incoming order,
 * carrying UI state over from the previous list. For each message it scans the old list for an
 * item with the same message id, so the cost grows with the product of both sizes. Old items whose
 * id is absent from the messages are dropped.
 */
package app.mail3;

import app.ui.ChatMessage;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ItemMerger {
    public static final ItemMerger INSTANCE = new ItemMerger();

    private ItemMerger() {}

    public ArrayList<NotificationItem> mergeItems(ArrayList<NotificationItem> pOldArray, ArrayList<ChatMessage> pArrayList) {
        Intrinsics.checkNotNullParameter(pOldArray, "oldArray");
        Intrinsics.checkNotNullParameter(pArrayList, "arrayList");

        // Holds exactly one item per source message, so duplicate messages yield duplicate items.
        final ArrayList<NotificationItem> finalArray = new ArrayList<>();
        for (final ChatMessage sourceItem : pArrayList) {
            NotificationItem curItem = null;
            final Iterator<NotificationItem> iterator = pOldArray.iterator();
            while (iterator.hasNext()) {
                final NotificationItem item = iterator.next();
                // The first match wins. With no match curItem stays null, and the new item takes
                // its expanded and selected flags from the message's enabled and hidden fields
                // instead.
                if (item.getMessageId() == sourceItem.serverId) {
                    curItem = item;
                    break;
                }
            }
            // Keep the expanded/selected state of an item that was already shown.
            finalArray.add(
                new NotificationItem(
                    sourceItem.serverId,
                    sourceItem.senderName,
                    sourceItem.content,
                    sourceItem.senderId,
                    sourceItem.deleted,
                    curItem != null ? curItem.isExpanded() : sourceItem.enabled,
                    curItem != null ? curItem.isSelected() : sourceItem.hidden
                )
            );
        }
        return finalArray;
    }
}
