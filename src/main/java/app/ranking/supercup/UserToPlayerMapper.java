/*
 * Converts a score entry into a new Player2 carrying its id, nick and VIP level; one shared
 * instance serves as the Function1 the controller passes to setPlayers.
 */
package app.ranking.supercup;

import app.lobby.AppTypes;
import app.ranking2.ScoreEntry;
import app.ui.Player2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserToPlayerMapper  extends Lambda<Player2> implements Function1<ScoreEntry, Player2> {
      /**
       * Holds no state, so this single instance can be shared by all callers.
       */
      public static final UserToPlayerMapper INSTANCE = new UserToPlayerMapper();

     UserToPlayerMapper() {
        super(1);
    }

    @Override
    public final Player2 invoke(ScoreEntry scoreEntry) {
        Intrinsics.checkNotNullParameter(scoreEntry, "it");

               Player2   player = new Player2();
               player.setUid(scoreEntry.getId());
               player.setDisplayName(scoreEntry.getNick());
               // The entry's code is read as the VIP level value, the same code the adapter uses
               // to color the nick.
               player.setInfoVipLevel(
                       AppTypes.VipLevel.fromValue(scoreEntry.getCode()));
               return player;

    }
}
