/*
 * Deferred action that opens the message thread for a player. The options handler passes it to its
 * listener's postAction, and invoke later runs openMessages and returns Unit. The listener's
 * isTabOpen decides whether the messages screen is reached through a SHOW_TAB notification for the
 * MAILS section or through showSubMenu.
 */
package playeroptions;

import android.os.Bundle;

import com.garvirio.gamecommon.util.NotificationCenter;

import app.lobby.AppTypes;
import app.ui.Player2;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class OpenMessagesAction extends Lambda implements Function0 {
    final Player2 player;
    final PlayerTableOptionsHandler handler;

    @Override
    public Object invoke() {
        openMessages();
        return Unit.INSTANCE;
    }

    public final void openMessages() {
        if (player != null) {
            long uid = player.getUid();
            // Carries the player uid under the key "threadUid". A null player skips the whole
            // body, so nothing is posted.
            Bundle extras = new Bundle();
            extras.putLong("threadUid", uid);

            if (handler.getListener().isTabOpen()) {
                NotificationCenter.postNotification(
                        NotificationCenter.NotificationType.SHOW_TAB,
                        AppTypes.MenuSection.MAILS,
                        AppTypes.Screen.MESSAGES,
                        extras);
            } else {
                handler.getListener().showSubMenu(AppTypes.Screen.MESSAGES, extras);
            }
        }
    }

    OpenMessagesAction(Player2 player, PlayerTableOptionsHandler handler) {
        // Arity 0 matches the Function0 this action implements.
        super(0);
        this.player = player;
        this.handler = handler;
    }
}
