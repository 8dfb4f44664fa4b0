/*
 * Deferred action that opens the VIP_SHOP_FOR_FRIENDS screen with the player's uid under
 * "friendUid". It is run through the listener's postAction like the other actions. Unlike them, it
 * always posts a SHOW_SUB_MENU notification and never consults isTabOpen. A null player posts
 * nothing.
 */
package playeroptions;

import android.os.Bundle;

import com.garvirio.gamecommon.util.NotificationCenter;

import app.lobby.AppTypes;
import app.ui.Player2;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class ShowJalsaLiaForFriendsAction extends Lambda implements Function0 {
    final Player2 player;

    @Override
    public Object invoke() {
        showJalsaLiaForFriends();
        return Unit.INSTANCE;
    }

    public final void showJalsaLiaForFriends() {
        if (player != null) {
            Bundle extras = new Bundle();
            extras.putLong("friendUid", player.getUid());

            NotificationCenter.postNotification(
                    NotificationCenter.NotificationType.SHOW_SUB_MENU,
                    AppTypes.Screen.VIP_SHOP_FOR_FRIENDS,
                    extras);
        }
    }

    ShowJalsaLiaForFriendsAction(Player2 player) {
        super(0);
        this.player = player;
    }
}
