/*
 * A stateless Function1 from LeagueUser to Player2, shared through INSTANCE, which CupViewModel
 * passes to setPlayers.
 */
package app.ranking3;

import app.ui.Player2;

import app.lobby.AppTypes;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.league.LeagueUser;

// Builds a player entry from a daily league user.
final class UserToPlayerMapper extends Lambda<Player2> implements Function1<LeagueUser, Player2> {
    public static final UserToPlayerMapper INSTANCE = new UserToPlayerMapper();

    UserToPlayerMapper() {
        super(1);
    }

    @Override
    public final Player2 invoke(LeagueUser it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Player2 player = new Player2();
        player.setUid(it.getUid());
        player.setDisplayName(it.getName());
        // The same converted VIP level fills both the vip and the info vip fields, each through
        // its own fromValue call.
        player.setVipLevel(AppTypes.VipLevel.fromValue(it.getVipLevel()));
        player.setInfoVipLevel(AppTypes.VipLevel.fromValue(it.getVipLevel()));
        return player;
    }
}
