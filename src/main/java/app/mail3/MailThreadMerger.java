/*
 * Turns mail threads, given as ChatMessage objects, into MailThreadListItem rows in thread order
 * by joining each one with friend data. A thread's messageId is matched against friend uids with a
 * linear scan, so the cost grows with the product of both list sizes. Threads without a matching
 * friend still produce a row, shown as offline and not blocked.
 */
package app.mail3;

import app.game.FriendData;
import app.lobby.AppTypes;
import app.text.ColorPalette;
import app.ui.ChatMessage;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class MailThreadMerger {

    public static final MailThreadMerger INSTANCE = new MailThreadMerger();

    private MailThreadMerger() {}

    public ArrayList<MailThreadListItem> buildListItems(ArrayList<ChatMessage> pArrayListThreads, ArrayList<FriendData> pFriendsData) {
        Intrinsics.checkNotNullParameter(pArrayListThreads, "arrayListThreads");
        Intrinsics.checkNotNullParameter(pFriendsData, "friendsData");

        final ArrayList<MailThreadListItem> threadListItems = new ArrayList<>();
        for (final ChatMessage mail: pArrayListThreads) {
            FriendData targetFriend = null;
            final Iterator<FriendData> iterator = pFriendsData.iterator();
            while (iterator.hasNext()) {
                final FriendData friend = iterator.next();
                // The first friend with this uid wins, and any later duplicates are ignored.
                if (friend.getFriendUid() == mail.messageId) {
                    targetFriend = friend;
                    break;
                }
            }
            // Defaults used when no friend matches or the friend reports no online status.
            AppTypes.OnlineMode onlineStatus = AppTypes.OnlineMode.OFFLINE;
            boolean userBlockedByViolation = false;
            if (targetFriend != null) {
                final AppTypes.OnlineMode friendStatus = targetFriend.getOnlineStatus();
                // A null status leaves OFFLINE in place, while the blocked flag is always copied
                // from a matching friend.
                if (friendStatus != null) {
                    onlineStatus = friendStatus;
                }
                userBlockedByViolation = targetFriend.isBlockedByViolation();
            }

            // The constructor arguments are positional: the colour comes from ColorPalette for the
            // sender's level, hasSendState() fills the gift flag, deleted fills isRead and hidden
            // fills the initial selection.
            threadListItems.add(
                new MailThreadListItem(
                    mail.messageId,
                    mail.senderName,
                    ColorPalette.getLevelTextColor(mail.senderLevel.getValue()),
                    onlineStatus,
                    mail.senderId,
                    AppTypes.MessageKind.fromValue(mail.messageType),
                    mail.content,
                    mail.hasSendState(),
                    mail.deleted,
                    mail.hidden,
                    userBlockedByViolation
                )
            );
        }
        return threadListItems;
    }
}
