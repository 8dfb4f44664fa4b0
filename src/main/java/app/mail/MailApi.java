/*
 * Declares the operations that screens use on the mail and notification inbox: paged requests,
 * cached lists, unread checks, and actions such as deleting, marking read and answering friend
 * requests. MailModel is the implementation shown.
 */
package app.mail;

import com.garvirio.gamecommon.baseGame.managers.ObservableManager;

import app.ui.ChatMessage;
import app.ui.UserRecord;

import app.lobby.AppTypes.Screen;

import java.util.ArrayList;

public interface MailApi extends ObservableManager {
   long getThreadLimit();

   void loadNotifications();

   void checkNotifications(int currentCount);

   ArrayList<ChatMessage> getNotifications();

   boolean hasUnread(Screen screenType);

   ArrayList<ChatMessage> getMailThreads();

   void requestInvitations();

   void requestThreads();

   void respondFriendRequest(long userId, boolean enabled);

   void deleteThread(long userId);

   void refresh();

   void requestNotifications();

   void deleteMail(long mailId);

   void requestHeaders();

   ArrayList<UserRecord> getInvitations(boolean refresh);

   void markRead(long userId);
}
