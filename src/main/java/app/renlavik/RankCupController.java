/*
 * A list view model for ranking pages that listens for the S_CMD_MASTERS_CUP_RANKING command from
 * the moment it is built until onCleared. Each page that arrives goes to the inherited setPlayers
 * together with UserToPlayerMapper and a callback. The callback wraps the delivered entries and
 * the page's itemsOnPage value in a CupData and publishes it through setCurrentUser. Whenever the
 * state is set, or advanced successfully, a RoomKindLevelPacket carrying the current sequence and
 * state is sent back through the same dispatcher, with this object as the listener.
 */
package app.renlavik;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.network.MessageDispatcher;
import app.network.MsgCommands;
import app.net.msg.RoomKindLevelPacket;
import app.playerlist.PlayerListViewModel;
import app.ranking2.TierRankEntry;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class RankCupController extends PlayerListViewModel<TierRankEntry, RankCupController.CupData> {
   private final MessageDispatcher communicationManager;

   public RankCupController(PlayerDataManager accountsManager, MessageDispatcher communicationManager) {
      super(accountsManager, communicationManager);
      Intrinsics.checkNotNullParameter(accountsManager, "accountsManager");
      Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
      this.communicationManager = communicationManager;
      // Registration happens in the constructor, so pages can arrive as soon as the object exists;
      // onCleared undoes it.
      communicationManager.addListener(MsgCommands.S_CMD_MASTERS_CUP_RANKING, this);
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // Pairs with the constructor's addListener, so that a cleared model stops getting dispatcher
      // callbacks.
      this.communicationManager.removeListener(this);
   }

   @Override
   public void onS_CMD_MASTERS_CUP_RANKING(long itemsOnPage, List users) {
      // Callback passed to setPlayers: whatever list setPlayers invokes it with becomes the users
      // of a new CupData, paired with this page's itemsOnPage.
      final class PageDelivery extends Lambda implements Function1 {
         PageDelivery() {
            super(1);
         }

         public final void deliver(ArrayList<TierRankEntry> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // The list is copied, so later changes to the list setPlayers passed in do not alter
            // the published CupData.
            RankCupController.this.setCurrentUser(new RankCupController.CupData(itemsOnPage, new ArrayList<>(it)));
         }

         @Override
         public Object invoke(Object value) {
            deliver((ArrayList<TierRankEntry>) value);
            return Unit.INSTANCE;
         }
      }
      this.setPlayers(users, new PageDelivery(), UserToPlayerMapper.instance);
   }

   @Override
   public void setState(short state) {
      super.setState(state);
      // The packet reads getState() after super.setState has run, so it carries whatever value the
      // base class stored, not necessarily the raw argument.
      this.communicationManager.sendCommand(new RoomKindLevelPacket(this.getSequence(), (short)30, this.getState()), this);
   }

   @Override
   public boolean tryAdvanceState(short state) {
      boolean advanced = super.tryAdvanceState(state);
      if (advanced) {
         // A request goes out only when the base class reports that the advance happened; a
         // rejected advance sends nothing.
         this.communicationManager.sendCommand(new RoomKindLevelPacket(this.getSequence(), (short)30, this.getState()), this);
      }

      return advanced;
   }

   /**
    * Value holder for one published page; two instances are equal only when itemsOnPage matches
    * and the users lists are equal element by element.
    */
   public static final class CupData extends PlayerListViewModel.PlayerId {
      private final long itemsOnPage;
      private final ArrayList<TierRankEntry> users;

      public CupData(long itemsOnPage, ArrayList<TierRankEntry> users) {
         // itemsOnPage doubles as the base PlayerId value.
         super(itemsOnPage);
         Intrinsics.checkNotNullParameter(users, "users");
         this.itemsOnPage = itemsOnPage;
         this.users = users;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RankCupController.CupData)) {
            return false;
         } else {
            RankCupController.CupData data = (RankCupController.CupData)other;
            if (this.itemsOnPage != data.itemsOnPage) {
               return false;
            } else if (!Intrinsics.areEqual(this.users, data.users)) {
               return false;
            } else {
               return true;
            }
         }
      }

      @Override
      public int hashCode() {
         // Standard 31-multiplier combination, e.g. itemsOnPage 2 and an empty list (hash 1) give
         // 2*31+1 = 63.
         return Long.hashCode(this.itemsOnPage) * 31 + this.users.hashCode();
      }

      @Override
      public String toString() {
         return (new StringBuilder()).append("CupData(itemsOnPg=").append(this.itemsOnPage).append(", users=").append(this.users).append(')').toString();
      }
   }
}
