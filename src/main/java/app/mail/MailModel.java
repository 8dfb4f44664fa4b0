/*
 * Caches the player's inbox (system notifications, invitations, and mail threads with their mails)
 * and keeps it in step with the server. Public methods send requests through communicationManager.
 * The onS_CMD_* and onN_CMD_* callbacks fill the id-keyed maps, update totals and unread counters,
 * then call MailObserver observers or post NotificationCenter events. Paged fetches of
 * notifications, threads and mails each go through their own RequestQueue, which keeps one request
 * in flight and sends the next one when onS_CMD_MAILS handles a response. reset, which also runs
 * on each auth connect, sets totals to -1, meaning unknown, so any next fetch is allowed.
 */
package app.mail;

import com.garvirio.gamecommon.baseGame.managers.BaseGameManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.gamecommon.util.NotificationCenter.NotificationType;

import app.ui.ChatUserState;
import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.UserRecord;

import app.lobby.AppTypes.InboxType;
import app.lobby.AppTypes.MessageKind;
import app.lobby.AppTypes.Screen;

import app.main.GameController;

import app.network.AuthRequestBuilder;
import app.network.MessageDispatcher;
import app.network.Request;

import app.net.msg.DeleteThreadRequest;
import app.net.msg.EnabledPacket;
import app.net.msg.IdRequest;
import app.net.msg.InvitationsRequest;
import app.net.msg.KindUserPacket;
import app.net.msg.PacketSendLongStringShort;
import app.net.msg.RoomFlagPacket;

import app.text.ServerClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MailModel extends BaseGameManager implements MailApi {
   private static MailModel instance;
   /**
    * Notifications keyed by serverId; a mail arriving again with the same id replaces the old
    * entry.
    */
   private HashMap<Long, ChatMessage> notificationsById;
   /**
    * Each total is -1 until the server reports it; a -1 total lets the matching request method
    * send another page.
    */
   private long notificationTotal;
   private long notificationUnread;
   private long invitationTotal;
   private long inviteMailsUnread;
   private long threadTotal;
   private long threadUnread;
   /**
    * Thread mails and sent mails keyed by serverId; they are the same objects held in the thread
    * lists, so flag changes show in both.
    */
   private HashMap<Long, ChatMessage> mailsById;
   /**
    * Threads keyed by the other user's id: the messageId of their mails, or the userId passed to
    * requestMails.
    */
   private HashMap<Long, MailThread> threadsById;
   private ArrayList<UserRecord> invitations;
   /**
    * Separate queues let a pending fetch of one inbox kind wait without blocking the others.
    */
   private RequestQueue notificationQueue = new RequestQueue();
   private RequestQueue threadQueue = new RequestQueue();
   private RequestQueue mailQueue = new RequestQueue();
   private PlayerDataManager playerManager;

   /**
    * reset runs first so the maps and counters exist before any event can arrive.
    */
   private MailModel() {
      this.reset();
      this.registerEvents(this, new int[]{502, 418, 845, 843, 847, 855, 848, 856, 416, 812});
      this.playerManager = GameController.getInstance().getClock();
   }

   /**
    * The sum of the three unread counters, compared in refresh with the count held by the player
    * data manager.
    */
   private long getUnreadCount() {
      return this.notificationUnread + this.inviteMailsUnread + this.threadUnread;
   }

   public static synchronized MailModel getInstance() {
      if(instance == null) {
         instance = new MailModel();
      }

      return instance;
   }

   /**
    * Page number derived from the number of loaded threads: 0 threads gives 1, 9 gives 2, 18 gives
    * 3.
    */
   private long getThreadRequestOffset() {
      return this.threadsById.size() / 9 + 1;
   }

   /**
    * Stops fetching once as many threads are loaded as threadTotal reports; an unknown total (-1)
    * always fetches.
    */
   private void requestThreadsIfNeeded() {
      if(this.threadTotal == -1L || this.threadsById.size() < this.threadTotal) {
         this.threadQueue.request(this.communicationManager, InboxType.MAIL_THREADS, this.getThreadRequestOffset());
      }

   }

   /**
    * Sorts by descending senderId, so a mail with 120 comes before one with 100.
    */
   private static int compareMailThreads(ChatMessage o1, ChatMessage o2) {
      return (int)(o2.senderId - o1.senderId);
   }

   private static int compareNotifications(ChatMessage o1, ChatMessage o2) {
      return (int)(o2.senderId - o1.senderId);
   }

   private static void dispatchInvitationsUpdated(GameObserver observer) {
      ((MailObserver)observer).onInvitationsUpdated();
   }

   private static void dispatchMailsUpdated(GameObserver observer) {
      ((MailObserver)observer).onMailsUpdated();
   }

   private static void dispatchNotificationsUpdated(GameObserver observer) {
      ((MailObserver)observer).onNotificationsUpdated();
   }

   private static void dispatchReset(GameObserver observer) {
      ((MailObserver)observer).onReset();
   }

   private static void dispatchThreadsUpdated(GameObserver observer) {
      ((MailObserver)observer).onThreadsUpdated();
   }

   private static void dispatchUnreadUpdated(GameObserver observer) {
      ((MailObserver)observer).onUnreadUpdated();
   }

   private ChatUserState getPlayer() {
      return this.playerManager.getLocalPlayer();
   }

   private void notifyMailsUpdated() {
      this.callObservers(observer -> dispatchMailsUpdated(observer));
   }

   private void notifyThreadsUpdated() {
      this.callObservers(observer -> dispatchThreadsUpdated(observer));
   }

   private void notifyUnreadUpdated() {
      this.callObservers(observer -> dispatchUnreadUpdated(observer));
   }

   private void notifyNotificationsUpdated() {
      this.callObservers(observer -> dispatchNotificationsUpdated(observer));
   }

   private void notifyInvitationsUpdated() {
      this.callObservers(observer -> dispatchInvitationsUpdated(observer));
   }

   private void notifyReset() {
      this.callObservers(observer -> dispatchReset(observer));
   }

   /**
    * Builds a thread summary for another user from player data.
    */
   private ChatMessage createMailThread(long userId) {
      Player2 user = this.playerManager.getPlayer(userId);
      ChatMessage mail = new ChatMessage();
      mail.messageId = user.getUid();
      mail.content = user.getDisplayName();
      mail.senderLevel = user.getVipLevel();
      mail.timestamp = user.getLimit();
      // senderId holds the current server time in seconds, which puts this thread first in
      // getMailThreads' descending order.
      mail.senderId = new ServerClock().getServerTime() / 1000;
      mail.deleted = true;
      return mail;
   }

   @Override
   public long getThreadLimit() {
      return this.threadTotal;
   }

   @Override
   public void loadNotifications() {
      // Drops cached notifications and asks for offset 0; the queue accepts offset 0 even after
      // later offsets have been requested.
      this.notificationsById = new HashMap();
      this.notificationQueue.request(this.communicationManager, InboxType.NOTIFICATIONS, 0L);
   }

   @Override
   public void checkNotifications(int currentCount) {
      // Asks for more only when the cache holds more entries than the caller's currentCount.
      if(this.notificationsById.size() > currentCount) {
         this.requestNotifications();
      }

   }

   @Override
   public ArrayList<ChatMessage> getNotifications() {
      // Returns a sorted copy, so callers can change the list without touching the cache.
      ArrayList<ChatMessage> mails = new ArrayList(this.notificationsById.values());
      Collections.sort(mails, (o1, o2) -> compareNotifications(o1, o2));
      return mails;
   }

   @Override
   public boolean hasUnread(Screen screenType) {
      // Reads the counters from the last HEADERS or new-mail update; any other screen reports no
      // unread.
      switch(screenType) {
      case SERVICE_MAILS:
         return this.notificationUnread > 0L;
      case INVITE_MAILS:
         return this.inviteMailsUnread > 0L;
      case THREAD_MAILS:
         return this.threadUnread > 0L;
      default:
         return false;
      }
   }

   @Override
   public ArrayList<ChatMessage> getMailThreads() {
      ArrayList<ChatMessage> senders = new ArrayList();

      // Threads created by ensureThread or by a MAILS page have no summary until one is set, and
      // are left out.
      for (MailThread mt : threadsById.values()) {
         ChatMessage latestMail = mt.latestMail;
         if (latestMail != null) {
            senders.add(latestMail);
         }
      }

      Collections.sort(senders, (o1, o2) -> compareMailThreads(o1, o2));
      // Reading the list also pulls the next page while threads remain unloaded.
      if (threadTotal == -1L || threadsById.size() < threadTotal) {
         requestThreadsIfNeeded();
      }

      return senders;
   }

   @Override
   public void requestInvitations() {
      // Uses the number of loaded invitations as the offset, and sends nothing once all of
      // invitationTotal are held.
      if(this.invitationTotal == -1L || this.invitations.size() < this.invitationTotal) {
         this.communicationManager.onCallback(new InvitationsRequest(this.invitations.size()));
      }

   }

   @Override
   public void requestThreads() {
      this.threadQueue.request(this.communicationManager, InboxType.MAIL_THREADS, this.getThreadRequestOffset());
   }

   @Override
   public void respondFriendRequest(long userId, boolean enabled) {
      this.communicationManager.sendCommand(new EnabledPacket(userId, enabled), this);
   }

   @Override
   public void deleteThread(long userId) {
      this.communicationManager.onCallback(new DeleteThreadRequest(userId));
   }

   /**
    * Creates an empty thread; getThreadMails then fetches its mails because the list is empty.
    */
   public void ensureThread(long userId) {
      if(!this.threadsById.containsKey(userId)) {
         this.threadsById.put(userId, new MailThread());
      }

   }

   @Override
   public void refresh() {
      // Re-requests the headers only when the counts differ: unread 2 + 0 + 1 = 3 against a count
      // of 5 sends a request.
      if(this.playerManager.getSocialOnlineCount() != this.getUnreadCount()) {
         this.requestHeaders();
      }

   }

   /**
    * Returns a copy; an unknown userId gives an empty list with no request, while a known thread
    * with no mails triggers its first fetch.
    */
   public ArrayList<ChatMessage> getThreadMails(long userId) {
      ArrayList<ChatMessage> mails = new ArrayList();
      if(this.threadsById.containsKey(userId)) {
         mails.addAll(this.threadsById.get(userId).mails);
         if(this.threadsById.get(userId).mails.isEmpty()) {
            this.requestMails(userId);
         }
      }

      return mails;
   }

   public void requestMails(long userId) {
      // The offset is the number of mails already loaded for the thread, so each call asks for the
      // next page. The userId travels in the packet's timestamp field and selects the thread again
      // in onS_CMD_MAILS.
      long offset = 0L;
      if(this.threadsById.containsKey(userId)) {
         offset = this.threadsById.get(userId).mails.size();
      }

      this.mailQueue.requestWithOffset(this.communicationManager, InboxType.MAILS, offset, userId);
   }

   @Override
   public void requestNotifications() {
      // Uses the number of cached notifications as the offset; once all of notificationTotal are
      // held, nothing is sent.
      if(this.notificationTotal == -1L || this.notificationsById.size() < this.notificationTotal) {
         this.notificationQueue.request(this.communicationManager, InboxType.NOTIFICATIONS, this.notificationsById.size());
      }

   }

   @Override
   public void deleteMail(long mailId) {
      this.communicationManager.onCallback(new IdRequest(mailId));
   }

   @Override
   public void onN_CMD_NEW_MAIL(ChatMessage mail, long total, long unread) {
      // Message types without a MessageKind are ignored.
      MessageKind kind = MessageKind.fromValue(mail.messageType);
      if (kind != null) {
         switch (kind) {
            case SENT_MESSAGE:
            case RECEIVED_MESSAGE:
               // Totals and unread counts come from the pushed values, not from counting cached
               // mails.
               this.threadTotal = total;
               this.threadUnread = unread;
               this.mailsById.put(mail.serverId, mail);
               MailThread thread;
               if (this.threadsById.containsKey(mail.messageId)) {
                  thread = this.threadsById.get(mail.messageId);
                  // A thread whose mails were never fetched keeps an empty list, so getThreadMails
                  // still fetches it from offset 0; only loaded lists get the new mail at the
                  // front.
                  if (!thread.mails.isEmpty()) {
                     thread.mails.add(0, mail);
                  }
               } else {
                  thread = new MailThread();
                  this.threadsById.put(mail.messageId, thread);
               }

               thread.latestMail = mail;
               ++thread.count;
               NotificationCenter.postNotification(NotificationType.UPDATE_MAILS_NEW_LIST);
               NotificationCenter.postNotification(NotificationType.UPDATE_MAIL_THREADS_LIST);
               break;
            case SYSTEM_NOTIFICATION:
               this.notificationsById.put(mail.serverId, mail);
               this.notificationTotal = total;
               this.notificationUnread = unread;
               this.notifyNotificationsUpdated();
               NotificationCenter.postNotification(NotificationType.UPDATE_NOTIFICATIONS_LIST);
               break;
            // Invitations only trigger a list update event; the cached invitations are not changed
            // here.
            case NOTIFICATION_RECEIVED_INVITATION:
               NotificationCenter.postNotification(NotificationType.UPDATE_INVITATIONS_LIST);
               break;
            default:
            }
         }

   }

   @Override
   public void onN_CMD_READ_MAIL(ArrayList ids) {
      // Each id is checked in both maps, and each match sets its deleted flag and fires its own
      // event.
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         long id = ((Long)iterator.next()).longValue();
         if(this.mailsById.containsKey(Long.valueOf(id))) {
            this.mailsById.get(Long.valueOf(id)).deleted = true;
            NotificationCenter.postNotification(NotificationType.UPDATE_MAIL_THREADS_LIST);
         }

         if(this.notificationsById.containsKey(Long.valueOf(id))) {
            this.notificationsById.get(Long.valueOf(id)).deleted = true;
            this.notifyReset();
         }
      }

   }

   @Override
   public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authRequestBuilder, long userId, String userProfileStr, long serverTime, long sessionTime) {
      // Every successful auth connect drops all cached mail state.
      this.reset();
   }

   @Override
   public void onS_CMD_DELETE_MAIL(Request command) {
      IdRequest packet = (IdRequest) command;
      ChatMessage mail;
      MailThread thread;
      // Removes the mail from its thread and lowers the thread count by one.
      if (this.mailsById.containsKey(packet.getId())) {
         mail = this.mailsById.remove(packet.getId());
         if (this.threadsById.containsKey(mail.messageId)) {
            thread = this.threadsById.get(mail.messageId);
            thread.mails.remove(mail);
            thread.count -= 1L;
            this.notifyUnreadUpdated();
         }
      }

      if (this.notificationsById.containsKey(packet.getId())) {
         // Deleting a notification also removes every notification whose senderId is not above it:
         // with 100, 90 and 80 cached, deleting 90 removes 90 and 80.
         long threshold = this.notificationsById.get(packet.getId()).senderId;
         // Iterates over the sorted copy from getNotifications, so removing from the map during
         // the loop is allowed.
         Iterator iterator = this.getNotifications().iterator();

         while(iterator.hasNext()) {
            mail = (ChatMessage)iterator.next();
            if (mail.senderId <= threshold) {
               this.notificationsById.remove(mail.serverId);
            }
         }

         this.notifyReset();
      }

   }

   @Override
   public void onS_CMD_DELETE_MESSAGE_THREAD(Request command) {
      DeleteThreadRequest packet = (DeleteThreadRequest) command;
      // The thread's loaded mails are also dropped from mailsById; the list event is posted even
      // when no thread matched.
      MailThread thread = this.threadsById.remove(packet.getId());
      if (thread != null) {
         Iterator iterator = thread.mails.iterator();

         while(iterator.hasNext()) {
            ChatMessage mail = (ChatMessage)iterator.next();
            this.mailsById.remove(mail.serverId);
         }
      }

      NotificationCenter.postNotification(NotificationType.UPDATE_MAIL_THREADS_LIST);
   }

   @Override
   public void onS_CMD_FRIEND_ACCEPT_RESULT(Request command) {
      EnabledPacket packet = (EnabledPacket)command;
      // Only an accepted request removes the invitation; a declined one stays in the list.
      if(packet.getEnabled()) {
         long userId = packet.getUserId();
         Iterator<UserRecord> iterator = this.invitations.iterator();

         while(iterator.hasNext()) {
            UserRecord user = iterator.next();
            if(userId == user.userId) {
               iterator.remove();
               // Stops searching once the accepted invitation is removed; observers are notified
               // in every case.
               break;
            }
         }
      }

      this.notifyMailsUpdated();
   }

   @Override
   public void onS_CMD_INVITATIONS(long totalCount, ArrayList<UserRecord> data) {
      // Adds only users not already held, which relies on UserRecord equality, so repeated pages
      // do not duplicate entries.
      this.invitationTotal = totalCount;
      Iterator iterator = data.iterator();

      while(iterator.hasNext()) {
         UserRecord user = (UserRecord)iterator.next();
         if(!this.invitations.contains(user)) {
            this.invitations.add(user);
         }
      }

      // Observers get onThreadsUpdated, not onInvitationsUpdated, after an invitations page.
      this.notifyThreadsUpdated();
   }

   @Override
   public void onS_CMD_MAILS(Request command, long totalMails, long unreadMails, long totalAdmin, long unreadAdmin, long totalInvites, long totalThreads, long unreadThreads, ArrayList<ChatMessage> mails) {
      KindUserPacket kind = (KindUserPacket) command;
      // The branch is chosen by the kind stored in the request that produced this response;
      // unknown kinds are ignored.
      InboxType lookup = InboxType.fromValue(kind.getKind());
      if (lookup != null) {
         switch (lookup) {
            case NOTIFICATIONS:
               Iterator notificationIterator = mails.iterator();

               while(notificationIterator.hasNext()) {
                  ChatMessage mail = (ChatMessage)notificationIterator.next();
                  // Mails with the deleted flag set get enabled cleared before caching.
                  if(mail.deleted) {
                     mail.enabled = false;
                  }

                  this.notificationsById.put(mail.serverId, mail);
               }

               this.notificationTotal = totalMails;
               this.notificationUnread = unreadMails;
               // Keeps fetching until at least min(10, total) are cached: with a total of 25 and 6
               // loaded it requests again, and with 10 loaded it resets the observers. With an
               // unknown total (-1) the limit is -1, so it always resets.
               if(this.notificationsById.size() < Math.min(10L, this.notificationTotal)) {
                  this.requestNotifications();
               } else {
                  this.notifyReset();
               }

               // The queue is still busy here, so a follow-up request made above is queued, and
               // this call sends it straight away.
               this.notificationQueue.sendNext(this.communicationManager);
               break;
            case MAIL_THREADS:
               Iterator threadIterator = mails.iterator();

               while(threadIterator.hasNext()) {
                  ChatMessage mail = (ChatMessage)threadIterator.next();
                  MailThread thread;
                  if(this.threadsById.containsKey(mail.messageId)) {
                     thread = this.threadsById.get(mail.messageId);
                  } else {
                     thread = new MailThread();
                     this.threadsById.put(mail.messageId, thread);
                  }

                  // Each mail in the page becomes its thread's summary, keyed by messageId.
                  thread.latestMail = mail;
               }

               this.threadTotal = totalThreads;
               this.threadUnread = unreadThreads;
               NotificationCenter.postNotification(NotificationType.UPDATE_MAIL_THREADS_LIST);
               this.threadQueue.sendNext(this.communicationManager);
               break;
            case MAILS:
               if(!mails.isEmpty()) {
                  MailThread thread;
                  // The thread key comes back in the packet's timestamp field, as set by
                  // requestMails.
                  if(this.threadsById.containsKey(Long.valueOf(kind.getTimeStamp()))) {
                     thread = this.threadsById.get(Long.valueOf(kind.getTimeStamp()));
                  } else {
                     thread = new MailThread();
                     this.threadsById.put(Long.valueOf(kind.getTimeStamp()), thread);
                  }

                  // Records whether this is the first page, which selects the event sent below.
                  boolean initial = thread.mails.isEmpty();
                  Iterator mailIterator = mails.iterator();

                  while(mailIterator.hasNext()) {
                     ChatMessage mail = (ChatMessage)mailIterator.next();
                     // mailsById keeps the first object seen for an id; every mail of the page is
                     // appended to the thread.
                     if(!this.mailsById.containsKey(mail.serverId)) {
                        this.mailsById.put(mail.serverId, mail);
                     }

                     thread.mails.add(mail);
                  }

                  // A thread without a summary gets one built from the other user's player data.
                  if(thread.latestMail == null) {
                     Player2 user = this.playerManager.getPlayer(kind.getTimeStamp());
                     thread.latestMail = new ChatMessage();
                     thread.latestMail.messageId = user.getUid();
                     thread.latestMail.content = user.getDisplayName();
                     thread.latestMail.senderLevel = user.getVipLevel();
                     thread.latestMail.timestamp = user.getLimit();
                  }

                  thread.latestMail.deleted = true;
                  // The thread count is taken from the totalInvites argument of this response.
                  thread.count = totalInvites;
                  if(initial) {
                     this.notifyUnreadUpdated();
                  } else {
                     NotificationCenter.postNotification(NotificationType.UPDATE_MAILS_OLD_LIST);
                  }

               }

               // Sent even for an empty page, so the queue never stays busy after a reply.
               this.mailQueue.sendNext(this.communicationManager);
               break;
            case HEADERS:
               // Headers are sent outside the queues, so this branch calls no sendNext.
               this.notificationTotal = totalMails;
               this.notificationUnread = unreadMails;
               this.inviteMailsUnread = unreadAdmin;
               this.threadTotal = totalThreads;
               this.threadUnread = unreadThreads;
               NotificationCenter.postNotification(NotificationType.UPDATE_MAILS_HEADERS);
               break;
            default:
               break;
         }
      }

   }

   @Override
   public void onS_CMD_READ_MAIL(Request command) {
      RoomFlagPacket packet = (RoomFlagPacket)command;
      Iterator iterator;
      // A set flag marks every cached mail and leaves notifications untouched; otherwise only the
      // one id is marked, in both maps.
      if(packet.getFlag()) {
         iterator = this.mailsById.values().iterator();

         while(iterator.hasNext()) {
            ChatMessage mail = (ChatMessage)iterator.next();
            mail.deleted = true;
         }
      } else {
         if(this.mailsById.containsKey(packet.getRoomId())) {
            this.mailsById.get(packet.getRoomId()).deleted = true;
         }

         if(this.notificationsById.containsKey(packet.getRoomId())) {
            this.notificationsById.get(packet.getRoomId()).deleted = true;
         }
      }

      this.notifyUnreadUpdated();
   }

   @Override
   public void onS_CMD_SEND_MAIL_RESULT(Request command, long serverId) {
      PacketSendLongStringShort packet = (PacketSendLongStringShort)command;
      // Builds the local copy of a sent mail: serverId from the server, avatarUrl holding the sent
      // text, senderId the server time in seconds, and sender fields from the local player.
      ChatMessage mail = new ChatMessage();
      mail.serverId = serverId;
      mail.avatarUrl = packet.getText();
      mail.senderId = new ServerClock().getServerTime() / 1000;
      Player2 user = this.getPlayer();
      mail.messageId = user.getUid();
      mail.content = user.getDisplayName();
      mail.senderLevel = user.getVipLevel();
      mail.timestamp = user.getLimit();
      this.mailsById.put(mail.serverId, mail);
      MailThread thread;
      if(this.threadsById.containsKey(packet.getId())) {
         thread = this.threadsById.get(packet.getId());
      } else {
         thread = new MailThread();
         this.threadsById.put(packet.getId(), thread);
      }

      // The sent mail goes to the front of the thread's list.
      thread.mails.add(0, mail);
      // The summary is rebuilt from the recipient's player data, and its avatarUrl carries the
      // sent text.
      thread.latestMail = this.createMailThread(packet.getId());
      thread.latestMail.avatarUrl = mail.avatarUrl;
      ++thread.count;
      NotificationCenter.postNotification(NotificationType.UPDATE_MAILS_NEW_LIST);
   }

   @Override
   public void requestHeaders() {
      // Goes straight to the dispatcher with offset 0, bypassing the request queues.
      this.communicationManager.onCallback(new KindUserPacket(InboxType.HEADERS.getValue(), 0L, 0L));
   }

   @Override
   public ArrayList<UserRecord> getInvitations(boolean refresh) {
      // A refresh clears the list and marks the total unknown, so the request below always goes
      // out.
      if(refresh) {
         this.invitationTotal = -1L;
         this.invitations.clear();
      }

      if(this.invitations.isEmpty()) {
         this.requestInvitations();
      }

      // Returns the cached list itself, which later invitation pages keep adding to.
      return this.invitations;
   }

   /**
    * Puts all totals back to -1 and all unread counters to 0. New queues drop any requests that
    * were waiting.
    */
   public void reset() {
      this.mailsById = new HashMap();
      this.threadsById = new HashMap();
      this.invitations = new ArrayList();
      this.notificationsById = new HashMap();
      this.notificationTotal = -1L;
      this.notificationUnread = 0L;
      this.invitationTotal = -1L;
      this.inviteMailsUnread = 0L;
      this.threadTotal = -1L;
      this.threadUnread = 0L;
      this.notificationQueue = new RequestQueue();
      this.threadQueue = new RequestQueue();
      this.mailQueue = new RequestQueue();
      this.notifyInvitationsUpdated();
   }

   public void clearMailQueue() {
      // Only the mail queue is reset, so the next requestMails is sent even if a reply is still
      // outstanding; its queued requests are kept.
      this.mailQueue.reset();
   }

   public void sendMail(long userId, String message) {
      // The message is sent with kind SENT_MESSAGE; the local copy is added when
      // onS_CMD_SEND_MAIL_RESULT arrives.
      this.communicationManager.onCallback(new PacketSendLongStringShort(userId, message, MessageKind.SENT_MESSAGE.getValue()));
   }

   @Override
   public void markRead(long userId) {
      this.communicationManager.onCallback(new RoomFlagPacket(userId, false));
   }

   @Override
   public void resetData() {
   }

   /**
    * Serialises paged requests of one inbox kind. One request is in flight while busy is set,
    * later ones wait keyed by offset, and sendNext releases them in insertion order.
    */
   private class RequestQueue {
      private LinkedHashMap<Long, Request> pendingRequests;
      private boolean busy;
      private long currentOffset;

      private RequestQueue() {
         this.pendingRequests = new LinkedHashMap();
         this.busy = false;
         this.currentOffset = -1L;
      }

      /**
       * Called after each response: sends the oldest waiting request and records its offset, or
       * clears busy when none is waiting.
       */
      public void sendNext(MessageDispatcher communicationManager) {
         Request req = null;
         if(!this.pendingRequests.isEmpty()) {
            this.currentOffset = ((Long)((Map.Entry)this.pendingRequests.entrySet().iterator().next()).getKey()).longValue();
            req = (Request)this.pendingRequests.remove(((Map.Entry)this.pendingRequests.entrySet().iterator().next()).getKey());
            communicationManager.onCallback(req);
         } else {
            this.busy = false;
         }

      }

      /**
       * Waiting requests are kept; only the busy flag and the last offset are cleared.
       */
      public void reset() {
         this.busy = false;
         this.currentOffset = -1L;
      }

      public void request(MessageDispatcher dispatcher, InboxType type, long offset) {
         this.requestWithOffset(dispatcher, type, offset, 0L);
      }

      public void requestWithOffset(MessageDispatcher dispatcher, InboxType type, long offset, long timestamp) {
         // Accepts only offsets above the last one sent, or offset 0. With currentOffset 2, offset
         // 3 passes and offset 2 is dropped.
         if(this.currentOffset < offset || offset == 0L) {
            if(!this.busy) {
               this.currentOffset = offset;
               dispatcher.onCallback(new KindUserPacket(type.getValue(), offset, timestamp));
               this.busy = true;
            } else {
               // Offsets that are waiting do not raise currentOffset, so a repeated offset
               // replaces the waiting request and keeps its place in the order.
               this.pendingRequests.put(Long.valueOf(offset), new KindUserPacket(type.getValue(), offset, timestamp));
            }
         }

      }
   }

   /**
    * Callbacks that MailModel fires through callObservers after its caches change.
    */
   public interface MailObserver extends GameObserver {

      void onInvitationsUpdated();

      void onNotificationsUpdated();

      void onThreadsUpdated();

      void onUnreadUpdated();

      void onMailsUpdated();

      void onReset();
   }

   /**
    * One conversation: latestMail is the summary shown in the thread list, count comes from server
    * totals and local changes, and mails holds the loaded messages, with new and sent mails
    * inserted at the front and fetched pages appended.
    */
   public static class MailThread {
      public ChatMessage latestMail;
      public long count = 0L;
      public ArrayList<ChatMessage> mails = new ArrayList();
   }
}
