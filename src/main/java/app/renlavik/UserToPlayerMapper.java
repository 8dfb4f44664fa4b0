/*
 * A shared, stateless function object that builds a minimal Player2 from a ranking entry: its id,
 * its nick as display name, and both VIP level fields from the entry's code. RankCupController
 * passes instance to setPlayers.
 */
package app.renlavik;

import app.lobby.AppTypes;
import app.ranking2.TierRankEntry;
import app.ui.Player2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserToPlayerMapper extends Lambda<Player2> implements Function1<TierRankEntry, Player2> {
   public static final UserToPlayerMapper instance = new UserToPlayerMapper();

   @Override
   public final Player2 invoke(TierRankEntry entry) {
      Intrinsics.checkNotNullParameter(entry, "it");
      Player2 player = new Player2();
      player.setUid(entry.getId());
      player.setDisplayName(entry.getNick());
      // Both VIP fields come from the same code, so they always match for mapped players.
      player.setVipLevel(AppTypes.VipLevel.fromValue(entry.getCode()));
      player.setInfoVipLevel(AppTypes.VipLevel.fromValue(entry.getCode()));
      return player;
   }

   UserToPlayerMapper() {
      super(1);
   }
}
