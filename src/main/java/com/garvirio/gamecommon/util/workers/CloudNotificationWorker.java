/*
 * Builds a push notification from the worker's input data keys "title", "body", "topic" and "uri",
 * and gives the parent worker the channel, text, target activity, id and link. The channel is
 * chosen once in the constructor from the topic, while the other values are read from the input
 * each time they are requested.
 */
package com.garvirio.gamecommon.util.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.garvirio.gamecommon.baseGame.managers.CloudMessagingManager;

import app.main.GameApplication;

import app.lobby.AppTypes;
import app.lobby.AppTypes.GameId;

import richtext.spans.NotificationFormatter;

public final class CloudNotificationWorker extends AbstractNotificationWorker {
   public static final CloudNotificationWorker.Companion Companion = new CloudNotificationWorker.Companion();
   private final String channelId;
   private final WorkerParameters params;

   public CloudNotificationWorker(Context context, WorkerParameters params) {
      super(context, params);
      this.params = params;
      // resolveChannel reads the topic through params, so params has to be assigned first.
      this.channelId = this.resolveChannel();
   }

   private final String resolveChannel() {
      // The int topic is narrowed to short before the lookup; a missing topic reads as 0.
      AppTypes.NotificationType type = AppTypes.NotificationType.fromValue((short)this.getNotificationId());
      // unknown topics go to the default channel
      if (type == null) {
         return CloudMessagingManager.ChannelIds.getDefaultChannelId();
      }
      switch(type) {
      // Reminder types go to the reminders channel, and every other type, listed or not, goes to
      // the default one.
      case IMPORTANT_REMINDERS:
      case LS_DRAW:
         return CloudMessagingManager.ChannelIds.getRemindersChannelId();
      case MSG_SERVICE:
      case MSG_MAIL:
      case TRANSFER_FROM_FRIEND:
      case GIFT_FROM_FRIEND:
      case BONUS_FROM_SERVICE:
      case TOURNAMENT:
         return CloudMessagingManager.ChannelIds.getDefaultChannelId();
      default:
         return CloudMessagingManager.ChannelIds.getDefaultChannelId();
      }
   }

   @Override
   protected String getChannelId() {
      return this.channelId;
   }

   @Override
   protected String getActivityClassName() {
      // Opens the lobby when an activity reference is held, otherwise the splash screen.
      return GameApplication.getActivityRef() != null ? "com.garvirio.lobby.LobbyActivity" : "com.garvirio.gamecommon.baseGame.activity.SplashActivity";
   }

   @Override
   protected String getMessage() {
      // A null result becomes an empty message rather than null.
      String contentText = NotificationFormatter.formatter.formatTime(this.params.getInputData().getString("body"));
      if (contentText == null) {
         contentText = "";
      }

      return contentText;
   }

   @Override
   protected String getTitle() {
      NotificationFormatter.NotificationFormatterHelper formatter = NotificationFormatter.formatter;
      String title = this.params.getInputData().getString("title");
      GameId gid = GameApplication.getCurrentScene();
      // The title is formatted against the game currently in the scene.
      return formatter.formatTimeOrGame(title, gid);
   }

   @Override
   protected int getNotificationId() {
      return this.params.getInputData().getInt("topic", 0);
   }

   @Override
   protected String getUri() {
      // A missing uri becomes an empty string.
      String uri = this.params.getInputData().getString("uri");
      if (uri == null) {
         uri = "";
      }

      return uri;
   }

   /**
    * Has no members apart from a private constructor.
    */
   public static final class Companion {
      private Companion() {
      }
   }
}
